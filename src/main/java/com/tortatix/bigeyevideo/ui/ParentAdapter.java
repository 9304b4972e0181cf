/*
 * Base list adapter keeping its items in dataList, with an edit mode and per-position check flags
 * in checkStates. Selection is tracked by position, not by item, so setEditMode clears the flags
 * while setData and addData leave them untouched.
 */
package com.tortatix.bigeyevideo.ui;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ParentAdapter<T> extends BaseAdapter {

    /**
     * Read by subclasses; changing it through setEditMode also clears every check flag.
     */
    protected boolean editMode = false;
    /**
     * The adapter's items.
     */
    public List<T> dataList;
    /**
     * Check status of each position, greater than 0 when checked.
     */
    public SparseIntArray checkStates = new SparseIntArray();

    public Context context;

    protected LayoutInflater inflater;

    public ParentAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    public ParentAdapter(Context context, List<T> records) {
        this.context = context;
        this.dataList = records;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Collects items at checked positions in position order; flags {0:1, 2:1} over five items give
     * items 0 and 2.
     */
    public final List<T> getSelectedRequests() {
        List<T> list = new ArrayList<T>();

        for (int i = 0; i < getCount(); i++) {
            // Positions never put in checkStates read as 0, meaning unchecked.
            if (checkStates.get(i) > 0) {
                list.add(getItem(i));
            }
        }

        return list;
    }

    public final void addData(List<T> records) {
        // dataList must be non-null here; the one-argument constructor leaves it null.
        dataList.addAll(records);
    }

    public final void setEditMode(boolean editMode) {
        this.editMode = editMode;
        checkStates.clear();
    }

    public final void setData(List<T> records) {
        this.dataList = records;
    }

    /**
     * Writes an explicit 1 or 0 for each current position; positions added later read as
     * unchecked.
     */
    public final void selectAll(boolean checked) {
        for (int i = 0; i < getCount(); i++) {
            if (checked) {
                checkStates.put(i, 1);
            } else {
                checkStates.put(i, 0);
            }
        }
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so loops bounded by getCount do nothing.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList == null ? null : dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when items before it are added or removed.
        return position;
    }

}
