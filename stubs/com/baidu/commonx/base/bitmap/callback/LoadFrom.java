package com.baidu.commonx.base.bitmap.callback;

/** Replacement for the common library's image source: a file already on disk, or the network. */
public enum LoadFrom {
    DISK_CACHE, NETWORK
}
