/*
 * Tracks open activities in push order through weak references, so being listed never keeps an
 * activity alive. Lookups and finishing match on the exact runtime class. References whose
 * activity has been collected are dropped by remove and removeOthers as they pass over them.
 */
package com.fb568.shb;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 应用中打开的Activity栈
 */
public class ActivityStackManager {

	/**
	 * Entries can hold a cleared reference once their activity is collected; each method skips or
	 * prunes these.
	 */
	private List<WeakReference<Activity>> stack = new ArrayList<WeakReference<Activity>>();
	private String appValue;

	public void pushActivity(Activity activity) {
		stack.add(new WeakReference<Activity>(activity));
	}

	public void remove(Activity activity) {
		Iterator<WeakReference<Activity>> it = stack.iterator();
		while (it.hasNext()) {
			Activity a = it.next().get();
			// Besides the given activity, this also prunes every cleared reference it meets.
			if (a == null || a == activity) {
				it.remove();
			}
		}
	}

	/**
	 * 查找该类的Activity，没有时返回的引用get()为null
	 */
	public WeakReference<Activity> find(Class<?> cls) {
		for (WeakReference<Activity> ref : stack) {
			Activity a = ref.get();
			// Compares exact classes, so a subclass instance does not match; the first match in
			// push order wins.
			if (a != null && a.getClass() == cls) {
				return ref;
			}
		}
		// Never returns null; with no match callers get an empty reference whose get() is null.
		return new WeakReference<Activity>(null);
	}

	/**
	 * 关闭除该类以外的Activity
	 */
	public void removeOthers(Class<?> cls) {
		Iterator<WeakReference<Activity>> it = stack.iterator();
		while (it.hasNext()) {
			Activity a = it.next().get();
			// Removal goes through the iterator so the list can shrink while it is being walked.
			if (a == null || a.getClass() != cls) {
				it.remove();
				if (a != null) {
					a.finish();
				}
			}
		}
	}

	/**
	 * 关闭全部Activity
	 */
	public void clearStack() {
		// The stack is emptied before any finish() call, and the loop walks a copy, so changes to
		// stack during finishing cannot disturb it.
		List<WeakReference<Activity>> all = new ArrayList<WeakReference<Activity>>(stack);
		stack.clear();
		for (WeakReference<Activity> ref : all) {
			Activity a = ref.get();
			if (a != null) {
				a.finish();
			}
		}
	}

	/**
	 * 关闭该类的Activity
	 */
	public void finishActivity(Class<?> cls) {
		Iterator<WeakReference<Activity>> it = stack.iterator();
		while (it.hasNext()) {
			Activity a = it.next().get();
			// Finishes every instance of the class, not only the first; cleared references stay in
			// the list.
			if (a != null && a.getClass() == cls) {
				it.remove();
				a.finish();
			}
		}
	}

	public void setAppValue(String appValue) {
		this.appValue = appValue;
	}
}
