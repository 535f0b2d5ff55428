/*
 * Callback that receives the DateTime confirmed in a TimePickerDialog.
 */
package com.fb568.shb.dialog;

import datetime.DateTime;

public interface DateTimeSelectListener {
    public void onDateSelected(DateTime date);
}
