package com.tellenix.ui.widget;

public class StyleAttrs {
    /**
     * Only the reference is final. A write to an element changes it for every reader.
     */
    public static final int[] ATTRS = new int[]{
                2130772002,
                2130771968,
                2130771969,
                2130771979,
                0
        };
}
