/*
 * Holds the single number that picks which kind of item the favorites screen loads. It extends God
 * rather than BaseDoorBell, so it has no knockTheDoor.
 */
package com.tellenix.bean.doorbell;

import com.tellenix.bean.God;

/**
 *
 *  传递给 FavoriteAcyivity 展示的数据
 */

public class FavoriteShow extends God {

     /**
     * 用于决定 数据标识加载哪一种类型的 Item
     */
    private int entranceNum ;

    public FavoriteShow(int entranceNum) {
        this.entranceNum = entranceNum;
    }

    public int getEntranceNum() {
        return entranceNum;
    }

    public void setEntranceNum(int entranceNum) {
        this.entranceNum = entranceNum;
    }
}
