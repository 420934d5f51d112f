/*
 * Uploads cached statistics logs on a dedicated background thread. onSend posts a LogSendRunnable
 * carrying the log type and context to a Handler on LogSenderThread, and sendLogData checks the
 * Wi-Fi setting and whether DataCore holds logs of the requested type before fetching the payload.
 * postLogData uploads only when shouldSend allows it: a send is held back while the session
 * timeout since the last recorded send time has not passed, and normal logs identical to the
 * stored last payload are dropped. setSendingLogTimer can also schedule a LogSendTimerTask to fire
 * periodically.
 */
package com.baidu.wallet.base.stastics;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.baidu.wallet.core.DebugConfig;
import com.baidu.wallet.core.utils.LogUtil;
import com.baidu.wallet.core.utils.Md5Utils;
import com.baidu.wallet.core.utils.NetworkUtils;

import java.lang.ref.WeakReference;
import java.util.Timer;

import org.json.JSONObject;

public class LogSender {
	/**
	 * Weak reference to the first non-null context seen. onSend uses it as a fallback when called
	 * with null, and it is not replaced once set.
	 */
	private WeakReference contextRef;

	private LogSender() {
		handlerThread.start();
		handler = new Handler(handlerThread.getLooper());
	}

	private void initContext(Context context) {
		if (context == null)
			LogUtil.d("LogSender", "initContext context="+context);
		
		if (contextRef == null && context != null)
			contextRef = new WeakReference(context);
	}

	/**
	 * Returns false while less than the session timeout has passed since the last recorded send
	 * time. Otherwise, if normal logs are cached, it compares the payload with the stored last
	 * one; a match clears the normal log cache and blocks the send. With no normal logs cached, it
	 * allows the send.
	 */
	private boolean shouldSend(Context context, JSONObject jsData) {
		boolean bRet = false;
		long lastSendTime = BasicStoreTools.getInstance().getLastSendTime(context);
		long current = System.currentTimeMillis();
		LogUtil.d("LogSender", "currentTime - lastTime" + (current - lastSendTime));
		if (current - lastSendTime < PageSessionManager.getInstance().getSessionTimeout()) {
			LogUtil.d("LogSender", "time little than session time" + PageSessionManager.getInstance().getSessionTimeout());
		} else if (!DataCore.getInstance().isNormalLogEmpty()) {
			// These fields are removed from jsData in place, so the comparison below is made
			// without them.
			jsData.remove("head_mac");
			jsData.remove("head_cuid");
			jsData.remove("head_ua");
			jsData.remove("head_operator");
			jsData.remove("head_linked_way");
			LogUtil.d("LogSender", "any part is not null and can check same, jsData is " + jsData);
			if (isSameAsLast(context, jsData)) {
				LogUtil.d("LogSender", "same log and clear the cache");
				DataCore.getInstance().clearCacheAndFlush(context, "normal_log");
			} else {
				bRet = true;
			}
		} else {
			bRet = true;
		}
		return bRet;
	}

	private boolean postLogData(Context context, JSONObject jsData, String logType) {
		boolean result = false;
		// The payload is serialised before shouldSend strips the header fields from jsData, so the
		// uploaded text still contains them.
		String data = jsData.toString();
		if (shouldSend(context, jsData)) {
			LogUtil.d("LogSender", (new StringBuilder()).append("---Send Data Is:").append(data).append("data.getBytes :")
							.append(data.getBytes().length).toString());
			try {
				// The URL is the wallet HTTPS host from DebugConfig followed by /mobile_stat. Any
				// exception from the post is logged and leaves result false. The last send time is
				// not updated here; logSendSuccessRemind does that.
				AdUtil.postToRcv(context, (new StringBuilder()).append(DebugConfig.getInstance(context).getWalletHttpsHost()).append("/mobile_stat")
						.toString(), data, logType);
				result = true;
			} catch (Exception e) {
				LogUtil.d("LogSender", (new StringBuilder()).append("send error++++++").append(e).toString());
			}
			LogUtil.d("LogSender", (new StringBuilder()).append("send log data over. result=").append(result).append("data=").append(data).toString());
		}
		return result;
	}

	/**
	 * Compares lengths first as a cheap filter, then the MD5 digests of the stored last payload
	 * and the current JSON text. Null data, or no stored payload, counts as different.
	 */
	private synchronized boolean isSameAsLast(Context context, JSONObject jsData) {
		boolean bRet = false;
		LogUtil.d("LogSender", "jsData" + jsData);

		if (jsData != null) {
			String lastData = BasicStoreTools.getInstance().getLastData(context);
			if (lastData != null) {
				LogUtil.d("LogSender", "checkDataSameWithLast come in thisStr:" + jsData.toString().length());
				if (lastData.length() == jsData.toString().length()) {
					LogUtil.d("LogSender", "****************same:" + Md5Utils.toMD5(lastData));
					LogUtil.d("LogSender", "*****samenew:" + Md5Utils.toMD5(jsData.toString()));
					if (Md5Utils.toMD5(lastData).equals(Md5Utils.toMD5(jsData.toString()))) {
						bRet = true;
						return bRet;
					}
				}
			}
			LogUtil.d("LogSender", "checkDataSameWithLast come out not same");
		} else {
			bRet = false;
		}
		return bRet;
	}

	public static LogSender getInstance() {
		return instance;
	}

	/**
	 * Records the current time as the last send time, which shouldSend uses to hold back further
	 * uploads within the session timeout.
	 */
	public void logSendSuccessRemind(Context context) {
		BasicStoreTools.getInstance().setLastSendTime(context, System.currentTimeMillis());
	}

	/**
	 * The send runs later on the handler thread, so this returns immediately. A null context is
	 * replaced by the remembered one if it is still alive.
	 */
	public void onSend(Context context, String logType) {
		initContext(context);
		if (context == null && contextRef != null && contextRef.get() != null)
			context = (Context) contextRef.get();
		LogUtil.d("LogSender","LogSender.onSend  logType: " + logType);
		handler.post(new LogSendRunnable(this, logType, context));
	}

	public void saveExceptionAnalysis(boolean e, Context context) {
		initContext(context);
		exceptionAnalysis = e;
		LogUtil.d("LogSender", "APP_ANALYSIS_EXCEPTION is:" + exceptionAnalysis);
		BasicStoreTools.getInstance().setExceptionTurn(context, exceptionAnalysis);
	}

	protected void sendLogData(Context context, boolean onlyWifi, String logType) {
		try {
			// An exception while checking Wi-Fi is treated the same as Wi-Fi being unavailable:
			// nothing is sent.
			if (onlyWifi && !NetworkUtils.isWifiNetworkAvailable(context)) {
				LogUtil.d("LogSender", "sendLogData() does not send because of only_wifi setting");
				return;
			}
		} catch (Exception e) {
			LogUtil.d("LogSender", "sendLogData exception when get wifimanager");
			return;
		}

		LogUtil.d("LogSender","LogSender.sendLogData  logType: " + logType);
		// logType must be non-null. crash_log is checked against the exception cache, and every
		// other type against the normal cache.
		if (logType.equals("crash_log"))
		{
			if (DataCore.getInstance().isExceptionLogEmpty()) {
				LogUtil.d("LogSender", "本地缓存的崩溃信息为空，不发送，返回");
				return;
			}
		} else {
			if (DataCore.getInstance().isNormalLogEmpty()) {
				LogUtil.d("LogSender", "本地缓存的常规信息为空，不发送，返回");
				return;
			}

		}

		JSONObject jsData = DataCore.getInstance().getSendData(context, logType);
		postLogData(context, jsData, logType);
	}

	/**
	 * Values outside 0 to 30 are ignored and the previous delay is kept; for example, 45 leaves
	 * delaySeconds unchanged.
	 */
	public void setLogSenderDelayed(int iDelayed) {
		if (iDelayed >= 0 && iDelayed <= 30)
			delaySeconds = iDelayed;
	}

	/**
	 * Persists the strategy type and the Wi-Fi-only flag. timeInterval is only logged here, not
	 * changed.
	 */
	public void setSendLogStrategy(Context context, int sstype, boolean only_wifi) {
		BasicStoreTools.getInstance().setSendStrategyTime(context, sstype);
		this.onlyWifi = only_wifi;
		BasicStoreTools.getInstance().setOnlyWifi(context, onlyWifi);
		LogUtil.d("LogSender", (new StringBuilder(
				"sstype is: ")).append("And timeInterval is:")
				.append(timeInterval).append(" And mOnlyWifi:")
				.append(this.onlyWifi).toString());
	}

	/**
	 * The initial delay and the period are both timeInterval × 30000 ms; with the default of 1,
	 * that is 30 seconds. Each call assigns a new Timer to the field.
	 */
	public void setSendingLogTimer(Context context, String logType) {
		// The timer task is given the application context rather than the caller's context.
		context = context.getApplicationContext();
		this.timer = new Timer();
		this.timer.schedule(new LogSendTimerTask(this, context, logType), timeInterval * 30000, timeInterval * 30000);
	}

	// The thread must exist before the singleton's constructor starts it.
	private static HandlerThread handlerThread = new HandlerThread("LogSenderThread");
	private static LogSender instance = new LogSender();
	/**
	 * Static but assigned in the constructor; it runs posted sends on LogSenderThread.
	 */
	static Handler handler;
    boolean onlyWifi = false;
	Timer timer;

	/**
	 * Mirrors the value that saveExceptionAnalysis also persists through BasicStoreTools.
	 */
	boolean exceptionAnalysis = false;
	int delaySeconds = 0;
	int timeInterval = 1;
}
