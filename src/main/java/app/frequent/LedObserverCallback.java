/*
 * One observer callback that switches on kind to update a different screen from a list or LedData
 * value. Kind 0 toggles HomeActivity's empty state and forwards the list to its banner view, kind
 * 1 copies each changed LedData field into LedActivity's LedView, and kinds 2, 3 and every other
 * value sync color selector views in BackgroundSelectorFragment, LedFragment and
 * LightStickFragment. The color branches read changeType and changedIndex from AppUtils' custom
 * color live data to choose between replaying, adding and removing. target must match the class
 * each kind casts it to, or a ClassCastException follows; invoke always returns Unit.INSTANCE.
 */
package app.frequent;

import android.graphics.Paint;
import android.view.View;

import java.util.Iterator;
import java.util.List;

import common.PostedAction;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import mobile.led.banner.display.HomeActivity;
import mobile.led.banner.display.LedActivity;
import mobile.led.banner.display.LedToolColorSelectorView;
import mobile.led.banner.display.LedView;
import mobile.led.banner.display.R;
import app.util.AppUtils;

public final class LedObserverCallback extends Lambda implements Function1 {
    /**
     * Selects the branch in invoke; 0 to 3 each have their own case and any other value takes the
     * LightStickFragment branch.
     */
    public final int kind;
    /**
     * The activity or fragment the branch updates, cast per kind inside invoke.
     */
    public final Object target;

    public LedObserverCallback(int kind, Object target) {
        // Arity 1 for the Kotlin Lambda base, matching the single value argument of invoke.
        super(1);
        this.kind = kind;
        this.target = target;
    }

    @Override // Function1
    public final Object invoke(Object value) {
        Object unit = Unit.INSTANCE;
        Object target = this.target;
        switch (this.kind) {
            case 0: {
                // The observed value is cast to List; a null value throws at isEmpty.
                List list = (List) value;
                // An empty list swaps the list and bottom bar for the empty view; INVISIBLE
                // keeps their layout space.
                boolean isEmpty = list.isEmpty();
                HomeActivity homeActivity = (HomeActivity) target;
                if (isEmpty) {
                    View emptyView = homeActivity.findViewById(R.id.home_list_empty_rl);
                    View listView = homeActivity.findViewById(R.id.home_list_ll);
                    View bottomView = homeActivity.findViewById(R.id.home_create_share_bottom_ll);
                    emptyView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.INVISIBLE);
                    bottomView.setVisibility(View.INVISIBLE);
                    // showingEmptyView records that the empty view is up, so the next non-empty list
                    // flips the views back once instead of on every update.
                    homeActivity.showingEmptyView = true;
                } else if (homeActivity.showingEmptyView) {
                    View emptyView = homeActivity.findViewById(R.id.home_list_empty_rl);
                    View listView = homeActivity.findViewById(R.id.home_list_ll);
                    View bottomView = homeActivity.findViewById(R.id.home_create_share_bottom_ll);
                    emptyView.setVisibility(View.INVISIBLE);
                    listView.setVisibility(View.VISIBLE);
                    bottomView.setVisibility(View.VISIBLE);
                    homeActivity.showingEmptyView = false;
                }
                // The list is handed to the banner view through a PostedAction queued with post,
                // so that work runs later on the view's message queue instead of inside this
                // callback. An unset bannerView throws Kotlin's uninitialized-property exception
                // after the visibility changes above have already been applied.
                View view = homeActivity.bannerView;
                if (view != null) {
                    view.post(new PostedAction(homeActivity, 5, list));
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("ledBannerView");
                throw null;
            }
            case 1: {
                // ledView must be initialized and is checked before the null check on ledData;
                // either failure throws before any config field is touched.
                LedData ledData = (LedData) value;
                LedActivity ledActivity = (LedActivity) target;
                LedView ledView = ledActivity.ledView;
                if (ledView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ledView");
                    throw null;
                }
                Intrinsics.checkNotNull(ledData);
                // hasScroll is set on every update, whether or not any field differs.
                ledView.hasScroll = true;
                // Two flags collect what changed: scrollChanged for text, font size and animation
                // speed, contentChanged for those and most visual fields. They are Ref holders, so
                // the LedVisibilityAction built below reads the same objects.
                Ref.BooleanRef scrollChanged = new Ref.BooleanRef();
                Ref.BooleanRef contentChanged = new Ref.BooleanRef();
                // Each block compares one LedConfig field with the incoming value and writes it
                // only if different, so an identical LedData changes nothing but hasScroll and the
                // edit flag. Strings use areEqual, which treats two nulls as equal.
                if (!Intrinsics.areEqual(ledView.ledConfig.ledText, ledData.ledText)) {
                    String text = ledData.ledText;
                    // getClass() only forces a null check on ledConfig; checkNotNullParameter then
                    // rejects a null text, throwing before the field is written.
                    ledView.ledConfig.getClass();
                    Intrinsics.checkNotNullParameter(text, "<set-?>");
                    ledView.ledConfig.ledText = text;
                    scrollChanged.element = true;
                    contentChanged.element = true;
                }
                // Numeric and boolean fields compare with !=; each branch that calls a LedView
                // method does so only after writing the new value into ledConfig.
                if (ledView.ledConfig.fontSize != ledData.fontSize) {
                    ledView.ledConfig.fontSize = ledData.fontSize;
                    // A size change counts for both scroll and content, like a text change.
                    ledView.updateTextSize();
                    scrollChanged.element = true;
                    contentChanged.element = true;
                }
                if (!Intrinsics.areEqual(ledView.ledConfig.fontFamily, ledData.fontFamily)) {
                    String fontFamily = ledData.fontFamily;
                    ledView.ledConfig.getClass();
                    Intrinsics.checkNotNullParameter(fontFamily, "<set-?>");
                    ledView.ledConfig.fontFamily = fontFamily;
                    // The family name and its index are copied together, then applyTypeface runs;
                    // a font change marks content but not scroll.
                    ledView.ledConfig.fontFamilyIndex = ledData.fontFamilyIndex;
                    ledView.applyTypeface();
                    contentChanged.element = true;
                }
                if (ledView.ledConfig.fontColor != ledData.fontColor) {
                    int fontColor = ledData.fontColor;
                    ledView.ledConfig.fontColor = fontColor;
                    // A new font color also copies fontGradient, so the gradient check below then
                    // finds no difference; the paint color is set directly here.
                    ledView.ledConfig.fontGradient = ledData.fontGradient;
                    ledView.textPaint.setColor(fontColor);
                    contentChanged.element = true;
                }
                // This check still matters when only the gradient differs and the color is
                // unchanged.
                if (ledView.ledConfig.fontGradient != ledData.fontGradient) {
                    ledView.ledConfig.fontGradient = ledData.fontGradient;
                    contentChanged.element = true;
                }
                if (ledView.ledConfig.strokeWidth != ledData.strokeWidth) {
                    int strokeWidth = ledData.strokeWidth;
                    ledView.ledConfig.strokeWidth = strokeWidth;
                    // The paint stroke is the configured width times ledView.scale, e.g. width 2
                    // at scale 3.0 gives 6.0.
                    ledView.textPaint.setStrokeWidth(ledView.scale * strokeWidth);
                    contentChanged.element = true;
                }
                if (ledView.ledConfig.strokeColor != ledData.strokeColor) {
                    // Unlike stroke width, a stroke color change touches no paint here; only the
                    // config field and contentChanged change.
                    ledView.ledConfig.strokeColor = ledData.strokeColor;
                    contentChanged.element = true;
                }
                if (ledView.ledConfig.shadowRadius != ledData.shadowRadius) {
                    // Radius changes go through updateShadow, which is called after the new radius
                    // is stored.
                    ledView.ledConfig.shadowRadius = ledData.shadowRadius;
                    ledView.updateShadow();
                    contentChanged.element = true;
                }
                if (ledView.ledConfig.shadowColor != ledData.shadowColor) {
                    ledView.ledConfig.shadowColor = ledData.shadowColor;
                    Paint paint = ledView.textPaint;
                    // Rebuilds the shadow layer with the paint's current radius and offsets so
                    // only its color changes.
                    paint.setShadowLayer(paint.getShadowLayerRadius(), paint.getShadowLayerDx(), paint.getShadowLayerDy(), ledView.ledConfig.shadowColor);
                    contentChanged.element = true;
                }
                if (ledView.ledConfig.animationSpeed != ledData.animationSpeed) {
                    ledView.ledConfig.animationSpeed = ledData.animationSpeed;
                    // Speed changes mark both flags, the same as a text change.
                    scrollChanged.element = true;
                    contentChanged.element = true;
                }
                if (ledView.ledConfig.direction != ledData.direction) {
                    // Direction is stored without setting either flag, so on its own it starts no
                    // follow-up work in this callback.
                    ledView.ledConfig.direction = ledData.direction;
                }
                // Shine only marks content changed; sparkle, below, calls setBlinkMode directly
                // and sets no flag.
                if (ledView.ledConfig.shineEnable != ledData.shineEnable) {
                    ledView.ledConfig.shineEnable = ledData.shineEnable;
                    contentChanged.element = true;
                }
                if (ledView.ledConfig.sparkleEnable != ledData.sparkleEnable) {
                    ledView.ledConfig.sparkleEnable = ledData.sparkleEnable;
                    ledView.setBlinkMode(ledData.sparkleEnable);
                }
                // backgroundChanged gathers the five static background fields so updateBackground
                // runs at most once per update, however many of them differ.
                boolean backgroundChanged;
                if (ledView.ledConfig.backgroundType != ledData.backgroundType) {
                    ledView.ledConfig.backgroundType = ledData.backgroundType;
                    backgroundChanged = true;
                } else {
                    backgroundChanged = false;
                }
                if (ledView.ledConfig.backgroundColor != ledData.backgroundColor) {
                    ledView.ledConfig.backgroundColor = ledData.backgroundColor;
                    backgroundChanged = true;
                }
                if (ledView.ledConfig.backgroundGradient != ledData.backgroundGradient) {
                    ledView.ledConfig.backgroundGradient = ledData.backgroundGradient;
                    backgroundChanged = true;
                }
                if (ledView.ledConfig.backgroundDefaultImage != ledData.backgroundDefaultImage) {
                    ledView.ledConfig.backgroundDefaultImage = ledData.backgroundDefaultImage;
                    backgroundChanged = true;
                }
                // The custom image path is a String compared with areEqual and, like the text,
                // must not be null.
                if (!Intrinsics.areEqual(ledView.ledConfig.backgroundCustomImage, ledData.backgroundCustomImage)) {
                    String customImage = ledData.backgroundCustomImage;
                    ledView.ledConfig.getClass();
                    Intrinsics.checkNotNullParameter(customImage, "<set-?>");
                    ledView.ledConfig.backgroundCustomImage = customImage;
                    backgroundChanged = true;
                }
                // A dynamic-image change calls updateBackground by itself; otherwise it runs only
                // if one of the fields above changed. Either way it runs once.
                if (ledView.ledConfig.backgroundDynamicImage != ledData.backgroundDynamicImage) {
                    ledView.ledConfig.backgroundDynamicImage = ledData.backgroundDynamicImage;
                    ledView.updateBackground();
                } else if (backgroundChanged) {
                    ledView.updateBackground();
                }
                // LedVisibilityAction receives both flag holders and ledView and runs on a new
                // thread started for each kind 1 update.
                LedVisibilityAction ledVisibilityAction = new LedVisibilityAction(contentChanged, ledView, scrollChanged);
                Thread thread = new Thread(ledVisibilityAction::invoke);
                thread.start();
                if (!contentChanged.element && scrollChanged.element) {
                    ledView.startScroll();
                }
                // skipNextEditMark lets exactly one update through without marking the activity as
                // edited. Every later update sets hasEdits, which makes the back button ask
                // before leaving.
                if (!ledActivity.skipNextEditMark) {
                    ledActivity.hasEdits = true;
                }
                ledActivity.skipNextEditMark = false;
                return unit;
            }
            case 2: {
                List list = (List) value;
                // changeType and changedIndex are read from the shared custom color live data at
                // the time this runs, not from the list. 0 clears and replays the list, 1 selects
                // the first color, 2 removes the color at changedIndex; other values leave the
                // selector untouched.
                int changeType = AppUtils.getInstance().getCustomColorLiveData().changeType;
                BackgroundSelectorFragment backgroundSelectorFragment = (BackgroundSelectorFragment) target;
                if (changeType != 0) {
                    if (changeType != 1) {
                        if (changeType == 2) {
                            int index = AppUtils.getInstance().getCustomColorLiveData().changedIndex;
                            // Only an index of 0 or more is removed; a negative one does nothing.
                            if (index >= 0) {
                                LedToolColorSelectorView selectorView = backgroundSelectorFragment.backgroundColorSelector;
                                if (selectorView == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("ledToolBackgroundColorSelectorView");
                                    throw null;
                                }
                                selectorView.removeColorAt(index);
                            }
                        }
                    } else {
                        // A null list throws here, as in the replay branch.
                        Intrinsics.checkNotNull(list);
                        Iterator iterator = list.iterator();
                        // An empty list selects nothing; otherwise only the first element is
                        // selected and the rest are ignored.
                        if (iterator.hasNext()) {
                            ((Number) iterator.next()).intValue();
                            LedToolColorSelectorView selectorView = backgroundSelectorFragment.backgroundColorSelector;
                            if (selectorView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("ledToolBackgroundColorSelectorView");
                                throw null;
                            }
                            selectorView.selectColor(((Number) CollectionsKt.first(list)).intValue());
                        }
                    }
                } else {
                    LedToolColorSelectorView selectorView = backgroundSelectorFragment.backgroundColorSelector;
                    if (selectorView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("ledToolBackgroundColorSelectorView");
                        throw null;
                    }
                    // Clears the selector's leading colors, then walks the list from last to
                    // first: for [A, B, C] it selects C, then B, then A, so the first list entry
                    // is selected last. The selector field is re-read on each step and throws if
                    // unset.
                    selectorView.clearLeadingColors();
                    Intrinsics.checkNotNull(list);
                    java.util.ListIterator reversedIterator = list.listIterator(list.size());
                    while (reversedIterator.hasPrevious()) {
                        int color = ((Number) reversedIterator.previous()).intValue();
                        LedToolColorSelectorView currentSelectorView = backgroundSelectorFragment.backgroundColorSelector;
                        if (currentSelectorView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("ledToolBackgroundColorSelectorView");
                            throw null;
                        }
                        currentSelectorView.selectColor(color);
                    }
                }
                return unit;
            }
            case 3: {
                List list = (List) value;
                // Same changeType scheme as kind 2, but applied to LedFragment's font, stroke and
                // shadow selectors together, so the three stay in step.
                int changeType = AppUtils.getInstance().getCustomColorLiveData().changeType;
                LedFragment ledFragment = (LedFragment) target;
                if (changeType != 0) {
                    if (changeType != 1) {
                        if (changeType == 2) {
                            int index = AppUtils.getInstance().getCustomColorLiveData().changedIndex;
                            if (index >= 0) {
                                // Nothing is removed from any selector when changedIndex is
                                // negative.
                                LedToolColorSelectorView fontSelectorView = ledFragment.fontColorSelectorView;
                                if (fontSelectorView == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("fontColorSelectorView");
                                    throw null;
                                }
                                // The same index is removed from all three selectors; a later
                                // unset selector throws after the earlier ones were already
                                // changed.
                                fontSelectorView.removeColorAt(index);
                                LedToolColorSelectorView strokeSelectorView = ledFragment.strokeColorSelectorView;
                                if (strokeSelectorView == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("strokeColorSelectorView");
                                    throw null;
                                }
                                strokeSelectorView.removeColorAt(index);
                                LedToolColorSelectorView shadowSelectorView = ledFragment.shadowColorSelectorView;
                                if (shadowSelectorView == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("shadowColorSelectorView");
                                    throw null;
                                }
                                shadowSelectorView.removeColorAt(index);
                            }
                        }
                    } else {
                        Intrinsics.checkNotNull(list);
                        // An empty list adds nothing.
                        Iterator iterator = list.iterator();
                        if (iterator.hasNext()) {
                            ((Number) iterator.next()).intValue();
                            // Adding goes through LedFragment.addColor instead of selecting on
                            // each selector here.
                            LedFragment.addColor(ledFragment, (Integer) CollectionsKt.first(list));
                        }
                    }
                } else {
                    LedToolColorSelectorView fontSelectorView = ledFragment.fontColorSelectorView;
                    if (fontSelectorView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("fontColorSelectorView");
                        throw null;
                    }
                    // All three selectors are cleared before any color is added back, and the list
                    // is replayed last to first through addColor.
                    fontSelectorView.clearLeadingColors();
                    LedToolColorSelectorView strokeSelectorView = ledFragment.strokeColorSelectorView;
                    if (strokeSelectorView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("strokeColorSelectorView");
                        throw null;
                    }
                    strokeSelectorView.clearLeadingColors();
                    LedToolColorSelectorView shadowSelectorView = ledFragment.shadowColorSelectorView;
                    if (shadowSelectorView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("shadowColorSelectorView");
                        throw null;
                    }
                    shadowSelectorView.clearLeadingColors();
                    Intrinsics.checkNotNull(list);
                    java.util.ListIterator reversedIterator = list.listIterator(list.size());
                    while (reversedIterator.hasPrevious()) {
                        LedFragment.addColor(ledFragment, ((Number) reversedIterator.previous()).intValue());
                    }
                }
                return unit;
            }
            default: {
                List list = (List) value;
                int changeType = AppUtils.getInstance().getCustomColorLiveData().changeType;
                // kind values other than 0 to 3 arrive here; the steps match kind 2 but target
                // LightStickFragment's light color selector.
                LightStickFragment lightStickFragment = (LightStickFragment) target;
                if (changeType != 0) {
                    if (changeType != 1) {
                        if (changeType == 2) {
                            int index = AppUtils.getInstance().getCustomColorLiveData().changedIndex;
                            // As in kind 2, a negative changedIndex removes nothing.
                            if (index >= 0) {
                                LedToolColorSelectorView selectorView = lightStickFragment.lightColorSelectorView;
                                if (selectorView == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("lightColorSelectorView");
                                    throw null;
                                }
                                selectorView.removeColorAt(index);
                            }
                        }
                    } else {
                        Intrinsics.checkNotNull(list);
                        Iterator iterator = list.iterator();
                        if (iterator.hasNext()) {
                            ((Number) iterator.next()).intValue();
                            LedToolColorSelectorView selectorView = lightStickFragment.lightColorSelectorView;
                            if (selectorView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("lightColorSelectorView");
                                throw null;
                            }
                            selectorView.selectColor(((Number) CollectionsKt.first(list)).intValue());
                        }
                    }
                } else {
                    LedToolColorSelectorView selectorView = lightStickFragment.lightColorSelectorView;
                    if (selectorView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("lightColorSelectorView");
                        throw null;
                    }
                    // Replays in reverse order, so for [A, B] it selects B and then A.
                    selectorView.clearLeadingColors();
                    Intrinsics.checkNotNull(list);
                    java.util.ListIterator reversedIterator = list.listIterator(list.size());
                    while (reversedIterator.hasPrevious()) {
                        int color = ((Number) reversedIterator.previous()).intValue();
                        LedToolColorSelectorView currentSelectorView = lightStickFragment.lightColorSelectorView;
                        if (currentSelectorView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("lightColorSelectorView");
                            throw null;
                        }
                        currentSelectorView.selectColor(color);
                    }
                }
                return unit;
            }
        }
    }
}
