package app.frequent;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import com.skydoves.colorpickerview.ColorPickerDialog;

import mobile.led.banner.display.LedActivity;
import mobile.led.banner.display.LedToolColorSelectorView;
import mobile.led.banner.display.LedToolImageSelectorView;
import mobile.led.banner.display.R;

/**
 * Click listener of single buttons; kind picks the action and target is the object it works on:
 * 4 shows the cursor of the pad-name EditText once it is tapped, 8 opens the colour picker of a
 * colour strip ("+"), 9 starts LedActivity's image picker for a custom background image, 10 hides
 * the LED editor's tool bar and 11 opens the colour picker of the light-stick panel's strip.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Each kind expects its own target type, and a mismatched pair fails with
        // ClassCastException.
        switch (kind) {
            case 4:
                ((EditText) target).setCursorVisible(true);
                break;
            case 8:
                showColorPicker((LedToolColorSelectorView) target);
                break;
            case 9: {
                LedToolImageSelectorView selectorView = (LedToolImageSelectorView) target;
                // The selector must sit directly in LedActivity; a wrapped context fails this
                // cast.
                LedActivity activity = (LedActivity) selectorView.getContext();
                // Limit type 4 counts the stored custom images.
                if (DeviceLimits.checkLimit(4, 0, activity.getSupportFragmentManager())) {
                    // No picker opens once the custom image limit is reached.
                    return;
                }
                // The picked image comes back to LedImageResultCallback (mode 0), which checks
                // its type and sends it on to the crop.
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                activity.getPickerLauncher().launch(intent);
                break;
            }
            case 10: {
                // A tap on the LED view shows the tool bar again (NavigationClickListener 1).
                TabbedPagerFragment fragment = (TabbedPagerFragment) target;
                ((LedActivity) fragment.requireActivity()).setToolBarHidden(true);
                break;
            }
            // Every kind other than 4, 8, 9 and 10 lands here, so it needs a LightStickFragment
            // target.
            default: {
                LightStickFragment fragment = (LightStickFragment) target;
                showColorPicker(fragment.lightColorSelectorView);
                break;
            }
        }
    }

    /**
     * OK adds the picked colour to the custom colours (ColorAddListener); cancel only closes.
     */
    private static void showColorPicker(LedToolColorSelectorView selectorView) {
        // Only the brightness bar is attached, so the picker offers no alpha control.
        new ColorPickerDialog.Builder(selectorView.getContext())
                .setTitle(R.string.add_custom_color)
                .setPositiveButton(android.R.string.ok, new ColorAddListener(selectorView))
                .setNegativeButton(R.string.cancel, new DismissClickListener())
                .attachAlphaSlideBar(false)
                .attachBrightnessSlideBar(true)
                .show();
    }
}
