package app.frequent;

import android.content.DialogInterface;

import mobile.led.banner.display.LedToolColorSelectorView;

/**
 * Only closes the dialog; the mode value read first is not used.
 */
public final class DismissClickListener
        implements DialogInterface.OnClickListener {

    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        int i2 = LedToolColorSelectorView.defaultMode;
        dialogInterface.dismiss();
    }
}
