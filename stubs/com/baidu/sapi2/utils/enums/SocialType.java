package com.baidu.sapi2.utils.enums;

/** Stand-in for the sign-in SDK's enum of this name: the values the app uses. */
public enum SocialType {
    UNKNOWN(0, "unknown"), SINA_WEIBO(1, "sina_weibo"), QQ(2, "qq"), WEIXIN(3, "weixin"), TX_WEIBO(4, "tx_weibo"),
    RENREN(5, "renren");

    private final int type;
    private final String name;

    SocialType(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    /** The type of that number, or UNKNOWN. */
    public static SocialType getSocialType(int type) {
        for (SocialType socialType : values()) {
            if (socialType.type == type) {
                return socialType;
            }
        }
        return UNKNOWN;
    }
}
