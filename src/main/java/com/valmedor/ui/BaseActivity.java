/*
 * Common base for screens that need a logged-in user. It hides the title bar, exposes
 * MyApplication in a public field and redirects to LoginActivity when no user is set.
 */
package com.valmedor.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import com.valmedor.init.MyApplication;

public class BaseActivity extends Activity
{
	public MyApplication	app;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// This must run before any content view is set, so subclasses must call super.onCreate
		// before their own setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		this.app = (MyApplication) this.getApplication();

		// 未登陆时跳转到登录页面
		if (this.app.getCurrentUser() == null)
		{
			Toast.makeText(getApplicationContext(), "您未登录，请先登录", Toast.LENGTH_LONG).show();
			Intent intent = new Intent();
			intent.setClass(BaseActivity.this, LoginActivity.class);
			startActivity(intent);
			BaseActivity.this.finish();
		}

	}
}
