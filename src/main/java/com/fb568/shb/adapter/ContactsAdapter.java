/*
 * Feeds a list of local contacts to a list view, with sticky headers taken from each contact's
 * pinyin header. setContacts swaps in the list and calls notifyDataSetChanged. That call rebuilds
 * the map from pinyin header to first position before observers redraw. getView binds each row's
 * name and phone through a holder reused from the row's tag. getHeaderView and getHeaderId both
 * use the first character of the pinyin header, so rows sharing that character share one header.
 * The SectionIndexer methods return fixed values of zero or null.
 */
package com.fb568.shb.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.fb568.shb.R;
import com.fb568.shb.data.LocalContacts;
import com.fb568.shb.util.MiscUtil;
import com.fb568.shb.widget.sticky.StickyHeaderInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ContactsAdapter extends BaseAdapter implements SectionIndexer,
		StickyHeaderInterface {

	private LayoutInflater inflater;
	private List<LocalContacts> contacts;
	/**
	 * Maps each pinyin header to the index of its first contact; filled only by buildSectionIndex
	 * and handed out as is by getSectionPositions.
	 */
	private HashMap<String, Integer> sectionPositions = new HashMap<String, Integer>();
	private Context context;
	public ContactsAdapter(Activity activity) {
		super();
		this.inflater = LayoutInflater.from(activity);

		this.contacts = new ArrayList<LocalContacts>();
		this.context = activity;
	}

	/**
	 * Compares each header only with the one just before it, so contacts must be sorted with equal
	 * headers adjacent. For example, headers A, A, B give {A:0, B:2}; a header that reappears
	 * after another one has its start overwritten by the later index.
	 */
	private void buildSectionIndex() {
		if (contacts != null) {
			sectionPositions.clear();
			for (int i = 0; i < contacts.size(); i++) {
				String header = contacts.get(i).getPinyinHeader();
				// A single space as the previous header for index 0 makes the first contact open a
				// section, unless its own header is a single space.
				String prevHeader = " ";
				if (i - 1 >= 0) {
					prevHeader = contacts.get(i - 1).getPinyinHeader();
				}

				// remember where each pinyin section starts
				if (!prevHeader.equals(header)) {
					sectionPositions.put(header, i);
				}
			}
		}
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		ContactHeaderViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ContactHeaderViewHolder(this);
			convertView = inflater.inflate(R.layout.contact_header_item, parent,
					false);
			viewHolder.titleView = (TextView) convertView
					.findViewById(R.id.text1);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ContactHeaderViewHolder) convertView.getTag();
		}
		// getContact returns null past the end, so position must be below getCount, and the pinyin
		// header needs at least one character or subSequence throws.
		String pinyin = getContact(position).getPinyinHeader();
		char headerChar = pinyin.subSequence(0, 1).charAt(0);

		String header = new StringBuilder().append(headerChar).toString();
		if (MiscUtil.isEmpty(header)) {
			header = "#";
		}
		viewHolder.titleView.setText(header);
		return convertView;
	}

	public LocalContacts getContact(int position) {
		if (contacts != null && position < this.getCount()) {
			return contacts.get(position);
		} else {
			return null;
		}

	}
	
	public HashMap<String, Integer> getSectionPositions() {
		return sectionPositions;
	}
	
	public void setContacts(List<LocalContacts> contacts) {
		this.contacts = contacts;
		this.notifyDataSetChanged();
	}

	@Override
	public long getHeaderId(int position) {
		// The id is the first character's code, so all headers starting with the same character
		// share one id, e.g. 'Z' gives 90.
		String pinyin = getContact(position).getPinyinHeader();
		return pinyin.subSequence(0, 1).charAt(0);
	}

	@Override
	public int getCount() {
		return contacts == null ? 0 : contacts.size();
	}

	@Override
	public Object getItem(int position) {
		return getContact(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getPositionForSection(int sectionIndex) {
		return 0;
	}

	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reads the list directly, so position must be below getCount or get throws.
		LocalContacts contact = contacts.get(position);
		ContactViewHolder contactViewholder = null;
		if (convertView == null) {
			contactViewholder = new ContactViewHolder(this);
			convertView = inflater.inflate(R.layout.contact_item, null);
			contactViewholder.nameView = (TextView) convertView.findViewById(R.id.tv_username);
			contactViewholder.signView = (TextView) convertView.findViewById(R.id.tv_usersign);
			convertView.setTag(contactViewholder);
		} else {
			contactViewholder = (ContactViewHolder) convertView.getTag();
		}

		contactViewholder.signView.setText(contact.getPhone());
		contactViewholder.nameView.setText(contact.getUserName());

		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		// Rebuilds the section map before the base class notifies observers, so anything redrawing
		// headers sees the new map.
		buildSectionIndex();
		super.notifyDataSetChanged();
	}
}
