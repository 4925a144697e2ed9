package app.menu;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import androidx.core.text.TextDirectionHeuristicCompat;

import android.view.Window;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;

public final class MenuCallback implements MenuPresenter.Callback {

    // Holds a different object depending on the constructor used.
    public final Object owner;

    public boolean busy;

    @Override
    public void onCloseMenu(MenuBuilder menu, boolean closeAll) {
        // The `busy` flag blocks reentry while closing triggers nested callbacks. If onPanelClosed
        // throws, `busy` stays true and later calls do nothing.
        if (!this.busy) {
            this.busy = true;
            // appcompat's ToolbarActionBar, whose toolbar popups this dismissed, is package-private;
            // its window callback is the owner here.
            Window.Callback host = (Window.Callback) this.owner;
            host.onPanelClosed(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR, menu);
            this.busy = false;
        }
    }

    @Override
    public boolean onOpenSubMenu(MenuBuilder menu) {
        ((Window.Callback) this.owner).onMenuOpened(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR, menu);
        return true;
    }

    public boolean isBusy() {
        return this.busy;
    }

    /**
     * Result 0 means true and result 1 means false. Any other result, or a null checker, falls
     * back to `busy`.
     */
    public boolean matchesQuery(CharSequence charSequence, int start) {
        if (charSequence == null || start < 0 || charSequence.length() - start < 0) {
            throw new IllegalArgumentException();
        }
        TextDirectionHeuristicCompat checker = (TextDirectionHeuristicCompat) this.owner;
        if (checker == null) {
            return isBusy();
        }
        int result = checker.isRtl(charSequence, start, charSequence.length() - start) ? 0 : 1;
        if (result == 0) {
            return true;
        }
        if (result != 1) {
            return isBusy();
        }
        return false;
    }

    /**
     * The menu callbacks cast `owner` to Window.Callback, and matchesQuery casts it to
     * TextDirectionHeuristicCompat. An owner of another type
     * makes those calls throw ClassCastException.
     */
    public MenuCallback(TextDirectionHeuristicCompat checker, boolean defaultValue) {
        this(checker);
        this.busy = defaultValue;
    }

    public MenuCallback(Object owner) {
        this.owner = owner;
    }

    public MenuCallback(boolean busy, String text) {
        this.busy = busy;
        this.owner = text;
    }

    public MenuCallback(BottomSheetBehavior bottomSheetBehavior, boolean busy) {
        this.owner = bottomSheetBehavior;
        this.busy = busy;
    }
}
