package com.baidu.clientupdate.appinfo;

/** Stand-in for the client update SDK's app search info (none here). */
public class AppSearchInfo {
}
