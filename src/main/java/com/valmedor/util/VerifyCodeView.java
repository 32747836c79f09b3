/*
 * Paints a gray background and four random blue digits as a verification code, picking new digits
 * on every draw. The paint is built once in init, which every constructor calls, and onDraw reuses
 * it; rcode changes only through setRcode.
 */
package com.valmedor.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

public class VerifyCodeView extends View {
	Paint mPaint;
	public String rcode;
	private final int TEXT_SIZE = 20;
	public VerifyCodeView  (Context context) {
		super(context);
		init();
	}

	public VerifyCodeView  (Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public VerifyCodeView  (Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		mPaint = new Paint();
		mPaint.setAntiAlias(false);
		mPaint.setStrokeWidth(4);
		mPaint.setTextSize(TEXT_SIZE);
		mPaint.setTextAlign(Align.CENTER);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		canvas.drawColor(Color.GRAY);
		// The save and restore pair keeps the 10,10 translate from affecting later drawing on this
		// canvas.
		canvas.save();
		canvas.translate(10, 10);

		mPaint.setColor(Color.BLUE);
		
		// draws four random digits as the verification code
		Random random = new Random();
		String sRand = "";
		for (int i = 0; i < 4; i++) {
			String rand = String.valueOf(random.nextInt(10));
			// With center alignment and the 10,10 shift, digit i is centered at x = 14 + 20i, so
			// 14, 34, 54 and 74, on a baseline at y = 20.
			canvas.drawText(rand, i * 20 + 4, 10, mPaint);
			sRand += rand;
		}
		saveCode(sRand);
		canvas.restore();
	}
	public String saveCode(String code) {
		return code;

	}
	public String getRcode() {
		
		return rcode;
	}
	public void setRcode(String rcode) {
		this.rcode = rcode;
	}
}
