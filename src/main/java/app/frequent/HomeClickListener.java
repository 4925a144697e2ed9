/*
 * Turns one click on the home screen into an action picked by a code. Codes 0, 1 and 4 simply open
 * the settings, light stick or receive-share screens. Codes 2, 3, 6 and 7 act on the banner item
 * the indicator points at, after a range check. Each of those passes the item through the shared
 * LED view model, except code 2, which hands it to openLed. Code 5 posts a newly built LedData for
 * creation, and any other code shows a delete confirmation.
 */
package app.frequent;

import android.content.Intent;
import android.view.View;

import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.zhpan.bannerview.BannerViewPager;

import mobile.led.banner.display.HomeActivity;
import mobile.led.banner.display.LedActivity;
import mobile.led.banner.display.LightStickActivity;
import mobile.led.banner.display.SettingActivity;
import mobile.led.banner.display.ShareActivity;
import app.util.AppUtils;
import mobile.led.banner.display.R;

// Click handler of the home screen; the action code selects what a click does
public final class HomeClickListener implements View.OnClickListener {
    public final int action;
    public final HomeActivity homeActivity;

    public HomeClickListener(HomeActivity homeActivity, int actionCode){
        this.action = actionCode;
        this.homeActivity = homeActivity;
    }

    @Override
    public void onClick(View view){
        HomeActivity homeActivity = this.homeActivity;

        switch (action) {
        case 0: {
            Intent nextActivity = new Intent(homeActivity, SettingActivity.class);
            homeActivity.startActivity(nextActivity);
            break;
        }
        case 1: {
            Intent nextActivity = new Intent(homeActivity, LightStickActivity.class);
            homeActivity.startActivity(nextActivity);
            break;
        }
        case 2: {
            LedBannerIndicatorView indicator = homeActivity.bannerIndicator;
            // The indicator position is one higher than the list index: position 1 selects item 0.
            // Position 0, or a position past the data size, does nothing.
            int position = indicator.getPosition() - 1;
            if (position >= 0){
                BannerViewPager pager = homeActivity.bannerView;
                if (position < pager.getData().size()){
                    Object ledData = homeActivity.bannerView.getData().get(position);
                    homeActivity.openLed((LedData) ledData);
                } else { return; }
            } else { return; }
            break;
        }
        case 3: {
            LedBannerIndicatorView indicator = homeActivity.bannerIndicator;
            int position = indicator.getPosition() - 1;
            if (position >= 0){
                BannerViewPager pager = homeActivity.bannerView;
                    if (position < pager.getData().size()){
                        LedData source = (LedData) homeActivity.bannerView.getData().get(position);
                        // A new LedData is built from the banner item and posted, so the object in
                        // the banner list is not the one handed to the editor.
                        LedData ledData = new LedData(source);
                        // Only the action string goes in the intent; the LedData itself goes
                        // through the shared view model.
                        AppUtils.getInstance().getLedLiveData().postLedData(ledData);
                        Intent intent = new Intent(homeActivity, LedActivity.class);
                        intent.putExtra("action", "copy");
                        homeActivity.startActivity(intent);
                    }
                }
            break;
        }
        case 4: {
            Intent intent = new Intent(homeActivity, ShareActivity.class);
            intent.putExtra("action", ShareActivity.ACTION_RECEIVE);
            homeActivity.startActivity(intent);
            break;
        }
        case 5: {
            // The "create" action starts from a freshly built LedData rather than one taken from
            // the banner.
            LedData ledData = new LedData(null, 0, null, 0, 0, 0, 0, 0, 0, 0, 0.0f, 0, false, 0, 0, 0, 0, 0, null, 0, 0L, 4194303);
            AppUtils.getInstance().getLedLiveData().postLedData(ledData);
            Intent intent = new Intent(homeActivity, LedActivity.class);
            intent.putExtra("action", "create");
            homeActivity.startActivity(intent);
            break;
        }
        case 6: {
            LedBannerIndicatorView indicator = homeActivity.bannerIndicator;
            int index = indicator.getPosition() - 1;
            if (index >= 0){
                BannerViewPager pager = homeActivity.bannerView;
                if (index < pager.getData().size()){
                    LedData ledData = (LedData) homeActivity.bannerView.getData().get(index);
                    LedDataViewModel viewModel = AppUtils.getInstance().getLedLiveData();
                    viewModel.postLedData(ledData);
                    Intent intent = new Intent(homeActivity, ShareActivity.class);
                    intent.putExtra("action", "action_share_26317564");
                    homeActivity.startActivity(intent);
                }
                } else { return; }
            break;
        }
        case 7: {
            LedBannerIndicatorView indicator = homeActivity.bannerIndicator;
            int index = indicator.getPosition() - 1;
            if (index >= 0){
                BannerViewPager pager = homeActivity.bannerView;
                if (index < pager.getData().size()){
                    LedDataViewModel viewModel = AppUtils.getInstance().getLedLiveData();
                    Object ledData = homeActivity.bannerView.getData().get(index);
                    // Unlike code 3, this posts the banner's own item object, so it is the one
                    // LedActivity receives for "edit".
                    viewModel.postLedData((LedData) ledData);
                    Intent intent = new Intent(homeActivity, LedActivity.class);
                    intent.putExtra("action", "edit");
                    homeActivity.startActivity(intent);
                }
            } else { return; }
            break;
        }
        // Any code not listed above, including negative ones, falls through to the delete
        // confirmation.
        default: {
            MessageDialog dialog = MessageDialog.build();
            dialog.setTitle(homeActivity.getString(R.string.home_delete_title));
            dialog.setOkButton(homeActivity.getString(R.string.home_delete_ok));
            dialog.setCancelButton(homeActivity.getString(R.string.home_delete_cancel));
            DialogButtonClickListener btnClick = new DialogButtonClickListener(homeActivity, 2);
            // This second setOkButton call takes the listener overload; the one above set the
            // button text.
            dialog.setOkButton((OnDialogButtonClickListener) btnClick);
            dialog.show();
        }
        }
        }
}
