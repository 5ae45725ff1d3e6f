/*
 * Callback interface that takes a page function name along with state, platform and message.
 */
package com.example.umshare.toH5;

/**
 * Receives the share events meant for the H5 page, each as a JS call on the page.
 */
public interface OnShareH5Listener {
    void onShareH5(String function, String state, String platform, String message);
}
