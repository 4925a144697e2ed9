/*
 * Binds the views of four DialogX layouts, choosing both the layout and the binding code by which
 * constructor was used. The constructor stores a kind number and the object the dialog works with,
 * and onBind casts that object back according to the kind. Kind 0 wires a quick text input. Kind 1
 * loads a purchase fragment into a full-screen dialog. Kind 2 builds the swipeable frequent text
 * list, and kind 3 fills a share request notification from a Bluetooth socket.
 */
package app.frequent;

import android.bluetooth.BluetoothSocket;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.kongzue.dialogx.dialogs.FullScreenDialog;
import com.kongzue.dialogx.dialogs.PopNotification;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import com.chad.library.adapter4.BaseQuickAdapter.AnimationType;
import app.util.AppUtils;
import common.PostedAction;
import mobile.led.banner.display.ShareActivity;
import ui.UiUtils;
import mobile.led.banner.display.R;

public final class DialogBinder extends OnBindView {
    /**
     * Selects the branch in onBind: 0 quick input, 1 purchase limit, 2 frequent list, any other
     * value share request. It is set only by the constructor that matches the target's type.
     */
    public final int kind;
    /**
     * Held as Object and cast back in onBind, so it must match the kind set beside it.
     */
    public final Object target;

    /**
     * Kind 0: the handler will receive the editor actions of the quick input field.
     */
    public DialogBinder(EditorActionHandler handler) {
        super(R.layout.dialog_quick_input);
        this.kind = 0;
        this.target = handler;
    }

    public DialogBinder(FragmentManager fragmentManager) {
        super(R.layout.dialog_purchase_limit);
        this.kind = 1;
        this.target = fragmentManager;
    }

    public DialogBinder(FrequentUsedFragment fragment) {
        super(R.layout.dialog_frequent_text_list);
        this.kind = 2;
        this.target = fragment;
    }

    public DialogBinder(ShareActivity activity) {
        super(R.layout.dialog_share_request);
        this.kind = 3;
        this.target = activity;
    }

    /**
     * DialogX calls this with the dialog and its inflated layout. The dialog is cast to
     * FullScreenDialog for kinds 1 and 2 and to PopNotification otherwise, so each kind must be
     * shown with that dialog type.
     */
    @Override
    public final void onBind(Object dialog, View view) {
        Object target = this.target;
        switch (this.kind) {
            case 0:
                {
                    EditText editText = (EditText) view.findViewById(R.id.quick_input_edit);
                    // Focus is taken at once, and the runnable takes it again after 160 ms, when
                    // it also asks the input method to show the keyboard.
                    editText.requestFocus();
                    editText.postDelayed(new FocusEditTextRunnable(editText, 0), 160L);
                    // target is the EditorActionHandler from the constructor, so pressing Done in
                    // this field is handled there.
                    editText.setOnEditorActionListener((TextView.OnEditorActionListener) target);
                    return;
                }
            case 1:
                {
                    FullScreenDialog fullScreenDialog = (FullScreenDialog) dialog;
                    PurchaseSelectorFragment addedFragment = new PurchaseSelectorFragment();
                    FragmentManager supportFragmentManager = (FragmentManager) target;
                    FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                    // Only an enter animation is given; 0 leaves the exit animation unset.
                    transaction.setCustomAnimations(R.anim.purchase_limit_enter, 0);
                    transaction.replace(R.id.purchase_limit_container, addedFragment, null);
                    PostedAction commitTask = new PostedAction(addedFragment, 4, fullScreenDialog);
                    // Run the task once the transaction has been committed.
                    transaction.runOnCommit(commitTask);
                    // commit is asynchronous, so the fragment is not yet in the container when
                    // onBind returns; the runOnCommit task covers that moment.
                    transaction.commit();
                    return;
                }
            case 2:
                {
                    FullScreenDialog fullScreenDialog = (FullScreenDialog) dialog;
                    FrequentUsedFragment frequentUsedFragment = (FrequentUsedFragment) target;
                    ((ImageView) view.findViewById(R.id.frequent_list_close)).setOnClickListener(new DialogDismissListener(fullScreenDialog, 2));
                    ((ImageView) view.findViewById(R.id.frequent_list_add)).setOnClickListener(new DialogButtonListener(frequentUsedFragment, 2));
                    // The adapter is built only on the first bind and kept on the fragment, so
                    // reopening the dialog reuses its items instead of reloading the shared list.
                    if (frequentUsedFragment.frequentAdapter == null) {
                        // Variant 1 selects the item_frequent_text row layout.
                        StringListAdapter adapter = new StringListAdapter(1);
                        frequentUsedFragment.frequentAdapter = adapter;
                        adapter.setStateViewEnable(true);
                        // This layout is shown in place of rows while the list has no items.
                        adapter.setStateViewLayout(frequentUsedFragment.requireContext(), R.layout.frequent_empty_list);
                        adapter.setAnimationEnable(true);
                        adapter.setItemAnimation(AnimationType.SlideInBottom);
                        // The list copies the shared application list; later removals by position
                        // rely on both staying in step.
                        adapter.addAll(AppUtils.getInstance().getCustomFrequentUsedTextList());
                    }
                    // 75 dp converted to pixels, handed to the swipe menu creator together with
                    // the fragment.
                    int menuWidth = UiUtils.dpToPx(75.0F);
                    FrequentMenuCreator menuCreator = new FrequentMenuCreator(menuWidth, frequentUsedFragment);
                    SwipeRecyclerView swipeRecyclerView = (SwipeRecyclerView) view.findViewById(R.id.frequent_list_recycler);
                    // Stored even when null, so the fragment always holds the view from the latest
                    // bind.
                    frequentUsedFragment.swipeRecyclerView = swipeRecyclerView;
                    if (swipeRecyclerView != null) {
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(frequentUsedFragment.getContext(), LinearLayoutManager.VERTICAL, false);
                        // Adds 8 dp of spacing between rows.
                        swipeRecyclerView.addItemDecoration(new SpaceItemDecoration(UiUtils.dpToPx(8.0F)));
                        swipeRecyclerView.setLayoutManager(linearLayoutManager);
                        swipeRecyclerView.setSwipeMenuCreator(menuCreator);
                        // Two separate FrequentItemActions objects are used. The item click fills
                        // the quick input and closes the dialog, while the menu click deletes the
                        // entry at that position.
                        swipeRecyclerView.setOnItemClickListener(new FrequentItemActions(frequentUsedFragment));
                        swipeRecyclerView.setOnItemMenuClickListener(new FrequentItemActions(frequentUsedFragment));
                        // The adapter is attached last, after the layout manager, decoration and
                        // listeners are in place.
                        swipeRecyclerView.setAdapter(frequentUsedFragment.frequentAdapter);
                    }
                    return;
                }
            default:
                {
                    PopNotification popNotification = (PopNotification) dialog;
                    TextView acceptButton = (TextView) view.findViewById(R.id.share_request_accept);
                    TextView rejectButton = (TextView) view.findViewById(R.id.share_request_reject);
                    TextView textView = (TextView) view.findViewById(R.id.share_request_message);
                    // Locale.ROOT keeps the formatting independent of the device language.
                    Locale locale = Locale.ROOT;
                    Object[] args = new Object[1];
                    ShareActivity activity = (ShareActivity) target;
                    String format = activity.getString(R.string.share_request_message);
                    BluetoothSocket socket = activity.acceptedSocket;
                    // The remote device name fills the single format argument; acceptedSocket must
                    // already be set when the notification is bound.
                    args[0] = socket.getRemoteDevice().getName();
                    textView.setText(String.format(locale, format, Arrays.copyOf(args, 1)));
                    // The same listener class serves both buttons, given code 0 on accept and 1 on
                    // reject.
                    acceptButton.setOnClickListener(new NotificationClickListener(popNotification, activity, 0));
                    rejectButton.setOnClickListener(new NotificationClickListener(popNotification, activity, 1));
                    return;
                }
        }
    }
}
