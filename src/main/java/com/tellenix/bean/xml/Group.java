package com.tellenix.bean.xml;

import com.tellenix.bean.God;

/**
 * 内容下的一组（Content.getGroups 的元素）
 */
public class Group extends God {
}
