/*
 * run calls doInBackground on whatever thread runs the task, then sends message 1 with the task
 * itself as its object to a StateHandler created along with the task.
 */
package com.fb568.shb;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 后台任务：在线程中执行 doInBackground()，结束后在创建它的(主)线程执行 onFinish()
 */
public abstract class BackgroundTask implements Runnable {

	final AtomicInteger mState = new AtomicInteger(0);
	// 在主线程创建任务时即绑定主线程
	private final StateHandler handler = new StateHandler();

	public abstract void doInBackground();

	public abstract void onFinish();

	@Override
	public void run() {
		doInBackground();
		handler.obtainMessage(1, this).sendToTarget();
	}
}
