/*
 * Shows the static about layout without a title bar and attaches no click handlers.
 */
package com.valmedor.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageButton;

public class AboutRft extends Activity {

	private ImageButton backib;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about);

	}
}
