/*
 * Builds and shows an AlertDialog with a title, a message and a positive button. A negative button
 * is added only when its text is non-null, and the short overload passes a fixed title with no
 * negative button.
 */
package com.valmedor.init;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 系统提示框：一个按钮，或给出第二个按钮文字时两个按钮；标签页内的界面在其宿主上弹出。
 * 应答从后台线程回来时界面若已关闭，就不再弹出
 */
public class MineAlert {
	private Context context;

	public MineAlert(Context context) {
		// The Context is resolved once, here, so every later dialog from this object uses the
		// child's parent; any other Context is kept as given.
		this.context = context instanceof Activity && ((Activity) context).isChild() ? ((Activity) context).getParent()
				: context;
	}

	public void createAlert(String title, String message, String positiveText, String negativeText,
			DialogInterface.OnClickListener onPositive, DialogInterface.OnClickListener onNegative) {
		// A finishing Activity gets no dialog and no callback at all; a non-Activity Context skips
		// this check.
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(positiveText, onPositive);
		if (negativeText != null) {
			builder.setNegativeButton(negativeText, onNegative);
		}
		builder.show();
	}

	public void createAlert(String message, String buttonText, DialogInterface.OnClickListener onClick) {
		createAlert("系统提示", message, buttonText, null, onClick, null);
	}
}
