/*
 * Date and time picker dialog reusing an action-bar layout with its back and menu views hidden.
 * showWithCallback seeds selectedTime from the picker and shows the dialog.
 * TimePickerChangeListener updates it on each change, and the confirm button hands the current
 * value to the callback and dismisses.
 */
package com.fb568.shb.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fb568.shb.R;
import com.wedgit.timepicker.TimePicker;
import com.wedgit.timepicker.TimePickerListener;

import datetime.DateTime;

public class TimePickerDialog extends Dialog implements View.OnClickListener {

	/**
	 * Package-private so TimePickerChangeListener can write it.
	 */
	DateTime selectedTime;
    private TimePicker timePicker;
	private Button confirmButton;
	TimePickerListener listener = new TimePickerChangeListener(this);
	private DateTimeSelectListener callback;
	
	public void showWithCallback(DateTimeSelectListener  callback)
	{
	  this.callback = callback;
	  // Seeded here because the picker listener fires only on changes; confirming without touching
	  // the picker reports this value.
	  this.selectedTime = this.timePicker.getDateTime();
	  this.show();
	}
	
	public TimePickerDialog(Context context) {
		super(context,R.style.MyDialog);
		setContentView(R.layout.date_picker);
		// Hidden with INVISIBLE rather than GONE, so they still hold their space in the bar.
		View actionbarBackView = findViewById(R.id.actionbar_back);
		actionbarBackView.setVisibility(View.INVISIBLE);
		View actionbarMenuView = findViewById(R.id.actionbar_menu);
		actionbarMenuView.setVisibility(View.INVISIBLE);
		confirmButton = (Button) findViewById(R.id.btn_comfrim);
		confirmButton.setOnClickListener(this);
		timePicker = (TimePicker)findViewById(R.id.time_picker);
		timePicker.setTimePickerListener(listener);
		this.setCanceledOnTouchOutside(true);
        TextView titleView = (TextView) findViewById(R.id.actionbar_title);
        titleView.setText("选择时间");
	}

	@Override
	public void onClick(View v) {
		if (callback!=null)		
		  callback.onDateSelected(selectedTime);
		this.dismiss();
	}
	

}
