package com.igexin.sdk.message;

/**
 * Stand-in for Getui push's GTCmdMessage: the result of a push command; its action tells which
 * command (10009 set tag, 10006 feedback), and the subclass carries the details.
 */
public class GTCmdMessage {

    private final int action;

    public GTCmdMessage(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
