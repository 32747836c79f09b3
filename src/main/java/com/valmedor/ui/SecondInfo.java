/*
 * Keeps the first column of each row of a two-dimensional string array as an id list; each row
 * must have at least one element.
 */
package com.valmedor.ui;

class SecondInfo {
	private String[] secondIDArr = null;
	private int lengh =0;
	public SecondInfo (String[][] secondInfoArr){
		this.lengh = secondInfoArr.length;
		secondIDArr = new String[secondInfoArr.length];
		for(int i =0;i<secondIDArr.length;i++){
			secondIDArr[i] = secondInfoArr[i][0];
		}

	}
	public String[] getIDArr(){
		return this.secondIDArr;
	}
	/**
	 * Wraps the id at that index in a one-element array; for example, rows {{"a","x"},{"b","y"}}
	 * and index 1 give {"b"}.
	 */
	public String[] getSecondInfo(int secondNum){
		String[] tempArr = {this.secondIDArr[secondNum]};
		return tempArr;
	}
	public int getLengh(){
		return this.lengh;
	}

}
