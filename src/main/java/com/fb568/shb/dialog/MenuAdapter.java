/*
 * List adapter for a menu whose rows may include a non-clickable title at the top, plain items,
 * and a special item and a cancel item at the end. A parallel types array tags each position, and
 * getView picks one of four row layouts by that tag.
 */
package com.fb568.shb.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fb568.shb.R;
import com.fb568.shb.util.MiscUtil;

import java.util.ArrayList;
import java.util.List;

class MenuAdapter extends BaseAdapter {

	private List<String> items;
	private int[] types;
	private Context context;
	private boolean hasTitle = false;

	public MenuAdapter(Context context, String title, String[] _items, String strSpecial, String strCancel) {

		if (_items == null || _items.length == 0) {
			items = new ArrayList<String>();
		} else {
			items = MiscUtil.toList(_items);
		}
		// Three spare slots cover the optional title, special and cancel rows; unfilled slots stay
		// 0, the plain-item type. Example: items A, B with title T, special S and cancel C give
		// rows T, A, B, S, C and types 1, 0, 0, 2, 3.
		types = new int[items.size() + 3];
		this.context = context;

		if (title != null && !title.equals("")) {
			types[0] = 1;
			hasTitle = true;
			items.add(0, title);
		}

		if (strSpecial != null && !strSpecial.equals("")) {
			// Indexed by the list size before the add, which is the new row's position.
			types[items.size()] = 2;
			items.add(strSpecial);
		}

		if (strCancel != null && !strCancel.equals("")) {
			types[items.size()] = 3;
			items.add(strCancel);
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String item = (String) getItem(position);
		int type = types[position];
		MenuItemHolder itemHolder;

		// A recycled row is reused only if its holder has the same type, since each type has its
		// own layout.
		if (convertView != null && ((MenuItemHolder) convertView.getTag()).type == type) {
			itemHolder = (MenuItemHolder) convertView.getTag();
		} else {
			itemHolder = new MenuItemHolder();

			if (type == 3) {
				convertView = View.inflate(context, R.layout.alert_dialog_menu_list_layout_cancel, null);
			} else if (type == 0) {
				convertView = View.inflate(context, R.layout.alert_dialog_menu_list_layout, null);
			} else if (type == 1) {
				convertView = View.inflate(context, R.layout.alert_dialog_menu_list_layout_title, null);
			} else if (type == 2) {
				convertView = View.inflate(context, R.layout.alert_dialog_menu_list_layout_special, null);
			}

			itemHolder.textView = (TextView) convertView.findViewById(R.id.popup_text);
			itemHolder.type = type;

			convertView.setTag(itemHolder);
		}

		itemHolder.textView.setText(item);

		return convertView;
	}

	@Override
	public boolean isEnabled(int position) {
		// The title row is shown but cannot be tapped.
		if (position == 0 && hasTitle) {
			return false;
		} else {
			return super.isEnabled(position);
		}
	}
}
