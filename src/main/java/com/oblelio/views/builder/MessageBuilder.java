/*
 * Chained setters fill a message and a layout id for one status, and getters return them.
 */
package com.oblelio.views.builder;

import android.text.TextUtils;

import com.oblelio.views.ViewStatus;

/**
 * Builder for a status message and layout resource id; the message starts as the status name.
 */
public class MessageBuilder extends BaseBuilder {
    private final String name;
    private String message;
    /**
     * Stays 0 until setLayoutId is called.
     */
    private int layoutId;

    public MessageBuilder(ViewStatus viewStatus) {
        super(viewStatus);
        name = viewStatus.name();
        // Goes through setMessage, so the seeded name passes the same empty check.
        setMessage(viewStatus.name());
    }

    public MessageBuilder setLayoutId(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public MessageBuilder setMessage(String message) {
        // Null or empty input is ignored and the old text is kept: after setMessage("") the
        // message is still the status name.
        if (!TextUtils.isEmpty(message)) {
            this.message = message;
        }
        return this;
    }

    public String getName() {
        return name;
    }


    public String getMessage() {
        return message;
    }

    public int getLayoutId() {
        return layoutId;
    }


}
