/*
 * Titleless two-row dialog whose rows share one LogoutTipsClickListener. That listener reads the
 * row fields and the callback directly. Callers show it through setCallback.
 */
package com.fb568.shb.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.fb568.shb.R;

public class LogoutTipsDialog extends Dialog {
    LinearLayout changeLayout;
    LinearLayout logoutLayout;
    /**
     * Initialised before the constructor body runs, so it is ready when the rows are wired.
     */
    private View.OnClickListener clickListener = new LogoutTipsClickListener(this);
    LogoutCallback callback;

    public LogoutTipsDialog(Context context) {
        super(context, R.style.MyDialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.logout_tips_dialog);
        changeLayout = (LinearLayout) findViewById(R.id.ly_change);
        logoutLayout = (LinearLayout) findViewById(R.id.ly_logout);
        changeLayout.setOnClickListener(clickListener);
        logoutLayout.setOnClickListener(clickListener);
    }

    /**
     * The callback is set before show so a tap cannot arrive without it.
     */
    public void setCallback(LogoutCallback cb) {
        this.callback = cb;
        this.show();
    }
}
