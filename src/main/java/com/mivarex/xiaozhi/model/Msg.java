/*
 * Holds one chat entry whose text and sender flag are fixed at construction; nothing here checks
 * that type is 0 or 1.
 */
package com.mivarex.xiaozhi.model;

/** A chat line: type 1 is the user's, 0 the assistant's reply. */
public class Msg {
    private final String content;
    private final int type;

    public Msg(String content, int type) {
        this.content = content;
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }
}
