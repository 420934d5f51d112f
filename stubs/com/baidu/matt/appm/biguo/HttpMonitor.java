package com.baidu.matt.appm.biguo;

/** Stand-in for the monitoring SDK's HTTP monitor type, registered by class. */
public class HttpMonitor {
}
