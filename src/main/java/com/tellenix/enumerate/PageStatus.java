package com.tellenix.enumerate;

/**
 * 新闻页面
 * 公告页面
 */
public enum PageStatus {

    /**
     * States of a list page while it loads its data.
     */
    Success,//服务器响应正确
    Error, //加载出错
    Loading, //加载数据
    Refreshing, //刷新数据
    NoMore, //无更多数据
    /**
     * Used only when refreshing, to show there is nothing newer.
     */
    IsNewest, //已经是最新数据，更新时专用
    ;
}
