/*
 * Parses JSON text into an instance of the given class through one Gson object shared by all
 * callers.
 */
package com.mivarex.xiaozhi.net;

import com.google.gson.Gson;

public class JsonUtil {
    private static final Gson gson = new Gson();

    public static <T> T parseJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
