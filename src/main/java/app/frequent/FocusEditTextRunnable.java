/*
 * Runnable posted with a delay that focuses an EditText and asks the input method service to show
 * its soft keyboard. Both kind values run the same steps, so kind does not change the behaviour.
 */
package app.frequent;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class FocusEditTextRunnable implements Runnable {
    public final int kind;
    public final EditText editText;

    public FocusEditTextRunnable(EditText editText, int kind) {
        this.kind = kind;
        this.editText = editText;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                {
                    EditText editText = this.editText;
                    // Focus is taken first because showSoftInput acts on the view that has focus.
                    editText.requestFocus();
                    ((InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, 0);
                    return;
                }
            default:
                {
                    EditText editText = this.editText;
                    editText.requestFocus();
                    ((InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, 0);
                    return;
                }
        }
    }
}
