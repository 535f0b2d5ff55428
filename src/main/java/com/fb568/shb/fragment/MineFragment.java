/*
 * Drives the account page. It fills the name and account labels from the app's cached state, sends
 * row taps to other screens or to login, and runs the logout and exit flows. onCreate registers
 * the fragment on the event bus and a receiver for locate-state broadcasts, and onDestroy undoes
 * both. onCreateView binds the views before the first refresh, and onResume refreshes again.
 * Logout runs dialog, then LogoutConfirmListener, then logout(), then onResponse, which clears the
 * account and sends command 20 to TransportService. Exit runs dialog, then ExitConfirmListener,
 * then requestExit, which sends command 19.
 */
package com.fb568.shb.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fb568.shb.ApiRequest;
import com.fb568.shb.R;
import com.fb568.shb.ResponseListener;
import com.fb568.shb.TransportService;
import com.fb568.shb.WeekNames;
import com.fb568.shb.account.LoginActivity;
import com.fb568.shb.activity.AboutActivity;
import com.fb568.shb.activity.CarsmanaActivity;
import com.fb568.shb.activity.HelpActivity;
import com.fb568.shb.activity.SystemActivity;
import com.fb568.shb.activity.UserinfoActivity;
import com.fb568.shb.dialog.LogoutTipsDialog;
import com.fb568.shb.dialog.MessageTipsDialog;
import com.fb568.shb.event.BusProvider;
import com.fb568.shb.event.Item;
import com.fb568.shb.map.SLocation;
import com.fb568.shb.response.PersonInfo;
import com.fb568.shb.response.TokenResult;
import com.fb568.shb.response.UserInfo;
import com.fb568.shb.util.JsonUtil;
import com.fb568.shb.util.MiscUtil;
import com.fb568.shb.util.Prefs;
import com.squareup.otto.Subscribe;

import net.tsz.afinal.http.AjaxParams;

public class MineFragment extends BaseFragment implements View.OnClickListener, ResponseListener {
    /**
     * Created and registered in onCreate and unregistered in onDestroy; it forwards locate
     * broadcasts to onLocationResult.
     */
    private MineReceiver receiver;
    private View rootView;
    private LinearLayout userInfoLayout;
    private ImageView avatarView;
    private ImageView versionTips;
    private TextView nicknameText;
    private TextView scoreText;
    private LinearLayout addressLayout;
    private TextView myLocationText;
    private TextView nameText;
    private LinearLayout systemLayout;
    private LinearLayout shareLayout;
    private LinearLayout helpLayout;
    private LinearLayout aboutLayout;
    private LinearLayout logoutLayout;
    /**
     * Created in onCreate so that onResponse can save the last account when a logout reply
     * arrives.
     */
    private Prefs prefs;
    /**
     * Tags the logout request so that onResponse can tell its reply apart and run the account
     * cleanup.
     */
    private final int logoutRequestCode = 290;
    private final int exitRequestCode = 291;

    /**
     * Fills the view fields used by refreshUserInfo and onClick, so it must run before either one.
     * Views that get no listener here are only display targets.
     */
    private void bindViews(View view) {
        userInfoLayout = (LinearLayout) view.findViewById(R.id.userinfo_layout);
        userInfoLayout.setOnClickListener(this);

        avatarView = (ImageView) view.findViewById(R.id.imageView);
        avatarView.setOnClickListener(this);
        versionTips = (ImageView) view.findViewById(R.id.version_tips);
        nicknameText = (TextView) view.findViewById(R.id.txt_nickname);
        scoreText = (TextView) view.findViewById(R.id.txt_score);
        addressLayout = (LinearLayout) view.findViewById(R.id.addr_layout);
        myLocationText = (TextView) view.findViewById(R.id.txt_mylocation);
        nameText = (TextView) view.findViewById(R.id.txt_name);
        addressLayout.setOnClickListener(this);
        systemLayout = (LinearLayout) view.findViewById(R.id.usys_layout);
        systemLayout.setOnClickListener(this);
        shareLayout = (LinearLayout) view.findViewById(R.id.share_layout);
        shareLayout.setOnClickListener(this);
        helpLayout = (LinearLayout) view.findViewById(R.id.help_layout);
        helpLayout.setOnClickListener(this);
        aboutLayout = (LinearLayout) view.findViewById(R.id.about_layout);
        aboutLayout.setOnClickListener(this);
        logoutLayout = (LinearLayout) view.findViewById(R.id.logout_layout);
        logoutLayout.setOnClickListener(this);
    }

    /**
     * Rebuilds the labels from app state. When logged in, the person-info user name wins over the
     * user-info full name. If neither is set, the name label keeps whatever it showed before.
     */
    private void refreshUserInfo() {
        PersonInfo info = app.getPersonInfo();
        UserInfo userinfo = app.getUserInfo();
        if (!MiscUtil.isEmpty(app.getAccount())) {
            if ((info != null) && !MiscUtil.isEmpty(info.getUserName())) {
                nameText.setVisibility(View.VISIBLE);
                nameText.setText(info.getUserName());
                scoreText.setVisibility(View.GONE);
            } else if ((userinfo != null) && !MiscUtil.isEmpty(userinfo.getFullname())) {
                nameText.setVisibility(View.VISIBLE);
                nameText.setText(userinfo.getFullname());
                scoreText.setVisibility(View.GONE);
            }
        } else {
            nameText.setVisibility(View.GONE);
            nicknameText.setText("未登录");
            scoreText.setVisibility(View.VISIBLE);
        }
        // When logged in, the nickname shows the account. A mobile number is shown masked by
        // maskPhone under one label, and any other account is shown as it is under another.
        if (!MiscUtil.isEmpty(app.getAccount())) {
            if (MiscUtil.isMobileNumber(app.getAccount())) {
                nicknameText.setText("手机帐号：" + MiscUtil.maskPhone(app.getAccount()));
                nicknameText.setTextColor(getResources().getColor(R.color.label_value));
                scoreText.setVisibility(View.GONE);
            } else {
                nicknameText.setText("我的帐号：" + app.getAccount());
                nicknameText.setTextColor(getResources().getColor(R.color.label_value));
                scoreText.setVisibility(View.GONE);
            }
        }
        // The location label is only ever hidden here; it stays hidden once a current location is
        // known.
        if (app.getCurrentLocation() != null) {
            myLocationText.setVisibility(View.GONE);
        }
        if (app.isSpVersion()) {
            versionTips.setVisibility(View.VISIBLE);
        } else {
            versionTips.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the logout call behind a loading dialog with no parameters. logoutRequestCode makes
     * onResponse run the cleanup when the reply comes back.
     */
    final void logout() {
        AjaxParams params = new AjaxParams();
        ApiRequest request = new ApiRequest(getActivity(), this);
        request.requestWithLoading("https://app.freight.example/api/login/logout", params, true, "正在退出帐号", logoutRequestCode);
    }

    /**
     * Shows the exit prompt. Only a confirm reaches requestExit, through ExitConfirmListener.
     */
    final void confirmExit() {
        MessageTipsDialog exitDialog = new MessageTipsDialog(getActivity());
        exitDialog.showTips("是否退出应用?", "确定", "取消", new ExitConfirmListener(this));
    }

    /**
     * Attaches LogoutConfirmListener, which either logs out or falls through to confirmExit.
     */
    protected void showLogoutConfirm() {
        LogoutTipsDialog logoutDialog = new LogoutTipsDialog(getActivity());
        logoutDialog.setCallback(new LogoutConfirmListener(this));
    }

    @Override
    public void onResponse(int statusCode, String message, int requestCode) {
        TokenResult tokenResult = JsonUtil.fromJson(message, TokenResult.class);
        if ((tokenResult != null) && (tokenResult.getStatus() == 0)) {
            String token = tokenResult.getResults().getToken();
            app.setToken(token);
        } else {
            app.setToken("");
        }
        if (requestCode == logoutRequestCode) {
            // The account is written to prefs under "ACCOUNT" before it is blanked. Swapping these
            // two lines would store an empty account.
            prefs.putString("ACCOUNT", app.getAccount());
            app.setAccount("");
            app.setUserInfo(null);
            app.setPersonInfo(null);
            app.setMyAddress(null);
            refreshUserInfo();
            Intent intent = new Intent(getActivity(), TransportService.class);
            // After the cached profile and address are cleared and the labels redrawn, command 20
            // tells TransportService that logout has happened.
            intent.putExtra("ACTTION_INTENTSS", 20);
            getActivity().startService(intent);
        }
    }

    /**
     * Called by MineReceiver for each locate-state broadcast.
     */
    public void onLocationResult(Intent intent) {
        try {
            if (app.getCurrentLocation() != null) {
                myLocationText.setVisibility(View.GONE);
            } else {
                SLocation city = (SLocation) intent.getSerializableExtra("Location");
                myLocationText.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Starts TransportService with command 19 once the user has confirmed the exit prompt.
     */
    public void requestExit() {
        Intent intent = new Intent(getActivity(), TransportService.class);
        intent.putExtra("ACTTION_INTENTSS", 19);
        getActivity().startService(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 120 comes from the address row. Code 110 comes from the login started on the
        // user-info row, and a successful login redraws the labels. A login started from the
        // address row uses 102, which has no branch here, so its labels are redrawn in onResume.
        if ((requestCode == 120) && (resultCode == Activity.RESULT_OK)) {
            if (app.getCurrentLocation() != null) {
                myLocationText.setVisibility(View.GONE);
            }
        }
        if ((requestCode == 110) && (resultCode == Activity.RESULT_OK)) {
            refreshUserInfo();
        }
    }

    @Subscribe
    public void onChanged(Item event) {
        int code = event.getCode();
    }

    @Override
    public void onClick(View view) {
        // A logged-in user opens the profile screen with the account as its phone extra, after
        // systemPageType is set to 1. Otherwise login starts with code 110.
        if (view == userInfoLayout) {
            if (!MiscUtil.isEmpty(app.getAccount())) {
                WeekNames.systemPageType = 1;
                Intent intent = new Intent(getActivity(), UserinfoActivity.class);
                intent.putExtra(UserinfoActivity.USER_PHONE_EXTRA, app.getAccount());
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivityForResult(intent, 110);
            }
        }
        if (view == addressLayout) {
            if (!MiscUtil.isEmpty(app.getAccount())) {
                Intent intent = new Intent(getActivity(), CarsmanaActivity.class);
                startActivityForResult(intent, 120);
            } else {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivityForResult(intent, 102);
            }
        }
        if (view == systemLayout) {
            WeekNames.systemPageType = 1;
            startActivity(new Intent(getActivity(), SystemActivity.class));
        }
        if (view == helpLayout) {
            startActivity(new Intent(getActivity(), HelpActivity.class));
        }
        if (view == aboutLayout) {
            startActivity(new Intent(getActivity(), AboutActivity.class));
        }
        if (view == logoutLayout) {
            // With no account there is nothing to log out, so the exit prompt appears at once.
            // Otherwise the logout confirmation comes first.
            if (MiscUtil.isEmpty(app.getAccount())) {
                confirmExit();
            } else {
                showLogoutConfirm();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver, bus registration and prefs are set up here, before any view exists.
        // onDestroy undoes the receiver and the bus registration in the same pairs.
        this.receiver = new MineReceiver(this);
        BusProvider.getBus().register(this);
        IntentFilter filter = new IntentFilter();
        prefs = new Prefs(getActivity());
        filter.addAction("ACTTION_LOCATE_STATE");
        getActivity().registerReceiver(this.receiver, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.my_fragment, null);
        initActionBar(rootView, "我的");
        bindViews(rootView);
        // The first refresh needs the fields set by bindViews on the line above.
        refreshUserInfo();
        return rootView;
    }

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(receiver);
        BusProvider.getBus().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUserInfo();
    }
}
