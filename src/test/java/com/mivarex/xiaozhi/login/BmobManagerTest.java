/*
 * Runs against the tables loaded from bmob.json. One test checks a category query's rows and their
 * order; the other checks that QqLoginHelper passes two kinds of failure to its callback. Results
 * arrive through callbacks, so each test stores them in a one-element array and waits with
 * waitFor.
 */
package com.mivarex.xiaozhi.login;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.mivarex.xiaozhi.AppTestCase;
import com.mivarex.xiaozhi.model.bmob.MainInfolist;
import com.mivarex.xiaozhi.net.HttpCallback;
import com.tencent.tauth.UiError;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class BmobManagerTest extends AppTestCase {

    @Test
    public void queryReturnsTheSavedRowsOfItsCategoryOnly() throws Exception {
        // A one-element array, because the anonymous callback can only capture effectively final
        // locals.
        final List<?>[] found = new List<?>[1];
        BmobManager.getInstance().queryMainInfolists("使用技巧", new HttpCallback() {
            @Override
            protected void dispatchSuccess(Object result) {
                found[0] = (List<?>) result;
            }
        });
        waitFor(() -> found[0] != null);

        // Exactly two rows of that category come back, in the order the two title checks expect.
        assertEquals(2, found[0].size());
        assertEquals("叫一声小智同学", ((MainInfolist) found[0].get(0)).getTitle());
        assertEquals("全面屏手势", ((MainInfolist) found[0].get(1)).getTitle());
    }

    @Test
    public void qqAuthorizationAndProfileErrorsReachTheLoginCallback() throws Exception {
        QqLoginHelper helper = new QqLoginHelper(Robolectric.buildActivity(Activity.class).setup().get());
        final int[] errors = new int[1];
        helper.callback = new HttpCallback() {
            @Override
            protected void dispatchError(Exception e) {
                errors[0]++;
            }
        };
        // The first error comes from fetchUserInfo. Waiting for a count of 1 before calling
        // onError shows that the second one comes from the listener.
        helper.fetchUserInfo();
        waitFor(() -> errors[0] == 1);
        helper.loginListener.onError(new UiError(-1, "授权失败"));
        waitFor(() -> errors[0] == 2);
    }
}
