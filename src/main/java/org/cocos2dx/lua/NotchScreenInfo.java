/*
 * Plain holder for whether the display has a cutout, and its rectangles.
 */
package org.cocos2dx.lua;

import android.graphics.Rect;

import java.util.List;

/**
 * 刘海屏信息，由AppActivity从窗口的DisplayCutout填入。
 */
public class NotchScreenInfo {
    public boolean hasNotch;
    public List<Rect> notchRects;
}
