/*
 * Supplies one TopicCellFragment per topic to a view pager whose base class records the live
 * fragment for each position. Each page's fragment is built from a TopicFgtDoorBell carrying the
 * page index, the topic, its matching entry from the info map, the total page count, the skin mode
 * and whether options can be clicked. The skin mode and the clickable flag are fixed when the
 * adapter is constructed.
 */
package com.tellenix.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.tellenix.bean.ChaperInfoNew;
import com.tellenix.bean.TopicEntity;
import com.tellenix.bean.doorbell.TopicFgtDoorBell;
import com.tellenix.enumerate.SkinMode;
import com.tellenix.ui.adapter.base.CachedFragmentStatePagerAdapter;
import com.tellenix.ui.fragment.TopicCellFragment;
import com.tellenix.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Map;

public class TopicCellPagerAdapter extends CachedFragmentStatePagerAdapter {
    private ArrayList<TopicEntity> topicEntities;
    private Map<String,ChaperInfoNew.ListBean> topicInfoMap;

    // 选项卡是否可以被点击
    private final boolean optionsClickable;

    private SkinMode skinMode;
    public TopicCellPagerAdapter(FragmentManager fm, SkinMode skinMode, boolean optionsClickable,ArrayList<TopicEntity> topicEntities, Map<String, ChaperInfoNew.ListBean> topicInfoMap) {
        super(fm);
        this.skinMode = skinMode;
        this.topicEntities = topicEntities;
        this.topicInfoMap = topicInfoMap;
        this.optionsClickable = optionsClickable;
    }

    @Override
    public int getCount() {
        // A null or empty topic list gives zero pages.
        return CollectionUtils.isEmpty(topicEntities) ? 0 : topicEntities.size();
    }

    @Override
    public Fragment getItem(int position) {
        TopicFgtDoorBell doorBell = new TopicFgtDoorBell();
        TopicEntity topicEntity = topicEntities.get(position);
        doorBell.setIndex(position);
        doorBell.setTopicEntity(topicEntity);
        // The map is keyed by the question id turned into a string, so an id of 42 looks up "42";
        // a missing key leaves the topic info null.
        doorBell.setTopicInfo(topicInfoMap.get(topicEntity.getQuestionId()+""));
        // Every fragment receives the total page count, the same value getCount returns.
        doorBell.setSize(CollectionUtils.isEmpty(topicEntities) ? 0 : topicEntities.size());
        doorBell.setSkinMode(skinMode);
        doorBell.setOptionesClickable(optionsClickable);
        return TopicCellFragment.newInstance(doorBell);
    }
}
