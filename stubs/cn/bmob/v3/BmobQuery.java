/* Stand-in for the Bmob SDK (not served): queries over Bmob's local store. */
package cn.bmob.v3;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.QueryListener;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class BmobQuery<T> {
    private final JsonObject where = new JsonObject();
    private int limit = 10;

    public void addWhereEqualTo(String key, Object value) {
        where.add(key, Bmob.gson.toJsonTree(value));
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    /** Error 101 when there is no row with this objectId. */
    @SuppressWarnings("unchecked")
    public void getObject(String objectId, QueryListener<T> listener) {
        Class<?> type = Bmob.typeOf(listener);
        try {
            JsonObject row = Bmob.store().get(Bmob.tableOf(type), objectId);
            if (row == null) {
                throw new BmobException(101, "object not found for " + objectId);
            }
            listener.done((T) Bmob.gson.fromJson(row, type), null);
        } catch (BmobException e) {
            listener.done(null, e);
        }
    }

    @SuppressWarnings("unchecked")
    public void findObjects(FindListener<T> listener) {
        Class<?> type = Bmob.typeOf(listener);
        try {
            List<T> list = new ArrayList<>();
            // Every stored row of the table is read and compared on the device, whereas the SDK
            // sends the conditions to the Bmob server.
            for (JsonObject row : Bmob.store().find(Bmob.tableOf(type), where)) {
                if (list.size() < limit) {
                    list.add((T) Bmob.gson.fromJson(row, type));
                }
            }
            listener.done(list, null);
        } catch (BmobException e) {
            listener.done(null, e);
        }
    }
}
