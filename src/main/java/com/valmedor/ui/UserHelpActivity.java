/*
 * Shows a static help page from the user_hp layout with no title bar, and its only button goes
 * back to the previous screen.
 */
package com.valmedor.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;

/**
 * 客户常见问题帮助文档
 *
 */
public class UserHelpActivity extends Activity {
	private ImageButton back_ib;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, because the framework rejects
		// window features requested after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_hp);
		back_ib=(ImageButton) findViewById(R.id.backib);
		back_ib.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UserHelpActivity.this.onBackPressed();
			}
		});
	}
}
