/*
 * Base KeyedLoader whose name, code, path, url and key lookups all return null. fromId stays
 * abstract, so each subclass must implement at least that lookup, and callers of the other lookups
 * must handle null.
 */
package com.tellenix.callback.base;

import com.tellenix.callback.KeyedLoader;

public abstract class AbstractKeyedLoader<D> implements KeyedLoader<D> {

    @Override
    public D fromName(String name) {
        return null;
    }

    @Override
    public D fromCode(String code) {
        return null;
    }

    @Override
    public D fromPath(String path) {
        return null;
    }

    @Override
    public D fromUrl(String url) {
        return null;
    }

    @Override
    public D fromKey(String key) {
        return null;
    }
}
