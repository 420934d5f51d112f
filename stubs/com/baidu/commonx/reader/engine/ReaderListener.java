package com.baidu.commonx.reader.engine;

/** Stand-in for the reader engine's listener; the native engine is not present. */
public interface ReaderListener {
}
