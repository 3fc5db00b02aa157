/*
 * Abstract base for Exam and UnitTopicBean that holds the shared extension flag, URL and
 * description. It leaves id, role and extension value to each subclass: Exam derives its value
 * from its role, while UnitTopicBean stores the value directly.
 */
package com.tellenix.bean.xml;

import com.tellenix.bean.God;

/**
 * Exam和UnitTopicBean 的父类
 *
 */
public abstract class TopicChapter  extends God{
    protected boolean extsforce;
    protected String extsurl;
    protected String extsdesc;

    public boolean getExtsforce() {
        return extsforce;
    }

    public void setExtsforce( boolean extsforce) {
        this.extsforce = extsforce;
    }

    public String getExtsurl() {
        return extsurl;
    }

    public void setExtsurl( String extsurl) {
        this.extsurl = extsurl;
    }

    public String getExtsdesc() {
        return extsdesc;
    }

    public void setExtsdesc( String extsdesc) {
        this.extsdesc = extsdesc;
    }


    /**
     * 获得节或者考点的类型
     */
    public abstract int getRole();

    public abstract int getId();

    public abstract int getExtvalue();
}
