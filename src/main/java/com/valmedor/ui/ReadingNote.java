/*
 * Shows the reading-note layout and makes its back image button do the same as the system back
 * key.
 */
package com.valmedor.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

public class ReadingNote extends Activity {

	private ImageButton gobackib;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.readingnote);
		
		gobackib = (ImageButton) findViewById(R.id.backib);
		gobackib.setOnClickListener(new ImageButton.OnClickListener() {
			public void onClick(View v) {
				ReadingNote.this.onBackPressed();
			}
		});

	}

}
