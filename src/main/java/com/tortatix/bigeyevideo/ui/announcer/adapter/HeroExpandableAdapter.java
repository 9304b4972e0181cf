/*
 * Feeds an expandable list whose groups are, in order: an optional history group loaded from the
 * database, one role group, and one group per hero section of heroList. Every group has a single
 * child holding a MostHeidhtGridView. The role group binds a five-column RoleAdapter; the other
 * groups bind a four-column HeroGridAdapter with a HeroItemClickListener. getGroupCount reloads
 * the history and sets hasHistory, which getItemType and getTypeOffset then use to map a group
 * position to its kind and its hero section.
 */
package com.tortatix.bigeyevideo.ui.announcer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.tortatix.bigeyevideo.dota.R;
import com.tortatix.bigeyevideo.download.DatabaseHelper;
import com.tortatix.bigeyevideo.http.HeroDetailBean;
import com.tortatix.bigeyevideo.http.HeroListBean;
import com.tortatix.bigeyevideo.http.RoleBean;
import com.tortatix.bigeyevideo.ui.announcer.HeroFragment;
import com.tortatix.bigeyevideo.utils.ImageLoader2;
import com.tortatix.bigeyevideo.view.MostHeidhtGridView;

import java.util.List;

/**
 * 英雄列表适配器<br>
 * 展开方式为二级列表
 *
 */
public final class HeroExpandableAdapter extends BaseExpandableListAdapter{
    private final int TYPE_HISTORY   = 0;
    private final int TYPE_ROLE      = 1;
    private final int TYPE_HERO      = 2;
    /**
     * Set by getGroupCount when the stored history is non-empty; it moves the role group to
     * position 1 and every hero section one place down.
     */
    private boolean hasHistory = false;
    private final int ROLE_COLUMNS = 5;
    private final int HERO_COLUMNS = 4;
    private List<HeroDetailBean> historyList = null;

    Context context;
    private HeroListBean heroList;
    HeroFragment parentFragment;
    ImageLoader2 imageLoader;
    private List<RoleBean> roleList   = null;
    /**
     * Index into the role list of the checked role; RoleAdapter reads it and RoleCheckListener
     * writes it. 0 selects the first role, and resetSelection restores that.
     */
    int selectedRole = 0;
    String category;

    public HeroExpandableAdapter(HeroFragment fragment, Context context, HeroListBean heroList, String category) {
        this.parentFragment = fragment;
        this.context = context;
        this.heroList = heroList;
        this.category = category;
        imageLoader = new ImageLoader2();
    }

    private int getTypeOffset(){
        // One more than the number of groups before the first hero section: with history, groups 0
        // and 1 come first and this is 3; without history, only group 0 comes first and this is 2.
        return hasHistory ? 3 : 2;
    }

    public final void resetSelection(){
        selectedRole = 0;
    }

    public final void setHeroList(HeroListBean heroList){
        this.heroList = heroList;
        this.notifyDataSetChanged();
    }

    /**
     * 设置是否停止加载图片
     */
    public final void setPauseLoading(boolean pauseLoadImg){
        imageLoader.setPause(pauseLoadImg);
    }

    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        return "child" + childPosition;
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        // Each group has one child, so childPosition is 0 and the id is 1000 plus the group
        // position.
        return groupPosition + 1000 + childPosition;
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        if(convertView != null){
            // 取消复用视图中尚未完成的图片请求
            int childCount = ((MostHeidhtGridView)convertView.findViewById(R.id.hero_gridview)).getChildCount();
            for(int i = 0; i < childCount; i ++){
                View child = ((MostHeidhtGridView)convertView
                        .findViewById(R.id.hero_gridview))
                        .getChildAt(i);
                // Scanning stops at the first grid cell that is not a LinearLayout.
                if(!(child instanceof LinearLayout)){
                    break;
                }
                ImageView icon = (ImageView) child.findViewById(R.id.image_icon);
                // When set, the tag is cast to a Volley ImageLoader.ImageContainer; cancelling it
                // keeps a late response from landing in a cell that is about to show another hero.
                if(icon.getTag() != null){
                    ((ImageLoader.ImageContainer)icon.getTag()).cancelRequest();
                }
            }
        }else{
            convertView = View.inflate(context, R.layout.hero_item, null);
        }

        switch (getItemType(groupPosition)) {
            case TYPE_HISTORY:
                // The separator line shows only under history; the role group hides it but keeps
                // its space, and hero sections remove it.
                convertView.findViewById(R.id.line).setVisibility(View.VISIBLE);
                bindHeroGrid(convertView, historyList);
                convertView.setBackgroundColor(
                        context.getResources().getColor(R.color.recommend_gray_background));
                break;
            case TYPE_ROLE:
                convertView.findViewById(R.id.line).setVisibility(View.INVISIBLE);
                //角色构建
                convertView.setBackgroundColor(
                        context.getResources().getColor(R.color.recommend_white_background));
                // Re-read on every bind, and a new RoleAdapter is built each time, so the checked
                // box follows selectedRole.
                roleList = heroList.getRole();
                MostHeidhtGridView roleGridView = (MostHeidhtGridView) convertView.findViewById(R.id.hero_gridview);
                roleGridView.setNumColumns(ROLE_COLUMNS);
                roleGridView.setAdapter(new RoleAdapter(this, context, roleList));
                break;
            case TYPE_HERO:
                convertView.findViewById(R.id.line).setVisibility(View.GONE);
                convertView.setBackgroundColor(
                        context.getResources().getColor(R.color.recommend_white_background));
                // The section index is groupPosition minus (offset minus 1): with history, group 4
                // maps to section 2; without history, group 4 maps to section 3.
                List<HeroDetailBean> sectionHeroes = heroList.getHero().get(groupPosition - (getTypeOffset() - 1)).getHero();
                bindHeroGrid(convertView, sectionHeroes);
                break;
        }

        return convertView;
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        return 1;
    }

    @Override
    public final Object getGroup(int groupPosition) {
        return "group" + groupPosition;
    }

    @Override
    public final int getGroupCount() {
        int count = 0;
        try {
            // The history is queried on every call. If the query throws, the error is printed and
            // historyList keeps its previous value, which is null before any successful query.
            historyList = HeroDetailBean.queryAllByTimeDes(DatabaseHelper
                    .getInstance(context)
                    .getDao(HeroDetailBean.class));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(historyList != null && !historyList.isEmpty()){
            count ++;
            hasHistory = true;
        }

        // The role group is always counted, so the result is at least 1; for example, history plus
        // 3 hero sections gives 5.
        count ++;

        if(heroList.getHero() != null){
            count += heroList.getHero().size();
        }

        return count;
    }

    @Override
    public final long getGroupId(int groupPosition) {
        return groupPosition + 100;
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = View.inflate(context, R.layout.hero_group_item, null);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.character_tv);
        // Reset to visible first, because a recycled header may come from the role group, which
        // hides the text.
        tv.setVisibility(View.VISIBLE);
        switch (getItemType(groupPosition)) {
            case TYPE_HISTORY:
                convertView.setBackgroundColor(context.getResources().getColor(R.color.recommend_gray_background));
                tv.setTextColor(context.getResources().getColor(R.color.category_selected_text_bg_color));
                tv.setText(R.string.str_history);
                break;
            case TYPE_ROLE:
                convertView.setBackgroundColor(context.getResources().getColor(R.color.recommend_white_background));
                tv.setVisibility(View.GONE);
                break;
            case TYPE_HERO:
                convertView.setBackgroundColor(context.getResources().getColor(R.color.recommend_white_background));
                tv.setTextColor(context.getResources().getColor(R.color.black_normal));
                // Hero headers show the section's group name in upper case, using the same index
                // mapping as getChildView.
                tv.setText(heroList.getHero().get(groupPosition - (getTypeOffset() - 1)).getGroup().toUpperCase());
                break;
            default:
                break;
        }

        return convertView;
    }

    /**
     * Without history, group 0 is the role group.
     */
    private int getItemType(int groupPosition){
        int itemType = TYPE_ROLE;
        // With history, position 0 is history and 1 is role; any other position, including 1
        // without history, is a hero section.
        if(groupPosition == 0){
            if(hasHistory){
                itemType = TYPE_HISTORY;
            }
        }else if(groupPosition == 1 && hasHistory) {
            itemType = TYPE_ROLE;
        }else {
            itemType = TYPE_HERO;
        }

        return itemType;
    }

    private void bindHeroGrid(View convertView, List<HeroDetailBean> heroDetailList){
        MostHeidhtGridView gridView = (MostHeidhtGridView)convertView.findViewById(R.id.hero_gridview);
        // A new adapter and listener are set on every bind, both given the same list, so grid
        // cells and click positions match.
        gridView.setNumColumns(HERO_COLUMNS);
        gridView.setAdapter(new HeroGridAdapter(this, context,
                heroDetailList));
        gridView.setOnItemClickListener(new HeroItemClickListener(this, heroDetailList));
    }

    @Override
    public final boolean hasStableIds() {
        // Ids derive from positions, which shift when the history group appears.
        return false;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        // Taps are handled by the grids' item listeners, not by the child row.
        return false;
    }
}
