package com.tellenix.bean.doorbell;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

/**
 *
 *  实现 view层的通信（world!)中间 Java Bean
 */

public abstract class BaseDoorBell implements Serializable{
    /**
     * 敲门的具体方法，类似按 门铃
     * @return
     * 返回null 就是不需要从 Activity跳转到其他 Activity
     */
    public  Intent knockTheDoor(Context fromWho){
        // The default returns null, meaning no Activity switch; subclasses override only to supply
        // an Intent for navigation.
        return null;
    }


}
