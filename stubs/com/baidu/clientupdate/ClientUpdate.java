package com.baidu.clientupdate;

import com.baidu.clientupdate.appinfo.ClientUpdateInfo;

import org.json.JSONObject;

/**
 * Stand-in for the client update SDK's update check. The system property "bgbedu.update" says what
 * the update service answers: "optional" or "forced" an update with the changelog of
 * "bgbedu.update.changelog", "error" an error; unset, no update.
 */
public class ClientUpdate {

    public static final String PROPERTY = "bgbedu.update";

    /** Answers the callback at once, on the calling thread. */
    public static void checkUpdate(IClientUpdaterCallback callback) {
        String answer = System.getProperty(PROPERTY, "none");
        if ("error".equals(answer)) {
            callback.onError(new JSONObject());
            return;
        }
        ClientUpdateInfo info = new ClientUpdateInfo();
        boolean update = "optional".equals(answer) || "forced".equals(answer);
        info.mStatus = update ? "1" : "0";
        info.mIsForceUpdate = "forced".equals(answer) ? "1" : "0";
        info.mChangelog = update ? System.getProperty(PROPERTY + ".changelog", "") : null;
        callback.onCompleted(info, null, null);
    }
}
