/*
 * Wraps an Android PopupWindow for subclasses. The constructor creates the window and, by default,
 * installs an interceptor that closes it on an outside touch. setContentView stores the view to
 * show, and prepareWindow must run before showing: it rejects a missing view, calls the onPrepare
 * hook, then applies the background, wrap-content size and touch and focus flags.
 */
package com.fb568.shb.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class BasePopup {
	protected Context context;
	protected WindowManager windowManager;
	protected PopupWindow window;
	protected View contentView;
	protected boolean dismissOnTouchOutside = true;

	protected Drawable background = null;

	public BasePopup(Context context) {
		this(context, true);
	}

	public BasePopup(Context context, boolean touchOutside2Dismiss) {
		this.context = context;
		window = new PopupWindow(context);

		if (touchOutside2Dismiss) {
			window.setTouchInterceptor(new OutsideTouchListener(this));
		}

		windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);

	}

	protected void onPrepare() {
	}

	public void setContentView(View contentView) {
		this.contentView = contentView;
		window.setContentView(contentView);
	}

	protected void prepareWindow() {
		if (contentView == null) {
			throw new IllegalStateException(
					"setContentView was not called with a view to display.");
		}

		onPrepare();

		// Without an assigned background an empty BitmapDrawable is set, so the window always has
		// some background drawable.
		if (background == null) {
			window.setBackgroundDrawable(new BitmapDrawable());
		} else {
			window.setBackgroundDrawable(background);
		}

		window.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
		window.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		window.setTouchable(true);
		window.setFocusable(true);
		window.setOutsideTouchable(true);
		window.setContentView(contentView);
	}

	public void dismiss() {
		window.dismiss();
	}

	protected void onDismiss() {
	}

}
