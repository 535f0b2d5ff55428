/*
 * Base custom View whose constructors each apply ScreenAdapter's adaptation and then call the
 * onInit hook.
 */
package com.fb568.shb.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.fb568.shb.util.ScreenAdapter;

public abstract class BaseView  extends  View{

	public BaseView(Context context) {
		super(context);
		init();
	}

	public BaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public BaseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Runs from the superclass constructor, so onInit overrides see subclass fields before their
	 * initializers assign them.
	 */
	private void init() {
		adaptToScreen();
		onInit();
	}

	protected void onInit(){
		
	}
	
	public void adaptToScreen() {
		ScreenAdapter.adaptView(this);
	}
	
	public String getLogTag() { 
		return this.getClass().getSimpleName();
	}
}
