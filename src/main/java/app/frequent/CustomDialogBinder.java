package app.frequent;

import android.view.View;
import android.widget.TextView;

import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;

import kotlin.jvm.internal.Intrinsics;
import mobile.led.banner.display.R;

/**
 * Binds the text-entry dialog layout and wires its close control to delete the custom colour at
 * the given index.
 */
public final class CustomDialogBinder extends OnBindView {

    public final int index;

    public CustomDialogBinder(final int index) {
        super(R.layout.dialog_text_entry);
        this.index = index;
    }

    @Override
    public void onBind(final Object dialogObject, final View view) {
        final CustomDialog dialog = (CustomDialog) dialogObject;
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        Intrinsics.checkNotNullParameter(view, "v");
        ((TextView) view.findViewById(R.id.close)).setOnClickListener(
                new ClickActionListener(index, dialog));
    }
}
