package com.baidu.clientupdate;

import com.baidu.clientupdate.appinfo.AppSearchInfo;
import com.baidu.clientupdate.appinfo.ClientUpdateInfo;
import com.baidu.clientupdate.appinfo.RecommandAppInfo;

import org.json.JSONObject;

/** Stand-in for the client update SDK's callback: the answer of an update check. */
public interface IClientUpdaterCallback {
    void onCompleted(ClientUpdateInfo info, RecommandAppInfo recommandInfo, AppSearchInfo searchInfo);

    void onFetched(JSONObject result);

    void onError(JSONObject result);

    void onException(JSONObject result);
}
