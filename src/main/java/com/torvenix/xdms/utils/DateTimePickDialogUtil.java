/*
 * Shows a dialog with a date picker and, when showTime is set, a 24-hour time picker. The pickers
 * start from initDateTime as parsed by TimeFormatUtil, or from the current time. Each change of
 * either picker rebuilds dateTime from both and shows it as the dialog title. The positive
 * button's listener, built with this object and the target EditText, writes the value into the
 * field. The two dateTimePickDialog overloads differ in which fill listener they use and in
 * whether they replace initDateTime.
 */
package com.torvenix.xdms.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.DatePicker.OnDateChangedListener;
import android.widget.EditText;
import android.widget.TimePicker;
import android.widget.TimePicker.OnTimeChangedListener;

import com.torvenix.xdms.R;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期（及时间）选择对话框，选定的值填入输入框
 */
public class DateTimePickDialogUtil implements OnDateChangedListener, OnTimeChangedListener {
	private DatePicker datePicker;
	private TimePicker timePicker;
	private AlertDialog ad;
	/**
	 * Formatted selection, read by the fill listeners. It is set before the dialog is built so the
	 * title starts with the initial value.
	 */
	String dateTime;
	private String initDateTime;
	private boolean showTime;
	private Activity activity;

	/**
	 * @param activity     所属的Activity
	 * @param initDateTime 初始日期，为空时取当前时间
	 */
	public DateTimePickDialogUtil(Activity activity, String initDateTime) {
		this.activity = activity;
		this.initDateTime = initDateTime;
	}

	/**
	 * @param showTime  是否同时选择时间
	 * @param inputDate 填入结果的输入框
	 */
	public void dateTimePickDialog(boolean showTime, EditText inputDate) {
		showDialog(showTime, new DateTimeTextFillListener(this, inputDate));
	}

	public void dateTimePickDialog(boolean showTime, EditText inputDate, String initDateTime) {
		this.initDateTime = initDateTime;
		showDialog(showTime, new DateTimeTextFillListenerAlt(this, inputDate));
	}

	private void showDialog(boolean showTime, DialogInterface.OnClickListener fillListener) {
		this.showTime = showTime;
		View dateTimeLayout = activity.getLayoutInflater().inflate(R.layout.common_datetime, null);
		datePicker = (DatePicker) dateTimeLayout.findViewById(R.id.datepicker);
		timePicker = (TimePicker) dateTimeLayout.findViewById(R.id.timepicker);

		Calendar calendar = Calendar.getInstance();
		// An empty or unparsable initDateTime leaves the calendar at the current time; showTime
		// decides whether the text is parsed as a date and time or as a date only.
		if (!TextUtils.isEmpty(initDateTime)) {
			Date initDate = showTime ? TimeFormatUtil.string2Time(initDateTime)
					: TimeFormatUtil.string2Date(initDateTime);
			if (initDate != null) {
				calendar.setTime(initDate);
			}
		}
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), this);
		// The time picker is set up even when hidden, so the calendar built from the pickers
		// always has an hour and minute.
		timePicker.setIs24HourView(true);
		timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
		timePicker.setOnTimeChangedListener(this);
		timePicker.setVisibility(showTime ? View.VISIBLE : View.GONE);
		// Called directly to compute the first dateTime; its arguments are ignored because it
		// reads the pickers.
		onDateChanged(null, 0, 0, 0);

		ad = new AlertDialog.Builder(activity)
				.setTitle(dateTime)
				.setView(dateTimeLayout)
				.setPositiveButton("设置", fillListener)
				.setNegativeButton("取消", null).show();
	}

	@Override
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		// A time change takes the same path as a date change, since both values are read back from
		// the pickers.
		onDateChanged(null, 0, 0, 0);
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		Calendar calendar = Calendar.getInstance();
		// Seconds are set to 0; the milliseconds stay those of the moment getInstance was called.
		calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
				timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
		dateTime = showTime ? TimeFormatUtil.time2String(calendar.getTime())
				: TimeFormatUtil.date2String(calendar.getTime());
		// ad is still null during the first call from showDialog, where the builder's setTitle
		// supplies the title instead.
		if (ad != null) {
			ad.setTitle(dateTime);
		}
	}
}
