/*
 * Declares an empty final class, which no other class can subclass.
 */
package com.baidu.bgbedu;

public final class BgbeduConstants {
}
