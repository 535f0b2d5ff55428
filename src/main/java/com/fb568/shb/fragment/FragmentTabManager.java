/*
 * Switches one container between a fixed list of fragments using a row of radio buttons. The
 * constructor adds only the starting fragment and checks its button. A click maps the button id to
 * a list index, and selectTab then adds that fragment on first use, shows it and hides the others.
 * Afterwards an optional listener gets the index and id. currentIndex records which fragment gets
 * paused on the next switch.
 */
package com.fb568.shb.fragment;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;

import com.fb568.shb.R;
import com.fb568.shb.activity.MainActivity;

import java.util.List;

@SuppressLint("ResourceAsColor")
public class FragmentTabManager implements View.OnClickListener {

	private List<Fragment> fragments;
	private int currentIndex = 0;
	private RadioButton[] radioButtons;
	private MainActivity activity;
	private int containerId;
	private OnTabSelectedListener listener;

	/**
	 * currentIndex must be valid for both fragments and radioButtons. Each button is unchecked and
	 * given this manager as click listener before the starting one is checked.
	 */
	public FragmentTabManager(MainActivity activity, List<Fragment> fragments,
			int containerId, RadioButton[] radioButtons, int currentIndex) {
		super();
		this.fragments = fragments;
		this.radioButtons = radioButtons;
		this.activity = activity;
		this.containerId = containerId;
		this.currentIndex = currentIndex;
		FragmentManager manager = activity.getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.add(containerId, fragments.get(currentIndex));
		transaction.commit();
		for (RadioButton radioButton : radioButtons) {
			radioButton.setChecked(false);
			radioButton.setOnClickListener(this);
		}
		radioButtons[currentIndex].setChecked(true);
	}

	/**
	 * Commits a separate transaction for each fragment, then records index as current. State loss
	 * is allowed, so a switch after the activity has saved its state does not throw.
	 */
	private void showFragment(int index) {
		for (int i = 0; i < fragments.size(); i++) {
			Fragment fragment = fragments.get(i);
			FragmentTransaction ft = newTransaction(index);
			if (index == i) {
				ft.show(fragment);
			} else {
				ft.hide(fragment);
			}
			ft.commitAllowingStateLoss();
		}
		currentIndex = index;
	}

	private FragmentTransaction newTransaction(int index) {
		FragmentManager manager = activity.getSupportFragmentManager();
		return manager.beginTransaction();
	}

	public Fragment getCurrentFragment() {
		if (currentIndex >= fragments.size()) {
			currentIndex = fragments.size() - 1;
		}
		return fragments.get(currentIndex);
	}

	/**
	 * An index past the end is clamped to the last fragment, so 5 with three fragments becomes 2.
	 * onPause and onResume are called directly. A fragment not yet added is re-added through ft,
	 * which commits after showFragment's transactions.
	 */
	public synchronized void selectTab(int index) {
		if (index >= fragments.size()) {
			index = fragments.size() - 1;
		}
		for (int i = 0; i < radioButtons.length; i++) {
			if (i == index)
				radioButtons[i].setChecked(true);
			else
				radioButtons[i].setChecked(false);
		}
		Fragment fragment = fragments.get(index);
		FragmentTransaction ft = newTransaction(index);
		Fragment currentFragment = getCurrentFragment();
		currentFragment.onPause();
		if (fragment.isAdded()) {
			fragment.onResume();
		} else {
			ft.remove(fragment);
			ft.add(containerId, fragment);
		}
		showFragment(index);
		ft.commitAllowingStateLoss();

	}

	public void setTabListener(OnTabSelectedListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// An unlisted button selects index 0. radio_home selects index 3, which selectTab clamps
		// when the list is shorter.
		int index = 0;
		switch (v.getId()) {
		case R.id.radio_home:
			index = 3;
			break;
		case R.id.radio_contacts:
			index = 1;
			break;
		case R.id.radio_search:
			index = 2;
			break;
		default:
			break;
		}
		selectTab(index);
		if (null != listener)
			listener.onTabSelected(index,v.getId());
	}
}
