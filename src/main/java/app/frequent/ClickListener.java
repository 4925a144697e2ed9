/*
 * Handles clicks for a LightStickActivity: action 0 toggles the running flag and shows the back
 * button and tool panel only while running, and any other action finishes the activity.
 */
package app.frequent;

import android.view.View;

import mobile.led.banner.display.LightStickActivity;

public final class ClickListener implements View.OnClickListener {
    public final int action;
    public final LightStickActivity activity;

    public ClickListener(LightStickActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                activity.running = !activity.running;
                activity.backBtn.setVisibility(activity.running ? View.VISIBLE : View.GONE);
                activity.setToolPanelVisible(activity.running);
                break;
            default:
                activity.finish();
                break;
        }
    }
}
