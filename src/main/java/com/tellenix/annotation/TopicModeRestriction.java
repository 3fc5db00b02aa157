/*
 * Meta-annotation for annotation types only, kept in source alone, that restricts by TopicMode
 * values. Both the mode array and the flag default to empty and false.
 */
package com.tellenix.annotation;

import com.tellenix.enumerate.TopicMode;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.ANNOTATION_TYPE)
@Retention(RetentionPolicy.SOURCE)
public @interface TopicModeRestriction {
    TopicMode[] topicModes() default {};
    /**
     * exclusive 是否为排他性
     */
    boolean exclusive() default false;
}
