/*
 * Dialog with two DatePickers stacked vertically, for a start date and an end date. The positive
 * button reads all six values and hands them to the listener if one is set, and the negative
 * button only closes the dialog.
 */
package com.valmedor.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;

/**
 * 选择起止日期的对话框，月份从0开始
 */
public class DatePickerDialog extends AlertDialog {
	public interface OnDateSetListener {
		void onDateSet(int startYear, int startMonthOfYear, int startDayOfMonth, int endYear, int endMonthOfYear,
				int endDayOfMonth);
	}

	private OnDateSetListener onDateSetListener;
	private DatePicker startPicker;
	private DatePicker endPicker;

	public DatePickerDialog(Context ctx, int startYear, int startMonth, int startDay, int endYear, int endMonth,
			int endDay) {
		super(ctx);
		startPicker = new DatePicker(ctx);
		startPicker.init(startYear, startMonth, startDay, null);
		// No change listeners are attached, so the pickers are read only when the positive button
		// is pressed.
		endPicker = new DatePicker(ctx);
		endPicker.init(endYear, endMonth, endDay, null);
		LinearLayout layout = new LinearLayout(ctx);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(startPicker);
		layout.addView(endPicker);
		setTitle("选择起止日期");
		setView(layout);
		setButton(BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The field is read at click time, so setOnDateSetListener may be called after
				// construction or after show, and null makes the click do nothing more.
				if (onDateSetListener != null) {
					onDateSetListener.onDateSet(startPicker.getYear(), startPicker.getMonth(),
							startPicker.getDayOfMonth(), endPicker.getYear(), endPicker.getMonth(),
							endPicker.getDayOfMonth());
				}
			}
		});
		// The cast selects the OnClickListener overload of setButton over the Message one, and
		// with a null listener the button just dismisses.
		setButton(BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener) null);
	}

	public void setOnDateSetListener(OnDateSetListener listener) {
		this.onDateSetListener = listener;
	}
}
