package app.frequent;

import android.view.View;

import com.kongzue.dialogx.dialogs.BottomDialog;
import com.kongzue.dialogx.dialogs.FullScreenDialog;
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback;

/**
 * Opens the frequent-text dialogs of FrequentUsedFragment. Mode 1 (the quick input) opens the
 * bottom input dialog; mode 2 (the list dialog's add button) opens the bottom dialog that enters a
 * new frequent text; mode 0 (the title) opens the full-screen list of frequent texts.
 */
public final class DialogButtonListener implements View.OnClickListener {
    public final FrequentUsedFragment fragment;
    public final int mode;

    public DialogButtonListener(FrequentUsedFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        FrequentUsedFragment fragment = this.fragment;
        // Any mode other than 1 and 2 opens the full-screen list.
        if (mode == 1) {
            // The dialog's edit field submits through the editor action handler (mode 0).
            BottomDialog bottomDialog = BottomDialog.build(new QuickInputBinder(fragment, new EditorActionHandler(fragment, 0)));
            // Lifecycle listener mode 0 belongs to the quick-input dialog and mode 1 to the
            // full-screen list.
            bottomDialog.setDialogLifecycleCallback((DialogLifecycleCallback) new DialogLifecycleListener(fragment, 0));
            // The fragment keeps the dialog, so it is set before show() runs its callbacks.
            fragment.bottomDialog = bottomDialog;
            bottomDialog.show();
        } else if (mode == 2) {
            // The dialog's edit field saves its text as new frequent text (editor action mode 1),
            // which then dismisses selectionDialog.
            fragment.selectionDialog = BottomDialog.show(new DialogBinder(new EditorActionHandler(fragment, 1)));
        } else {
            FullScreenDialog fullScreenDialog = FullScreenDialog.build(new DialogBinder(fragment));
            fullScreenDialog.setDialogLifecycleCallback((DialogLifecycleCallback) new DialogLifecycleListener(fragment, 1));
            fragment.fullScreenDialog = fullScreenDialog;
            fullScreenDialog.show();
        }
    }
}
