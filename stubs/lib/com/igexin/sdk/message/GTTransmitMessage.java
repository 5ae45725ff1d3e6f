package com.igexin.sdk.message;

/**
 * Stand-in for Getui push's GTTransmitMessage: a pass-through message and its payload bytes.
 */
public class GTTransmitMessage {

    private final byte[] payload;

    public GTTransmitMessage(byte[] payload) {
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }
}
