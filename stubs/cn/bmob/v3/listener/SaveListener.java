/* Stand-in for the Bmob SDK (not served): the answer of a call to Bmob's local store. */
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

public abstract class SaveListener<T> {
    public abstract void done(T t, BmobException e);
}
