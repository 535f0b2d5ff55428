/*
 * Main screen that hosts four tab fragments through FragmentTabManager. The app object remembers
 * the selected tab: onTabSelected stores it, and initTabs passes it back as the starting tab. Two
 * badges are shown: an order tip when a signed-in account has stored order records, and an update
 * tip from the app's version flag. onResume registers with the Otto bus and refreshes the badges,
 * onPause unregisters, so bus events arrive only while the screen is in the foreground.
 * initTipViews must run before refreshTips, because the badge setters use the image fields it
 * assigns.
 */
package com.fb568.shb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.fb.shb.TransportApplication;
import com.fb568.shb.ActivityStackManager;
import com.fb568.shb.R;
import com.fb568.shb.db.OrderRecordSource;
import com.fb568.shb.db.RecordDaoImpl;
import com.fb568.shb.dialog.VersionDialog;
import com.fb568.shb.event.BusProvider;
import com.fb568.shb.event.Item;
import com.fb568.shb.fragment.FragmentTabManager;
import com.fb568.shb.fragment.MineFragment;
import com.fb568.shb.fragment.OnTabSelectedListener;
import com.fb568.shb.fragment.RecordFragment;
import com.fb568.shb.fragment.TransportFragment;
import com.fb568.shb.fragment.UserAddressFragment;
import com.fb568.shb.response.Version;
import com.fb568.shb.util.JsonUtil;
import com.fb568.shb.util.MiscUtil;
import com.fb568.shb.util.Prefs;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends FragmentActivity implements
		OnTabSelectedListener {
	TransportFragment transportFragment;
	private RecordFragment recordFragment;
	private UserAddressFragment addressFragment;
	private MineFragment mineFragment;
	/**
	 * Button i and fragment i go to FragmentTabManager at the same index, so this order must match
	 * the order of fragments.add in initTabs.
	 */
	static final int[] tabButtonIds = { R.id.radio_message,
			R.id.radio_contacts, R.id.radio_search, R.id.radio_home };
	private LinearLayout tabsLayout;
	public List<Fragment> fragments = new ArrayList<Fragment>();
	/**
	 * The size must equal tabButtonIds.length, or the loop in initTabs overruns the array.
	 */
	private RadioButton[] tabButtons = new RadioButton[4];
	private FragmentTabManager tabController;
	private ImageView orderTipImage;
	private ImageView unreadTipImage;
	private View.OnClickListener orderClickListener = new MainOrderClickListener(this);
	private TransportApplication app;
	private OrderRecordSource orderCountLoader;
	private Prefs sharedConfig;
	VersionDialog versionUpdater;

	/**
	 * Only ever turns the order badge on. An empty account or a zero count leaves it as it was.
	 * The version check runs either way.
	 */
	private void refreshTips() {
		if (!MiscUtil.isEmpty(app.getAccount())) {
			if (orderCountLoader.count() > 0) {
				setOrderTipVisible(true);
			}
		}
		checkVersion();
	}

	/**
	 * Reads the stored "Version" JSON. If the app flag allows it and parsing succeeds, the dialog
	 * is shown. The update badge is re-synced with app.isSpVersion() on every call.
	 */
	private void checkVersion() {
		if (app.isSpVersionDialog()) {
			final String versionText = sharedConfig.getString("Version",
					new String[] { "" });
			Version version = JsonUtil
					.fromJson(versionText, Version.class);
			if (version != null) {
				// The dialog is built only once per activity instance, so later calls from
				// onResume or event 17 do not show it again.
				if (versionUpdater == null) {
					versionUpdater = new VersionDialog(this);
					versionUpdater.showVersion(version);
				}
			}
		}
		setUnreadTipVisible(app.isSpVersion());
	}

	private void initTipViews() {
		orderTipImage = (ImageView) findViewById(R.id.order_tips);
		unreadTipImage = (ImageView) findViewById(R.id.unread_tips);
	}

	private void initTabs() {
		// Clearing first keeps a repeated call from doubling the fragment list.
		fragments.clear();
		transportFragment = new TransportFragment();
		fragments.add(transportFragment);
		recordFragment = new RecordFragment();
		fragments.add(recordFragment);
		addressFragment = new UserAddressFragment();
		fragments.add(addressFragment);
		mineFragment = new MineFragment();
		fragments.add(mineFragment);
		tabsLayout = (LinearLayout) findViewById(R.id.tabs_layout);
		for (int i = 0; i < tabButtonIds.length; i++) {
			tabButtons[i] = (RadioButton) findViewById(tabButtonIds[i]);
		}
		tabController = new FragmentTabManager(this, fragments,
				R.id.tab_content, tabButtons, app.getStatus());
		tabController.setTabListener(this);

	}

	@Override
	public void onTabSelected(int tabIndex, int orientation) {
		// Kept on the application object so the tab survives this activity being recreated;
		// orientation is not used.
		app.setStatus(tabIndex);
	}

	public void setOrderTipVisible(boolean visible) {
		if (visible) {
			orderTipImage.setVisibility(View.VISIBLE);
		} else {
			orderTipImage.setVisibility(View.GONE);
		}
	}

	public void setUnreadTipVisible(boolean visible) {
		if (visible) {
			unreadTipImage.setVisibility(View.VISIBLE);
		} else {
			unreadTipImage.setVisibility(View.GONE);
		}
	}

	public void setTabsVisible(boolean visible) {
		if (visible) {
			tabsLayout.setVisibility(View.VISIBLE);
		} else {
			tabsLayout.setVisibility(View.GONE);
		}
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// transportFragment is assigned in initTabs, so this relies on onCreate having run.
		if (requestCode == 100

		&& resultCode == RESULT_OK) {
			transportFragment.reset();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// Back sends the user to the home screen instead of finishing this activity, so it stays
		// in the task.
		Intent home = new Intent(Intent.ACTION_MAIN);
		home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		home.addCategory(Intent.CATEGORY_HOME);
		startActivity(home);
	}


	@Subscribe
	public void onChanged(Item item) {
		// Code 16 shows the order badge, code 17 reruns the version check, and any other code is
		// ignored.
		if (item.getCode() == 16) {
			setOrderTipVisible(true);
		} else if (item.getCode() == 17) {
			checkVersion();
		} 
	}
	
	  @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	        setContentView(R.layout.main_layout);
	        app = (TransportApplication) getApplication();
	        ActivityStackManager asm=app.getStackManager();
	    	sharedConfig = new Prefs(this);
	        // The activity is pushed onto the app's stack manager before the tabs are built.
	        asm.pushActivity(this);
	        orderCountLoader = new RecordDaoImpl(this);
	        initTabs();
	        initTipViews();
	        refreshTips();
	    }

	    @Override
	    protected void onPause() {
	        super.onPause();
	        // Otto throws when unregistering an object that is not registered, so this call must
	        // stay paired with the register in onResume.
	        BusProvider.getBus().unregister(this);
	    }


	    @Override
	    protected void onResume() {
	        super.onResume();
	        BusProvider.getBus().register(this);
	        // On first launch this runs after the one in onCreate, so the badges are checked
	        // twice.
	        refreshTips();
	        app.getStatus();
	    }


}
