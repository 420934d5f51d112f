package com.baidu.bgbedu.event;

/**
 * Asks the web pages to close.
 */
public class CloseAllWebViewEvent {
}
