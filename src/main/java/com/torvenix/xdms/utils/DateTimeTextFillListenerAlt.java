/*
 * Dialog button listener that writes the picker utility's current dateTime string into its
 * EditText on click, whichever button fires.
 */
package com.torvenix.xdms.utils;

import android.content.DialogInterface;
import android.widget.EditText;

class DateTimeTextFillListenerAlt implements DialogInterface.OnClickListener {
	private final EditText editText;
	final DateTimePickDialogUtil pickerUtil;

	DateTimeTextFillListenerAlt(DateTimePickDialogUtil pickerUtil,
			EditText editText) {
		this.pickerUtil = pickerUtil;
		this.editText = editText;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		// Reads dateTime when clicked, not when the listener is built.
		editText.setText(pickerUtil.dateTime);
	}
}
