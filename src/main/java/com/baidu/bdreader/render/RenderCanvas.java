/*
 * Pairs a Canvas with a Point so that RectRenderer.drawRect can pass both to the native engine as
 * one object.
 */
package com.baidu.bdreader.render;

import android.graphics.Canvas;
import android.graphics.Point;

public class RenderCanvas {
    private Canvas canvas;
    private Point point;

    public RenderCanvas(Canvas canvas, Point point) {
        this.canvas = canvas;
        this.point = point;
    }
}
