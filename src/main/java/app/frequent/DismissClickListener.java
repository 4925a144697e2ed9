/*
 * Dialog button listener that ignores which button was pressed; every click dismisses.
 */
package app.frequent;

import android.content.DialogInterface;

/**
 * Only closes the dialog.
 */
public final class DismissClickListener
        implements DialogInterface.OnClickListener {

    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        dialogInterface.dismiss();
    }
}
