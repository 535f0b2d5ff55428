/*
 * Dialog that shows one map point's POI name and address and collects a contact name and phone for
 * it. showPoi builds a new SLocation from a Baidu PoiInfo, and showLocation takes an existing one;
 * either sets the location field that confirm later fills with the typed name and phone and passes
 * to the ContactListener. The contacts button launches ContactsActivity from the host activity
 * while the dialog stays open, and fillContact copies a LocalContacts entry into the inputs.
 */
package com.fb568.shb.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.fb568.shb.R;
import com.fb568.shb.activity.ContactsActivity;
import com.fb568.shb.data.LocalContacts;
import com.fb568.shb.map.SLocation;
import com.fb568.shb.util.MiscUtil;

public class ContactDialog extends Dialog implements View.OnClickListener {

	private TextView titleView;
	private TextView poiView;
	private TextView addressView;
	private EditText nameInput;
	private EditText phoneInput;
	private ImageView poiIcon;
	private ImageButton contactsButton;
	private Button cancelButton;
	private Button confirmButton;
	private SLocation location;
	private ContactListener listener;
	/**
	 * Kept because startActivityForResult is an Activity method; the result arrives at this
	 * activity, not the dialog.
	 */
	private Activity activity;

	public ContactDialog(Activity context, ContactListener listener) {

		super(context, R.style.MyDialog);
		this.activity = context;
		setContentView(R.layout.contactor_layout);

		this.listener = listener;

		setCanceledOnTouchOutside(true);

		initViews();
	}

	/**
	 * Also copies the current name and phone inputs, so text already typed carries into the new
	 * location.
	 */
	private SLocation buildLocation(PoiInfo poiInfo) {

		SLocation location = new SLocation(poiInfo.location.latitude, poiInfo.location.longitude);
		location.setPoi(poiInfo.name);
		location.setAddress(poiInfo.address);
		location.setContact(nameInput.getText().toString());
		location.setPhone(phoneInput.getText().toString());
		return location;
	}

	private void initViews() {

		titleView = (TextView) findViewById(R.id.actionbar_title);
		poiView = (TextView) findViewById(R.id.txt_poi);
		addressView = (TextView) findViewById(R.id.txt_address);
		nameInput = (EditText) findViewById(R.id.ed_name);
		phoneInput = (EditText) findViewById(R.id.ed_phone);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		confirmButton = (Button) findViewById(R.id.btn_verify);

		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		contactsButton = (ImageButton) findViewById(R.id.txt_contacts);
		contactsButton.setOnClickListener(this);
		poiIcon = (ImageView) findViewById(R.id.iv_poi);
	}

	/**
	 * Types other than start, middle and end get the generic point icon.
	 */
	private void setPoiIcon(int type) {

		switch (type) {
		case SLocation.LOCATION_START:
			poiIcon.setImageResource(R.drawable.point_from);
			break;
		case SLocation.LOCATION_MIDD:
			poiIcon.setImageResource(R.drawable.point_jing1);
			break;
		case SLocation.LOCATION_END:
			poiIcon.setImageResource(R.drawable.point_to);
			break;
		default:
			poiIcon.setImageResource(R.drawable.point);
			break;
		}
	}
	
	public void fillContact(LocalContacts contact){
        nameInput.setText(contact.getUserName());
        phoneInput.setText(contact.getPhoneNum());
	}

	public void showPoi(String title, PoiInfo poiInfo, int type) {
		location = buildLocation(poiInfo);
		titleView.setText(title);
		String poi = poiInfo.name;
		poiView.setText(poi);
		addressView.setText(poiInfo.address);
		int color;
		// An empty POI name hides its row and turns the address black; otherwise the address uses
		// the label colour.
		if (poi.length() > 0) {
			poiView.setVisibility(View.VISIBLE);
			color = getContext().getResources().getColor(R.color.label_text);
		} else {
			poiView.setVisibility(View.GONE);
			color = Color.BLACK;
		}
		addressView.setTextColor(color);
		setPoiIcon(type);
		show();
	}

	public void showLocation(String title, SLocation location, int type) {

		// Keeps the caller's instance, so a later confirm writes the contact and phone into that
		// same object.
		this.location = location;
		titleView.setText(title);
		poiView.setText(location.getPoi());
		addressView.setText(location.getAddress());
		int color;
		if (!MiscUtil.isEmpty(location.getPoi())) {
			poiView.setVisibility(View.VISIBLE);
			color = getContext().getResources().getColor(R.color.label_text);
		} else {
			poiView.setVisibility(View.GONE);
			color = Color.BLACK;
		}
		addressView.setTextColor(color);
		setPoiIcon(type);
		show();
	}

	@Override
	public void onClick(View view) {
		// Cancel reports false with a null location; with no listener, neither button reports
		// anything.
		if (view == cancelButton && listener != null) {
			listener.onResult(false, null);
		}  
		if (view == confirmButton && listener != null) {
			// Needs showPoi or showLocation to have run first, since location is read here.
			this.location.setContact(nameInput.getText().toString());
			this.location.setPhone(phoneInput.getText().toString());
			listener.onResult(true, this.location);
		}
		// Only the contacts button keeps the dialog open, starting the picker with request code
		// 1002; every other click dismisses it.
		if(view == contactsButton){
			Intent intent = new Intent(this.getContext(), ContactsActivity.class);
			activity.startActivityForResult(intent, 1002);
		}else{
			dismiss();
		}
	}
}
