/*
 * Loads an object of type D from one of several string keys; AbstractKeyedLoader returns null for
 * every lookup except fromId.
 */
package com.tellenix.callback;

/**
 * 通过key加载对象
 */
public interface KeyedLoader<D> {

    D fromId(String id);

    D fromName(String name);

    D fromCode(String code);

    D fromPath(String path);

    D fromUrl(String url);

    D fromKey(String key);

}
