/*
 * Content of the left sliding menu: six check boxes, one per section, kept as a single-choice
 * list. A click clears the previous box, remembers the new one and asks HomeActivity to show the
 * section whose number is the clicked view's tag. setSelectedIndex may be called before the views
 * exist, as HomeActivity does on restore. The index is stored then and applied in
 * onActivityCreated after injection.
 */
package com.tortatix.bigeyevideo.ui.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.tortatix.bigeyevideo.dota.R;
import com.tortatix.bigeyevideo.utils.ViewInject;
import com.tortatix.bigeyevideo.utils.ViewInjector;

import java.util.ArrayList;
import java.util.List;

/**
 * 左侧列表内容
 *
 */
public class LeftMenuFragment extends Fragment implements View.OnClickListener {

    @ViewInject(id = R.id.recommend_cb)
    private CheckBox recommendCheckBox;

    @ViewInject(id = R.id.live_channel_cb)
    private CheckBox liveChannelCheckBox;

    @ViewInject(id = R.id.video_annotation_cb)
    private CheckBox videoAnnotationCheckBox;

    @ViewInject(id = R.id.match_cb)
    private CheckBox matchCheckBox;

    @ViewInject(id = R.id.cache_cb)
    private CheckBox cacheCheckBox;

    @ViewInject(id = R.id.setting_cb)
    private CheckBox settingCheckBox;

    private CheckBox selectedCheckBox;

    /**
     * Boxes in section order, so a list index equals the section index used by
     * HomeActivity.fragmentClasses.
     */
    private List<CheckBox> checkBoxes;

    /**
     * Last requested section, kept so that a call made before the views exist takes effect once
     * they are injected.
     */
    private int selectedIndex = 0;

    private void initCheckBoxes() {
        this.checkBoxes = new ArrayList<>();
        this.checkBoxes.add(this.recommendCheckBox);
        this.checkBoxes.add(this.liveChannelCheckBox);
        this.checkBoxes.add(this.videoAnnotationCheckBox);
        this.checkBoxes.add(this.matchCheckBox);
        this.checkBoxes.add(this.cacheCheckBox);
        this.checkBoxes.add(this.settingCheckBox);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ViewInjector.inject(this, getView());
        this.recommendCheckBox.setOnClickListener(this);
        this.liveChannelCheckBox.setOnClickListener(this);
        this.videoAnnotationCheckBox.setOnClickListener(this);
        this.matchCheckBox.setOnClickListener(this);
        this.cacheCheckBox.setOnClickListener(this);
        this.settingCheckBox.setOnClickListener(this);
        // Rebuilt after injection so the list holds the real views and not the nulls an earlier
        // setSelectedIndex call may have stored.
        initCheckBoxes();
        setSelectedIndex(selectedIndex);
    }

    @Override
    public void onClick(View view) {
        // A check box toggles itself on click. A new box is already checked, so only the old one
        // is cleared, while the current box has just unchecked itself and is re-checked. The tag
        // string is parsed as the section index, with -1 as the inner position.
        if (view != this.selectedCheckBox) {
            this.selectedCheckBox.setChecked(false);
            this.selectedCheckBox = ((CheckBox) view);

        } else {
            ((CheckBox) view).setChecked(true);
        }
        ((HomeActivity) getActivity()).showFragment(
                Integer.parseInt((String) view.getTag()), -1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent; the fragment manager places it in the menu frame.
        return inflater.inflate(R.layout.left_fragment, null);
    }

    public final void setSelectedIndex(int index) {
        this.selectedIndex = index;
        if (this.checkBoxes == null) {
            initCheckBoxes();
        }
        // Clamps out-of-range values: with six boxes, 9 becomes 5 and -2 becomes 0.
        int clampedIndex = Math.max(0, Math.min(this.checkBoxes.size() - 1, index));
        CheckBox box = this.checkBoxes.get(clampedIndex);
        // A null box means the views are not injected yet; reselecting the current box changes
        // nothing.
        if ((box == null) || (box == this.selectedCheckBox)) {
            return;
        }
        if (this.selectedCheckBox != null) {
            this.selectedCheckBox.setChecked(false);
        }
        box.setChecked(true);
        this.selectedCheckBox = box;
    }

}
