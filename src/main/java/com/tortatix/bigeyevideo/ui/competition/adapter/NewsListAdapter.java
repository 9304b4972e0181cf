/*
 * Binds each NewsListBean to a news_item row showing a picture, a title and a description. Rows
 * are recycled through a NewsViewHolder kept in the view tag. The picture is sized to the screen
 * width minus twice layout_padding, and the description goes through MTextView's setMText rather
 * than setText.
 */
package com.tortatix.bigeyevideo.ui.competition.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortatix.bigeyevideo.dota.R;
import com.tortatix.bigeyevideo.http.NewsListBean;
import com.tortatix.bigeyevideo.ui.ParentAdapter;
import com.tortatix.bigeyevideo.utils.ImageLoader2;
import com.tortatix.bigeyevideo.utils.ScreenUtil;
import com.tortatix.bigeyevideo.view.MTextView;

import java.util.List;

/** 资讯列表适配器 */
public final class NewsListAdapter extends ParentAdapter<NewsListBean> {
	private ImageLoader2 imageLoader;
	
	public NewsListAdapter(Context context, List<NewsListBean> list) {
		super(context, list);
		imageLoader = new ImageLoader2();
	}

	@Override
	public final View getView(final int position, View convertView, final ViewGroup parent) {
		NewsViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.news_item, null);
			holder = new NewsViewHolder(this);
			holder.iconView = (ImageView) convertView.findViewById(R.id.news_icon);
			holder.titleView = (TextView) convertView.findViewById(R.id.news_title);
			holder.descriptionView = (MTextView) convertView.findViewById(R.id.news_des);
			convertView.setTag(holder);
		} else {
			holder = (NewsViewHolder) convertView.getTag();
		}
		
		NewsListBean bean = getItem(position);
		// Same sizing as MatchListAdapter: the (int) cast truncates the padding before doubling,
		// so 16.5 px gives 32 and a 720 px screen gives a width of 688.
		int padding = (int) context.getResources().getDimension(R.dimen.layout_padding) * 2;
		int width = ScreenUtil.getScreenWidth(context) - padding;
		imageLoader.displayScaledImage(context, holder.iconView, bean.getPicUrl(), width, 0.455f);
		holder.titleView.setText(bean.getTitle());
		holder.descriptionView.setTextColor(context.getResources().getColor(R.color.text_grey));
		holder.descriptionView.setMText(bean.getDescription());
		return convertView;
	}

}
