/*
 * Password login screen. onCreate reads the ChangeAccount flag, binds the views, and requests a
 * token only when the app holds none. Requests are sent with ids 1 (token) and 2 (login), and
 * onResponse routes each reply by that id. A successful login stores the session on the app
 * object, notifies TransportService, and finishes with RESULT_OK. Child screens that return
 * RESULT_OK also finish this screen, so success reaches the caller.
 */
package com.fb568.shb.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fb568.shb.ApiRequest;
import com.fb568.shb.R;
import com.fb568.shb.ResponseListener;
import com.fb568.shb.TransportService;
import com.fb568.shb.activity.CommonActivity;
import com.fb568.shb.activity.MainActivity;
import com.fb568.shb.response.TokenResult;
import com.fb568.shb.response.UserInfoResult;
import com.fb568.shb.util.AndroidUtils;
import com.fb568.shb.util.JsonUtil;
import com.fb568.shb.util.Md5;
import com.fb568.shb.util.MiscUtil;
import com.fb568.shb.util.Prefs;

import net.tsz.afinal.http.AjaxParams;

/**
 * 登录界面
 */
public class LoginActivity extends CommonActivity implements ResponseListener {

    EditText mobileInput;
    EditText passwordInput;
    ImageView clearMobileIcon;
    private CheckBox passwordToggle;
    Button submitButton;

    TextView smsLoginText;
    TextView registerText;

    private Prefs preferences;
    /**
     * Set from the ChangeAccount extra. It hides the title back button, makes a back press notify
     * TransportService, and opens extra screens after success.
     */
    private boolean changeAccount = false; // 是否修改账户
    /**
     * onResponse writes this field, not login()'s parameter, to the account, so it must hold the
     * entered number before the login reply arrives.
     */
    String mobile = "";
    String password = "";
    private View.OnClickListener clickListener = new LoginClickListener(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1: pass the child's success straight through and close this screen.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }

        // Request code 2: when changing account, open PasswordActivity before closing, so the user
        // lands on it.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            if (changeAccount) {
                openActivity(PasswordActivity.class);
            }
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        changeAccount = getIntent().getBooleanExtra("ChangeAccount", false);
        setupViews();
        bindViews();
        preferences = new Prefs(this);
        // The token request runs only when the app has no token yet, so reopening this screen
        // while a token is held sends no request.
        if(MiscUtil.isEmpty(app.getToken())){
            loadConfig();
        }
    }

    @Override
    public void onBackPressed() {
        // Only an account change tells TransportService about leaving, with extra value 19. A
        // normal back press just closes the screen.
        if(changeAccount) {
            Intent intent = new Intent(this, TransportService.class);
            intent.putExtra("ACTTION_INTENTSS", 19);
            startService(intent);
        }
        // Hide the keyboard before the activity goes away, because the field it is tied to goes
        // with it.
        hideKeyboard(mobileInput);
        super.onBackPressed();
    }

    /**
     * 请求授权token
     */
    private void loadConfig() {
        AjaxParams params = new AjaxParams();
        params.put("v", "1.1");
        ApiRequest request = new ApiRequest(this, this);
        // The device id is sent as an MD5 hash. The reply comes back to onResponse with requestId
        // 1.
        params.put("device_id", Md5.md5(AndroidUtils.getDeviceId(this)));
        request.request("http://app.freight.example/api/load", params, 1);
    }

    /**
     * 登录
     */
    void login(String mobile, String password) {
        // Uses request id 2 and shows a loading message while the request runs. onResponse checks
        // the HTTP-level status before it parses.
        ApiRequest request = new ApiRequest(this, this);
        AjaxParams params = new AjaxParams();
        params.put("mobile", mobile);
        params.put("password", password);

        request.requestWithLoading("http://app.freight.example/api/login", params, true, "正在登录",
                2);
    }

    /**
     * 初始化控件
     */
    private void setupViews() {
        initViews();
        setTitle(R.string.login_title);
        // With no stored account, the title gets a left padding of 16dp converted to pixels. At
        // density 2.0 that is (int)(32 + 0.5) = 32 px, and at 1.5 it is (int)(24.5) = 24 px.
        if(MiscUtil.isEmpty(app.getAccount())){
            DisplayMetrics dm = getApplication().getResources().getDisplayMetrics();
            float densitys = dm.density;
            titleText.setPadding((int)(16 * densitys + 0.5f), 0, 0, 0);
        }
        // While changing account the title back button is removed, so the system back press is the
        // only way out.
        if (changeAccount) {
            backLayout.setVisibility(View.GONE);
        } else {
            backLayout.setVisibility(View.VISIBLE);
        }
        menuText.setVisibility(View.GONE);
    }

    /**
     * 控件
     */
    private void bindViews() {
        mobileInput = ((EditText) findViewById(R.id.et_mobile));
        passwordInput = ((EditText) findViewById(R.id.et_password));
        clearMobileIcon = ((ImageView) findViewById(R.id.iv_clear_mobile));
        passwordToggle = ((CheckBox) findViewById(R.id.cb_password));
        submitButton = ((Button) findViewById(R.id.btn_submit));
        smsLoginText = (TextView) this.findViewById(R.id.tv_mobile_sms);
        registerText = ((TextView) this.findViewById(R.id.btn_register));
        // 密码显示
        this.passwordToggle.setOnCheckedChangeListener(new LoginPasswordToggleListener(this));
        this.clearMobileIcon.setOnClickListener(clickListener);
        this.submitButton.setOnClickListener(clickListener);
        this.smsLoginText.setOnClickListener(clickListener);
        this.registerText.setOnClickListener(clickListener);
    }

    @Override
    public void onResponse(int status, String content, int requestId) {
        switch (requestId) {
            case 1:
                // The token reply ignores the transport status. If parsing fails or the status is
                // non-zero, nothing is stored and no message is shown.
                TokenResult tokenResult = JsonUtil.fromJson(content, TokenResult.class);
                if (tokenResult != null && tokenResult.getStatus() == 0) {
                    app.setToken(tokenResult.getResults().getToken());
                    app.setServerTime(tokenResult.getResults().getTime());
                }
                break;
            case 2:
                // Status 1 carries a body to parse, -1 and 2 show error toasts, and any other
                // value is ignored.
                if (status == 1) {
                    UserInfoResult result = JsonUtil.fromJson(content, UserInfoResult.class);
                    if (result == null) {
                        showToastResource(R.string.to_server_failed);
                        return;
                    }
                    // A result status of 0 means the login was accepted. Any other value shows the
                    // server's message and keeps the screen open.
                    if (result.getStatus() == 0) {
                        app.setLoggedIn(true);
                        app.setAccount(mobile);
                        app.setToken(result.getResults().getToken());
                        app.setUserInfo(result.getResults());
                        preferences.putString("ACCOUNT", "");
                        // TransportService is started with extra value 25 after the session data
                        // is stored, so the service sees the new login state.
                        Intent intent = new Intent(LoginActivity.this, TransportService.class);
                        intent.putExtra("ACTTION_INTENTSS", 25);
                        startService(intent);
                        // On an account change, MainActivity is opened explicitly before this
                        // screen finishes with RESULT_OK.
                        if (changeAccount) {
                            openActivity(MainActivity.class);
                        }
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else {
                        showToast(result.getMessage());
                    }
                } else if (status == -1) {
                    showToastResource(R.string.to_server_failed);
                } else if (status == 2) {
                    showToast("系统有误,请稍后再试!");
                }
                break;
        }
    }
}
