package app.frequent;

import android.view.View;
import android.widget.TextView;

import com.kongzue.dialogx.dialogs.FullScreenDialog;
import com.yanzhenjie.recyclerview.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import I0.BaseAdapter;
import I0.ItemClickListener;
import N1.MenuBridge;
import N1.MenuItemClickListener;
import N1.SwipeItemClickListener;
import Y1.LazyHolder;
import app.util.AppUtils;
import h0.SqlDatabase;
import h0.SqlStatement;
import l2.Preconditions;
import mobile.led.banner.display.AppDatabase;
import mobile.led.banner.display.LedPadApplication;

/**
 * Handles row taps, swipe menu taps and swipe row taps for the frequent-text list.
 */
public final class FrequentItemActions implements ItemClickListener, MenuItemClickListener, SwipeItemClickListener {
    public final FrequentUsedFragment fragment;

    public FrequentItemActions(FrequentUsedFragment frequentUsedFragment) {
        this.fragment = frequentUsedFragment;
    }

    @Override
    public void onMenuItemClick(MenuBridge menuBridge, int i) {
        ((SwipeMenuLayout) menuBridge.menuView).c();
        LedPadApplication instance = LedPadApplication.instance;
        LedPadApplication application = AppUtils.getInstance();
        // The shown text is removed before the row object is read from the other list, so the two
        // lists must hold the same rows in the same order.
        application.getCustomFrequentUsedTextList().remove(i);
        AppDatabase database = application.database;
        if (database == null) {
            // throwUninitialized always throws; the throw null after it is never reached.
            Preconditions.throwUninitialized("database");
            throw null;
        }
        CustomFrequentDao dao = database.customFrequentDao();
        ArrayList list = application.customFrequentUsedList;
        if (list == null) {
            Preconditions.throwUninitialized("customFrequent");
            throw null;
        }
        CustomFrequent customFrequent = (CustomFrequent) list.get(i);
        // Delete the matching row inside a transaction.
        AppDatabase db = (AppDatabase) dao.database;
        // The asserts reject running inside a suspending transaction or on the main thread.
        db.assertNotSuspendingTransaction();
        db.assertNotMainThread();
        db.assertNotMainThread();
        SqlDatabase writableDatabase = db.getOpenHelper().getWritableDatabase();
        // Triggers are synced before writing, so observers of the table see the delete.
        db.invalidationTracker.syncTriggers(writableDatabase);
        // With write-ahead logging a non-exclusive transaction lets readers keep going during the
        // write.
        if (writableDatabase.isWriteAheadLoggingEnabled()) {
            writableDatabase.beginTransactionNonExclusive();
        } else {
            writableDatabase.beginTransaction();
        }
        try {
            LedDataUpdateAdapter deleteAdapter = (LedDataUpdateAdapter) dao.deleteAdapter;
            ((AppDatabase) deleteAdapter.database).assertNotMainThread();
            SqlStatement statement;
            // The cached statement is used only if the lock is free; otherwise a new one is made,
            // so two callers never share one statement.
            if (((AtomicBoolean) deleteAdapter.lock).compareAndSet(false, true)) {
                statement = (SqlStatement) ((LazyHolder) deleteAdapter.statementHolder).getValue();
            } else {
                statement = deleteAdapter.createNewStatement();
            }
            try {
                deleteAdapter.bind(statement, customFrequent);
                statement.executeUpdateDelete();
            } finally {
                // The statement is released even when the delete fails, so the cached one is freed
                // for later use.
                deleteAdapter.release(statement);
            }
            db.getOpenHelper().getWritableDatabase().setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // The dialog list adapter may not exist yet; the quick adapter must exist, or this throws
        // after the delete is already saved.
        BaseAdapter frequentAdapter = this.fragment.frequentAdapter;
        if (frequentAdapter != null) {
            frequentAdapter.removeItem(i);
        }
        BaseAdapter quickAdapter = this.fragment.quickAdapter;
        if (quickAdapter != null) {
            quickAdapter.removeItem(i);
        } else {
            Preconditions.throwUninitialized("quickFrequentUsedAdapter");
            throw null;
        }
    }

    @Override
    public void onItemClick(BaseAdapter baseAdapter, View view, int i) {
        LedPadApplication instance = LedPadApplication.instance;
        String str = (String) AppUtils.getInstance().getCustomFrequentUsedTextList().get(i);
        TextView quickInputView = this.fragment.quickInputView;
        if (quickInputView != null) {
            quickInputView.setText(str);
        } else {
            Preconditions.throwUninitialized("quickFrequentUsedEditText");
            throw null;
        }
    }

    @Override
    public void onSwipeItemClick(int i, View view) {
        // Positions outside 0 to size-1 are ignored, such as a tap that arrives after its row was
        // removed.
        if (i >= 0) {
            LedPadApplication instance = LedPadApplication.instance;
            if (i < AppUtils.getInstance().getCustomFrequentUsedTextList().size()) {
                String str = (String) AppUtils.getInstance().getCustomFrequentUsedTextList().get(i);
                TextView quickInputView = this.fragment.quickInputView;
                if (quickInputView != null) {
                    quickInputView.setText(str);
                    FullScreenDialog fullScreenDialog = this.fragment.fullScreenDialog;
                    if (fullScreenDialog != null) {
                        // The full-screen dialog closes only when it exists; the text is set
                        // either way.
                        fullScreenDialog.dismiss();
                        return;
                    }
                    return;
                }
                Preconditions.throwUninitialized("quickFrequentUsedEditText");
                throw null;
            }
        }
    }
}
