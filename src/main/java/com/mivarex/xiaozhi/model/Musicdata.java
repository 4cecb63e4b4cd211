/*
 * Reads every media-store audio row flagged as music into Music objects, with the title as the
 * name and the file path as savePath, sorted by title. Each call builds a new list.
 */
package com.mivarex.xiaozhi.model;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;

/** The phone's songs, from the media store. */
public class Musicdata {
    public static ArrayList<Music> getMultiDatas(Context context) {
        ArrayList<Music> list = new ArrayList<>();
        // Columns are requested as TITLE then DATA, so the loop reads index 0 as the name and 1 as
        // the path; rows whose IS_MUSIC flag is 0 are left out.
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA},
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE);
        // query may return null; the method then returns an empty list.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Music music = new Music();
                music.setMusicName(cursor.getString(0));
                music.setSavePath(cursor.getString(1));
                list.add(music);
            }
            cursor.close();
        }
        return list;
    }
}
