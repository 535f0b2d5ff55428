/*
 * Builds and shows a bottom-anchored list menu dialog. It uses MenuAdapter for the rows and
 * ListMenuItemClickListener to dismiss the dialog and report the choice, and it returns the dialog
 * so the caller can keep it.
 */
package com.fb568.shb.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fb568.shb.R;

/**
 * 描述：用于展示系统列表选择框
 */
public final class ListDialogFactory {

	/**
	 * 函数功能描述：系统菜单列表
	 * 
	 * @param listener
	 *            可以为空，用于监听取消事件
	 */
	public static Dialog showMenu(Context context, String title,
			String cancelText, String[] items, String defaultStr,
			final ItemSelectListener callback, DialogInterface.OnCancelListener listener) {
		if (cancelText != null) {
			cancelText = "取消";
		}
		// The dialog is created first because the click listener below needs a reference to it.
		final Dialog dialog = new Dialog(context, R.style.MMTheme_DataSheet);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.alert_dialog_menu_layout, null);
		// A width larger than any screen, so the menu takes the full width it is allowed.
		layout.setMinimumWidth(10000);
		final ListView listView = (ListView) layout
				.findViewById(R.id.content_list);
		MenuAdapter adapter = new MenuAdapter(context, title, items,
				defaultStr, cancelText);
		listView.setAdapter(adapter);
		listView.setDividerHeight(0);

		// The title is passed along so the listener can take off the offset of a title row.
		listView.setOnItemClickListener(new ListMenuItemClickListener(title,
				dialog, callback, listView));

		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		// Gravity BOTTOM together with a negative y places the sheet at the bottom edge of the
		// screen.
		params.x = 0;
		params.y = -1000;
		params.gravity = Gravity.BOTTOM;
		dialog.onWindowAttributesChanged(params);
		dialog.setCanceledOnTouchOutside(true);
		if (listener != null) {
			// Only set when given; showSimpleMenu always passes null here.
			dialog.setOnCancelListener(listener);
		}

		// dialog添加视图
		dialog.setContentView(layout);

		dialog.show();
		return dialog;
	}

	public static Dialog showSimpleMenu(Context context, String title,
			String[] items, String defaultStr, final ItemSelectListener callback) {
		// Passes no cancel text and no cancel listener.
		return showMenu(context, title, null, items, defaultStr, callback, null);
	}
}
