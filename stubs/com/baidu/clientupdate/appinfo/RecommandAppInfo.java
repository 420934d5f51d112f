package com.baidu.clientupdate.appinfo;

/** Stand-in for the client update SDK's recommended app (none here). */
public class RecommandAppInfo {
}
