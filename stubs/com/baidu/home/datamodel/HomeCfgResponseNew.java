package com.baidu.home.datamodel;

/** Stand-in for the wallet SDK's newer home configuration answer. */
public class HomeCfgResponseNew {
}
