/*
 * A banner indicator whose drawing pass refreshes the page counter, the title and the update time
 * shown by the listener, which is cast to HomeActivity. Positions are 1-based for display and
 * converted back to 0-based to index the banner's data list. Nothing happens until a listener is
 * set. A listener that is not a HomeActivity throws ClassCastException, and unset activity views
 * throw uninitialized-property exceptions.
 */
package app.frequent;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zhpan.bannerview.BannerViewPager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import com.zhpan.indicator.base.BaseIndicatorView;
import kotlin.jvm.internal.Intrinsics;
import mobile.led.banner.display.HomeActivity;
import mobile.led.banner.display.R;

public final class LedBannerIndicatorView extends BaseIndicatorView {

    // Per-thread formatters by pattern, since SimpleDateFormat is not thread-safe.
    private static final ThreadLocal<Map> DATE_FORMATS = ThreadLocal.withInitial(HashMap::new);

    /**
     * Returns a 1-based page number. For example, a current position of 0 gives 1.
     */
    public final int getPosition() {
        return getCurrentPosition() + 1;
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        LedBannerViewListener listener = this.listener;
        // With no listener registered, the draw pass updates nothing.
        if (listener != null) {
            int currentPosition = getCurrentPosition() + 1;
            getPageSize();
            // The listener interface is cast to HomeActivity so its text views and banner can be
            // reached directly.
            HomeActivity activity = (HomeActivity) listener;
            TextView countText = activity.countText;
            if (countText != null) {
                String pageNumberFormat = activity.getString(R.string.page_number);
                Intrinsics.checkNotNullExpressionValue(pageNumberFormat, "getString(...)");
                BannerViewPager countBannerView = activity.bannerView;
                if (countBannerView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ledBannerView");
                    throw null;
                }
                // The total comes from the banner's data list, not from the indicator's page size.
                // For example, the third of five pages passes 3 and 5 to the page_number format.
                countText.setText(String.format(pageNumberFormat, Integer.valueOf(currentPosition), Integer.valueOf(countBannerView.getData().size())));
            }
            LedBannerIndicatorView ledBannerIndicatorView = activity.bannerIndicator;
            if (ledBannerIndicatorView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ledBannerIndicatorView");
                throw null;
            }
            // Converts back to a 0-based index. The checks that follow skip the title and time
            // when the list is empty or the index is past its end.
            int index = ledBannerIndicatorView.getPosition() - 1;
            if (index >= 0) {
                BannerViewPager bannerViewPager = activity.bannerView;
                if (bannerViewPager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ledBannerView");
                    throw null;
                }
                if (index < bannerViewPager.getData().size()) {
                    TextView titleText = activity.titleText;
                    if (titleText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("wordTextView");
                        throw null;
                    }
                    BannerViewPager bannerViewPager2 = activity.bannerView;
                    if (bannerViewPager2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("ledBannerView");
                        throw null;
                    }
                    titleText.setText(((LedData) bannerViewPager2.getData().get(index)).ledText);
                    TextView infoText = activity.infoText;
                    if (infoText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("createTimeTextView");
                        throw null;
                    }
                    BannerViewPager bannerViewPager3 = activity.bannerView;
                    if (bannerViewPager3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("ledBannerView");
                        throw null;
                    }
                    // The timestamp is taken as milliseconds since the epoch, which is what new
                    // Date(long) expects.
                    long updateTimestamp = ((LedData) bannerViewPager3.getData().get(index)).updateTimestamp;
                    Map formats = DATE_FORMATS.get();
                    // The formatter is cached per thread under its pattern string. It is built on
                    // the first draw on that thread and uses the default locale and time zone.
                    DateFormat dateFormat = (SimpleDateFormat) formats.get("yyyy-MM-dd HH:mm:ss");
                    if (dateFormat == null) {
                        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        formats.put("yyyy-MM-dd HH:mm:ss", dateFormat);
                    }
                    infoText.setText(dateFormat.format(new Date(updateTimestamp)));
                }
            }
        }
    }

    /**
     * Registers the HomeActivity that onDraw updates. Null is rejected at once.
     */
    public final void setLedBannerViewListener(LedBannerViewListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
    }

    public LedBannerIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This stays null until setLedBannerViewListener is called. Until then onDraw does nothing.
     */
    public LedBannerViewListener listener;
}
