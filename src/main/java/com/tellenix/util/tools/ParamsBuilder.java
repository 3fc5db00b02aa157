/*
 * Collects key/value pairs in insertion order for building request parameters. Each typed put
 * boxes its value and passes it to addParam, and every method returns the same builder so calls
 * can be chained.
 */
package com.tellenix.util.tools;

import java.util.ArrayList;

public class ParamsBuilder {

    public static ParamsBuilder create(){
        return new ParamsBuilder();
    }

    public static class Param {

        public final String key;
        public final Object value;

        public Param(String key, Object value) {
            this.key = key;
            this.value = value;
        }

    }


    public final ArrayList<Param> items = new ArrayList<>();



    //添加数据
    private ParamsBuilder addParam(String key,Object value){
        // Skips a null value, an empty key or an empty string value, but keeps a null key and
        // duplicate keys. For example, put("q", "") adds nothing while put("n", 0) adds one item.
        if (value != null && !"".equals(key) && !"".equals(value)) {
            items.add(new Param(key,value));
        }
        return this;
    }



    public ParamsBuilder put(String key, double val) {
        addParam(key,val);
        return this;
    }

    public ParamsBuilder put(String key, float val) {
        addParam(key,val);
        return this;
    }

    public ParamsBuilder put(String key, int val) {
        addParam(key,val);
        return this;
    }

    public ParamsBuilder put(String key, long val) {
        addParam(key,val);
        return this;
    }

    public ParamsBuilder put(String key, String val) {
        addParam(key,val);
        return this;
    }

    public ParamsBuilder put(String key, boolean val) {
        addParam(key,val);
        return this;
    }
}
