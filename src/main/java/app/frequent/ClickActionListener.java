/*
 * Handles a click in one of two ways chosen by kind. Kinds 0 and 1 open a full-screen DialogX
 * dialog holding a WebLinkView for the stored index and link. Any other kind deletes one entry
 * from the shared custom color list and closes the CustomDialog it holds.
 */
package app.frequent;

import android.view.View;

import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.dialogs.FullScreenDialog;

import java.util.List;

import androidx.lifecycle.MutableLiveData;

import app.util.AppUtils;
import common.ColorViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class ClickActionListener
        implements View.OnClickListener
{
    /**
     * Picks the onClick branch. The link constructor stores the caller's value, and the dialog
     * constructor stores 2.
     */
    public final int kind;
    public final int index;
    public final Object payload;

    /**
     * Pairs the link with index 100 for WebLinkView. kind must be 0 or 1, because any other value
     * sends onClick to the branch that casts the payload to CustomDialog.
     */
    public ClickActionListener(String link, int kind) {
        this.kind = kind;
        this.payload = link;
        this.index = 100;
    }

    public ClickActionListener(int index, CustomDialog payload) {
        this.kind = 2;
        this.index = index;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        int index = this.index;
        Object payload = this.payload;
        switch (this.kind) {
            case 0: {
                String link = (String) payload;
                Intrinsics.checkNotNullParameter(link, "$link");
                FullScreenDialog.show(new WebLinkView(index, link)).setBottomNonSafetyAreaBySelf(false);
                break;
            }
            case 1: {
                String link = (String) payload;
                Intrinsics.checkNotNullParameter(link, "$link");
                FullScreenDialog.show(new WebLinkView(index, link)).setBottomNonSafetyAreaBySelf(false);
                break;
            }
            default: {
                Intrinsics.checkNotNullParameter((CustomDialog) payload, "$dialog");
                ColorViewModel colorModel = AppUtils.getInstance().getCustomColorLiveData();
                MutableLiveData<List<Integer>> colorsData = colorModel.colors;
                List colors = colorsData.getValue();
                if (colors == null) {
                    colors = null;
                } else {
                    // changeType and changedIndex are set before setValue, so observers it
                    // notifies can already read which position was removed.
                    colorModel.changeType = 2;
                    colorModel.changedIndex = index;

                    // index is a primitive int, so this is List.remove(int). It drops the entry at
                    // that position, not an Integer equal to it. An index outside the list throws
                    // IndexOutOfBoundsException.
                    colors.remove(index);
                }

                // The list was changed in place, so calling setValue with the same instance is
                // what notifies observers.
                colorsData.setValue(colors);
                ((CustomDialog)payload).dismiss();
            }
        }
    }

}
