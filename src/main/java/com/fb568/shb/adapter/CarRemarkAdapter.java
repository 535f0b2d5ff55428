/*
 * Turns a remark string split on the ideographic comma 、 into a column of checkboxes, ticking
 * those that also appear in a selected-remarks string. getView records each checkbox it creates.
 * getRemark later joins the labels of the ticked boxes back with 、. Each setItems call clears the
 * recorded boxes before rebinding the ListLinearLayout, so setItems must run before getRemark
 * means anything.
 */
package com.fb568.shb.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.fb568.shb.R;
import com.fb568.shb.util.MiscUtil;
import com.fb568.shb.widget.ListLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class CarRemarkAdapter extends BaseAdapter {
    private Activity activity;
    private List<CheckBox> checkBoxes;
    private String[] items;
    private String[] selectedItems;

    public CarRemarkAdapter(Activity activity) {
        this.activity = activity;
        this.checkBoxes = new ArrayList<>();
    }

    /**
     * Exact, case-sensitive string match against the selected items; an empty item or a null
     * selection gives false.
     */
    private boolean isSelected(String item) {
        boolean selected = false;
        if (!(MiscUtil.isEmpty(item) || this.selectedItems == null)) {
            for (String selectItem : this.selectedItems) {
                if (item.equals(selectItem)) {
                    selected = true;
                    break;
                }
            }
        }
        return selected;
    }

    /**
     * Joins checked labels in the order getView created their boxes, adding 、 only once the buffer
     * already holds text. For example, A checked, B unchecked and C checked gives "A、C"; nothing
     * checked gives "".
     */
    public String getRemark() {
        StringBuffer remarkBuffer = new StringBuffer();
        for (CheckBox checkBox : this.checkBoxes) {
            if (MiscUtil.isEmpty(remarkBuffer.toString())) {
                if (checkBox.isChecked()) {
                    remarkBuffer.append(checkBox.getText().toString());
                }
            } else if (checkBox.isChecked()) {
                remarkBuffer.append("\u3001").append(checkBox.getText().toString());
            }
        }
        return remarkBuffer.toString();
    }

    /**
     * With items set, a position outside the array throws ArrayIndexOutOfBoundsException; with no
     * items, any position yields "".
     */
    public String getItemText(int position) {
        if (this.items != null) {
            return this.items[position];
        }
        return "";
    }

    public void setItems(String remarks, ListLinearLayout listLinearLayout) {
        // String.split drops trailing empty strings, so "A、B、" gives two items. An empty remarks
        // string gives one empty item, and a null one throws.
        this.items = remarks.split("\u3001");
        this.selectedItems = null;
        // Must be emptied before rebinding: getView appends one box per call, and getRemark reads
        // every recorded box.
        this.checkBoxes.clear();
        listLinearLayout.setAdapter(this);
    }

    public void setItems(String remarks, String selectedRemarks, ListLinearLayout listLinearLayout) {
        this.items = remarks.split("\u3001");
        // A null selectedRemarks keeps the earlier selection instead of clearing it, unlike the
        // two-argument overload.
        if (selectedRemarks != null) {
            this.selectedItems = selectedRemarks.split("\u3001");
        }
        this.checkBoxes.clear();
        listLinearLayout.setAdapter(this);
    }

    @Override
    public int getCount() {
        if (this.items != null) {
            return this.items.length;
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return getItemText(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(this.activity).inflate(R.layout.item_checkbox, null);
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_trans);
        checkBox.setText(getItemText(position));
        checkBox.setChecked(isSelected(getItemText(position)));
        // Each call appends, so getRemark sees every checkbox built since the last setItems.
        this.checkBoxes.add(checkBox);
        return view;
    }
}
