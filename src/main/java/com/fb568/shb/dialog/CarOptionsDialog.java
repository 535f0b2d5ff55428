/*
 * Shows a titleless three-row options dialog whose rows share one CarOptionsClickListener. The
 * listener reads the row fields and the callback straight from this dialog, which is why those
 * fields are package-private. Callers show it through setCallback.
 */
package com.fb568.shb.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.fb568.shb.R;

public class CarOptionsDialog extends Dialog {
    LinearLayout callLayout;
    LinearLayout settingLayout;
    LinearLayout deleteLayout;
    /**
     * Built during field initialisation, before the constructor body, so it exists when the rows
     * are wired below.
     */
    private View.OnClickListener clickListener = new CarOptionsClickListener(this);
    CarOptionsCallback callback;

    public CarOptionsDialog(Context context) {
        super(context, R.style.MyDialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mycar_dialog);
        callLayout = (LinearLayout) findViewById(R.id.ly_call);
        settingLayout = (LinearLayout) findViewById(R.id.ly_setting);
        deleteLayout = (LinearLayout) findViewById(R.id.ly_deleteDriver);
        callLayout.setOnClickListener(clickListener);
        settingLayout.setOnClickListener(clickListener);
        deleteLayout.setOnClickListener(clickListener);
    }

    /**
     * Stores the callback and then shows the dialog, so the callback is in place before any row
     * can be tapped.
     */
    public void setCallback(CarOptionsCallback cb) {
        this.callback = cb;
        this.show();
    }
}
