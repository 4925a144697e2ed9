/*
 * Applies an image picked in one of the fragment's image pickers to the shared LED data. onUpdate
 * sends mode 0 to the dynamic path and every other mode to the built-in path. Both paths first
 * clear the colour picker, the gradient picker and the other image picker. They then write
 * background fields into the current LedData object and set it back on the live data, so observers
 * see the change.
 */
package app.frequent;

import androidx.lifecycle.MutableLiveData;

import app.util.AppUtils;
import kotlin.jvm.internal.Intrinsics;
import mobile.led.banner.display.LedToolColorSelectorView;
import mobile.led.banner.display.LedToolGradientSelectorView;
import mobile.led.banner.display.LedToolImageSelectorView;

public final class BackgroundSelectorListener
        implements ImageSelectListener {

    /**
     * 0 selects the dynamic path; any other value selects the built-in one.
     */
    public final int mode;
    public final BackgroundSelectorFragment fragment;

    public BackgroundSelectorListener(
            final BackgroundSelectorFragment fragment, final int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onUpdate(final ImageItem imageItem) {
        switch (mode) {
            default:
                onUpdateBuiltIn(imageItem, fragment);
                break;
            case 0:
                onUpdateDynamic(imageItem, fragment);
                break;
        }
    }

    /**
     * Needs the other three pickers assigned; any still-null field throws before the data is
     * touched.
     */
    public static void onUpdateBuiltIn(
            final ImageItem imageItem, final BackgroundSelectorFragment fragment) {
        LedToolColorSelectorView ledToolBackgroundColorSelectorView =
                fragment.backgroundColorSelector;
        if (ledToolBackgroundColorSelectorView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(
                    "ledToolBackgroundColorSelectorView");
            throw null;
        }
        ledToolBackgroundColorSelectorView.clearSelection();
        LedToolGradientSelectorView ledToolBackgroundGradientSelectorView =
                fragment.backgroundGradientSelector;
        if (ledToolBackgroundGradientSelectorView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(
                    "ledToolBackgroundGradientSelectorView");
            throw null;
        }
        ledToolBackgroundGradientSelectorView.clearSelection();
        LedToolImageSelectorView ledToolBackgroundDynamicImageSelectorView =
                fragment.backgroundDynamicImageSelector;
        if (ledToolBackgroundDynamicImageSelectorView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(
                    "ledToolBackgroundDynamicImageSelectorView");
            throw null;
        }
        ledToolBackgroundDynamicImageSelectorView.clearCurrentView();
        // Kind 1 is a numbered built-in image, stored as backgroundType 3. Any other kind is
        // treated as a custom image path, stored as backgroundType 2. Example: kind 1 with
        // imageNumber 5 leaves backgroundType 3 and backgroundDefaultImage 5.
        if (imageItem.kind != 1) {
            String imagePath = imageItem.imagePath;
            if (imagePath == null) {
                // A null path is stored as an empty string, so this branch never writes null into
                // backgroundCustomImage.
                imagePath = "";
            }
            final MutableLiveData liveData =
                    AppUtils.getInstance().getLedLiveData().liveData;
            LedData updated = null;
            // The current object is changed in place and then set again; setValue notifies
            // observers even though the reference is unchanged. If the live data holds null,
            // nothing is written and null is set again.
            final LedData ledData = (LedData) liveData.getValue();
            if (ledData != null) {
                ledData.backgroundType = 2;
                ledData.backgroundCustomImage = imagePath;
                updated = ledData;
            }
            // LiveData.setValue must run on the main thread, so onUpdate has to be called from
            // there.
            liveData.setValue(updated);
        } else {
            final MutableLiveData liveData =
                    AppUtils.getInstance().getLedLiveData().liveData;
            LedData updated = null;
            final LedData ledData = (LedData) liveData.getValue();
            if (ledData != null) {
                ledData.backgroundType = 3;
                ledData.backgroundDefaultImage = imageItem.imageNumber;
                updated = ledData;
            }
            liveData.setValue(updated);
        }
    }

    public static void onUpdateDynamic(
            final ImageItem imageItem, final BackgroundSelectorFragment fragment) {
        LedToolColorSelectorView ledToolBackgroundColorSelectorView =
                fragment.backgroundColorSelector;
        if (ledToolBackgroundColorSelectorView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(
                    "ledToolBackgroundColorSelectorView");
            throw null;
        }
        ledToolBackgroundColorSelectorView.clearSelection();
        LedToolGradientSelectorView ledToolBackgroundGradientSelectorView =
                fragment.backgroundGradientSelector;
        if (ledToolBackgroundGradientSelectorView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(
                    "ledToolBackgroundGradientSelectorView");
            throw null;
        }
        ledToolBackgroundGradientSelectorView.clearSelection();
        LedToolImageSelectorView ledToolBackgroundImageSelectorView =
                fragment.backgroundImageSelector;
        if (ledToolBackgroundImageSelectorView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(
                    "ledToolBackgroundImageSelectorView");
            throw null;
        }
        ledToolBackgroundImageSelectorView.clearCurrentView();
        // Only kind 1 changes the data here, as backgroundType 4 with backgroundDynamicImage set.
        // Any other kind still clears the other pickers but leaves the data as it was.
        if (imageItem.kind == 1) {
            final MutableLiveData liveData =
                    AppUtils.getInstance().getLedLiveData().liveData;
            LedData updated = null;
            final LedData ledData = (LedData) liveData.getValue();
            if (ledData != null) {
                ledData.backgroundType = 4;
                ledData.backgroundDynamicImage = imageItem.imageNumber;
                updated = ledData;
            }
            liveData.setValue(updated);
        }
    }
}
