package com.baidu.commonx.net;

import com.baidu.commonx.util.NetworkUtils;

/** Replacement for the common library's network helper in its net package, the same as util.NetworkUtils. */
public class NetworkUtils2 extends NetworkUtils {
}
