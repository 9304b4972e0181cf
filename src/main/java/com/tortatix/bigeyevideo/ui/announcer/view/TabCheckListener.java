/*
 * Passes a tab RadioButton's check change to the owning TabSwitchViewBase's TabSelectListener,
 * with the tab position parsed from the button's tag.
 */
package com.tortatix.bigeyevideo.ui.announcer.view;

import android.widget.CompoundButton;

final class TabCheckListener implements
		android.widget.CompoundButton.OnCheckedChangeListener {

	final TabSwitchViewBase tabView;

	TabCheckListener(TabSwitchViewBase tabView) {
		this.tabView = tabView;
	}

	@Override
	public final void onCheckedChanged(CompoundButton btn, boolean checked) {
		// Only the newly checked button reports; the button being unchecked is ignored.
		if (checked) {
			int position=Integer.valueOf((String) btn.getTag());
			if (tabView.switchListener!=null){
				tabView.switchListener.onTabSelected(position);
			}
		}
	}
}
