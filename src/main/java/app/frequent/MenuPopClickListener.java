package app.frequent;

import android.view.View;
import android.widget.TextView;

import com.kongzue.dialogx.dialogs.PopMenu;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/**
 * Opens a pop-up menu of the given strings anchored to the clicked view; the chosen item is
 * handled by a LightStickMenuListener built from the same list, index holder and text view.
 */
public final class MenuPopClickListener implements View.OnClickListener {

    public final List menuStrings;
    public final LightStickFragment owner;
    /**
     * Shared mutable index holder, so the menu listener's writes are seen by whoever else holds
     * the same reference.
     */
    public final Ref.IntRef menuIndex;
    public final TextView textView;

    public MenuPopClickListener(ArrayList arrayList, LightStickFragment lightStickFragment, Ref.IntRef indexHolder, TextView textView) {
        this.menuStrings = arrayList;
        this.owner = lightStickFragment;
        this.menuIndex = indexHolder;
        this.textView = textView;
    }

    @Override
    public final void onClick(View view) {
        List list = this.menuStrings;
        Intrinsics.checkNotNullParameter(list, "$menuStrings");
        LightStickFragment lightStickFragment = this.owner;
        Intrinsics.checkNotNullParameter(lightStickFragment, "this$0");
        Ref.IntRef indexHolder = this.menuIndex;
        Intrinsics.checkNotNullParameter(indexHolder, "$menuIndex");
        PopMenu popMenuBuild = PopMenu.build();
        popMenuBuild.setMenuList(CollectionsKt.toList(list));
        popMenuBuild.setBaseView(view);
        // The menu is drawn over its anchor view rather than beside it.
        popMenuBuild.setOverlayBaseView(true);
        popMenuBuild.setOnIconChangeCallBack(new MenuIconCallback(4, true));
        // A fresh listener is built per click, so each shown menu gets its own listener over the
        // same shared state.
        LightStickMenuListener lightStickMenuListener = new LightStickMenuListener(lightStickFragment, list, indexHolder, this.textView);
        popMenuBuild.setOnMenuItemClickListener(lightStickMenuListener);
        popMenuBuild.show();
    }
}
