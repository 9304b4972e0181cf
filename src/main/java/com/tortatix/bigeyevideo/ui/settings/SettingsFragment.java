/*
 * Settings screen that binds its views by annotation, shows the two mobile-network switches from
 * SettingsManager, and sizes the cache in the background. Row taps and switch slides both end in
 * SettingsManager setters. Clearing the cache goes through a confirm dialog to ClearCacheTask, the
 * update row goes through UpgradeChecker, and the title button calls toggle() on the hosting
 * HomeActivity. Page start and end are reported to the Umeng analytics agent on resume and pause.
 */
package com.tortatix.bigeyevideo.ui.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.tortatix.bigeyevideo.dota.R;
import com.tortatix.bigeyevideo.ui.BaseFragment;
import com.tortatix.bigeyevideo.ui.home.HomeActivity;
import com.tortatix.bigeyevideo.upgrade.UpgradeChecker;
import com.tortatix.bigeyevideo.utils.ViewInject;
import com.tortatix.bigeyevideo.utils.ViewInjector;
import com.tortatix.bigeyevideo.view.SlipSwitch;

@SuppressWarnings("rawtypes")
public class SettingsFragment extends BaseFragment<Object> implements View.OnClickListener {

	@ViewInject(id = R.id.is_watch_vedio_by_3g_layout)
	private RelativeLayout watchByMobileLayout;

	@ViewInject(id = R.id.is_down_vedio_by_3g_layout)
	private RelativeLayout downloadByMobileLayout;

	@ViewInject(id = R.id.clear_cache_layout)
	private RelativeLayout clearCacheLayout;

	@ViewInject(id = R.id.cache_size_tv)
	private TextView cacheSizeView;

	@ViewInject(id = R.id.check_update_layout)
	private RelativeLayout checkUpdateLayout;

	@ViewInject(id = R.id.about_layout)
	private RelativeLayout aboutLayout;

	@ViewInject(id = R.id.watch_switch_btn)
	private SlipSwitch watchSwitch;

	@ViewInject(id = R.id.down_load_switch_btn)
	private SlipSwitch downloadSwitch;

	/**
	 * The shared singleton, set in initViews. The switch listeners read it through this field, so
	 * it must be set before they are registered.
	 */
	SettingsManager settingsManager;

	@Override
	protected final int getLayoutId() {
		return R.layout.settings;
	}

	@Override
	protected final void initViews() {
		// Injection must come first, because every @ViewInject field is null until it runs.
		ViewInjector.inject(this, getView());
		settingsManager = SettingsManager.getInstance(getActivity());

		setTitle(R.string.str_setting);
		setLeftButtonImage(R.drawable.title_list_icon);

		watchSwitch.setSwitchState(settingsManager.isWatchOverMobile());
		downloadSwitch.setSwitchState(settingsManager.isDownloadOverMobile());

		// Runs asynchronously, so the label keeps its layout text until the task posts the
		// formatted size.
		new CacheSizeTask(settingsManager, cacheSizeView)
				.execute("");

		titleLeftButton.setOnClickListener(this);
		watchByMobileLayout.setOnClickListener(this);
		downloadByMobileLayout.setOnClickListener(this);
		clearCacheLayout.setOnClickListener(this);
		checkUpdateLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);

		watchSwitch.setOnSwitchListener(new WatchSwitchListener(this));

		downloadSwitch.setOnSwitchListener(new DownloadSwitchListener(this));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Casts the host activity, so this fragment only works inside HomeActivity.
		case R.id.title_left_btn:
			((HomeActivity) getActivity()).toggle();
			break;
		case R.id.is_watch_vedio_by_3g_layout:
			// Both calls read the switch before it changes, so they agree. Example: tapping the
			// row while the switch is off stores true and then turns the switch on.
			settingsManager.setWatchOverMobile(!watchSwitch.isSwitchOn());
			watchSwitch.setSwitchState(!watchSwitch.isSwitchOn());
			break;
		case R.id.is_down_vedio_by_3g_layout:
			settingsManager
					.setDownloadOverMobile(!downloadSwitch.isSwitchOn());
			downloadSwitch.setSwitchState(!downloadSwitch.isSwitchOn());
			break;
		case R.id.clear_cache_layout: {
			Activity activity = getActivity();
			// The dialog needs a live activity window, so a detached or finishing fragment skips
			// it.
			if (activity != null && !activity.isFinishing()) {
				new AlertDialog.Builder(activity).setTitle(R.string.str_tips)
						.setMessage(R.string.str_is_clear_cache)
						.setPositiveButton(R.string.str_sure,
								new ClearCacheConfirmListener(settingsManager, activity, cacheSizeView))
						.setNegativeButton(R.string.str_cancel,
								new DialogDismissListener(settingsManager)).show();
			}
			break;
		}
		case R.id.check_update_layout:
			// Runs the check with the flag true. When it reports finish, the listener closes the
			// host activity.
			new UpgradeChecker(getActivity(), new UpgradeFinishListener(this))
					.check(true);
			break;
		case R.id.about_layout:
			startActivity(new Intent(getActivity(), AboutActivity.class));
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SettingsFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SettingsFragment");
	}
}
