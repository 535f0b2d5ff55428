package com.fb568.shb.popup;

import android.graphics.drawable.Drawable;

// Action item, displayed as menu with icon and text. 
public class ActionItem {
	private Drawable icon;
	private String title;
	/**
	 * Passed to OnPopupItemClickListener as actionId; it is -1 when built with the no-arg constructor.
	 */
	private int position = -1;
	/**
	 * A checked item keeps the menu open after a click; see ItemClickHandler.
	 */
	private boolean checked;
	private boolean enabled;

	public ActionItem() {
		this(-1, null, null);
	}

	public ActionItem(final int position, final String title) {
		this(position, title, null);
	}

	/**
	 * Constructor
	 * 
	 * @param title
	 *            Action item title
	 * @param icon
	 *            Action item icon
	 */
	public ActionItem(final int position, final String title, final Drawable icon) {
		// Items built without the enabled flag are enabled.
		this(position, title, icon, true);
	}

	public ActionItem(final int position, final String title, final Drawable icon, final boolean enabled) {
		this.title = title;
		this.icon = icon;
		this.position = position;
		this.enabled = enabled;
	}

	public int getPosition() {
	    return position;
	}
	
	
	public String getTitle() {
		return this.title;
	}

	public Drawable getIcon() {
		return this.icon;
	}
	public boolean isChecked() {
		return checked;
	}

	public boolean isEnabled() {
		return enabled;
	}
	
	
}
