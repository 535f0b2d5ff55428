/*
 * Runs on the handler's thread. A message with what 1 marks its BackgroundTask's state as 4 and
 * then calls onFinish; any other code is ignored.
 */
package com.fb568.shb;

import android.os.Handler;
import android.os.Message;

class StateHandler extends Handler {
    StateHandler() {
    }

    @Override
    public void handleMessage(Message msg) {
        // The cast runs before the switch, so every message sent here must carry a BackgroundTask
        // or null in obj.
        BackgroundTask task = (BackgroundTask) msg.obj;
        switch (msg.what) {
            case 1:
                task.mState.set(4);
                task.onFinish();
                return;
            default:
                return;
        }
    }
}
