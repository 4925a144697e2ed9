package app.frequent;

import android.view.View;

import com.kongzue.dialogx.dialogs.FullScreenDialog;

/**
 * Dismisses the given dialog on tap. Every mode behaves the same.
 */
public final class DialogDismissListener
        implements View.OnClickListener
{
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
                l2.e_2.e(this.dialog, "$dialog");
                this.dialog.dismiss();
                break;
            case 1:
                l2.e_2.e(this.dialog, "$dialog");
                this.dialog.dismiss();
                break;
            case 0:
                l2.e_2.e(this.dialog, "$dialog");
                this.dialog.dismiss();
                break;
        }
    }

}
