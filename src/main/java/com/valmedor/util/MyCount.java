/*
 * The constructor makes a six-digit code with AssistUtil.code6Number, sends it by SMS on a
 * SmSThread and disables the button, all before start() is called. Each tick updates the button
 * label. onFinish empties the code and enables the button again, so getValid6num returns "" once
 * the countdown ends.
 */
package com.valmedor.util;

import android.os.CountDownTimer;
import android.widget.Button;

import com.valmedor.thread.SmSThread;

/**
 * 获取设置验证码倒计时
 */
public class MyCount extends CountDownTimer {
	private Button button;
	private String mobile;
	public String valid6num = "";
	public MyCount(long millisInFuture, long countDownInterval, Button button,String mobile) {
		super(millisInFuture, countDownInterval);
		this.button = button;
		this.mobile = mobile;
		valid6num=AssistUtil.code6Number();
		String content = "您本次验证码为：【" + valid6num
				+ "】";
		new SmSThread(mobile, content).start();// 启用短信发送线程
		button.setEnabled(false);
	}

	@Override
	public void onFinish() {
		valid6num="";
		button.setText("重新获取");
		button.setEnabled(true);
		button.setFocusable(true);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// The label shows whole seconds left, so 45,500 ms remaining shows "90/45s".
		button.setText("90/" + millisUntilFinished / 1000 + "s");

	}

	public Button getButton() {
		return button;
	}

	public void setButton(Button button) {
		this.button = button;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getValid6num() {
		return valid6num;
	}

	public void setValid6num(String valid6num) {
		this.valid6num = valid6num;
	}

}
