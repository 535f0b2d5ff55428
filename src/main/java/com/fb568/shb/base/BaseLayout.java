/*
 * Inflates a layout chosen by the subclass into this RelativeLayout during construction, injects
 * its views with afinal, then calls the afterInit hook. Background changes go to the inflated
 * child, not this container.
 */
package com.fb568.shb.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import net.tsz.afinal.FinalActivity;

public abstract class BaseLayout extends RelativeLayout {

	public BaseLayout(Context context) {
		super(context);
		init();
	}

	public BaseLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public BaseLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Runs inside the superclass constructor, so getLayoutId and afterInit execute before any
	 * subclass field initializers.
	 */
	private void init() {
		setContentView(getLayoutId());
		FinalActivity.initInjectedView(this, this);
		afterInit();
	}

	protected abstract int getLayoutId();

	protected void afterInit() {
	}

	protected View contentView;

	private void setContentView(int layoutId) {
		LayoutInflater.from(getContext()).inflate(layoutId, this, true);
		// Because the inflation attaches to this layout, the first child it added becomes the
		// content view.
		contentView = getChildAt(0);
	}

	public String getLogTag() {
		return this.getClass().getSimpleName();
	}

	@Override
	public void setBackgroundResource(int resid) {
		contentView.setBackgroundResource(resid);
	}
}
