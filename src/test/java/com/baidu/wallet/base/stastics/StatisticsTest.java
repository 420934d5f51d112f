package com.baidu.wallet.base.stastics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import example.server.AppServer;
import example.server.StatisticsEndpoints;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The wallet statistics: events recorded, then sent gzipped to the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        AppServer.start();
        // received is static and outlives each test, so it is emptied before every one.
        StatisticsEndpoints.received.clear();
    }

    private void send() {
        LogSender.getInstance().onSend(context, "normal_log");
        // LogSender queues the send on its own handler; idling that handler's looper runs it here,
        // so assertions can follow straight away.
        shadowOf(LogSender.handler.getLooper()).idle();
    }

    private static JSONObject lastEvent(String log) throws Exception {
        JSONArray events = new JSONObject(log).getJSONArray("logs");
        // The newest event is the last entry of "logs"; an empty array would give index -1 and a
        // JSONException.
        return events.getJSONObject(events.length() - 1);
    }

    @Test
    public void eventsAreSentGzippedAndReceived() throws Exception {
        PayStatisticsUtil.onEvent(context, StatServiceEvent.CLICK_COUPON, "coupon", "5.00");
        assertFalse(DataCore.getInstance().isNormalLogEmpty());
        send();
        assertEquals(1, StatisticsEndpoints.received.size());
        JSONObject event = lastEvent(StatisticsEndpoints.received.get(0));
        assertEquals("clickCoupon", event.getString("id"));
        assertEquals("coupon", event.getString("label"));
        // The event CLICK_COUPON arrives as id "clickCoupon", with its label and value as "label"
        // and "msg".
        assertEquals("5.00", event.getString("msg"));
        // Once the server has taken the log, the cache is empty.
        assertTrue(DataCore.getInstance().isNormalLogEmpty());
    }

    @Test
    public void failedSendKeepsTheEventsForTheNextSend() throws Exception {
        PayStatisticsUtil.onEvent(context, StatServiceEvent.GET_SMS_CODE, "");
        String server = System.getProperty(AppServer.PROPERTY);
        // no statistics endpoint under this path: the server answers 404
        System.setProperty(AppServer.PROPERTY, server + "/down");
        try {
            send();
        } finally {
            // Restoring the address in finally keeps a failing send from leaving later sends on
            // the 404 path.
            System.setProperty(AppServer.PROPERTY, server);
        }
        assertTrue(StatisticsEndpoints.received.isEmpty());
        assertFalse(DataCore.getInstance().isNormalLogEmpty());
        send();
        // The failed send delivered nothing, so entry 0 is the retried log with the kept
        // getSmsCode event, and the cache then empties.
        assertEquals("getSmsCode", lastEvent(StatisticsEndpoints.received.get(0)).getString("id"));
        assertTrue(DataCore.getInstance().isNormalLogEmpty());
    }

    @Test
    public void eventRecordedWhileTheSendIsInFlightStaysCached() throws Exception {
        PayStatisticsUtil.onEvent(context, StatServiceEvent.CLICK_COUPON, "coupon", "5.00");
        // the server takes the log only after another event has been recorded
        AppServer.route("/mobile_stat", request -> {
            PayStatisticsUtil.onEvent(context, StatServiceEvent.GET_SMS_CODE, "");
            // Passing the request on to a fresh LogEndpoint still records the log in received.
            return new StatisticsEndpoints.LogEndpoint().handle(request);
        });
        try {
            send();
        } finally {
            // Puts the plain endpoint back even if send throws, so later tests don't record extra
            // events.
            AppServer.route("/mobile_stat", new StatisticsEndpoints.LogEndpoint());
        }
        assertEquals("clickCoupon", lastEvent(StatisticsEndpoints.received.get(0)).getString("id"));
        JSONObject cached = DataCore.getInstance().getSendData(context, "normal_log");
        // The sent clickCoupon event is dropped from the cache, but the getSmsCode event recorded
        // mid-send is kept, leaving one entry.
        assertEquals(1, cached.getJSONArray("logs").length());
        assertEquals("getSmsCode", lastEvent(cached.toString()).getString("id"));
    }
}
