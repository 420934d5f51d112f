package com.baidu.commonx.base.bitmap;

/** Replacement for the common library's display settings of a loaded image; the loader shows images as they are. */
public class BitmapDisplayConfig {
}
