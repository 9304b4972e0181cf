/*
 * Builds one checkbox per role for the role grid of HeroExpandableAdapter, checking the box at its
 * selectedRole and attaching a RoleCheckListener to each box.
 */
package com.tortatix.bigeyevideo.ui.announcer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.tortatix.bigeyevideo.dota.R;
import com.tortatix.bigeyevideo.http.RoleBean;
import com.tortatix.bigeyevideo.ui.ParentAdapter;

import java.util.List;

final class RoleAdapter extends ParentAdapter<RoleBean> {
    final HeroExpandableAdapter adapter;

    public RoleAdapter(HeroExpandableAdapter heroExpandableAdapter,
                       Context context, List list) {
        super(context, list);
        adapter = heroExpandableAdapter;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call, ignoring convertView, so no box carries a checked
        // state from an earlier bind.
        View view = View.inflate(adapter.context, R.layout.hero_category_item, null);
        CheckBox box = (CheckBox) view.findViewById(R.id.check_box);
        box.setText(dataList.get(position).getRoleName());
        if (adapter.selectedRole == position) {
            box.setChecked(true);
        }
        // The listener keeps this box and its position so a click can update selectedRole.
        box.setOnClickListener(new RoleCheckListener(this, box, position));
        return view;
    }
}
