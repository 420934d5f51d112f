/*
 * Holds static rendering settings and declares engineStartRectRendering, the native call that
 * RectRenderer.drawRect uses to draw a rectangle, given as x, y, width and height, through a
 * RenderCanvas.
 */
package com.baidu.bdreader.jni;

import android.graphics.Typeface;

import com.baidu.bdreader.render.RenderCanvas;

public class LayoutEngineNative {
    private static Boolean sInitialized = Boolean.valueOf(false);

    private static String fontFamily = "";
    private static int highlightColor = 16711680;
    private static int flags = 32768;
    /**
     * Static fields initialise in order, so this copies highlightColor only because highlightColor
     * is declared above it.
     */
    private static int defaultColor = highlightColor;
    private static float textScale = 1.0f;
    private static Typeface typeface = null;
    private static Boolean enabled = false;


    public static native boolean engineStartRectRendering(int handle, RenderCanvas renderCanvas, int x, int y, int width, int height);
}
