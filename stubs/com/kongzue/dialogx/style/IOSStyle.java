package com.kongzue.dialogx.style;

/**
 * Stand-in for DialogX's iOS style (DialogXIOSStyle), which no registry serves: it keeps
 * DialogX's built-in material layouts, so every dialog still shows and works.
 */
public class IOSStyle extends MaterialStyle {
    public static IOSStyle style() {
        return new IOSStyle();
    }
}
