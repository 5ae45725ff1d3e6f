/*
 * Callback interface that reports a share's platform, outcome state and message.
 */
package com.example.umshare.share;

/**
 * Told how one share ended: state "success", "cancel" or "click" (failed, message says why).
 */
public interface OnShareListener {
    void onShare(String platform, String state, String message);
}
