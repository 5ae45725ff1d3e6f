/*
 * Text is computed on demand from the index rather than kept in a list; index i stands for
 * minValue + i.
 */
package com.obdavex.app.communitymanager.widget.wheelview.adapters;

import android.content.Context;

/**
 * The numbers minValue..maxValue as wheel items, each formatted (String.format) and followed by
 * its label.
 */
public class NumericWheelAdapter {

    private final int minValue;
    private final int maxValue;
    private final String format;
    private String label = "";

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getItemsCount() {
        // Inclusive range: 1..12 gives 12 items.
        return maxValue - minValue + 1;
    }

    public CharSequence getItemText(int index) {
        int value = minValue + index;
        // With format "%02d" and minValue 0, index 5 gives "05" followed by the label, which is
        // empty by default.
        return (format != null ? String.format(format, value) : Integer.toString(value)) + label;
    }
}
