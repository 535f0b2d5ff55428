/*
 * Lists the phone's contacts with sticky letter headers, a side letter bar and a search box.
 * onCreate binds the views, setupUi builds the adapter, handler and listeners, and loadContacts
 * starts a background load task. showContacts swaps the loading view for the list. Typing goes
 * through searchDelayed, which waits one second before the delayed runnable narrows the list with
 * filterContacts. showPhoneChooser offers the selected contact's numbers in a dialog.
 */
package com.fb568.shb.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fb568.shb.R;
import com.fb568.shb.adapter.ContactsAdapter;
import com.fb568.shb.data.LocalContacts;
import com.fb568.shb.db.LocalContactsProvider;
import com.fb568.shb.db.LocalContactsSource;
import com.fb568.shb.dialog.ListDialogFactory;
import com.fb568.shb.util.MiscUtil;
import com.fb568.shb.widget.CityNameSelectListener;
import com.fb568.shb.widget.EmptyView;
import com.fb568.shb.widget.LetterHint;
import com.fb568.shb.widget.sticky.ContactLetterListView;
import com.fb568.shb.widget.sticky.StickyListHeadersListView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

@SuppressLint("DefaultLocale")
public class ContactsActivity extends CommonActivity {
	@ViewInject(id = R.id.ly_loading)
	private LinearLayout loadingLayout;
	@ViewInject(id = R.id.ly_contact)
	private LinearLayout contactLayout;
	@ViewInject(id = R.id.listInfo)
	StickyListHeadersListView contactListView;
	
	@ViewInject(id = R.id.lv_letter)
	private ContactLetterListView letterListView;
	LetterHint letterHint;
	LocalContactsSource contactSource;
	ContactsAdapter contactAdapter;
	/**
	 * The full contact list; filterContacts iterates it, so it must be loaded before any search
	 * runs.
	 */
	List<LocalContacts> contacts;
	private Handler handler;
	int status;
	private ContactsDelayedRunnable searchTask;
	private EmptyView emptyHint;
	LocalContacts selectedContact;
	//搜索
	@ViewInject(id = R.id.et_search)
	EditText searchEdit;
	@ViewInject(id = R.id.btn_clear)
	ImageView clearButton;
	private TextWatcher searchWatcher=new ContactsSearchWatcher(this);
	CityNameSelectListener searchListener=new ContactsSearchListener(this);
	private AdapterView.OnItemClickListener itemClickListener=new ContactsItemClickListener(this);
	
	private void setupUi(){
		setTitleText("手机通讯录");
		menuText.setVisibility(View.GONE);
		// Created here, before loadContacts runs, because searchDelayed posts to this handler.
		handler=new Handler();

		letterHint = new LetterHint(this);
		contactAdapter = new ContactsAdapter(this);
		emptyHint=new EmptyView(this);
		emptyHint.attachTo(contactListView);
		contactListView.setAdapter(contactAdapter);
		letterListView.setOnTouchingLetterChangedListener(new ContactsSideBarListener(this));
		contactListView.setOnItemClickListener(itemClickListener);
		attachKeyboardHider(contactListView);
		
		searchEdit.addTextChangedListener(searchWatcher);
	}
	
	private void loadContacts(){
		contactSource=new LocalContactsProvider(this);
		// Built once and reused, so removeCallbacks can cancel the pending search by identity.
		searchTask=new ContactsDelayedRunnable(this);
		ContactsLoadTask loadTask=new ContactsLoadTask(this);
		loadTask.execute();
	}
	
	final void filterContacts(String keyword){
		List<LocalContacts> filtered=new ArrayList<LocalContacts>();
		if(!MiscUtil.isEmpty(keyword)){
			for(LocalContacts contact:contacts){
				// Phone numbers match as case-sensitive substrings, while user name and phone text
				// are compared in lower case; for example, keyword "Li" matches user name "li
				// ming".
				if((contact.getPhoneNum()!=null&&contact.getPhoneNum().contains(keyword))
						||(contact.getUserName()!=null&&contact.getUserName().toLowerCase().contains(keyword.toLowerCase()))
						||(contact.getPhone()!=null&&contact.getPhone().toLowerCase().contains(keyword.toLowerCase()))){
					filtered.add(contact);
				}
			}
		}else{
			// An empty keyword restores the whole list object itself, not a copy.
			filtered=contacts;
		}
		contactAdapter.setContacts(filtered);
		emptyHint.showStatus("", getString(R.string.no_result));
	}
	
	final void showContacts(){
		loadingLayout.setVisibility(View.GONE);
		contactLayout.setVisibility(View.VISIBLE);
		contactAdapter.setContacts(contacts);
	}

	final void searchDelayed(String keywords){
		letterHint.setLetter(keywords);
		letterHint.updateVisibility(View.VISIBLE);
		// Cancelling the pending search before posting again means only the last keystroke within
		// one second triggers a filter.
		handler.removeCallbacks(searchTask);
		handler.postDelayed(searchTask, 1000);
	}
	
	final void showPhoneChooser(){
		// Copies the numbers into an array so the dialog and its callback index the same items.
		String[] phoneNums=new String[selectedContact.getPhoneNums().size()];
		for(int i=0;i<phoneNums.length;i++){
			phoneNums[i]=selectedContact.getPhoneNums().get(i);
		}
		ListDialogFactory.showSimpleMenu(ContactsActivity.this,"选择一个号码", phoneNums, null, new ContactsPhoneChoiceCallback(this, phoneNums));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contacts);
		
		initViews();
		setupUi();
		loadContacts();
	}
	
	@Override
	protected void onDestroy() {
		// The letter hint is dismissed before super.onDestroy tears the activity down.
		letterHint.dismiss();
		super.onDestroy();
	}
}
