package com.zhpan.indicator.drawer;

import android.graphics.Canvas;

/**
 * Stand-in for zhpan's IDrawer (com.github.zhpanvip:viewpagerindicator), which no package registry
 * serves. Written from this app's caller (ActionCallback kind 8, which hands its onDraw on to the
 * drawer chosen for the indicator style): draws the page indicator onto a canvas.
 */
public interface IDrawer {

    void onDraw(Canvas canvas);
}
