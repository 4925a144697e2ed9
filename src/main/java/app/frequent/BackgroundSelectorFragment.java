/*
 * Hosts four background pickers for LED data: solid colours, gradients, built-in images and
 * dynamic images. onCreateView inflates the layout, stores each picker in a public field and gives
 * each one a listener that holds this fragment. Through those fields the listeners reach the
 * sibling pickers and clear their selections. The fields are null until onCreateView has run, and
 * each read of them in this code throws if it is still null. resetImageList also needs the view to
 * exist, so it must not be called before onCreateView.
 */
package app.frequent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;
import kotlin.jvm.internal.Intrinsics;
import mobile.led.banner.display.LedToolColorSelectorView;
import mobile.led.banner.display.LedToolGradientSelectorView;
import mobile.led.banner.display.LedToolImageSelectorView;
import mobile.led.banner.display.R;

public final class BackgroundSelectorFragment extends Fragment {

    /**
     * Assigned in onCreateView and read by BackgroundSelectorListener, which clears the other
     * pickers when an image is chosen.
     */
    public LedToolColorSelectorView backgroundColorSelector;
    public LedToolGradientSelectorView backgroundGradientSelector;
    public LedToolImageSelectorView backgroundImageSelector;
    public LedToolImageSelectorView backgroundDynamicImageSelector;

    // Scrolls the image list to the top and hands the first stored image to its adapter.
    public final void resetImageList() {
        // Throws if called before onCreateView has assigned the field.
        LedToolImageSelectorView ledToolBackgroundImageSelectorView =
                backgroundImageSelector;
        if (ledToolBackgroundImageSelectorView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(
                    "ledToolBackgroundImageSelectorView");
            throw null;
        }
        RecyclerView recyclerView = ledToolBackgroundImageSelectorView.recyclerView;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
        // The scroll is animated and returns at once, so the add below runs while the list is
        // still moving to the top.
        recyclerView.smoothScrollToPosition(0);
        ImageAdapter imageAdapter = ledToolBackgroundImageSelectorView.imageAdapter;
        if (imageAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imageAdapter");
            throw null;
        }
        // Element 0 of the app-wide custom image data is cast to ImageItem and passed with
        // position 0; the cast throws if that element is of another type.
        imageAdapter.add(0, (ImageItem) AppUtils.getInstance().getCustomImageData().get(0));
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, final Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View root = inflater.inflate(
                R.layout.fragment_led_tool_background_selector, container, false);
        Intrinsics.checkNotNull(root);
        View colorView = root.findViewById(
                R.id.selector_led_tool_background_color);
        // Throws at once if the layout has no view with this id, instead of failing later at the
        // first use of the field.
        Intrinsics.checkNotNullExpressionValue(colorView,
                "findViewById(...)");
        backgroundColorSelector = (LedToolColorSelectorView) colorView;
        View gradientView = root.findViewById(
                R.id.selector_led_tool_background_gradient);
        Intrinsics.checkNotNullExpressionValue(gradientView,
                "findViewById(...)");
        backgroundGradientSelector = (LedToolGradientSelectorView) gradientView;
        View imageView = root.findViewById(
                R.id.selector_led_tool_background_image);
        Intrinsics.checkNotNullExpressionValue(imageView,
                "findViewById(...)");
        backgroundImageSelector = (LedToolImageSelectorView) imageView;
        View dynamicImageView = root.findViewById(
                R.id.selector_led_tool_background_dynamic_image);
        Intrinsics.checkNotNullExpressionValue(dynamicImageView,
                "findViewById(...)");
        backgroundDynamicImageSelector = (LedToolImageSelectorView) dynamicImageView;
        // The observer is bound to the view lifecycle, so it stops getting colour updates once the
        // view is destroyed. A recreated view registers a new observer.
        AppUtils.getInstance().getCustomColorLiveData().colors.observe(
                        getViewLifecycleOwner(), new ObserverWrapper(new LedObserverCallback(2, this), 2));
        LedToolColorSelectorView ledToolBackgroundColorSelectorView =
                backgroundColorSelector;
        if (ledToolBackgroundColorSelectorView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(
                    "ledToolBackgroundColorSelectorView");
            throw null;
        }
        // The colour picker gets kind 0 and the gradient picker kind 1 of the same listener class.
        ledToolBackgroundColorSelectorView.setListener(
                new BackgroundTypeSelectListener(this, 0));
        LedToolGradientSelectorView ledToolBackgroundGradientSelectorView =
                backgroundGradientSelector;
        if (ledToolBackgroundGradientSelectorView != null) {
            ledToolBackgroundGradientSelectorView.setListener(
                    new BackgroundTypeSelectListener(this, 1));
            LedToolImageSelectorView ledToolBackgroundImageSelectorView =
                    backgroundImageSelector;
            if (ledToolBackgroundImageSelectorView == null) {
                Intrinsics.throwUninitializedPropertyAccessException(
                        "ledToolBackgroundImageSelectorView");
                throw null;
            }
            // Mode 1 sends picks to BackgroundSelectorListener.onUpdateBuiltIn, as any mode other
            // than 0 would.
            ledToolBackgroundImageSelectorView.setListener(new BackgroundSelectorListener(this, 1));
            LedToolImageSelectorView ledToolBackgroundDynamicImageSelectorView =
                    backgroundDynamicImageSelector;
            if (ledToolBackgroundDynamicImageSelectorView == null) {
                Intrinsics.throwUninitializedPropertyAccessException(
                        "ledToolBackgroundDynamicImageSelectorView");
                throw null;
            }
            // Mode 0 sends picks to onUpdateDynamic.
            ledToolBackgroundDynamicImageSelectorView.setListener(new BackgroundSelectorListener(this, 0));
            return root;
        }
        // Reached only when the gradient picker field is null; every other path returns the view
        // from the branch above.
        Intrinsics.throwUninitializedPropertyAccessException(
                "ledToolBackgroundGradientSelectorView");
        throw null;
    }
}
