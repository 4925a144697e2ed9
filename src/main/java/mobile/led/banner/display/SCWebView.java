/*
 * A WebView that reports its vertical scroll offset to a DialogX scroll controller and whose
 * scrolling can be locked. While locked, onTouchEvent returns false without calling the WebView,
 * so the page ignores touches.
 */
package mobile.led.banner.display;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.kongzue.dialogx.interfaces.ScrollController;

public class SCWebView extends WebView implements ScrollController {

    public boolean scrollLocked = false;

    public SCWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getScrollDistance() {
        return getScrollY();
    }

    @Override
    public final boolean isCanScroll() {
        return true;
    }

    @Override
    public final boolean isLockScroll() {
        return scrollLocked;
    }

    @Override
    public final void lockScroll(boolean lockScroll) {
        this.scrollLocked = lockScroll;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (scrollLocked) {
            return false;
        }
        return super.onTouchEvent(event);
    }
}
