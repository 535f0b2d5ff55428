/*
 * Base class for the app's fragments that caches the application object in onCreate and offers
 * helpers for toasts, the soft keyboard, opening login and setting up a shared action bar.
 * Subclasses call initActionBar while building their view, passing a view that holds the
 * actionbar_* ids. Until then setTitle does nothing, because the title view is still null.
 */
package com.fb568.shb.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fb.shb.TransportApplication;
import com.fb568.shb.R;
import com.fb568.shb.account.LoginActivity;

public class BaseFragment extends Fragment {
	/**
	 * Set in onCreate by casting the host activity's application, so it is null before onCreate
	 * runs.
	 */
	protected TransportApplication app;
	protected LinearLayout actionbarBack;
	protected ImageButton actionbarSrcMenu;
	protected TextView actionbarTitle;
	protected TextView actionbarMenu;

	public void showToastRes(int msgId){
		Toast.makeText(getActivity(), msgId, Toast.LENGTH_SHORT).show();
	}
	
	protected void hideKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * The back area stays invisible but keeps its slot, narrowed to 16dp in pixels (32px at
	 * density 2.0), so the title keeps a small left gap. Both menus use GONE, so they take no
	 * space.
	 */
	protected void initActionBar(View view, String title) {
		actionbarBack = (LinearLayout) view.findViewById(R.id.actionbar_back);
		actionbarBack.setVisibility(View.INVISIBLE);
		int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
				getResources().getDisplayMetrics());
		ViewGroup.LayoutParams lp=actionbarBack.getLayoutParams();
		lp.width=width;
		actionbarBack.setLayoutParams(lp);
		actionbarTitle = (TextView) view.findViewById(R.id.actionbar_title);
		actionbarMenu = (TextView) view.findViewById(R.id.actionbar_menu);
		actionbarMenu.setVisibility(View.GONE);
		actionbarSrcMenu = (ImageButton) view.findViewById(R.id.actionbar_srcmenu);
		actionbarSrcMenu.setVisibility(View.GONE);
		setTitle(title);
	}

	public void setTitle(String title){
		if(actionbarTitle!=null)
			actionbarTitle.setText(title);
	}
	
	protected void showKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
	}
	
	public void showToast(String msg){
		Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
	}
	
	public void openLogin(){
		Intent intent=new Intent(getActivity(),LoginActivity.class);
		startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app=(TransportApplication) getActivity().getApplication();
	}
	
}
