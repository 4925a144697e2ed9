/*
 * Fills the quick-input dialog layout. It copies the fragment's current input text into the
 * dialog's EditText and requests focus. It then posts FocusEditTextRunnable 160 ms later and
 * routes editor actions, such as the IME done key, to the given listener.
 */
package app.frequent;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.kongzue.dialogx.interfaces.OnBindView;
import mobile.led.banner.display.R;

// ====================================================================
// OnBindView for quick input dialog
// ====================================================================
public final class QuickInputBinder extends OnBindView {

    public final FrequentUsedFragment fragment;
    public final TextView.OnEditorActionListener editorActionListener;

    public QuickInputBinder(FrequentUsedFragment fragment, EditorActionHandler editorActionListener){
        super(R.layout.dialog_quick_input);
        this.fragment = fragment;
        this.editorActionListener = editorActionListener;
    }

    @Override
    public void onBind(Object dialog, View view){
        EditText editText = view.findViewById(R.id.quick_input_edit);
        TextView quickInputView = fragment.quickFrequentUsedEditText;

        // The dialog opens already holding the text the fragment shows.
        editText.setText(quickInputView.getText());
        editText.requestFocus();
        editText.postDelayed(new FocusEditTextRunnable(editText, 1), 160L);
        editText.setOnEditorActionListener(editorActionListener);
    }
}
