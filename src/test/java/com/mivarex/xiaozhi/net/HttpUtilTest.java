/*
 * After startServers, a GET to an unknown host must end in dispatchError with "404" in the
 * message, and never in dispatchSuccess.
 */
package com.mivarex.xiaozhi.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mivarex.xiaozhi.AppTestCase;

import org.junit.Test;

public class HttpUtilTest extends AppTestCase {

    @Test
    public void anHttpErrorReachesDispatchError() throws Exception {
        startServers();
        final Exception[] error = new Exception[1];
        final boolean[] success = new boolean[1];
        HttpUtil.get("https://no.such.service/api?x=1", new HttpCallback() {
            @Override
            protected void dispatchSuccess(Object result) {
                success[0] = true;
            }

            @Override
            protected void dispatchError(Exception e) {
                error[0] = e;
            }
        });
        // Stops on either outcome, so a wrong success fails the asserts at once instead of timing
        // out.
        waitFor(() -> error[0] != null || success[0]);

        assertEquals(false, success[0]);
        assertTrue(error[0].getMessage().contains("404"));
    }
}
