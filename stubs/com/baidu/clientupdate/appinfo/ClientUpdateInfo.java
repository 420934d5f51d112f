package com.baidu.clientupdate.appinfo;

/** Stand-in for the client update SDK's update info: status "1" when there is an update. */
public class ClientUpdateInfo {
    public String mStatus;
    public String mIsForceUpdate;
    public String mChangelog;
    public String mContentUrl;

    @Override
    public String toString() {
        return "status=" + mStatus + ",force=" + mIsForceUpdate + ",changelog=" + mChangelog;
    }
}
