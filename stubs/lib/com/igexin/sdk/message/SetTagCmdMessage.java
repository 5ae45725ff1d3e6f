package com.igexin.sdk.message;

/**
 * Stand-in for Getui push's SetTagCmdMessage: the result (action 10009) of a set-tag request,
 * its serial number and result code ("0" for success).
 */
public class SetTagCmdMessage extends GTCmdMessage {

    private final String sn;
    private final String code;

    public SetTagCmdMessage(String sn, String code) {
        super(10009);
        this.sn = sn;
        this.code = code;
    }

    public String getSn() {
        return sn;
    }

    public String getCode() {
        return code;
    }
}
