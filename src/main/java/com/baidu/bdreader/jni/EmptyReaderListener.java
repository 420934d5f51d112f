/*
 * ReaderListener with no members, which RectRenderer uses as its default listener.
 */
package com.baidu.bdreader.jni;

import com.baidu.commonx.reader.engine.ReaderListener;

final class EmptyReaderListener implements ReaderListener {
}
