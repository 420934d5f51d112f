package com.baidu.commonx.base.network.request;

/** Replacement for the common library's HTTP settings in its network package, the same Method as net.http.HttpConfig. */
public class HttpConfig extends com.baidu.commonx.base.net.http.HttpConfig {
}
