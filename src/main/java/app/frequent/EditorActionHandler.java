/*
 * Handles the keyboard Done action for two text fields of FrequentUsedFragment, chosen by kind.
 * Kind 0 copies the typed text into the fragment's quick input field and closes its bottom dialog.
 * The other kind saves the text as a new frequent entry. It hides the keyboard, then inserts the
 * text at position 0 of the application's text list, the database table and the in-memory row
 * list. It then prepends the text to both adapters and scrolls both lists to the top. Every path
 * returns false, which reports the action as not consumed.
 */
package app.frequent;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kongzue.dialogx.dialogs.BottomDialog;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.atomic.AtomicBoolean;

import app.util.AppUtils;
import common.CustomFrequentDao;
import kotlin.jvm.internal.Intrinsics;
import mobile.led.banner.display.AppDatabase;
import mobile.led.banner.display.LedPadApplication;
import mobile.led.banner.display.R;

public final class EditorActionHandler implements TextView.OnEditorActionListener {
    /**
     * 0 for the quick input field; any other value for the field that adds a new frequent text.
     */
    public final int kind;
    public final FrequentUsedFragment fragment;

    public EditorActionHandler(FrequentUsedFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    /**
     * Runs for every editor action of the field; only Done with non-empty text changes any state.
     */
    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        FrequentUsedFragment frequentUsedFragment = this.fragment;
        switch (this.kind) {
            case 0:
                {
                    // Actions other than Done are ignored.
                    if (actionId != EditorInfo.IME_ACTION_DONE) {
                        return false;
                    }
                    // Empty input is refused by turning the hint into a warning; nothing is copied
                    // and the dialog stays open.
                    if (textView.getText() == null || textView.getText().toString().length() == 0) {
                        textView.setHint(frequentUsedFragment.requireContext().getString(R.string.frequent_text_empty_hint));
                        textView.setHintTextColor(frequentUsedFragment.requireContext().getColor(R.color.input_hint_warning));
                        return false;
                    }
                    String text = textView.getText().toString();
                    TextView quickInputView = frequentUsedFragment.quickFrequentUsedEditText;
                    if (quickInputView != null) {
                        quickInputView.setText(text);
                        BottomDialog bottomDialog = frequentUsedFragment.bottomDialog;
                        if (bottomDialog != null) {
                            bottomDialog.dismiss();
                            return false;
                        }
                        return false;
                    }
                    // Reached only when the fragment's quick input view was never set; this throws
                    // instead of writing to a missing view.
                    Intrinsics.throwUninitializedPropertyAccessException("quickFrequentUsedEditText");
                    throw null;
                }
            default:
                {
                    if (actionId != EditorInfo.IME_ACTION_DONE) {
                        return false;
                    }
                    if (textView.getText() == null || textView.getText().toString().length() == 0) {
                        textView.setHint(frequentUsedFragment.requireContext().getString(R.string.frequent_text_empty_hint));
                        // Uses the dialog variant of the warning colour, unlike kind 0.
                        textView.setHintTextColor(frequentUsedFragment.requireContext().getColor(R.color.input_hint_warning_dialog));
                        return false;
                    }
                    // Hiding the keyboard needs the window token of some focused view, which is
                    // found or created below.
                    Activity activity = frequentUsedFragment.requireActivity();
                    if (activity != null) {
                        Window window = activity.getWindow();
                        if (window != null) {
                            View currentFocus = window.getCurrentFocus();
                            if (currentFocus == null) {
                                // Fall back to a placeholder view when nothing has focus.
                                View decorView = window.getDecorView();
                                // The placeholder is found by its tag, so it is added to the decor
                                // view at most once and reused after that.
                                currentFocus = decorView.findViewWithTag("keyboardTagView");
                                if (currentFocus == null) {
                                    // A zero-sized EditText is created, tagged and attached only
                                    // when no tagged view exists yet.
                                    currentFocus = new EditText(window.getContext());
                                    currentFocus.setTag("keyboardTagView");
                                    ((ViewGroup) decorView).addView(currentFocus, 0, 0);
                                }
                                currentFocus.requestFocus();
                            }
                            ((InputMethodManager) currentFocus.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                        }
                    }
                    LedPadApplication application = AppUtils.getInstance();
                    String text = textView.getText().toString();
                    // The text list, the database and the row list are all prepended at index 0,
                    // keeping their positions aligned. FrequentItemActions relies on this when it
                    // deletes by position.
                    application.getCustomFrequentUsedTextList().add(0, text);
                    AppDatabase database = application.database;
                    if (database == null) {
                        // Throws when the application's database was never initialised; nothing
                        // below runs then.
                        Intrinsics.throwUninitializedPropertyAccessException("database");
                        throw null;
                    }
                    CustomFrequentDao dao = database.customFrequentDao();
                    AppDatabase db = dao.database;
                    db.assertNotSuspendingTransaction();
                    // assertNotMainThread throws on the main thread unless the database allows
                    // main-thread queries, which this UI callback needs.
                    db.assertNotMainThread();
                    db.assertNotMainThread();
                    db.beginTransaction();
                    try {
                        LedDataInsertAdapter insertAdapter = dao.insertAdapter;
                        db.assertNotMainThread();
                        SupportSQLiteStatement statement;
                        // acquire hands out the adapter's compiled statement. It is released in
                        // finally so the next caller can reuse it even if the insert throws.
                        statement = insertAdapter.acquire();
                        // An id of 0 lets the database assign a new one.
                        long id = 0;
                        try {
                            statement.bindLong(1, id);
                            // Placeholders 1 and 2 match the id and text of the custom_frequent
                            // insert query. executeInsert returns the new row id, which is
                            // narrowed to int for the row object.
                            statement.bindString(2, text);
                            // The new row id goes with the text into the in-memory row list.
                            application.customFrequentUsedList.add(0, new CustomFrequent((int) statement.executeInsert(), text));
                        } finally {
                            insertAdapter.release(statement);
                        }
                        // Without this mark, endTransaction rolls the insert back.
                        db.getOpenHelper().getWritableDatabase().setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }
                    StringListAdapter frequentAdapter = frequentUsedFragment.frequentAdapter;
                    if (frequentAdapter != null) {
                        // Both adapters receive the text at index 0 to mirror the shared list. The
                        // dialog adapter may be null if the list dialog was never opened, but the
                        // quick adapter must exist.
                        frequentAdapter.add(0, textView.getText().toString());
                    }
                    StringListAdapter quickAdapter = frequentUsedFragment.quickFrequentUsedAdapter;
                    if (quickAdapter != null) {
                        quickAdapter.add(0, textView.getText().toString());
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("quickFrequentUsedAdapter");
                        throw null;
                    }
                    RecyclerView swipeRecyclerView = frequentUsedFragment.swipeRecyclerView;
                    if (swipeRecyclerView != null) {
                        // The dialog list scrolls smoothly to the new top row, while the quick
                        // list jumps there at once.
                        swipeRecyclerView.smoothScrollToPosition(0);
                    }
                    RecyclerView recyclerView = frequentUsedFragment.quickFrequentUsedRecyclerView;
                    if (recyclerView != null) {
                        recyclerView.scrollToPosition(0);
                        BottomDialog selectionDialog = frequentUsedFragment.selectionDialog;
                        if (selectionDialog != null) {
                            // The input dialog closes only after the save and the list updates.
                            selectionDialog.dismiss();
                            return false;
                        }
                        return false;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("quickFrequentUsedRecyclerView");
                    throw null;
                }
        }
    }
}
