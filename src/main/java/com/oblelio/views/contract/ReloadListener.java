/*
 * Callback that receives the status of the view asking to reload.
 */
package com.oblelio.views.contract;

import com.oblelio.views.ViewStatus;

public interface ReloadListener {
    /**
     * 重新加载
     */
    void onReload(ViewStatus viewStatus);
}
