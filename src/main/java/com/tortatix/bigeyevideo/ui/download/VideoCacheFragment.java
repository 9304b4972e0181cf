/*
 * Shows the offline-cache screen with two tabs, completed and in-progress downloads, each a
 * SwipeListView backed by CachedAdapter or CachingAdapter filled from DownloadManager.
 * onCreateView injects the annotated views; onActivityCreated then measures the screen width,
 * wires the listeners, builds both lists and their swipe offsets, starts a cache-size task and
 * schedules refreshRunnable. DownloadManager callbacks become handler messages. Edit mode works on
 * the tab chosen by tabIndex, swapping swipe offsets and showing the select-all and delete bar.
 * Deletions, whether of one row or a selection, go through deleteRequests to DeleteTask.
 */
package com.tortatix.bigeyevideo.ui.download;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.fortysevendeg.swipelistview.SwipeListView;
import com.umeng.analytics.MobclickAgent;
import com.tortatix.bigeyevideo.dota.R;
import com.tortatix.bigeyevideo.download.DownloadListener;
import com.tortatix.bigeyevideo.download.DownloadManager;
import com.tortatix.bigeyevideo.download.DownloadRequest;
import com.tortatix.bigeyevideo.ui.home.HomeActivity;
import com.tortatix.bigeyevideo.ui.play.LocalPlayActivity;
import com.tortatix.bigeyevideo.utils.DownloadUrlUtils;
import com.tortatix.bigeyevideo.utils.ToastUtils;
import com.tortatix.bigeyevideo.utils.ViewInject;
import com.tortatix.bigeyevideo.utils.ViewInjector;

import java.util.ArrayList;
import java.util.List;

/**
 * 离线缓存界面
 * 
 */
public class VideoCacheFragment extends Fragment implements
		DownloadListener, OnDeleteRequestListener, OnPlayRequestListener {
	/**
	 * Message what-codes that the listener callbacks below put on handler; UPDATE_STATUS is used
	 * by both the immediate and the delayed status callbacks.
	 */
	static final int UPDATE_STATUS = 0;
	static final int UPDATE_PROGRESS = 1;
	private static final int COMPLETE = 2;

	// 标题栏
	@ViewInject(id = R.id.title_left_btn)
	Button leftButton;

	@ViewInject(id = R.id.title_right_btn)
	Button rightButton;

	@ViewInject(id = R.id.title_tv)
	TextView titleView;

	// 标签栏
	@ViewInject(id = R.id.radiogroup)
	RadioGroup tabGroup;

	// 主内容界面
	@ViewInject(id = R.id.mViewFlipper)
	ViewFlipper viewFlipper;

	@ViewInject(id = R.id.lv_cached_list)
	SwipeListView cachedList;

	@ViewInject(id = R.id.lv_caching_list)
	SwipeListView cachingList;

	@ViewInject(id = R.id.btn_selectall)
	Button selectAllButton;

	@ViewInject(id = R.id.btn_delete)
	Button deleteButton;

	@ViewInject(id = R.id.layout_size)
	FrameLayout sizeLayout;

	@ViewInject(id = R.id.size_textview)
	TextView sizeView;

	@ViewInject(id = R.id.size_progressbar)
	ProgressBar sizeProgressBar;

	@ViewInject(id = R.id.layout_operate)
	LinearLayout operateLayout;

	@ViewInject(id = R.id.tv_pause_all_parent)
	LinearLayout pauseAllLayout;

	@ViewInject(id = R.id.tv_pause_all)
	TextView pauseAllView;

	int tabIndex = 0;   // 0：已缓存 1：缓存中
	ProgressDialog progressDialog;
	/**
	 * Screen width in pixels, set in onActivityCreated; both swipe-offset helpers derive from it,
	 * so it must be set before any swipe setup runs.
	 */
	int listWidth;

	boolean editMode = false;   // 是否处于编辑状态
	/**
	 * Tracks the pause-all label: true when updatePauseAllState set it to start-all, false when it
	 * reads pause-all.
	 */
	boolean allPaused = false;   // 全部暂停状态
	boolean allSelected = false;   // 是否处于全选状态

	CachedAdapter cachedAdapter;
	CachingAdapter cachingAdapter;

	private CacheSizeTask sizeTask;
	/**
	 * Set by registerDownloadListener so the fragment is registered at most once, and read by
	 * onDestroy to decide whether to unregister.
	 */
	boolean listenerRegistered = false;           // 判断监听器是否已注册
	RefreshTask refreshRunnable = new RefreshTask(this);

	DownloadManager downloadManager;
	long lastUpdateTime = System.currentTimeMillis();

	Handler handler = new DownloadHandler(this) ;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fetched early because onActivityCreated, the list setup and the registration helpers all
		// use it.
		downloadManager = DownloadManager.getInstance(getActivity());
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		WindowManager wm = getActivity().getWindowManager();

		// Width of the default display, taken as the list width for the swipe offsets below.
		listWidth = wm.getDefaultDisplay().getWidth();
		progressDialog = new ProgressDialog(getActivity());

		leftButton.setBackgroundResource(R.drawable.title_list_icon);
		leftButton.setOnClickListener(new ToggleMenuClickListener(this));
		titleView.setText("离线缓存");
		rightButton.setText("编辑");
		rightButton.setOnClickListener(new EditClickListener(this));
		tabGroup.setOnCheckedChangeListener(new TabCheckedListener(this));
		pauseAllView.setOnClickListener(new PauseAllClickListener(this));

		// 已缓存 Tab
		initCachedList();
		// The swipe options run after initCachedList and rely on listWidth, which was set above.
		initCachedSwipe();
		// 缓存中 Tab
		initCachingList();
		initCachingSwipe();

		selectAllButton.setOnClickListener(new SelectAllClickListener(this));
		deleteButton.setOnClickListener(new DeleteClickListener(this));

		// Starts computing the cached-size text and bar; refreshSizeInfo cancels any earlier size
		// task first.
		refreshSizeInfo();

		// With tabIndex still 0, this shows or hides the pause-all row and edit button by the
		// completed list's count.
		updateOperateBar();

		// The first refresh runs 100 ms after setup; onDestroy calls stop on refreshRunnable.
		handler.postDelayed(refreshRunnable, 100);
		((HomeActivity) getActivity()).setMarginTouchMode();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The annotated fields are filled here from contentView, before onActivityCreated reads
		// them.
		View contentView = inflater.inflate(R.layout.activity_video_cache, null);
		ViewInjector.inject(this, contentView);
		return contentView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters only if registerDownloadListener actually registered, then stops
		// refreshRunnable.
		if (listenerRegistered) {
			downloadManager.unregisterListener(this);
		}
		refreshRunnable.stop();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Page tracking is paired, with onResume starting the page and onPause ending it.
		MobclickAgent.onPageEnd("VideoCacheFragment");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("VideoCacheFragment");
	}

	/**
	 * 初始化“已缓存”列表
	 */
	final void initCachedList() {
		List<DownloadRequest> list = downloadManager.getCompletedRequests();

		// A new adapter is made on every call, whereas initCachingList reuses its existing one.
		cachedAdapter = new CachedAdapter(getActivity(), list);
		cachedAdapter.setDeleteListener(this);
		cachedAdapter.setPlayListener(this);

		cachedList.setAdapter(cachedAdapter);
	}

	/**
	 * Edit-mode swipe sets both offsets to the full width and allows right swipes only; for
	 * example, a 1080 px screen passes 1080 for each.
	 */
	private void applyEditSwipeOptions(SwipeListView list) {
		list.setOffsetLeft(listWidth);
		list.setOffsetRight(listWidth);
		list.setSwipeMode(SwipeListView.SWIPE_MODE_RIGHT);
	}

	/**
	 * 切换编辑状态
	 */
	static void toggleEditMode(VideoCacheFragment fragment) {
		// 没有数据时，不做操作
		if (fragment.isListEmpty()) {
			return;
		}

		// exitEditMode resets only the adapter of the current tabIndex, so the tab must be the
		// same one that entered edit mode.
		if (fragment.editMode) {
			fragment.exitEditMode();
			fragment.sizeLayout.setVisibility(View.VISIBLE);
		} else {
			// 进入编辑状态
			if (fragment.tabIndex == 0) {
				// Only the visible tab enters edit mode. notifyDataSetChanged rebinds the rows so
				// their checkboxes appear, and opened swipe items are closed before the offsets
				// change.
				fragment.cachedAdapter.setEditMode(true);
				fragment.cachedAdapter.notifyDataSetChanged();
				fragment.cachedList.closeOpenedItems();
				fragment.applyEditSwipeOptions(fragment.cachedList);
			} else {
				fragment.cachingAdapter.setEditMode(true);
				fragment.cachingAdapter.notifyDataSetChanged();
				fragment.cachingList.closeOpenedItems();
				fragment.applyEditSwipeOptions(fragment.cachingList);
			}

			fragment.operateLayout.setVisibility(View.VISIBLE);
			fragment.rightButton.setText("取消");
			// Select-all always starts cleared when edit mode is entered.
			fragment.allSelected = false;
			fragment.selectAllButton.setText("全选");
			fragment.sizeLayout.setVisibility(View.GONE);
			fragment.editMode = true;
		}
	}

	/**
	 * 更新“缓存中”列表里对应项的进度条
	 */
	static void updateItemProgress(VideoCacheFragment fragment, DownloadRequest request) {
		// Converts the adapter position into an index among the list's visible children; for
		// example, position 12 with first visible 10 gives child 2. A missing request (-1) or an
		// off-screen row gives an index outside the children, for which getChildAt returns null
		// and nothing is updated.
		int index = fragment.cachingAdapter.getPosition(request) - fragment.cachingList.getFirstVisiblePosition();
		View child = fragment.cachingList.getChildAt(index);
		// Uses the same percentage as CachingAdapter.getView and stays at 0 when the total is not
		// positive.
		if (child != null) {
			((ProgressBar) child.findViewById(R.id.progressbar))
					.setProgress(request.getAllTotalSize() > 0L
					? (int) (request.getAllDownloadSize() * 100L / request.getAllTotalSize()) : 0);
		}
	}

	/**
	 * The raw List is passed on unchecked, so every element must be a DownloadRequest.
	 */
	static void startDelete(VideoCacheFragment fragment, List list) {
		fragment.deleteRequests(list);
	}

	/**
	 * 删除选中的下载部分
	 */
	private void deleteRequests(List<DownloadRequest> requests) {
		// Null or empty input leaves edit mode and shows a toast asking the user to pick videos,
		// instead of starting a task.
		if (requests == null || requests.size() == 0) {
			// 没有选择要删除的item
			exitEditMode();
			ToastUtils.getInstance(getActivity())
					.show("请选择你要删除的视频");
			return;
		}

		// The removal itself runs in DeleteTask.
		new DeleteTask(this, requests).execute();
	}

	/**
	 * 初始化“已缓存”列表的Swipe功能
	 */
	final void initCachedSwipe() {
		applyNormalSwipeOptions(cachedList);
		// Long press is turned off, so rows open only by swiping.
		cachedList.setSwipeMode(SwipeListView.SWIPE_MODE_LEFT);
		cachedList.setSwipeOpenOnLongPress(false);
	}

	/**
	 * 设置列表Swipe参数
	 */
	private void applyNormalSwipeOptions(SwipeListView list) {
		// Normal swipe sets the left offset to three quarters of the width, for example 1080 * 3 /
		// 4 = 810, and the right offset to the full width, with left swipes only.
		list.setOffsetLeft((listWidth * 3 / 4));
		list.setOffsetRight(listWidth);
		list.setSwipeMode(SwipeListView.SWIPE_MODE_LEFT);
	}

	/**
	 * 初始化“缓存中”列表
	 */
	final void initCachingList() {
		List<DownloadRequest> list = downloadManager.getDownloadingRequests();

		// On later calls the existing adapter gets the new list and is notified, and the list
		// view's adapter is set only the first time.
		if (cachingAdapter == null) {
			cachingAdapter = new CachingAdapter(getActivity(), list);
		} else {
			cachingAdapter.setData(list);
			cachingAdapter.notifyDataSetChanged();
		}
		cachingAdapter.setDeleteListener(this);
		if (cachingList.getAdapter() == null) {
			cachingList.setAdapter(cachingAdapter);
		}
	}

	final void initCachingSwipe() {
		applyNormalSwipeOptions(cachingList);
		cachingList.setSwipeMode(SwipeListView.SWIPE_MODE_LEFT);
		cachingList.setSwipeOpenOnLongPress(false);
	}

	/**
	 * 刷新已缓存空间大小
	 */
	final void refreshSizeInfo() {
		// An earlier size task is cancelled before a new one starts, and the isCancelled check
		// avoids cancelling it twice.
		if (sizeTask != null) {
			if (!sizeTask.isCancelled()) {
				// 如果没有完成，取消掉
				sizeTask.cancel(true);
			}
			sizeTask = null;
		}
		sizeTask = new CacheSizeTask(this, sizeView,
				sizeProgressBar);
		sizeTask.execute();
	}

	/**
	 * 注册下载监听器（只注册一次）
	 */
	static void registerDownloadListener(VideoCacheFragment fragment) {
		// The flag is set before registering, so repeated calls register the fragment only once.
		if (!fragment.listenerRegistered) {
			fragment.listenerRegistered = true;
			fragment.downloadManager.registerListener(fragment);
		}
	}

	/**
	 * 判断Adapter中的数据是否为空
	 */
	final boolean isListEmpty() {
		// Any tabIndex other than 0 is treated as the in-progress tab, and a null adapter counts
		// as empty.
		if (tabIndex == 0) {
			return cachedAdapter == null || cachedAdapter.getCount() <= 0;
		} else {
			return cachingAdapter == null || cachingAdapter.getCount() <= 0;
		}
	}
	
	/**
	 * 恢复到非编辑状态
	 */
	final void exitEditMode() {
		// Resets only the current tab's adapter and restores the normal swipe offsets, then shows
		// the size bar again and recomputes the size.
		editMode = false;
		if (tabIndex == 0) {
			cachedAdapter.setEditMode(false);
			cachedAdapter.notifyDataSetChanged();
			applyNormalSwipeOptions(cachedList);
		} else {
			cachingAdapter.setEditMode(false);
			cachingAdapter.notifyDataSetChanged();
			applyNormalSwipeOptions(cachingList);
		}

		operateLayout.setVisibility(View.GONE);
		rightButton.setText("编辑");
		sizeLayout.setVisibility(View.VISIBLE);
		refreshSizeInfo();
	}

	private void showOperateBar() {
		pauseAllLayout.setVisibility(View.VISIBLE);
		rightButton.setVisibility(View.VISIBLE);
	}

	static void refreshCachingList(VideoCacheFragment fragment) {
		fragment.cachingAdapter.notifyDataSetChanged();
	}

	private void hideOperateBar() {
		pauseAllLayout.setVisibility(View.GONE);
		// INVISIBLE keeps the edit button's space in the title bar, while GONE removes the
		// pause-all row from the layout.
		rightButton.setVisibility(View.INVISIBLE);
	}

	/**
	 * 根据任务状态更新“全部暂停/全部开始”按钮
	 */
	static void updatePauseAllState(VideoCacheFragment fragment) {
		// On an empty list both checks are true and the all-running branch wins, which shows
		// pause-all. Mixed states also show pause-all, so start-all appears only when every task
		// is paused or failed.
		boolean allRunning = fragment.cachingAdapter.isAllActive();
		boolean allStopped = fragment.cachingAdapter.isAllPaused();
		if (allRunning) {
			fragment.pauseAllView.setText("全部暂停");
			fragment.allPaused = false;
		} else if (allStopped) {
			fragment.pauseAllView.setText("全部开始");
			fragment.allPaused = true;
		} else if (!allStopped) {
			fragment.pauseAllView.setText("全部暂停");
			fragment.allPaused = false;
		} else if (!allRunning) {
			fragment.pauseAllView.setText("全部开始");
			fragment.allPaused = true;
		}
	}

	/**
	 * 根据当前列表是否有数据，显示或隐藏全部暂停/开始和编辑按钮
	 */
	final void updateOperateBar() {
		if (tabIndex == 0) {
			// Both tabs show or hide the same controls, pause-all included, based only on the
			// current tab's item count.
			if (cachedAdapter.getCount() > 0) {
				showOperateBar();
			} else {
				hideOperateBar();
			}
		} else {
			if (cachingAdapter.getCount() > 0) {
				showOperateBar();
			} else {
				hideOperateBar();
			}
		}
	}

	/**
	 * 删除按钮回调
	 */
	@Override
	public final void onDeleteRequested(DownloadRequest request) {
		// Wraps a single request so that a swipe delete takes the same path as a selection; a null
		// request does nothing, not even the toast.
		List<DownloadRequest> dropRequests = new ArrayList<DownloadRequest>();
		if (request != null) {
			dropRequests.add(request);
			deleteRequests(dropRequests);
		}
	}

	/**
	 * 播放按钮回调
	 */
	@Override
	public final void onPlayRequested(DownloadRequest request) {
		// Only completed requests are played; taps on requests in any other status are ignored.
		if (request.getDownloadStatus().equals(DownloadRequest.STATUS_COMPLETE)) {
			LocalPlayActivity.start(getActivity(), request.getTitle(), DownloadUrlUtils.getPlayUrl(request));
		}
	}

	@Override
	public final void onProgressChanged(DownloadRequest request) {
		// 进度更新
		Message msg = handler.obtainMessage();
		// Progress is posted as a message so that handler, not the caller's thread, updates the
		// views; lastUpdateTime records when the message was sent.
		msg.what = UPDATE_PROGRESS;
		msg.obj = request;
		msg.sendToTarget();
		lastUpdateTime = System.currentTimeMillis();
	}

	@Override
	public final void onDelayedUpdate(DownloadRequest request) {
		// 延时1秒更新状态
		Message msg = handler.obtainMessage();
		msg.what = UPDATE_STATUS;
		msg.obj = request;
		// Delivered 1000 ms later with the same what-code that onStatusUpdate sends at once.
		handler.sendMessageDelayed(msg, 1000);
	}
	
	@Override
	public final void onStatusUpdate(DownloadRequest request) {
		// 状态更新
		Message msg = handler.obtainMessage();
		msg.what = UPDATE_STATUS;
		msg.obj = request;
		msg.sendToTarget();
	}
	
	@Override
	public final void onDownloadComplete(DownloadRequest request) {
		// 下载完成
		Message msg = handler.obtainMessage();
		// Completion gets its own what-code, separate from the status and progress messages.
		msg.what = COMPLETE;
		msg.obj = request;
		msg.sendToTarget();
	}
}
