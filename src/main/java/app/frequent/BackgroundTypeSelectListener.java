/*
 * Writes a background choice from the owner fragment's selector views into the LED data held in
 * the app-wide LiveData, so every observer of that LiveData sees the new background. The owner's
 * colour, gradient, static image and dynamic image selector views must all be set before a
 * selection arrives. If one of them is null, a Kotlin uninitialized-property exception is thrown
 * before any data changes. The LED data object is edited in place and then set back with setValue.
 * That call notifies observers and, by the LiveData rule, must run on the main thread.
 */
package app.frequent;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;
import app.util.AppUtils;

import mobile.led.banner.display.LedToolColorSelectorView;
import mobile.led.banner.display.LedToolGradientSelectorView;
import mobile.led.banner.display.LedToolImageSelectorView;

/**
 * Background picker callback: mode 0 takes the value as a solid colour, any other mode takes it as a
 * gradient; each mode clears the other selectors first so only one background stays highlighted.
 */
public final class BackgroundTypeSelectListener implements PageSelectionListener {


    /**
     * The owner supplies the selector views that get cleared. Both fields are final, so a listener
     * keeps one mode for its whole life.
     */
    public BackgroundTypeSelectListener(BackgroundSelectorFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onPageSelected(int value) {
        // Only mode 0 is special. For example, mode 1 and mode 2 both run the gradient branch.
        switch (this.mode) {
            case 0:
                BackgroundSelectorFragment backgroundSelectorFragment = this.owner;
                LedToolGradientSelectorView ledToolGradientSelectorView = backgroundSelectorFragment.backgroundGradientSelector;
                // The views are read from the fragment on every call, not cached here, so a view
                // replaced in the fragment is the one that gets cleared.
                if (ledToolGradientSelectorView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ledToolBackgroundGradientSelectorView");
                    // This line is never reached, because
                    // throwUninitializedPropertyAccessException always throws.
                    throw null;
                }
                ledToolGradientSelectorView.clearSelection();

                LedToolImageSelectorView imageSelector = backgroundSelectorFragment.backgroundImageSelector;
                if (imageSelector == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ledToolBackgroundImageSelectorView");
                    throw null;
                }
                imageSelector.clearCurrentView();

                LedToolImageSelectorView dynamicImageSelector = backgroundSelectorFragment.backgroundDynamicImageSelector;
                if (dynamicImageSelector == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ledToolBackgroundDynamicImageSelectorView");
                    throw null;
                }
                dynamicImageSelector.clearCurrentView();

                // The data comes from the AppUtils singleton, so this edit changes the record that
                // every other screen observing it also holds.
                MutableLiveData mutableLiveData = AppUtils.getInstance().getLedLiveData().liveData;

                // When the LiveData holds no value, nothing is edited, and null is set back
                // unchanged.
                LedData ledData = (LedData) mutableLiveData.getValue();
                if (ledData != null) {
                    ledData.backgroundType = 0;
                    // Only backgroundColor is written. backgroundGradient keeps its last value,
                    // and backgroundType 0 decides which of the two is used.
                    ledData.backgroundColor = value;
                } else {
                    ledData = null;
                }
                // LiveData dispatches on every setValue, even for the same mutated object, so this
                // call is what pushes the edit out to observers.
                mutableLiveData.setValue(ledData);
                break;
            default:
                BackgroundSelectorFragment backgroundSelectorFragment2 = this.owner;
                LedToolColorSelectorView ledToolColorSelectorView = backgroundSelectorFragment2.backgroundColorSelector;

                if (ledToolColorSelectorView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ledToolBackgroundColorSelectorView");
                    throw null;
                }
                ledToolColorSelectorView.clearSelection();

                LedToolImageSelectorView imageSelector2 = backgroundSelectorFragment2.backgroundImageSelector;
                if (imageSelector2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ledToolBackgroundImageSelectorView");
                    throw null;
                }

                imageSelector2.clearCurrentView();

                LedToolImageSelectorView dynamicImageSelector2 = backgroundSelectorFragment2.backgroundDynamicImageSelector;
                if (dynamicImageSelector2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ledToolBackgroundDynamicImageSelectorView");
                    throw null;
                }

                dynamicImageSelector2.clearCurrentView();

                // The gradient branch reads the same shared LiveData as the colour branch. Both
                // modes therefore edit one record.
                MutableLiveData mutableLiveData2 = AppUtils.getInstance().getLedLiveData().liveData;

                LedData ledData2 = (LedData) mutableLiveData2.getValue();

                if (ledData2 != null) {
                    // Type 1 marks a gradient background. The gradient value goes into
                    // backgroundGradient and backgroundColor is left as it was.
                    ledData2.backgroundType = 1;
                    ledData2.backgroundGradient = value;
                } else {
                    ledData2 = null;
                }

                // As in the colour branch, this notifies observers even though the object
                // reference has not changed.
                mutableLiveData2.setValue(ledData2);
                break;
        }
    }

    /**
     * This fragment provides the four selector views that the two branches clear.
     */
    public final BackgroundSelectorFragment owner;
    public final int mode;
}
