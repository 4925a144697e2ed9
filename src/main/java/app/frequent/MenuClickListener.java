/*
 * Opens a DialogX pop-up menu anchored on the clicked view, listing the entries of menuStrings.
 * The four variants differ only in the icon-callback kind and the item-click listener kind they
 * install. The software variant also writes the current entry into the text view before the menu
 * opens. The same list, IntRef index and text view are passed on to the item-click listener, so
 * the index is state shared between the button and its menu.
 */
package app.frequent;

import android.view.View;
import android.widget.TextView;

import com.kongzue.dialogx.dialogs.PopMenu;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class MenuClickListener
        implements View.OnClickListener {

    /**
     * 0 is software, 1 Bluetooth and 2 unit; any other value opens the features menu.
     */
    public final int mode;
    public final List menuStrings;
    /**
     * Mutable index shared by reference with the PopMenuClickListener built on each click, so it
     * lasts beyond a single menu.
     */
    public final Ref.IntRef menuIndex;
    public final TextView textView;

    public MenuClickListener(
            final ArrayList menuStrings,
            final Ref.IntRef menuIndex,
            final TextView textView,
            final int mode) {
        this.mode = mode;
        this.menuStrings = menuStrings;
        this.menuIndex = menuIndex;
        this.textView = textView;
    }

    /**
     * Fixes mode to 0, the software menu.
     */
    public MenuClickListener(
            final TextView textView,
            final ArrayList menuStrings,
            final Ref.IntRef menuIndex) {
        mode = 0;
        this.textView = textView;
        this.menuStrings = menuStrings;
        this.menuIndex = menuIndex;
    }

    @Override
    public void onClick(final View view) {
        switch (mode) {
            default:
                onClickFeatures(menuStrings, menuIndex, textView, view);
                break;
            case 0:
                onClickSoftware(menuStrings, menuIndex, textView, view);
                break;
            case 1:
                onClickBluetooth(menuStrings, menuIndex, textView, view);
                break;
            case 2:
                onClickUnit(menuStrings, menuIndex, textView, view);
                break;
        }
    }

    public static void onClickFeatures(
            final List menuStrings,
            final Ref.IntRef menuIndex,
            final TextView textView,
            final View view) {
        Intrinsics.checkNotNullParameter(menuStrings, "$menuStrings");
        Intrinsics.checkNotNullParameter(menuIndex, "$menuIndex");
        PopMenu popMenu = PopMenu.build();
        // toList copies the entries, so later changes to menuStrings do not alter a menu that is
        // already open.
        popMenu.setMenuList(CollectionsKt.toList(menuStrings));
        popMenu.setBaseView(view);
        popMenu.setOverlayBaseView(true);
        popMenu.setOnIconChangeCallBack(new MenuIconCallback(2, true));
        popMenu.setOnMenuItemClickListener(new PopMenuClickListener(menuStrings, menuIndex, textView, 2));
        popMenu.show();
    }

    public static void onClickSoftware(
            final List menuStrings,
            final Ref.IntRef menuIndex,
            final TextView textView,
            final View view) {
        Intrinsics.checkNotNullParameter(menuStrings, "$menuStrings");
        Intrinsics.checkNotNullParameter(menuIndex, "$menuIndex");
        // Throws if menuIndex.element is outside the list. Example: with entries A, B, C and index
        // 1, B goes into the text view.
        final CharSequence currentEntry = (CharSequence) menuStrings.get(menuIndex.element);
        textView.setText(currentEntry);
        PopMenu popMenu = PopMenu.build();
        popMenu.setMenuList(CollectionsKt.toList(menuStrings));
        popMenu.setBaseView(view);
        popMenu.setOverlayBaseView(true);
        popMenu.setOnIconChangeCallBack(new MenuIconCallback(0, true));
        // Pairs are (icon kind, listener kind): features (2, 2), software (0, 3), Bluetooth (1,
        // 1), unit (3, 0).
        popMenu.setOnMenuItemClickListener(new PopMenuClickListener(menuStrings, menuIndex, textView, 3));
        popMenu.show();
    }

    public static void onClickBluetooth(
            final List menuStrings,
            final Ref.IntRef menuIndex,
            final TextView textView,
            final View view) {
        Intrinsics.checkNotNullParameter(menuStrings, "$menuStrings");
        Intrinsics.checkNotNullParameter(menuIndex, "$menuIndex");
        PopMenu popMenu = PopMenu.build();
        popMenu.setMenuList(CollectionsKt.toList(menuStrings));
        popMenu.setBaseView(view);
        popMenu.setOverlayBaseView(true);
        popMenu.setOnIconChangeCallBack(new MenuIconCallback(1, true));
        popMenu.setOnMenuItemClickListener(new PopMenuClickListener(menuStrings, menuIndex, textView, 1));
        popMenu.show();
    }

    public static void onClickUnit(
            final List menuStrings,
            final Ref.IntRef menuIndex,
            final TextView textView,
            final View view) {
        Intrinsics.checkNotNullParameter(menuStrings, "$menuStrings");
        Intrinsics.checkNotNullParameter(menuIndex, "$menuIndex");
        PopMenu popMenu = PopMenu.build();
        popMenu.setMenuList(CollectionsKt.toList(menuStrings));
        popMenu.setBaseView(view);
        popMenu.setOverlayBaseView(true);
        popMenu.setOnIconChangeCallBack(new MenuIconCallback(3, true));
        popMenu.setOnMenuItemClickListener(new PopMenuClickListener(menuStrings, menuIndex, textView, 0));
        popMenu.show();
    }
}
