/*
 * Exposes native commands to page JavaScript. invoke parses a BridgeRequest and posts a
 * BridgeCallTask naming one of the public methods here, which then act on the hosting activity.
 * Many commands check whether that activity is a SecondActivity or a MainActivity and call a
 * matching method on it; with any other activity those branches are skipped. Commands that answer
 * return a JSON string passed through escapeJsString. There are two reply shapes: one keyed
 * "result"/"content" from buildResultJson, and one keyed "resultCode". Both echo request.args
 * under "args" when it is non-null.
 */
package com.baidu.bgbedu.h5interface;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.baidu.android.common.util.CommonParam;
import com.baidu.bgbedu.event.FinishEvent;
import com.baidu.bgbedu.event.JsCallEvent;
import com.baidu.bgbedu.event.PageCloseEvent;
import com.baidu.bgbedu.h5interface.db.H5DataStore;
import com.baidu.bgbedu.h5interface.model.BridgeRequest;
import com.baidu.bgbedu.main.ui.activity.MainActivity;
import com.baidu.bgbedu.main.SecondActivity;
import com.baidu.bgbedu.utils.AppHelper;
import com.baidu.bgbedu.utils.FeedbackHelper;
import com.baidu.bgbedu.utils.stat.StatUtils;
import com.baidu.common.nlog.BdStatisticsService;
import com.baidu.commonx.net.NetworkUtils2;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBridge {

	/**
	 * Host activity and view given at construction; the command methods receive the activity and
	 * view as parameters instead of reading these fields.
	 */
	final Activity host;
	final WebView webView;

	public JsBridge(Activity host, WebView webView) {
		this.host = host;
		this.webView = webView;
	}

	/**
	 * 页面调用的入口：action 为本类的命令名，request 为 BridgeRequest 的 JSON。命令在 UI 线程执行，
	 * 返回的字符串交给页面的回调函数 request.url（回调 id 为 request.callback）。
	 */
	@JavascriptInterface
	public void invoke(String action, String request) {
		// BridgeRequest.fromJson runs here on the thread that calls the JavaScript interface; only
		// running the command is posted, with this bridge handed to BridgeCallTask.
		AppHelper.post(new BridgeCallTask(this, action, BridgeRequest.fromJson(request)));
	}

	/**
	 * Forwards request.data to SecondActivity.handleH5Type0 or MainActivity.forwardView.
	 * forwardLoadUrl, forwardLoadView and reloadView follow the same pattern with handleH5Type1, 2
	 * and 3; any other activity type ignores the request.
	 */
	public void forwardView(WebView _wv, Activity context, BridgeRequest request) {
		String data = request.data;
		if (context instanceof SecondActivity) {
			((SecondActivity) context).handleH5Type0(_wv, data, request);
		} else if (context instanceof MainActivity) {
			((MainActivity) context).forwardView(_wv, data, request);
		}
	}

	public void forwardLoadUrl(WebView _wv, Activity context,
			BridgeRequest request) {
		String data = request.data;
		if (context instanceof SecondActivity) {
			((SecondActivity) context).handleH5Type1(_wv, data, request);
		} else if (context instanceof MainActivity) {
			((MainActivity) context).loadUrl(_wv, data, request);
		}
	}

	public void forwardLoadView(WebView _wv, Activity context,
			BridgeRequest request) {
		String data = request.data;
		if (context instanceof SecondActivity) {
			((SecondActivity) context).handleH5Type2(_wv, data, request);
		} else if (context instanceof MainActivity) {
			((MainActivity) context).loadView(_wv, data, request);
		}
	}

	public void reloadView(WebView _wv, Activity context, BridgeRequest request) {
		String data = request.data;
		if (context instanceof SecondActivity) {
			((SecondActivity) context).handleH5Type3(_wv, data, request);
		} else if (context instanceof MainActivity) {
			((MainActivity) context).reloadView(_wv, data, request);
		}
	}

	/**
	 * Only a MainActivity handles this; it receives the request id, page url and callback id.
	 */
	public void openMainPage(Activity uiContext, BridgeRequest request) {
		if (uiContext instanceof MainActivity) {
			((MainActivity) uiContext).openMainPage(request.id, request.url, request.callback);
		}
	}

	/**
	 * Routes to the activity's login entry, openLogin or gotoLogin, passing the callback id and
	 * url.
	 */
	public void showFeedbackPage(Activity uiContext, BridgeRequest request) {
		if (uiContext instanceof SecondActivity) {
			((SecondActivity) uiContext).openLogin(request.callback, request.url);
		} else if (uiContext instanceof MainActivity) {
			((MainActivity) uiContext).gotoLogin(request.callback, request.url);
		}
	}

	/**
	 * Routes to the activity's logout entry, logout or logoutFromH5, passing url and callback id.
	 */
	public void openDetailPage(Activity uiContext, BridgeRequest request) {
		if (uiContext instanceof SecondActivity) {
			((SecondActivity) uiContext).logout(request.url,
					request.callback);
		} else if (uiContext instanceof MainActivity) {
			((MainActivity) uiContext).logoutFromH5(request.url, request.callback);
		}
	}

	public void updateTitleBar(Activity ctx, BridgeRequest request) {
		String _data = request.data;
		// Empty data returns before any activity is touched; otherwise a page opens from data with
		// request.option and the enabled flag, which MainActivity receives boxed as a Boolean.
		if (TextUtils.isEmpty(_data)) {
			return;
		}

		boolean _flag = request.enabled;

		if (ctx instanceof SecondActivity) {
			((SecondActivity) ctx).openSelfPage(_data, request.option, _flag);
		} else if (ctx instanceof MainActivity) {
			((MainActivity) ctx).openWebPage(_data, request.option, Boolean.valueOf(_flag));
		}

	}

	/**
	 * Replies "ok" with the lower-cased network type as content, or "no" with no content when no
	 * network is available. buildResultJson puts request.args under "args".
	 */
	public String getNetworkType(Context ctx, BridgeRequest request) {
		if (NetworkUtils2.isNetworkAvailable(ctx)) { // 网络可用
			String netWorkType = NetworkUtils2.getNetworkType(ctx);
			netWorkType = netWorkType.toLowerCase();
			return buildResultJson("ok", request.args,
					netWorkType);
		} else { // 网络不可用（未连接任何网络）

			return buildResultJson("no",
					request.args, null);
		}
	}

	public String getNetworkInfo(Context ctx, BridgeRequest request) {

		String cuid = CommonParam.getCUID(ctx.getApplicationContext());

		// NetworkingStatus is "NotReachable" without a network, "WiFi" when the lower-cased type
		// equals "wifi", and "WWAN" for any other available type.
		String networkStatus = "NotReachable";
		if (NetworkUtils2.isNetworkAvailable(ctx)) {
			networkStatus = "WWAN";
			String netWorkType = NetworkUtils2.getNetworkType(ctx);
			netWorkType = netWorkType.toLowerCase();
			if (netWorkType.equals("wifi")) {
				networkStatus = "WiFi";
			}
		}

		JSONObject json = new JSONObject();
		String resultCode = "0";
		String msg = "";
		// An empty CUID gives resultCode "1" and omits "id"; otherwise the reply has resultCode
		// "0" and the CUID under "id". Example: a device on wifi with a CUID replies resultCode
		// "0", its id and NetworkingStatus "WiFi".
		if (TextUtils.isEmpty(cuid)) {
			resultCode = "1";
			try {
				json.put("resultCode", resultCode);
				json.put("NetworkingStatus", networkStatus);
				if (request.args != null) {
					json.put("args", request.args);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			msg = json.toString();
			msg = escapeJsString(msg);
			return msg;
		} else {
			try {
				json.put("resultCode", resultCode);
				json.put("id", cuid);
				json.put("NetworkingStatus", networkStatus);
				if (request.args != null) {
					json.put("args", request.args);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			msg = json.toString();
			msg = escapeJsString(msg);
			return msg;
		}
	}

	/**
	 * Returns the same lower-cased network type as getNetworkType, but always with result "ok",
	 * because no availability check is made here.
	 */
	public String getNetworkOperator(Context ctx, BridgeRequest request) {
		String netWorkType = NetworkUtils2.getNetworkType(ctx);

		netWorkType = netWorkType.toLowerCase();
		return buildResultJson("ok", request.args,
				netWorkType);
	}

	public void showAcknowledgeDialog(final Context ctx,
			final BridgeRequest request) {
		// The dialog is built inside AlertRunnable, queued through AppHelper.post, the same poster
		// invoke uses.
		AppHelper.post(new AlertRunnable(this, ctx, request));
	}

	/**
	 * Escapes the JSON so it can sit inside a double-quoted JavaScript string. Backslashes are
	 * doubled first; otherwise the backslashes added for newlines, tabs, quotes and the rest would
	 * be doubled again. Example: {"r":"ok"} becomes {\"r\":\"ok\"}, and a newline becomes a
	 * backslash followed by n. Null or empty input is returned unchanged.
	 */
	private String escapeJsString(String s) {
		if (!TextUtils.isEmpty(s)) {
			s = s.replace("\\", "\\\\");
			s = s.replace("\b", "\\b");
			s = s.replace("\t", "\\t");
			s = s.replace("\n", "\\n");
			s = s.replace("\f", "\\f");
			s = s.replace("\r", "\\r");
			s = s.replace("\"", "\\\"");
		}
		return s;
	}

	/**
	 * Reads planId, knowledgeId and act from request.data. Act 1 asks the activity to run a
	 * request for knowledgeId with callback, url and args. Act 2 opens the plan's download when
	 * online. Act 3 notifies a SecondActivity that the knowledge changed.
	 */
	public String handleNavigation(Activity uiContext, WebView wv,
			BridgeRequest request) {
		String msg = "";
		// Empty data replies resultCode "1" without parsing.
		if (TextUtils.isEmpty(request.data)) {
			String resultCode = "1";
			JSONObject json = new JSONObject();
			try {
				json.put("resultCode", resultCode);
				if (request.args != null) {
					json.put("args", request.args);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			msg = json.toString();
			msg = escapeJsString(msg);
		} else {
			try {
				String planId = "";
				String knowledgeId = "";
				int navigationType = -1;
				// getInt makes "act" mandatory. A missing or non-integer act, or data that is not
				// JSON, throws JSONException into the outer catch, and the reply stays an empty
				// string.
				JSONObject jsonObj = new JSONObject(request.data);
				if (jsonObj != null) {
					planId = jsonObj.optString("planId");
					knowledgeId = jsonObj.optString("knowledgeId");
					navigationType = jsonObj.getInt("act");
				}
				// Act 1 and an online act 2 reply with an empty string and leave any answer to the
				// activity; act values other than 1, 2 or 3 also reply with an empty string.
				switch (navigationType) {
				case 1:
					if (uiContext instanceof SecondActivity) {
						((SecondActivity) uiContext).requestAsync(knowledgeId,
								request.callback, request.url, request.args);
					} else if (uiContext instanceof MainActivity) {
						((MainActivity) uiContext).postJsTask(knowledgeId, request.callback,
								request.url, request.args);
					}
					break;
				case 2:
					if (NetworkUtils2.isNetworkAvailable(uiContext)) {
						if (uiContext instanceof MainActivity) {
							((MainActivity) uiContext).openVideoDownload(planId, knowledgeId);
						} else if (uiContext instanceof SecondActivity) {
							((SecondActivity) uiContext).openVideoImageDownload(planId, knowledgeId, request);
						}
					} else {
						// With no network, act 2 replies resultCode "2" instead of opening the
						// download.
						String resultCode = "2";
						JSONObject json = new JSONObject();
						try {
							json.put("resultCode", resultCode);
							if (request.args != null) {
								json.put("args", request.args);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						msg = json.toString();
						msg = escapeJsString(msg);
					}
					break;
				case 3:
					// Act 3 succeeds only on a SecondActivity, replying "0"; any other activity
					// gets "1".
					if (uiContext instanceof SecondActivity) {
						((SecondActivity) uiContext).notifyKnowledgeChanged(knowledgeId);
						String resultCode = "0";
						JSONObject json = new JSONObject();
						try {
							json.put("resultCode", resultCode);
							if (request.args != null) {
								json.put("args", request.args);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						msg = json.toString();
						msg = escapeJsString(msg);
					} else {
						String resultCode = "1";
						JSONObject json = new JSONObject();
						try {
							json.put("resultCode", resultCode);
							if (request.args != null) {
								json.put("args", request.args);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						msg = json.toString();
						msg = escapeJsString(msg);
					}
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return msg;
	}

	/**
	 * The parameter named callback is written under "args" and the one named args under "content";
	 * callers pass request.args as the callback argument. Null values are left out, so
	 * buildResultJson("no", null, null) yields {"result":"no"} before escaping.
	 */
	public String buildResultJson(String resultCode, String callback,
			Object args) {
		JSONObject json = new JSONObject();
		try {
			json.put("result", resultCode);
			if (callback != null) {
				json.put("args", callback);
			}
			if (args != null) {
				json.put("content", args);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String msg = json.toString();
		msg = escapeJsString(msg);
		return msg;
	}

	public void setProgress(Activity uiContext, BridgeRequest request) {
		// Only a SecondActivity handles this; empty data or "0" gives result code 0, and any other
		// value is parsed as an integer.
		if(uiContext instanceof SecondActivity){
			String _data = request.data;
			int _flag = 0;
			if (TextUtils.isEmpty(_data)) {
				_flag = 0;
			} else {
				if (_data.equals("0")) {
					_flag = 0;
				} else {
					// A non-numeric data value makes Integer.valueOf throw NumberFormatException
					// out of this method, so neither the result code nor the close event is
					// applied. Example: data "3" stores result code 3.
					_flag = Integer.valueOf(_data);
				}
			}
			((SecondActivity)uiContext).setResultCode(_flag);
			// The close event, carrying the activity's class, is posted only after the result code
			// has been stored.
			EventBus.getDefault().post(new PageCloseEvent(uiContext.getClass()));
		}
	}

	public void postActivityEvent(Activity uiContext) {
		// Posts a FinishEvent carrying the activity's class to EventBus subscribers.
		EventBus.getDefault().post(new FinishEvent(uiContext.getClass()));
	}

	/**
	 * Passes the share fields of the request (channel, link, image url, title, content) plus
	 * callback and url to the activity's share method.
	 */
	public void openLinkPage(Activity uiContext, BridgeRequest request) {
		if (uiContext instanceof SecondActivity) {
			((SecondActivity) uiContext).shareToPlatform(request.shareChannel, request.shareLink, request.callback, request.url, request.shareImageUrl, request.shareTitle, request.shareContent);
		} else if (uiContext instanceof MainActivity) {
			((MainActivity) uiContext).share(request.shareChannel, request.shareLink, request.callback, request.url, request.shareImageUrl, request.shareTitle, request.shareContent);
		}
	}

	public void openPlanPage(Activity uiContext, BridgeRequest request) {
		boolean isMyTeacher = false;
		boolean isMyResource = false;
		int resourceType = 0;
		// feedbackType must be non-null, because equals is called on it directly. "0" to "3" map
		// to resourceType 30 to 33 and take the detail path. "self_feedback" sets both flags and
		// "knowledge_feedback" sets only isMyResource; both take the openFeedback path. Any other
		// value keeps resourceType 0 and takes the detail path. Example: "2" calls
		// openFeedbackDetail(32, data, feedbackExtra).
		if(request.feedbackType.equals("0")){
			resourceType = 30;
		}else if(request.feedbackType.equals("1")){
			resourceType = 31;
		}else if(request.feedbackType.equals("2")){
			resourceType = 32;
		}else if(request.feedbackType.equals("3")){
			resourceType = 33;
		}else if(request.feedbackType.equals("self_feedback")){
			isMyResource = true;
			isMyTeacher = true;
		}else if(request.feedbackType.equals("knowledge_feedback")){
			isMyResource = true;
		}

		if(isMyResource){
			if (uiContext instanceof SecondActivity) {
				((SecondActivity)uiContext).openFeedback(Boolean.valueOf(isMyTeacher), request.data, request.feedbackExtra);
			} else if (uiContext instanceof MainActivity) {
				((MainActivity)uiContext).openFeedback(Boolean.valueOf(isMyTeacher), request.data, request.feedbackExtra);
			}
		}else{
			if (uiContext instanceof SecondActivity) {
				((SecondActivity)uiContext).openFeedbackDetail(resourceType, request.data, request.feedbackExtra);
			} else if (uiContext instanceof MainActivity) {
				((MainActivity)uiContext).openDetailFeedback(resourceType, request.data, request.feedbackExtra);
			}
		}

	}

	/**
	 * Reads planId as classId and courseId from the JSON in request.data and hands them to
	 * MainActivity.changeCourse with url and callback. Empty data does nothing. Data that is not
	 * JSON sends both ids as empty strings. isOpen is always true by the time changeCourse is
	 * called.
	 */
	public void openCoursePlan(Activity ui, WebView wv, BridgeRequest request) {
		String _url = request.data;
		boolean isOpen = true;
		if(TextUtils.isEmpty(_url)){
			isOpen = false;
		}
		String classId="",courseId = "";
		if(isOpen){
			try {
				JSONObject jsonObj = new JSONObject(_url);
				if (jsonObj != null) {
					classId = jsonObj.optString("planId");
					courseId = jsonObj.optString("courseId");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				courseId = "";
			}

			if (ui instanceof MainActivity) {
				((MainActivity) ui).changeCourse(request.url, request.callback, courseId, classId, isOpen);
			}
		}
	}

	public void finishOrRefresh(Activity ui, BridgeRequest request) {
		// SecondActivity gets finishOrRefresh; MainActivity gets refreshWeb.
		if (ui instanceof SecondActivity) {
			((SecondActivity) ui).finishOrRefresh();
		} else if (ui instanceof MainActivity) {
			((MainActivity) ui).refreshWeb();
		}
	}

	public void logUfoAction(Context ui, BridgeRequest request) {
		// Logs actId as the event path and actName as the label.
		String eventPath = request.actId;
		String label = request.actName;
		StatUtils.logEventWithLabel(eventPath, label);
	}

	/**
	 * Notifies the activity with onPageAction; resultCode is "0" for either known activity type
	 * and "1" otherwise.
	 */
	public String handlePageAction(Activity uiContext, WebView wv, BridgeRequest request) {
		JSONObject json = new JSONObject();
		String resultCode = "0";
		if (uiContext instanceof MainActivity) {
			((MainActivity) uiContext).onPageAction();
		} else if (uiContext instanceof SecondActivity) {
			((SecondActivity) uiContext).onPageAction();
		} else {
			resultCode = "1";
		}
		try {
			json.put("resultCode", resultCode);
			if (request.args != null) {
				json.put("args", request.args);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String msg = json.toString();
		msg = escapeJsString(msg);
		return msg;
	}

	public void openPlayer(Activity uiContext, BridgeRequest request) {
		// Both data and extra must be non-empty, but only extra is read; it holds url,
		// knowledgeId, name and freeplaytime.
		if (!TextUtils.isEmpty(request.data) && !TextUtils.isEmpty(request.extra)) {
			String url = "";
			String knowledgeId = "";
			String name = "";
			String freePlayTime = "";
			try {
				JSONObject jsonObj = new JSONObject(request.extra);
				url = jsonObj.optString("url");
				knowledgeId = jsonObj.optString("knowledgeId");
				name = jsonObj.optString("name");
				// freeplaytime defaults to "0" when absent. A parse failure leaves the fields at
				// whatever was read before the exception, all empty if extra is not JSON.
				freePlayTime = jsonObj.optString("freeplaytime", "0");
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (uiContext instanceof SecondActivity) {
				// Playback runs only on a SecondActivity; flag "1" means true, and a null or any
				// other flag means false.
				boolean _flag = request.flag != null && request.flag.equals("1");
				((SecondActivity) uiContext).playVideo(url, knowledgeId, name, _flag, freePlayTime, request);
			}
		}
	}

	/**
	 * Opens the same download as act 2 of handleNavigation, but with no network check. Empty data
	 * replies "1". Otherwise planId and knowledgeId go to the activity, both empty if data is not
	 * JSON. resultCode is "0" for either known activity type and "1" otherwise.
	 */
	public String loadKnowledgeState(Activity uiContext, BridgeRequest request) {
		JSONObject json = new JSONObject();
		String msg;
		if (TextUtils.isEmpty(request.data)) {
			try {
				json.put("resultCode", "1");
				if (request.args != null) {
					json.put("args", request.args);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			msg = json.toString();
			msg = escapeJsString(msg);
		} else {
			String planId = "";
			String knowledgeId = "";
			try {
				JSONObject jsonObj = new JSONObject(request.data);
				if (jsonObj != null) {
					planId = jsonObj.optString("planId");
					knowledgeId = jsonObj.optString("knowledgeId");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			String resultCode;
			if (uiContext instanceof MainActivity) {
				((MainActivity) uiContext).openVideoDownload(planId, knowledgeId);
				resultCode = "0";
			} else if (uiContext instanceof SecondActivity) {
				((SecondActivity) uiContext).openVideoImageDownload(planId, knowledgeId, request);
				resultCode = "0";
			} else {
				resultCode = "1";
			}
			try {
				json.put("resultCode", resultCode);
				if (request.args != null) {
					json.put("args", request.args);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			msg = json.toString();
			msg = escapeJsString(msg);
		}
		return msg;
	}

	public String saveLocalData(Context ctx, BridgeRequest request) {
		// Stores through H5DataStore and always replies "ok".
		H5DataStore.saveData(request);
		return buildResultJson("ok", request.args, null);
	}

	public String getLocalData(Context ctx, BridgeRequest request) {
		// The stored value becomes the reply content; when getData returns null, the "content" key
		// is left out.
		String content = H5DataStore.getData(request);
		return buildResultJson("ok", request.args, content);
	}

	public String deleteLocalData(Context ctx, BridgeRequest request) {
		// A null or empty result from deleteData counts as failure and replies "no".
		return buildResultJson(TextUtils.isEmpty(H5DataStore.deleteData(request)) ? "no" : "ok", request.args, null);
	}

	public String checkLocalData(Context ctx, BridgeRequest request) {
		String result;
		if (TextUtils.isEmpty(H5DataStore.queryData(request))) {
			result = "no";
		} else {
			result = "ok";
		}
		// The result word goes both under "result" and as content, for example
		// {"result":"ok","content":"ok"} before escaping.
		return buildResultJson(result, request.args, result);
	}

	// flag 为位掩码: 1、2、4 分别对应三个开关, data 为开关状态
	public void updateOptions(Activity uiContext, BridgeRequest request) {
		String _data = request.data;
		String _mask = request.flag;
		if (!TextUtils.isEmpty(_data) && !TextUtils.isEmpty(_mask)) {
			boolean enabled;
			// Only "0" turns the switches off; "1" and any other value turn them on.
			if (_data.equalsIgnoreCase("1")) {
				enabled = true;
			} else if (_data.equalsIgnoreCase("0")) {
				enabled = false;
			} else {
				enabled = true;
			}
			try {
				// Example: flag "5" has bits 1 and 4 set, so the learn and mine switches change
				// and the text switch does not. A non-numeric flag throws inside the try and
				// changes nothing.
				int mask = Integer.valueOf(_mask);
				if ((mask & 1) == 1) {
					AppHelper.setLearnRedDotShown(enabled);
				}
				if ((mask & 2) == 2) {
					AppHelper.setTextRedDotShown(enabled);
				}
				if ((mask & 4) == 4) {
					AppHelper.setMineRedDotShown(enabled);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void openUfoFeedback(Activity uiContext, BridgeRequest request) {
		String feedbackId = request.data;
		String feedbackUrl = request.extra;
		// A null data or extra shows up as the text "null" in this label.
		String label = feedbackId + "+" + feedbackUrl;
		StatUtils.logEventWithLabel("feedbackfromufo", TextUtils.isEmpty(label) ? "1" : label);
		// Records the same id and url with the statistics service under act_id 4030, then opens
		// the feedback screen.
		BdStatisticsService.getInstance().addAct("ufo", "act_id", 4030, "feedbackid", feedbackId, "feedbackurl", feedbackUrl);
		FeedbackHelper.openFeedback(uiContext, feedbackId, feedbackUrl);
	}

	public String logStatistics(Activity uiContext, BridgeRequest request) {
		JSONObject json = new JSONObject();
		String actName = request.actName;
		String actId = request.actId;
		String extra = request.extra;
		String msg;
		// Both actName and actId are needed; if either is empty, nothing is recorded and the reply
		// is resultCode "1".
		if (!TextUtils.isEmpty(actName) && !TextUtils.isEmpty(actId)) {
			int defaultActId = 0;
			Map<String, Object> map = new HashMap<>();
			try {
				// A parseInt failure jumps to the catch, so neither act_id nor the extra keys
				// enter the map, yet the event is still recorded and "0" returned. Example: actId
				// "12" with extra {"a":1} gives the map {act_id=12, a="1"}, since extra values are
				// copied as strings.
				map.put("act_id", !TextUtils.isEmpty(actId) ? Integer.parseInt(actId) : defaultActId);
				if (!TextUtils.isEmpty(extra)) {
					JSONObject extraJson = new JSONObject(extra);
					Iterator iterator = extraJson.keys();
					while (iterator.hasNext()) {
						String key = iterator.next().toString();
						map.put(key, extraJson.optString(key, ""));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Recording happens only for MainActivity or SecondActivity, but the reply is "0" for
			// any activity once actName and actId are present.
			if (uiContext instanceof MainActivity) {
				BdStatisticsService.getInstance().addMapAct(actName, map);
			} else if (uiContext instanceof SecondActivity) {
				BdStatisticsService.getInstance().addMapAct(actName, map);
			}
			try {
				json.put("resultCode", "0");
				if (request.args != null) {
					json.put("args", request.args);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			msg = json.toString();
			msg = escapeJsString(msg);
		} else {
			try {
				json.put("resultCode", "1");
				if (request.args != null) {
					json.put("args", request.args);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			msg = json.toString();
			msg = escapeJsString(msg);
		}
		return msg;
	}

	public void sendPageData(Activity uiContext, BridgeRequest request) {
		String _data = request.data;
		// Non-empty data is handed to the activity's onPageData; empty data is ignored.
		if (_data != null && !TextUtils.isEmpty(_data)) {
			if (uiContext instanceof SecondActivity) {
				((SecondActivity) uiContext).onPageData(_data);
			} else if (uiContext instanceof MainActivity) {
				((MainActivity) uiContext).onPageData(_data);
			}
		}
	}

	public void sendPageEvent(Activity uiContext, BridgeRequest request) {
		// Non-empty data is handed to the activity's onPageEvent; empty data is ignored.
		if (!TextUtils.isEmpty(request.data)) {
			String _data = request.data;
			if (uiContext instanceof SecondActivity) {
				((SecondActivity) uiContext).onPageEvent(_data);
			} else if (uiContext instanceof MainActivity) {
				((MainActivity) uiContext).onPageEvent(_data);
			}
		}
	}

	public void openById(Activity uiContext, BridgeRequest request) {
		String _data = request.data;
		if (!TextUtils.isEmpty(_data)) {
			try {
				// The id defaults to an empty string when absent; only a MainActivity opens it,
				// and data that is not JSON is printed and ignored.
				String id = new JSONObject(_data).optString("id", "");
				if (uiContext instanceof MainActivity) {
					((MainActivity) uiContext).openById(id);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void invokeWithCallback(Activity uiContext, BridgeRequest request) {
		String _data = request.data;
		String url = request.url;
		String callback = request.callback;
		// Only a SecondActivity handles this, receiving url, callback id and the raw data through
		// handlePurchase.
		if (uiContext instanceof SecondActivity) {
			((SecondActivity) uiContext).handlePurchase(url, callback, _data);
		}
	}

	public void postJsCallEvent(Activity uiContext, BridgeRequest request) {
		// Posts a JsCallEvent with the activity's class, callback id, url and args for EventBus
		// subscribers.
		EventBus.getDefault().post(new JsCallEvent(uiContext.getClass(), request.callback, request.url, request.args));
	}

}
