/*
 * Shows the settings screen. onCreate enables edge-to-edge drawing, writes the app's version name
 * into the version row, and wires the version row and the back button. onResume hides the promo
 * card and sets its click listener each time the screen returns.
 */
package mobile.led.banner.display;

import app.recycler.ItemClickListener;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;

import app.frequent.AppInfo;
import app.frequent.SettingClickListener;
import app.util.AppUtils;

import kotlin.jvm.internal.Intrinsics;

import ui.UiUtils;

public final class SettingActivity extends AppCompatActivity {

    public static final int DEFAULT_INDEX = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Edge-to-edge and window insets are set up before super.onCreate and setContentView.
        EdgeToEdge.enable(this);
        UiUtils.applyWindowInsets(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        View foundLangValue = findViewById(R.id.setting_activity_lang_value);
        Intrinsics.checkNotNullExpressionValue(foundLangValue, "findViewById(...)");
        TextView langValueView = (TextView) foundLangValue;
        View foundCountdownValue = findViewById(R.id.setting_activity_countdown_value);
        Intrinsics.checkNotNullExpressionValue(foundCountdownValue, "findViewById(...)");
        TextView countdownValueView = (TextView) foundCountdownValue;
        String appVersionName = AppInfo.getAppVersionName();
        Intrinsics.checkNotNullExpressionValue(appVersionName, "getAppVersionName(...)");
        ((TextView) findViewById(R.id.setting_activity_version_value)).setText(appVersionName);
        // The listener receives the version name along with variant 2.
        findViewById(R.id.setting_activit_version).setOnClickListener(new ItemClickListener(this, 2, appVersionName));
        findViewById(R.id.setting_activity_back).setOnClickListener(new SettingClickListener(this, 1));
    }

    @Override
    public final void onResume() {
        super.onResume();
        View cardView = findViewById(R.id.setting_activity_promo);
        // Hidden on every resume, whatever state an earlier visit left it in.
        cardView.setVisibility(View.GONE);
        cardView.setOnClickListener(new SettingClickListener(this, 0));
        LedPadApplication ledPadApplicationInstance = LedPadApplication.instance;
        // Throws UninitializedPropertyAccessException if the application's iapManager has not been
        // set.
        if (AppUtils.getInstance().iapManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("iapManager");
            throw null;
        }
    }
}
