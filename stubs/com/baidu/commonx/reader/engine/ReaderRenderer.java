package com.baidu.commonx.reader.engine;

/** Stand-in for the reader engine's renderer base; the native engine is not present. */
public class ReaderRenderer {
}
