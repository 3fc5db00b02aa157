package com.tellenix.enumerate;

/**
 *  视频资源的 3中状态

  listType	数字	显示类别
 　1	视频试听
  2	可观看
  3	去购买
 */
public enum VideoFgtItemType {

    /**
     * The list types 1 to 3 correspond to these constants in declaration order.
     */
    AuditionItem,
    NormalItem,
    VipItem,
}
