/*
 * Meta-annotation that can only be placed on other annotation types and is dropped by the
 * compiler. It lists PageSet values and carries an exclusive flag that defaults to false.
 */
package com.tellenix.annotation;

import com.tellenix.enumerate.PageSet;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 子页面是否可以点击
 */
@Target(ElementType.ANNOTATION_TYPE)
@Retention(RetentionPolicy.SOURCE)
public @interface PageSetRestriction {
    /**
     * 可以点击的页面类型
     */
    PageSet[] pageSets() default {};

    boolean exclusive() default false;
}
