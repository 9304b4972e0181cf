/*
 * Stops the checked role from being cleared. A click that checks a box records its position,
 * filters the fragment by that role's id and rebuilds the grid so the old box redraws unchecked. A
 * click that unchecks the current box checks it again.
 */
package com.tortatix.bigeyevideo.ui.announcer.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.tortatix.bigeyevideo.http.RoleBean;

final class RoleCheckListener implements View.OnClickListener {
    final RoleAdapter roleAdapter;
    final CheckBox checkBox;
    final int position;

    RoleCheckListener(RoleAdapter roleAdapter, CheckBox checkBox, int position) {
        this.roleAdapter = roleAdapter;
        this.checkBox = checkBox;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // A CheckBox toggles itself before its click listener runs, so this reads the new state.
        if (checkBox.isChecked()) {
            // 设置被选中的position
            roleAdapter.adapter.selectedRole = position;

            RoleBean bean = roleAdapter.dataList.get(position);
            roleAdapter.adapter.parentFragment.filterByRole(bean.getRoleId());
            // 通知界面更新
            roleAdapter.notifyDataSetChanged();
        } else {
            checkBox.setChecked(true);
        }
    }
}
