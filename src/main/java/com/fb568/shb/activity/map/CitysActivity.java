/*
 * Presents a searchable city list with sticky letter headers and a letter index, and returns the
 * picked City to the caller as the "City" extra with RESULT_OK. onCreate runs initViews,
 * initCityViews and loadCities in that order. loadCities creates the hint-hiding runnable and
 * starts CityLoadTask. The package-private fields and final methods are the shared state and entry
 * points for the listener and task helpers, each constructed with this activity.
 */
package com.fb568.shb.activity.map;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fb568.shb.R;
import com.fb568.shb.activity.CommonActivity;
import com.fb568.shb.adapter.CityAdapter;
import com.fb568.shb.data.City;
import com.fb568.shb.util.MiscUtil;
import com.fb568.shb.widget.EmptyView;
import com.fb568.shb.widget.CityNameSelectListener;
import com.fb568.shb.widget.LetterHint;
import com.fb568.shb.widget.sticky.ContactLetterListView;
import com.fb568.shb.widget.sticky.StickyListHeadersListView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * filterCities calls toLowerCase without a Locale, and this annotation silences the lint warning
 * about that.
 */
@SuppressLint("DefaultLocale")
public class CitysActivity extends CommonActivity {
	@ViewInject(id = R.id.ly_loading)
	private LinearLayout loadingLayout;
	@ViewInject(id = R.id.ly_contact)
	private LinearLayout listLayout;
	@ViewInject(id = R.id.listInfo)
	StickyListHeadersListView cityListView;
	@ViewInject(id = R.id.lv_letter)
	private ContactLetterListView letterListView;
	LetterHint letterHint;

	/**
	 * Full city list; this class never assigns it, so showCityList and filterCities depend on it
	 * being set before they run.
	 */
	List<City> cities;

	private Handler handler;

	/**
	 * Created in loadCities, not initCityViews, so it exists only once loading has started.
	 */
	private CityHintHideRunnable hideHintTask;

	private void initCityViews() {
		setTitleText("城市选择");
		menuText.setVisibility(View.GONE);
		handler = new Handler();

		letterHint = new LetterHint(this);

		// Row clicks inside the adapter go to clickListener, while whole-item clicks on the list
		// go to itemClickListener.
		cityAdapter = new CityAdapter(this);
		cityAdapter.setClickListener(clickListener);

		stickyListHelper = new EmptyView(this);
		stickyListHelper.attachTo(cityListView);
		cityListView.setAdapter(cityAdapter);
		letterListView.setOnTouchingLetterChangedListener(new CityStickyListener(this));
		cityListView.setOnItemClickListener(itemClickListener);
		attachKeyboardHider(cityListView);

		letterListView.setCityLetter(true);
		searchInput.addTextChangedListener(textWatcher);
	}

	private void loadCities() {
		// showLetterHint posts this runnable, so it must be created before the letter index is
		// touched.
		hideHintTask = new CityHintHideRunnable(this);
		CityLoadTask task = new CityLoadTask(this);
		task.execute();
	}

	int selectedIndex;

	CityAdapter cityAdapter;
	private EmptyView stickyListHelper;

	/**
	 * A non-empty constraint keeps cities whose name contains it, ignoring case, and skips every
	 * entry whose pinyin header is "热". For example, "SHAN" lower-cases to "shan" and matches a
	 * name "Shanghai". An empty constraint gives back the cities list object itself.
	 */
	final void filterCities(String constraint) {
		List<City> filtedCities = new ArrayList<City>();
		if (!MiscUtil.isEmpty(constraint)) {
			for (int i = 0; i < cities.size(); i++) {
				City city = cities.get(i);
				if (!city.getPinyinHeader().equals("热")) {
					if (city.getName().toLowerCase().contains(constraint.toLowerCase())) {
						filtedCities.add(city);
					}
				}
			}
		} else {
			filtedCities = cities;
		}

		cityAdapter.setCities(filtedCities);
		stickyListHelper.showStatus("", getString(R.string.no_result));
	}

	City selectedCity;
	@ViewInject(id = R.id.et_search)
	EditText searchInput;

	@ViewInject(id = R.id.btn_clear)
	ImageView clearButton;

	// 输入框变化监听接口
	private TextWatcher textWatcher = new CitySearchWatcher(this);

	CityNameSelectListener nameFilterListener = new CityNameListener(this);
	private View.OnClickListener clickListener = new CityClickListener(this);
	private AdapterView.OnItemClickListener itemClickListener = new CityItemClickListener(this);

	/**
	 * selectedCity is put as it stands, and can be null if it was never set. LocationActivity
	 * reads this "City" key in its request-code 200 branch.
	 */
	final void finishWithCity() {
		Intent intent = new Intent();
		intent.putExtra("City", selectedCity);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	/**
	 * Each call cancels the pending hide and posts it again 1000 ms later, so the hint stays while
	 * letters keep changing and disappears one second after the last one.
	 */
	final void showLetterHint(String letter) {
		letterHint.setLetter(letter);
		letterHint.updateVisibility(View.VISIBLE);
		handler.removeCallbacks(hideHintTask);
		handler.postDelayed(hideHintTask, 1000);
	}

	/**
	 * Swaps the loading layout for the list and gives the adapter the full, unfiltered cities.
	 */
	final void showCityList() {
		loadingLayout.setVisibility(View.GONE);
		listLayout.setVisibility(View.VISIBLE);

		cityAdapter.setCities(cities);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_contacts);

		// initViews must run first; initCityViews relies on menuText and the injected views it sets
		// up.
		initViews();
		initCityViews();
		loadCities();
	}

	@Override
	protected void onDestroy() {
		// letterHint is created in initCityViews, so teardown assumes onCreate got that far.
		letterHint.dismiss();
		super.onDestroy();
	}

}
