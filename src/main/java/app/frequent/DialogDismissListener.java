/*
 * Dismisses the FullScreenDialog it holds when the bound view is clicked, whatever its mode.
 */
package app.frequent;

import android.view.View;

import com.kongzue.dialogx.dialogs.FullScreenDialog;

import kotlin.jvm.internal.Intrinsics;

public final class DialogDismissListener
        implements View.OnClickListener
{
    /**
     * Chooses a switch branch, but modes 0, 1 and every other value run the same null check and
     * dismiss.
     */
    public final int mode;
    public final FullScreenDialog dialog;

    public DialogDismissListener(FullScreenDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            default:
                // Throws before dismissing if the dialog is null.
                Intrinsics.checkNotNullParameter(this.dialog, "$dialog");
                this.dialog.dismiss();
                break;
            case 1:
                Intrinsics.checkNotNullParameter(this.dialog, "$dialog");
                this.dialog.dismiss();
                break;
            case 0:
                Intrinsics.checkNotNullParameter(this.dialog, "$dialog");
                this.dialog.dismiss();
                break;
        }
    }

}
