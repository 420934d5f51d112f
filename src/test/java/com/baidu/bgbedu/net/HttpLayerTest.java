/*
 * Sends requests through HttpRequest and HttpExecutor to a local server and records which callback
 * fires and on which thread. Before each test the server starts and /api/echo is routed to an
 * endpoint that echoes the request host and the tags parameter, so the success test checks both
 * URL handling and parameter encoding. RecordingCallback's await drains the main looper while it
 * polls, since the callbacks are expected to be delivered there.
 */
package com.baidu.bgbedu.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.baidu.commonx.base.error.HttpError;
import com.baidu.commonx.base.response.Response;

import example.server.AppServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;

/**
 * The app's HTTP layer against the server stand-in: a 2xx body reaches onSuccess on the main
 * thread, a 404 reaches onFailure.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpLayerTest {

    @Before
    public void startServer() throws Exception {
        AppServer.start();
        // The echo route is registered in the per-test setup ahead of either request.
        AppServer.route("/api/echo", new EchoEndpoint());
    }

    @Test
    public void postedParamsComeBackToOnSuccessOnMainThread() throws Exception {
        HttpRequest request = new HttpRequest("https://api.example/api/echo?", "", 1);
        HashMap<String, String> params = new HashMap<String, String>();
        // The value holds non-ASCII text, a space and an ampersand, so it only comes back whole if
        // the layer encodes it correctly.
        params.put("tags", "数学 & more");
        request.setParams(params);
        RecordingCallback callback = new RecordingCallback();
        request.setCallback(callback);
        new HttpExecutor(request).execute();
        callback.await();
        assertNull(callback.error);
        // The echo is host, a colon and the decoded tags value, so this proves both that the host
        // was api.example and that the value survived encoding.
        assertEquals("api.example:数学 & more", callback.body);
        assertTrue(callback.onMainThread);
    }

    @Test
    public void unknownPathReachesOnFailure() throws Exception {
        // /api/none has no route, which the server answers with a 404.
        HttpRequest request = new HttpRequest("https://api.example/api/none", "", 0);
        RecordingCallback callback = new RecordingCallback();
        request.setCallback(callback);
        new HttpExecutor(request).execute();
        callback.await();
        assertNotNull(callback.error);
        assertNull(callback.body);
        assertTrue(callback.onMainThread);
    }

    /** Answers with the original host and the "tags" parameter. */
    static class EchoEndpoint implements AppServer.Endpoint {
        @Override
        public String handle(AppServer.Request request) {
            return request.host + ":" + request.params.get("tags");
        }
    }

    /**
     * Keeps what one callback delivered and whether it ran on the main thread; done is set last in
     * finish, after the other fields.
     */
    static class RecordingCallback extends HttpCallback {
        boolean done;
        boolean onMainThread;
        String body;
        HttpError error;

        @Override
        public void onSuccess(Response<String> response) {
            body = response.body;
            finish();
        }

        @Override
        public void onFailure(HttpError error, String message) {
            this.error = error;
            finish();
        }

        private void finish() {
            // Compares loopers rather than thread names, so it is true only when the callback ran
            // on the main looper's thread.
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            done = true;
        }

        void await() throws InterruptedException {
            // Polls up to 3000 times at 10 ms, about 30 seconds, idling the main looper so
            // callbacks posted to it get to run.
            for (int i = 0; i < 3000 && !done; i++) {
                Thread.sleep(10);
                ShadowLooper.idleMainLooper();
            }
            assertTrue("no answer", done);
        }
    }
}
