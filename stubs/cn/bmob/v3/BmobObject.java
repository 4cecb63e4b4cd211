/* Stand-in for the Bmob SDK (not served): a row of a table kept by Bmob's local store. */
package cn.bmob.v3;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import com.google.gson.JsonObject;

public class BmobObject {
    private String objectId;
    private String createdAt;
    private String updatedAt;

    public String getObjectId() {
        return objectId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    /** Adds this object as a new row; the listener gets its objectId. */
    public void save(SaveListener<String> listener) {
        // Here the row is written to the device's SQLite store and the listener is answered before
        // save returns. The SDK sends the row to the Bmob server and answers later.
        try {
            objectId = Bmob.store().insert(Bmob.tableOf(getClass()), Bmob.gson.toJsonTree(this).getAsJsonObject());
            listener.done(objectId, null);
        } catch (BmobException e) {
            listener.done(null, e);
        }
    }

    /** Writes this object's columns over its stored row. */
    public void update(UpdateListener listener) {
        try {
            JsonObject columns = Bmob.gson.toJsonTree(this).getAsJsonObject();
            columns.remove("createdAt");
            if (objectId == null || !Bmob.store().update(Bmob.tableOf(getClass()), objectId, columns)) {
                throw new BmobException(101, "object not found for " + objectId);
            }
            listener.done(null);
        } catch (BmobException e) {
            listener.done(e);
        }
    }

    public void delete(UpdateListener listener) {
        try {
            if (objectId == null || !Bmob.store().delete(Bmob.tableOf(getClass()), objectId)) {
                throw new BmobException(101, "object not found for " + objectId);
            }
            listener.done(null);
        } catch (BmobException e) {
            listener.done(e);
        }
    }
}
