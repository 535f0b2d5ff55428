/*
 * Titleless single-field text input dialog. showEdit fills in the title, hint and starting text,
 * stores the result callback and shows the dialog. The overridden show then moves the cursor to
 * the end and opens the soft keyboard after a short delay. The confirm and cancel handlers reach
 * back into contentEdit, hideKeyboard and callback, so those members are package-visible.
 */
package com.fb568.shb.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.fb568.shb.R;

import java.util.Timer;
import java.util.TimerTask;

public class EditDialog extends Dialog {

	private TextView titleView;
	/**
	 * Package-private so the confirm and cancel handlers can read the text and hide the keyboard.
	 */
	EditText contentEdit;
	private TextView confirmView;
	private TextView cancelView;
	

	
	/**
	 * Hides the soft keyboard through the view's window token; the handlers call it before
	 * dismissing.
	 */
	protected void hideKeyboard(View v)
    {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }	
	
    /**
     * Places the cursor after the last character, so "abc" gives selection 3, then queues
     * ShowKeyboardTask on a Timer to run after 250 ms.
     */
    public void showKeyboard(View contentView)
    {
    	contentEdit.setSelection(contentEdit.getText().toString().length());
        final InputMethodManager inputMethodManager = (InputMethodManager)contentView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        Timer timer = new Timer();
        TimerTask task = new ShowKeyboardTask(this,inputMethodManager);
        timer.schedule(task,250);
    }	
	
    public void setInputType(int inputType)
    {
    	contentEdit.setInputType(inputType);
    }
	
	public EditDialog(Context context) {
		super(context,R.style.MyDialog);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.edit_dialog);
		this.initViews();
	}

	@Override
	public void setTitle(int resId) {
		titleView.setText(resId);
	}

	/**
	 * Set by showEdit and read by EditConfirmClickListener; it may be null.
	 */
	EditResultListener callback;
    private void initViews() {
       titleView = (TextView)findViewById(R.id.tv_dialog_title);
       contentEdit = (EditText)findViewById(R.id.et_content);
       confirmView = (TextView)findViewById(R.id.btn_confirm);
       cancelView = (TextView)findViewById(R.id.btn_cancel);
       confirmView.setOnClickListener(new EditConfirmClickListener(this));
       cancelView.setOnClickListener(new EditCancelClickListener(this));;
    }
    
    /**
     * The callback and the field contents are set before show, because show opens the keyboard at
     * once.
     */
    public void showEdit(String title,String defaultValue,String tips,EditResultListener callback)
    {
    	this.callback = callback;
    	this.contentEdit.setHint(tips);
    	this.contentEdit.setText(defaultValue);
    	this.titleView.setText(title);
    	this.show();
    }
    
    @Override
    public void show() {
    	super.show();
    	this.showKeyboard(contentEdit);
    }
}
