/*
 * Empty subclass of HasImgPrefixUrlBean that BannerItemBean extends.
 */
package com.tellenix.bean;

public class BaseAdInfo extends HasImgPrefixUrlBean{
}
