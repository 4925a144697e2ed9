/*
 * On a tap, builds and shows a DialogX PopMenu anchored to the tapped view, listing menuStrings. A
 * LightStickMenuListener handles item clicks and receives the same list, the shared index holder
 * and the text view. Because menuIndex is a Ref.IntRef, every object holding that reference sees
 * any index stored into it.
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

public final class MenuPopClickListener implements View.OnClickListener {

    public final List menuStrings;
    public final LightStickFragment owner;
    public final Ref.IntRef menuIndex;
    public final TextView textView;

    public MenuPopClickListener(ArrayList menuStrings, LightStickFragment owner, Ref.IntRef menuIndex, TextView textView) {
        this.menuStrings = menuStrings;
        this.owner = owner;
        this.menuIndex = menuIndex;
        this.textView = textView;
    }

    @Override
    public final void onClick(View view) {
        List menuStrings = this.menuStrings;
        // Each captured value is checked again on every click. A null one throws before the menu
        // is built.
        Intrinsics.checkNotNullParameter(menuStrings, "$menuStrings");
        LightStickFragment lightStickFragment = this.owner;
        Intrinsics.checkNotNullParameter(lightStickFragment, "this$0");
        Ref.IntRef menuIndex = this.menuIndex;
        Intrinsics.checkNotNullParameter(menuIndex, "$menuIndex");
        PopMenu popMenu = PopMenu.build();
        // toList makes a separate list, so later changes to menuStrings do not alter a menu that
        // is already built.
        popMenu.setMenuList(CollectionsKt.toList(menuStrings));
        popMenu.setBaseView(view);
        // The menu is drawn over its anchor view rather than beside it.
        popMenu.setOverlayBaseView(true);
        popMenu.setOnIconChangeCallBack(new MenuIconCallback(4, true));
        // A new item listener is created on each click, but all of them share one menuIndex
        // holder.
        LightStickMenuListener lightStickMenuListener = new LightStickMenuListener(lightStickFragment, menuStrings, menuIndex, this.textView);
        popMenu.setOnMenuItemClickListener(lightStickMenuListener);
        popMenu.show();
    }
}
