/*
 * Button listener that copies the picker utility's dateTime value into the given EditText when the
 * dialog button is clicked.
 */
package com.torvenix.xdms.utils;

import android.content.DialogInterface;
import android.widget.EditText;

class DateTimeTextFillListener implements DialogInterface.OnClickListener {
	private final EditText editText;
	final DateTimePickDialogUtil pickerUtil;

	DateTimeTextFillListener(DateTimePickDialogUtil pickerUtil,
			EditText editText) {
		this.pickerUtil = pickerUtil;
		this.editText = editText;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		// The field is read at click time, so the latest picked value is used.
		editText.setText(pickerUtil.dateTime);
	}
}
