/*
 * Five string fields on BasicVo (answer, id, question, question type and user id), each with a
 * getter and setter.
 */
package com.valmedor.vo;

public class SafeQVo extends BasicVo {
	/**
	 * Stored exactly as set, keeping case and spaces, so any normalising must happen before
	 * setAnswer.
	 */
	private String answer;
	private String id;
	private String question;
	private String questionType;
	private String userid;
	public String getAnswer() {
		return answer;
	}
	public void setAnswer(String answer) {
		this.answer = answer;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getQuestion() {
		return question;
	}
	public void setQuestion(String question) {
		this.question = question;
	}
	public String getQuestionType() {
		return questionType;
	}
	public void setQuestionType(String questionType) {
		this.questionType = questionType;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
}
