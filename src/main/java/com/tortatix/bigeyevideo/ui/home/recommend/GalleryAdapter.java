/*
 * Supplies the pages of an image pager from a list of gallery beans. instantiateItem inflates a
 * page, loads its picture scaled to the screen width, attaches a GalleryClickListener for that
 * bean, adds the page to the container and returns the page itself as the key. destroyItem removes
 * that same view, and isViewFromObject matches a page to its key by identity.
 */
package com.tortatix.bigeyevideo.ui.home.recommend;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tortatix.bigeyevideo.dota.R;
import com.tortatix.bigeyevideo.http.RecommendGalleryBean;
import com.tortatix.bigeyevideo.utils.ImageLoader2;
import com.tortatix.bigeyevideo.utils.ScreenUtil;

import java.util.ArrayList;

public final class GalleryAdapter extends PagerAdapter {
	Context context;

	private ArrayList<Object> items;
	private ImageLoader2 imageLoader;

	public GalleryAdapter(final Context context, final ArrayList<Object> items) {
		super();
		this.context = context;
		this.items = items;
		imageLoader = new ImageLoader2();
	}

	@Override
	public final void destroyItem(final ViewGroup container, final int position,
			final Object object) {

		container.removeView((View) object);
	}

	@Override
	public final int getCount() {

		// A null list yields zero pages instead of a NullPointerException.
		return items == null ? 0 : items.size();
	}

	@Override
	public final Object instantiateItem(final ViewGroup container,
			final int position) {

		View view = View.inflate(context,
				R.layout.recommend_header_viewpager_item, null);
		// Each item must be a RecommendGalleryBean, or this cast throws.
		final RecommendGalleryBean bean = (RecommendGalleryBean) items
				.get(position);
		view.setOnClickListener(new GalleryClickListener(this, bean));
		final ImageView icon = (ImageView) view.findViewById(R.id.image);
		final int width = ScreenUtil.getScreenWidth(context);
		final float scale = 0.5f;
		imageLoader.displayScaledImage(context, icon, bean.getPicUrl(), width,
				scale);
		// The pager requires the page to be in the container before it is returned, and
		// destroyItem later removes it through this same reference.
		container.addView(view);
		return view;
	}

	@Override
	public final boolean isViewFromObject(final View view, final Object object) {

		return view == object;
	}
}
