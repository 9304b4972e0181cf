/*
 * initViews reads a start position and a type flag from the arguments. It then has the subclass
 * supply tab class names and set up its tabs, and selects and shows the requested tab. showTab
 * runs a single fragment transaction: it hides the current child, creates and adds the target on
 * first use with a SparseArray cache keyed by index, and shows the target. The left title button
 * calls HomeActivity.toggle, and tab switches arrive through AnnouncerTabSelectListener.
 */
package com.tortatix.bigeyevideo.ui.announcer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import com.tortatix.bigeyevideo.dota.R;
import com.tortatix.bigeyevideo.ui.BaseFragment;
import com.tortatix.bigeyevideo.ui.announcer.view.TabSwitchViewBase;
import com.tortatix.bigeyevideo.ui.home.HomeActivity;

/**
 * Hosts child fragments as tabs; each tab is built once and then only hidden or shown.
 */
public abstract class TabFragment extends BaseFragment<Object> implements View.OnClickListener {

	protected TabSwitchViewBase tabSwitchView;

	private FrameLayout frameContainer;

	/**
	 * Maps a tab index to its child fragment; showTab fills entries on first use and nothing here
	 * removes them.
	 */
	private SparseArray<Fragment> fragmentCache;

	private Fragment currentFragment;

	/**
	 * Fully qualified fragment class names handed to Fragment.instantiate; the array length bounds
	 * every tab index.
	 */
	protected String[] tabFragmentClasses;

	int type;

	@Override
	protected final int getLayoutId() {
		return R.layout.video_annotation_fragment;
	}

	@Override
	protected final void initViews() {

		tabSwitchView = (TabSwitchViewBase) getView().findViewById(R.id.top_switch_view);

		frameContainer = (FrameLayout) getView().findViewById(R.id.announcer_frame);

		fragmentCache = new SparseArray<Fragment>();

		// 从参数中获取要打开的位置
		Bundle args = getArguments();
		// A missing "position" key reads as 0, and selectTab and showTab clamp any value into
		// range.
		int pos = args.getInt("position");
		// 类型标记
		type = args.getInt("type");

		// Subclasses must fill tabFragmentClasses here, because the tab calls that follow index into it.
		loadTitles();

		initTabs();

		setLeftButtonImage(R.drawable.title_list_icon);

		// The switch listener is registered only at the end of initViews, so the first selection
		// and content are set here by direct calls.
		selectTab(pos);

		showTab(pos);

		titleLeftButton.setOnClickListener(this);
		tabSwitchView.setOnSwitchChangeListener(new AnnouncerTabSelectListener(this));
		
		
	}

	protected abstract void loadTitles();

	protected abstract void initTabs();

	public final void selectTab(int index) {
		// Clamps the index into [0, length-1]; with 3 tabs, 5 becomes 2 and -1 becomes 0.
		index = Math.min(Math.max(index, 0), tabFragmentClasses.length - 1);
		tabSwitchView.setSelection(index);
	}

	public void showTab(int index) {
		index = Math.max(Math.min(index, tabFragmentClasses.length - 1), 0);
		FragmentTransaction ft;
		Bundle bundle = new Bundle();
		bundle.putInt("position", index);
		ft = getActivity().getSupportFragmentManager().beginTransaction();

		// The old tab is hidden rather than removed, so its fragment keeps its view and state
		// while switched away.
		if (currentFragment != null) {
			ft.hide(currentFragment);
		}

		currentFragment = fragmentCache.get(index);
		if (currentFragment == null) {
			currentFragment = Fragment.instantiate(getActivity(),
					tabFragmentClasses[index], bundle);

			// The tag is the class name followed by the index, for example the class name plus "1"
			// for index 1.
			ft.add(R.id.announcer_frame, currentFragment, tabFragmentClasses[index]
					+ index);
			fragmentCache.put(index, currentFragment);
		}

		if (currentFragment != null) {
			ft.show(currentFragment);
		}
		// commitAllowingStateLoss lets the switch go through even after the activity has saved its
		// state; in that case the change can be lost on restore.
		ft.commitAllowingStateLoss();
	}

	public final Fragment getCurrentFragment() {
		return currentFragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Assumes the host activity is a HomeActivity.
		case R.id.title_left_btn:
			((HomeActivity)getActivity()).toggle();
			break;
		}
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

}
