/*
 * Stand-in for the Bmob cloud SDK (not served): a small working replacement that keeps the app's
 * tables in a SQLite database on the device. Queries filter the stored rows for real; a run or a
 * test fills tables from a JSON data file with importTables.
 */
package cn.bmob.v3;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.QueryListener;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class Bmob {
    static final Gson gson = new Gson();
    private static Store store;
    private static Context context;

    /**
     * The appKey is ignored here, and the Context only opens the local database. The Bmob SDK uses
     * the key to identify the app to its server.
     */
    public static void initialize(Context context, String appKey) {
        if (store == null) {
            Bmob.context = context.getApplicationContext();
            store = new Store(Bmob.context);
        }
    }

    /** Seconds since 1970. */
    public static void getServerTime(QueryListener<Long> listener) {
        // Reads the device clock, so the answer is only as right as the phone's time; the SDK asks
        // the Bmob server for its time.
        listener.done(System.currentTimeMillis() / 1000, null);
    }

    /** Adds the rows of {"Table": [{column: value, …}, …], …}; rows keep a given objectId. */
    public static void importTables(Context context, String json) {
        initialize(context, null);
        for (Map.Entry<String, JsonElement> table : JsonParser.parseString(json).getAsJsonObject().entrySet()) {
            for (JsonElement row : table.getValue().getAsJsonArray()) {
                store.insert(table.getKey(), row.getAsJsonObject());
            }
        }
    }

    static Store store() throws BmobException {
        if (store == null) {
            throw new BmobException(9016, "Bmob is not initialized");
        }
        return store;
    }

    static Context context() {
        return context;
    }

    static String tableOf(Class<?> type) {
        return BmobUser.class.isAssignableFrom(type) ? "_User" : type.getSimpleName();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /** One table of rows: objectId and the row as JSON. */
    static class Store extends SQLiteOpenHelper {
        Store(Context context) {
            super(context, "bmob_local.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE rows (tbl TEXT NOT NULL, objectId TEXT PRIMARY KEY, json TEXT NOT NULL)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        String insert(String table, JsonObject row) {
            if (!row.has("objectId")) {
                row.addProperty("objectId", UUID.randomUUID().toString().replace("-", "").substring(0, 10));
            }
            if (!row.has("createdAt")) {
                row.addProperty("createdAt", now());
            }
            row.addProperty("updatedAt", now());
            ContentValues values = new ContentValues();
            values.put("tbl", table);
            values.put("objectId", row.get("objectId").getAsString());
            values.put("json", row.toString());
            getWritableDatabase().insertWithOnConflict("rows", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            return row.get("objectId").getAsString();
        }

        JsonObject get(String table, String objectId) {
            try (Cursor c = getReadableDatabase().rawQuery("SELECT json FROM rows WHERE tbl = ? AND objectId = ?",
                    new String[]{table, objectId})) {
                return c.moveToFirst() ? JsonParser.parseString(c.getString(0)).getAsJsonObject() : null;
            }
        }

        List<JsonObject> all(String table) {
            List<JsonObject> rows = new ArrayList<>();
            try (Cursor c = getReadableDatabase().rawQuery("SELECT json FROM rows WHERE tbl = ? ORDER BY rowid",
                    new String[]{table})) {
                while (c.moveToNext()) {
                    rows.add(JsonParser.parseString(c.getString(0)).getAsJsonObject());
                }
            }
            return rows;
        }

        /** Writes the given columns over the stored row; false when there is no such row. */
        boolean update(String table, String objectId, JsonObject columns) {
            JsonObject row = get(table, objectId);
            if (row == null) {
                return false;
            }
            for (Map.Entry<String, JsonElement> column : columns.entrySet()) {
                row.add(column.getKey(), column.getValue());
            }
            insert(table, row);
            return true;
        }

        boolean delete(String table, String objectId) {
            return getWritableDatabase().delete("rows", "tbl = ? AND objectId = ?", new String[]{table, objectId}) > 0;
        }

        List<JsonObject> find(String table, JsonObject where) {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject row : all(table)) {
                boolean match = true;
                for (Map.Entry<String, JsonElement> condition : where.entrySet()) {
                    match &= condition.getValue().equals(row.get(condition.getKey()));
                }
                if (match) {
                    found.add(row);
                }
            }
            return found;
        }
    }

    /** The row type a listener was declared for, such as VipCode in new QueryListener<VipCode>(){…}. */
    static Class<?> typeOf(Object listener) {
        Type type = listener.getClass().getGenericSuperclass();
        while (!(type instanceof ParameterizedType)) {
            type = ((Class<?>) type).getGenericSuperclass();
        }
        return (Class<?>) ((ParameterizedType) type).getActualTypeArguments()[0];
    }
}
