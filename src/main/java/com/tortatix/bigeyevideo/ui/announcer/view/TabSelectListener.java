/*
 * Callback that receives the position of the tab that has been checked.
 */
package com.tortatix.bigeyevideo.ui.announcer.view;

public interface TabSelectListener {
	public void onTabSelected(int position);
}
