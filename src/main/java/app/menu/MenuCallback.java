package app.menu;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import J.f_2;

import f.J_2;

import j.l_2;
import j.v_2;
import j.w_2;

import k.i_2;

public final class MenuCallback implements w_2 {

    // Holds a different object depending on the constructor used.
    public final Object owner;

    public boolean busy;

    @Override
    public void a(l_2 menu, boolean closeAll) {
        // The `busy` flag blocks reentry while closing triggers nested callbacks. If onPanelClosed
        // throws, `busy` stays true and later calls do nothing.
        if (!this.busy) {
            this.busy = true;
            J_2 host = (J_2) this.owner;
            ActionMenuView actionMenuView = host.a.a.f;
            if (actionMenuView != null) {
                i_2 actionMenuPresenter = actionMenuView.y;
                if (actionMenuPresenter != null) {
                    actionMenuPresenter.f();
                    v_2 popup = actionMenuPresenter.y;
                    if (popup != null && popup.b()) {
                        popup.j.dismiss();
                    }
                }
            }
            host.b.onPanelClosed(108, menu);
            this.busy = false;
        }
    }

    @Override
    public boolean b(l_2 menu) {
        ((J_2) this.owner).b.onMenuOpened(108, menu);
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
        f_2 checker = (f_2) this.owner;
        if (checker == null) {
            return isBusy();
        }
        int result = checker.a(charSequence, start);
        if (result == 0) {
            return true;
        }
        if (result != 1) {
            return isBusy();
        }
        return false;
    }

    /**
     * `a` and `b` cast `owner` to J_2, and matchesQuery casts it to f_2. An owner of another type
     * makes those calls throw ClassCastException.
     */
    public MenuCallback(f_2 checker, boolean defaultValue) {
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
