package com.baidu.commonx.base;

/** Replacement for the common library's other HTTP requester, the same as HttpRequester. */
public class HttpRequestUtil extends HttpRequester {
}
