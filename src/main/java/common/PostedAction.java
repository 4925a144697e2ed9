package common;

import com.kongzue.dialogx.dialogs.FullScreenDialog;

import java.util.List;

import app.frequent.LedData;
import app.frequent.PurchaseSelectorFragment;
import mobile.led.banner.display.HomeActivity;

/**
 * A Runnable run later. kind 5, posted to a view's queue, refreshes the home banner with the new
 * led_data list (target HomeActivity, arg the list) and, after a delete, returns to the deleted
 * banner's place (HomeActivity.selectedPosition, -1 when none). kind 4, run when the purchase
 * selector's fragment transaction commits, hands the fragment (target PurchaseSelectorFragment)
 * the full-screen dialog it is shown in (arg).
 */
public final class PostedAction implements Runnable {
    public final Object target;
    public final int kind;
    public final Object arg;

    public PostedAction(Object target, int kind, Object arg) {
        this.target = target;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        if (kind == 4) {
            ((PurchaseSelectorFragment) target).dialog = (FullScreenDialog) arg;
            return;
        }
        HomeActivity homeActivity = (HomeActivity) target;
        List<LedData> list = (List<LedData>) arg;
        homeActivity.bannerView.refreshData(list);
        int position = homeActivity.selectedPosition;
        if (position >= 0 && !list.isEmpty()) {
            // The banner after the deleted one now sits at its index; after the last, the new last.
            homeActivity.bannerView.setCurrentItem(Math.min(position, list.size() - 1), false);
        }
        homeActivity.selectedPosition = -1;
    }
}
