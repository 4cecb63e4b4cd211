/*
 * Mutable song record filled field by field, as Musicdata does for local songs. Readers must tell
 * which form savePath holds before using it.
 */
package com.mivarex.xiaozhi.model;

/** A song: a local file's path, or "fileHash,albumId" of an online one. */
public class Music {
    private String savePath;
    private String musicName;

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }
}
