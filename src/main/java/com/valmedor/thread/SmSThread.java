/*
 * Thread that sends one SMS with the given number and text through UtilInterface.sendSMS, keeping
 * that call off the caller's thread.
 */
package com.valmedor.thread;

import com.valmedor.util.UtilInterface;

public class SmSThread extends Thread{
	
	public String telephone;
	public String content;
	
	public SmSThread(String telephone,String content)
	{
		this.telephone = telephone;
		this.content = content;
	}

	@Override
	public void run() {
		UtilInterface.sendSMS(telephone, content);
	}
	
	@Override
	public synchronized void start() {
		super.start();
	}
}
