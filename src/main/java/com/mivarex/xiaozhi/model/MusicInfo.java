/*
 * Parsed song play answer that keeps only data.play_url; getData returns null when the answer has
 * no data object.
 */
package com.mivarex.xiaozhi.model;

/** Song play data: data.play_url. */
public class MusicInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String play_url;

        public String getPlay_url() {
            return play_url;
        }
    }
}
