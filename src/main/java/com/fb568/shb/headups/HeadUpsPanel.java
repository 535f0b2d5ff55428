/*
 * Posts a status-bar notification and, when it carries a custom view, adds that view as an overlay
 * window at the top of the screen and schedules its hiding after SHOW_TIME milliseconds. One
 * lazily created instance owns the window and notification managers and the single panel view
 * shown at a time. Showing a new panel cancels the pending hide and removes the old panel first,
 * so panels never stack.
 */
package com.fb568.shb.headups;

import android.animation.ObjectAnimator;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/**
 * 悬浮通知面板：发出状态栏通知，有自定义视图时在屏幕顶部悬浮显示几秒
 */
public class HeadUpsPanel {

	// 悬浮显示时长
	private static final long SHOW_TIME = 4000;

	/**
	 * Created on the first getInstance call; contexts passed on later calls are ignored.
	 */
	private static HeadUpsPanel instance;

	private WindowManager windowManager;
	private NotificationManager notificationManager;
	private Handler handler = new Handler(Looper.getMainLooper());
	private Runnable hideRunnable = new HeadUpsRunnable(this);
	// 当前悬浮的视图
	private View panelView;

	private HeadUpsPanel(Context context) {
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public static HeadUpsPanel getInstance(Context context) {
		if (instance == null) {
			instance = new HeadUpsPanel(context);
		}
		return instance;
	}

	public void show(int id, HeadsUpNotification hun) {
		if (hun.silent) {
			// Clearing defaults drops the default sound, vibration and lights; it must happen
			// before notify to take effect.
			hun.notification.defaults = 0;
		}
		notificationManager.notify(id, hun.notification);
		if (hun.customView != null) {
			showPanel(hun.customView);
		}
	}

	private void showPanel(View view) {
		// Cancelling the pending hide gives the new panel its full time on screen.
		handler.removeCallbacks(hideRunnable);
		removePanel();
		// TYPE_SYSTEM_ALERT needs the overlay permission; FLAG_NOT_FOCUSABLE leaves key input with
		// the window below.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
				PixelFormat.TRANSLUCENT);
		lp.gravity = Gravity.TOP;
		panelView = view;
		windowManager.addView(view, lp);
		// Scheduled on the main looper whatever thread called show.
		handler.postDelayed(hideRunnable, SHOW_TIME);
	}

	/**
	 * 到时淡出
	 */
	void fadeOut() {
		// The panel may already have been removed by a newer showPanel.
		if (panelView == null) {
			return;
		}
		ObjectAnimator animator = ObjectAnimator.ofFloat(panelView, "alpha", 1f, 0f);
		// 300 ms fade from fully opaque to transparent.
		animator.setDuration(300);
		animator.addListener(new HeadUpsAnimatorListener(this));
		animator.start();
	}

	void onAnimationFinished() {
		removePanel();
	}

	private void removePanel() {
		// The null check lets this run more than once without removing a view twice.
		if (panelView != null) {
			windowManager.removeView(panelView);
			panelView = null;
		}
	}
}
