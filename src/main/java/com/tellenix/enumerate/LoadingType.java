/*
 * List loading phases: first load, pull-down refresh and loading the next page.
 */
package com.tellenix.enumerate;

public enum LoadingType {
    //下拉 刷新信息
    FirstLoading,
    Refreshing,
    LoadingMore
}
