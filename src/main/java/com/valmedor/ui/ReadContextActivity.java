/*
 * Shows the reading-content layout and wires its back button to the normal back action.
 */
package com.valmedor.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

public class ReadContextActivity extends Activity {
	private ImageButton backib;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.read_cotext);
		backib = (ImageButton) findViewById(R.id.backib);
		// The back button calls onBackPressed, so it behaves exactly like the system back key.
		backib.setOnClickListener(new ImageButton.OnClickListener() {
			public void onClick(View v) {
				ReadContextActivity.this.onBackPressed();
			}
		});
	}
}
