package com.tellenix.bean;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * Base of the data beans: serializable, and written to JSON with Gson.
 */
public class God implements Serializable {

    public String toJson() {
        // Gson reads the runtime class, so subclass fields are included.
        return new Gson().toJson(this);
    }
}
