package com.baidu.sapi2;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.sapi2.utils.enums.SocialType;

/** Stand-in for the sign-in SDK's account: the fields the app reads, parcelable as the SDK's is. */
public class SapiAccount implements Parcelable {

    public String uid;
    public String displayname;
    public String username;
    public String bduss;
    public String ptoken;
    public String stoken;
    public String app;
    public String email;
    public String phone;
    /** Set for an account signed in through a social site. */
    public SocialType socialType;
    /** The password the login page keeps for a relogin. */
    public final ReloginCredentials reloginCredentials = new ReloginCredentials();

    public SapiAccount() {
    }

    protected SapiAccount(Parcel in) {
        uid = in.readString();
        displayname = in.readString();
        username = in.readString();
        bduss = in.readString();
        ptoken = in.readString();
        stoken = in.readString();
        app = in.readString();
        reloginCredentials.password = in.readString();
    }

    public boolean isSocialAccount() {
        return socialType != null;
    }

    public SocialType getSocialType() {
        return socialType;
    }

    public ReloginCredentials getReloginCredentials() {
        return reloginCredentials;
    }

    public static class ReloginCredentials {
        public String password;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(uid);
        out.writeString(displayname);
        out.writeString(username);
        out.writeString(bduss);
        out.writeString(ptoken);
        out.writeString(stoken);
        out.writeString(app);
        out.writeString(reloginCredentials.password);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SapiAccount> CREATOR = new Creator<SapiAccount>() {
        @Override
        public SapiAccount createFromParcel(Parcel in) {
            return new SapiAccount(in);
        }

        @Override
        public SapiAccount[] newArray(int size) {
            return new SapiAccount[size];
        }
    };
}
