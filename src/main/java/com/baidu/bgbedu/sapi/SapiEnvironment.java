package com.baidu.bgbedu.sapi;

import com.baidu.sapi2.utils.enums.Domain;

/**
 * The sign-in environment that the app's SAPI configuration runs against.
 */
public class SapiEnvironment {

    public static Domain environment = Domain.DOMAIN_ONLINE;
}
