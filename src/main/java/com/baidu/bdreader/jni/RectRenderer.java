/*
 * ReaderRenderer that hands drawing to the native layout engine: drawRect wraps the canvas and
 * point in a RenderCanvas and passes the rect as left, top, width and height together with this
 * instance's handle. A disabled renderer draws nothing and returns false.
 */
package com.baidu.bdreader.jni;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.baidu.bdreader.render.RenderCanvas;
import com.baidu.commonx.reader.engine.ReaderListener;
import com.baidu.commonx.reader.engine.ReaderRenderer;

import java.util.Hashtable;

public class RectRenderer extends ReaderRenderer {
    private static final Point scratchPoint = new Point();

    @SuppressLint({ "UseSparseArrays" })
    private static Hashtable<Integer, RectRenderer> instances = new Hashtable<>();
    private static ReaderListener defaultListener = new EmptyReaderListener();
    private boolean disabled;
    private int handle;


    public boolean drawRect(Canvas canvas, Point point, Rect rect) {
        if(this.disabled) {
           return false;
        } else {
           // Example: Rect(10, 20, 110, 70) is passed as x 10, y 20, width 100 and height 50.
           return LayoutEngineNative.engineStartRectRendering(this.handle, new RenderCanvas(canvas, point), rect.left, rect.top, rect.right - rect.left, rect.bottom - rect.top);
        }
    }
}
