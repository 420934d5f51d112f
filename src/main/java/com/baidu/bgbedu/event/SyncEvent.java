package com.baidu.bgbedu.event;

/**
 * Asks the main screen to sync all data.
 */
public class SyncEvent {
}
