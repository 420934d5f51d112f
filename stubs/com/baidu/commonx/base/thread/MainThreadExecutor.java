package com.baidu.commonx.base.thread;

/** Replacement for the common library's main-thread executor; post as in UiThreadUtils. */
public class MainThreadExecutor extends UiThreadUtils {
}
