/*
 * Stand-in for LitePal (not served): a small working replacement over SQLite. Each model's rows
 * are kept as JSON (its fields, transient ones left out) in one table per class.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;

import org.litepal.LitePalApplication;

import java.util.ArrayList;
import java.util.List;

public class DataSupport {
    private static final Gson gson = new Gson();
    private static Helper helper;
    private transient long baseObjId;

    private static synchronized SQLiteDatabase db() {
        if (helper == null) {
            helper = new Helper(LitePalApplication.getContext());
        }
        return helper.getWritableDatabase();
    }

    /** Inserts this object, or writes it over its row once saved. */
    public boolean save() {
        ContentValues values = new ContentValues();
        values.put("model", getClass().getName());
        // The whole object goes in as one JSON text in the shared models table, unlike LitePal,
        // which maps each field to a column.
        values.put("json", gson.toJson(this));
        if (baseObjId > 0) {
            return db().update("models", values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0;
        }
        baseObjId = db().insert("models", null, values);
        return baseObjId > 0;
    }

    public int delete() {
        int deleted = db().delete("models", "id = ?", new String[]{String.valueOf(baseObjId)});
        baseObjId = 0;
        return deleted;
    }

    /**
     * Takes no ids, unlike LitePal's findAll, which can narrow the result to given ids.
     */
    public static <T extends DataSupport> List<T> findAll(Class<T> modelClass) {
        List<T> list = new ArrayList<>();
        try (Cursor cursor = db().rawQuery("SELECT id, json FROM models WHERE model = ? ORDER BY id",
                new String[]{modelClass.getName()})) {
            while (cursor.moveToNext()) {
                T model = gson.fromJson(cursor.getString(1), modelClass);
                ((DataSupport) model).baseObjId = cursor.getLong(0);
                list.add(model);
            }
        }
        return list;
    }

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, "litepal.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE models (id INTEGER PRIMARY KEY AUTOINCREMENT, model TEXT NOT NULL, json TEXT NOT NULL)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
