/*
 * Static helpers that turn share events into onShareH5 calls, each naming the page function to
 * run: shareStart, shareResult or shareState.
 */
package com.example.umshare.toH5;

/**
 * Passes the share menu's events on to the H5 listener (none: dropped).
 */
public class ToH5Function {

    /** How a share on platform ended: state "success", "cancel" or "click" with the error text. */
    public static void giveH5ChannelFunc(String platform, String state, String message, OnShareH5Listener listener) {
        if (listener != null) {
            listener.onShareH5("shareResult", state, platform, message);
        }
    }

    /** A share on platform started. */
    public static void giveSGChannelFunc(String platform, OnShareH5Listener listener) {
        if (listener != null) {
            // The message is the four-letter string "null", not a null reference.
            listener.onShareH5("shareStart", "start", platform, "null");
        }
    }

    /** The target chosen (grid position) and the content handed to it. */
    public static void giveH5StateFunc(int position, String content, OnShareH5Listener listener) {
        if (listener != null) {
            // The grid position becomes the state text, so position 2 gives "2", and platform is
            // left empty.
            listener.onShareH5("shareState", String.valueOf(position), "", content);
        }
    }
}
