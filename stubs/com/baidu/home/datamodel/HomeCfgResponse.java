package com.baidu.home.datamodel;

/** Stand-in for the wallet SDK's home configuration answer. */
public class HomeCfgResponse {

    /** An entry of the wallet list. */
    public static class WalletItem {
        public int index;
    }

    /** A banner: type "1" a web page, "2" a host page, "3" a wallet service. */
    public static class BannerItem {
        public int index;
        public String link_addr;
        public String type;
    }
}
