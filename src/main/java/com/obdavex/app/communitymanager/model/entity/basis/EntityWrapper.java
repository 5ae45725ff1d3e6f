/*
 * Supplies the code and content that every reply shares, with isSuccess as the single test for
 * success.
 */
package com.obdavex.app.communitymanager.model.entity.basis;

import java.io.Serializable;

/**
 * Base of every server reply: code "000000" means success, any other code is an error whose
 * content is the message to show. Replies carry their payload fields beside these two.
 */
public class EntityWrapper implements Serializable {

    private String code;
    private String content;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isSuccess() {
        // Calling equals on the literal makes a null code count as failure instead of throwing.
        return "000000".equals(code);
    }
}
