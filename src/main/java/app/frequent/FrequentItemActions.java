/*
 * Handles taps on frequent text entries for FrequentUsedFragment through three listener
 * interfaces. A swipe-menu click deletes the entry at its position from the application's text
 * list, the in-memory row list, the database and both adapters, all by the same index, so those
 * lists must stay in the same order. A plain item click copies that entry's text into the
 * fragment's quick input field. The swipe list's item click does the same after a bounds check and
 * also closes the full-screen list dialog.
 */
package app.frequent;

import android.view.View;
import android.widget.TextView;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.kongzue.dialogx.dialogs.FullScreenDialog;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import app.util.AppUtils;
import common.CustomFrequentDao;
import kotlin.jvm.internal.Intrinsics;
import mobile.led.banner.display.AppDatabase;
import mobile.led.banner.display.LedPadApplication;

public final class FrequentItemActions implements BaseQuickAdapter.OnItemClickListener, OnItemMenuClickListener, OnItemClickListener {
    public final FrequentUsedFragment fragment;

    public FrequentItemActions(FrequentUsedFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Swipe-menu click: position indexes every list below in the same way.
     */
    @Override
    public void onItemClick(SwipeMenuBridge menuBridge, int position) {
        // The menu is closed before the row under it is removed.
        menuBridge.closeMenu();
        LedPadApplication application = AppUtils.getInstance();
        application.getCustomFrequentUsedTextList().remove(position);
        AppDatabase database = application.database;
        if (database == null) {
            Intrinsics.throwUninitializedPropertyAccessException("database");
            throw null;
        }
        CustomFrequentDao dao = database.customFrequentDao();
        ArrayList list = application.customFrequentUsedList;
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("customFrequent");
            throw null;
        }
        // The row is read before its removal so that its id can be bound into the DELETE.
        CustomFrequent customFrequent = (CustomFrequent) list.get(position);
        list.remove(position);
        // Delete the matching row inside a transaction.
        AppDatabase db = dao.database;
        db.assertNotSuspendingTransaction();
        db.assertNotMainThread();
        db.assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = db.getOpenHelper().getWritableDatabase();
        // Starts the transaction with beginTransactionNonExclusive when write-ahead logging is on,
        // otherwise with a plain beginTransaction.
        if (writableDatabase.isWriteAheadLoggingEnabled()) {
            writableDatabase.beginTransactionNonExclusive();
        } else {
            writableDatabase.beginTransaction();
        }
        try {
            LedDataUpdateAdapter deleteAdapter = dao.deleteAdapter;
            SupportSQLiteStatement statement = deleteAdapter.acquire();
            try {
                // The delete kind binds only the row id into the WHERE placeholder.
                deleteAdapter.bind(statement, customFrequent);
                statement.executeUpdateDelete();
            } finally {
                deleteAdapter.release(statement);
            }
            // Without this mark, endTransaction rolls the delete back.
            db.getOpenHelper().getWritableDatabase().setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        BaseQuickAdapter frequentAdapter = this.fragment.frequentAdapter;
        if (frequentAdapter != null) {
            // The dialog adapter is skipped when the list dialog was never opened; the quick
            // adapter is required and throws if it is missing.
            frequentAdapter.removeAt(position);
        }
        BaseQuickAdapter quickAdapter = this.fragment.quickFrequentUsedAdapter;
        if (quickAdapter != null) {
            quickAdapter.removeAt(position);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("quickFrequentUsedAdapter");
            throw null;
        }
    }

    /**
     * Reads the text from the shared list by position, not from the adapter, and does no bounds
     * check.
     */
    @Override
    public void onClick(BaseQuickAdapter baseAdapter, View view, int position) {
        String text = (String) AppUtils.getInstance().getCustomFrequentUsedTextList().get(position);
        TextView quickInputView = this.fragment.quickFrequentUsedEditText;
        if (quickInputView != null) {
            quickInputView.setText(text);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("quickFrequentUsedEditText");
            throw null;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Positions outside the shared list, such as RecyclerView's negative no-position value,
        // are ignored.
        if (position >= 0) {
            if (position < AppUtils.getInstance().getCustomFrequentUsedTextList().size()) {
                String text = (String) AppUtils.getInstance().getCustomFrequentUsedTextList().get(position);
                TextView quickInputView = this.fragment.quickFrequentUsedEditText;
                if (quickInputView != null) {
                    quickInputView.setText(text);
                    // After the pick, the full-screen list dialog is closed if it was shown.
                    FullScreenDialog fullScreenDialog = this.fragment.fullScreenDialog;
                    if (fullScreenDialog != null) {
                        fullScreenDialog.dismiss();
                        return;
                    }
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("quickFrequentUsedEditText");
                throw null;
            }
        }
    }
}
