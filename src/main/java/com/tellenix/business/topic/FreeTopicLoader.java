/*
 * Loads the free-topic chapter's units and fills each item with its question count, zone progress,
 * and exam and practice history before returning the units. The chapter is picked by the position
 * of PageSet.FreeTopic in the chapter list. The returned list is the chapter's own section list
 * with its items updated in place, and a null chapter yields null.
 */
package com.tellenix.business.topic;

import android.content.Context;

import com.tellenix.bean.doorbell.topic.BaseTopicDoorBell;
import com.tellenix.bean.doorbell.topic.HasChapterTopicDoorBell;
import com.tellenix.bean.xml.Chapter;
import com.tellenix.bean.xml.TKItem;
import com.tellenix.bean.xml.UnitTopicBean;
import com.tellenix.business.ChapterInfoManager;
import com.tellenix.database.DatabaseAdapter;
import com.tellenix.database2.TopicDataOperater;
import com.tellenix.enumerate.PageSet;
import com.tellenix.enumerate.TopicMode;

import java.util.List;

public class FreeTopicLoader
{
    public static List<UnitTopicBean> loadFreeTopics(final Context context)
    {
        List<Chapter> chapters = ChapterInfoManager.getInstance(context.getApplicationContext()).loadChapters();
        // Relies on the chapter list being ordered like PageSet, so a list shorter than that
        // ordinal throws IndexOutOfBoundsException.
        Chapter freeTopicChapter = chapters.get(PageSet.FreeTopic.ordinal());
        List<UnitTopicBean> units = freeTopicChapter != null ? freeTopicChapter.getSections() : null;
        if (freeTopicChapter != null)
        {
            for (UnitTopicBean unit : units)
            {
                List<TKItem> subunits = unit.getItems();
                for (TKItem subunit : subunits)
                {
                    subunit.setTotal(DatabaseAdapter.getQuestionCount(context, subunit.getId()));
                    // Exam and practice history are read with two descriptors that differ only in
                    // TopicMode.
                    BaseTopicDoorBell doorBell = new HasChapterTopicDoorBell(
                            subunit.getId(),
                            subunit.getName(),
                            unit.getName(),
                            PageSet.FreeTopic,
                            TopicMode.Exam
                    );

                    // The zone info lookup is keyed on the item id converted to a string.
                    subunit.setHasChapterTopicInfo(TopicDataOperater.getChapterTopicInfoForZone(context, String.valueOf(subunit.getId())));
                    /*
                     * 每个小专项的考试历史记录情况
                     */
                    subunit.setExamInfo(TopicDataHelper.loadExamInfo(context, doorBell));
                    /*
                     * 每个小专项的练习记录信息
                     */
                    subunit.setPracticeInfo(TopicDataHelper.loadPracticeInfo(context, new HasChapterTopicDoorBell(
                            subunit.getId(),
                            subunit.getName(),
                            unit.getName(),
                            PageSet.FreeTopic,
                            TopicMode.Practice
                    )));


                }
            }
        }
        return units;
    }
}
