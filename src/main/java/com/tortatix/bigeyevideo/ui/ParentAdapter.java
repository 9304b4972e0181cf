package com.tortatix.bigeyevideo.ui;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base list adapter with optional multi-select. Checked state is kept by position, not by item.
 */
public abstract class ParentAdapter<T> extends BaseAdapter {

    protected boolean selectMode = false;
    /**
     * The adapter's items.
     */
    public List<T> items;
    /**
     * Check status of each position, greater than 0 when checked.
     */
    public SparseIntArray checkedItems = new SparseIntArray();

    public Context context;

    protected LayoutInflater inflater;

    public ParentAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    public ParentAdapter(Context context, List<T> records) {
        this.context = context;
        this.items = records;
        inflater = LayoutInflater.from(this.context);
    }

    public final List<T> getCheckedItems() {
        List<T> list = new ArrayList<T>();

        for (int i = 0; i < getCount(); i++) {
            // Positions never put in checkedItems read as 0, meaning unchecked.
            if (checkedItems.get(i) > 0) {
                list.add(getItem(i));
            }
        }

        return list;
    }

    public final void addItems(List<T> records) {
        // items must be non-null here; the one-argument constructor leaves it null.
        items.addAll(records);
    }

    public final void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        // Switching select mode on or off drops every check.
        checkedItems.clear();
    }

    public final void setItems(List<T> records) {
        // The list is kept by reference. Existing checks stay on their positions even if the items
        // differ.
        this.items = records;
    }

    public final void checkAll(boolean checked) {
        // Covers positions 0 to getCount()-1 only; entries beyond the current count keep their
        // value.
        for (int i = 0; i < getCount(); i++) {
            if (checked) {
                checkedItems.put(i, 1);
            } else {
                checkedItems.put(i, 0);
            }
        }
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
