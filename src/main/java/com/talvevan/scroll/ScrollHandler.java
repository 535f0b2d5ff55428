/*
 * Delivers ScrollableView's two messages back to it on the handler's looper thread: STEP_DONE runs
 * the next queued step and NOTIFY_DONE sends the finished notice; other codes are ignored.
 */
package com.talvevan.scroll;

import android.os.Handler;
import android.os.Message;

/**
 * 滚动消息处理Handler
 */
class ScrollHandler extends Handler {
    final ScrollableView owner;

    ScrollHandler(ScrollableView owner) {
        this.owner = owner;
    }


    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case ScrollableView.STEP_DONE:
                owner.runNextStep();
                break;
            case ScrollableView.NOTIFY_DONE:
                owner.notifyScrollFinished();
                break;
        }
    }
}
