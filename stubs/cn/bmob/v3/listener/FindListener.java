/* Stand-in for the Bmob SDK (not served): the answer of a call to Bmob's local store. */
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

public abstract class FindListener<T> {
    public abstract void done(java.util.List<T> list, BmobException e);
}
