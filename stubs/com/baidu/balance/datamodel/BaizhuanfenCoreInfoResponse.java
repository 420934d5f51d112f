package com.baidu.balance.datamodel;

/** Stand-in for one of the wallet SDK's balance answers. */
public class BaizhuanfenCoreInfoResponse {
}
