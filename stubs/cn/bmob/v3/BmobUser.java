/*
 * Stand-in for the Bmob SDK (not served): users of the _User table in Bmob's local store. The
 * current user is remembered by its objectId and read fresh from the store.
 */
package cn.bmob.v3;

import android.content.Context;
import android.content.SharedPreferences;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FetchUserInfoListener;
import cn.bmob.v3.listener.LogInListener;

import com.google.gson.JsonObject;

import org.json.JSONObject;

import java.util.List;

public class BmobUser extends BmobObject {
    private static SharedPreferences session;
    private String username;
    private String password;

    public String getUsername() {
        return username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    private static SharedPreferences session() throws BmobException {
        Bmob.store();
        if (session == null) {
            session = Bmob.context().getSharedPreferences("bmob_session", Context.MODE_PRIVATE);
        }
        return session;
    }

    private static String currentId() {
        try {
            return session().getString("objectId", null);
        } catch (BmobException e) {
            return null;
        }
    }

    public static boolean isLogin() {
        return currentId() != null;
    }

    public static <T> T getCurrentUser(Class<T> type) {
        String id = currentId();
        if (id == null) {
            return null;
        }
        try {
            JsonObject row = Bmob.store().get("_User", id);
            return row == null ? null : Bmob.gson.fromJson(row, type);
        } catch (BmobException e) {
            return null;
        }
    }

    public static void logOut() {
        try {
            session().edit().remove("objectId").apply();
        } catch (BmobException ignored) {
        }
    }

    private static <T> void logIn(JsonObject row, LogInListener<T> listener) throws BmobException {
        session().edit().putString("objectId", row.get("objectId").getAsString()).apply();
        Class<?> type = Bmob.typeOf(listener);
        Object user;
        try {
            user = type == JSONObject.class ? new JSONObject(row.toString()) : Bmob.gson.fromJson(row, type);
        } catch (Exception e) {
            throw new BmobException(9015, e.toString());
        }
        listener.done((T) user, null);
    }

    /** Error 101 for an unknown name or a wrong password. */
    public static <T> void loginByAccount(String username, String password, LogInListener<T> listener) {
        try {
            JsonObject where = new JsonObject();
            where.addProperty("username", username);
            where.addProperty("password", password);
            List<JsonObject> rows = Bmob.store().find("_User", where);
            if (rows.isEmpty()) {
                throw new BmobException(101, "username or password incorrect.");
            }
            logIn(rows.get(0), listener);
        } catch (BmobException e) {
            listener.done(null, e);
        }
    }

    /** Logs in the user of this third-party account, making one on its first login. */
    public static void loginWithAuthData(BmobThirdUserAuth auth, LogInListener<JSONObject> listener) {
        try {
            JsonObject where = new JsonObject();
            where.addProperty("authOpenid", auth.platform + ":" + auth.openid);
            List<JsonObject> rows = Bmob.store().find("_User", where);
            JsonObject row;
            if (rows.isEmpty()) {
                row = new JsonObject();
                row.addProperty("authOpenid", auth.platform + ":" + auth.openid);
                row.addProperty("username", auth.openid);
                row = Bmob.store().get("_User", Bmob.store().insert("_User", row));
            } else {
                row = rows.get(0);
            }
            logIn(row, listener);
        } catch (BmobException e) {
            listener.done(null, e);
        }
    }

    /**
     * Reads the current user from the local store only; the SDK fetches the user's row from the
     * Bmob server and refreshes its cached copy.
     */
    public static void fetchUserInfo(FetchUserInfoListener<BmobUser> listener) {
        BmobUser user = getCurrentUser(BmobUser.class);
        listener.done(user, user == null ? new BmobException(9024, "not logged in") : null);
    }

    public static class BmobThirdUserAuth {
        final String platform;
        final String openid;

        /**
         * accessToken and expiresIn are dropped here; the SDK sends them, with the openid, to the
         * Bmob server when logging in.
         */
        public BmobThirdUserAuth(String platform, String accessToken, String expiresIn, String openid) {
            this.platform = platform;
            this.openid = openid;
        }
    }
}
