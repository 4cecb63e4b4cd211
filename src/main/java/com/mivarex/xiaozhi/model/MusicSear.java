/*
 * Parsed song search answer, walked as getData().getLists(). Each entry gives a hash, an album id
 * and a display name.
 */
package com.mivarex.xiaozhi.model;

import java.util.List;

/** Song search answer: data.lists of {FileHash, AlbumID, FileName}. */
public class MusicSear {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListsBean> lists;

        public List<ListsBean> getLists() {
            return lists;
        }

        public static class ListsBean {
            /**
             * The capitalised names match the answer's keys exactly, because Gson maps keys by
             * field name; renaming these fields breaks parsing.
             */
            private String FileHash;
            private String AlbumID;
            private String FileName;

            public String getFileHash() {
                return FileHash;
            }

            public String getAlbumID() {
                return AlbumID;
            }

            public String getFileName() {
                return FileName;
            }
        }
    }
}
