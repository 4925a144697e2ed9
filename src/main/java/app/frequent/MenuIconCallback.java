/*
 * Returns the icon resource for each PopMenu entry, based on the mode it was built with and the
 * entry index. Mode 0 gives left and right direction icons, and modes 1 and 3 give off, slow,
 * normal and fast. Mode 2 gives off and on, and any other mode or an index outside a mode's range
 * gives 0.
 */
package app.frequent;

import com.kongzue.dialogx.dialogs.PopMenu;
import com.kongzue.dialogx.interfaces.BaseDialog;
import com.kongzue.dialogx.interfaces.OnIconChangeCallBack;

import kotlin.jvm.internal.Intrinsics;
import mobile.led.banner.display.R;

public final class MenuIconCallback
        extends OnIconChangeCallBack
{
    public final int mode;

    /**
     * autoTintIcon is passed unchanged to OnIconChangeCallBack.
     */
    public MenuIconCallback(int mode, boolean autoTintIcon) {
        super(autoTintIcon);
        this.mode = mode;
    }

    @Override
    public final int getIcon(BaseDialog dialog, int index, String menuText) {
        switch (mode) {
            default:
                // Each branch casts the dialog to PopMenu, which throws ClassCastException for any
                // other dialog type, and rejects a null dialog or menu text.
                Intrinsics.checkNotNullParameter((PopMenu) dialog, "dialog");
                Intrinsics.checkNotNullParameter(menuText, "menuText");
                return 0;
            case 1:
                Intrinsics.checkNotNullParameter((PopMenu) dialog, "dialog");
                Intrinsics.checkNotNullParameter(menuText, "menuText");
                // For example, index 2 gives ic_menu_speed_normal and index 4 gives 0.
                return index != 0 ? index != 1 ? index != 2 ? index != 3 ? 0 : R.drawable.ic_menu_speed_fast : R.drawable.ic_menu_speed_normal : R.drawable.ic_menu_speed_slow : R.drawable.ic_menu_off;
            case 2:
                Intrinsics.checkNotNullParameter((PopMenu) dialog, "dialog");
                Intrinsics.checkNotNullParameter(menuText, "menuText");
                return index != 0 ? index != 1 ? 0 : R.drawable.ic_menu_on : R.drawable.ic_menu_off;
            case 3:
                Intrinsics.checkNotNullParameter((PopMenu) dialog, "dialog");
                Intrinsics.checkNotNullParameter(menuText, "menuText");
                return index != 0 ? index != 1 ? index != 2 ? index != 3 ? 0 : R.drawable.ic_menu_speed_fast : R.drawable.ic_menu_speed_normal : R.drawable.ic_menu_speed_slow : R.drawable.ic_menu_off;
            case 0:
                Intrinsics.checkNotNullParameter((PopMenu) dialog, "dialog");
                Intrinsics.checkNotNullParameter(menuText, "menuText");
                return index != 0 ? index != 1 ? 0 : R.drawable.ic_menu_direction_right : R.drawable.ic_menu_direction_left;
        }
    }

}
