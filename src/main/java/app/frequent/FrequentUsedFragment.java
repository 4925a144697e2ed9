/*
 * Builds the frequent-used screen from its layout and wires three views: the input text, the title
 * and the list. Typing in the input goes through QuickInputWatcher into the shared LED data.
 * Clicking the input or the title hands off to DialogButtonListener, with the code telling the two
 * clicks apart. The list is a vertical RecyclerView filled once with a copy of the stored custom
 * text list. Clicks on list items go to FrequentItemActions.
 */
package app.frequent;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kongzue.dialogx.dialogs.BottomDialog;
import com.kongzue.dialogx.dialogs.FullScreenDialog;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import com.chad.library.adapter4.BaseQuickAdapter.AnimationType;
import app.util.AppUtils;
import ui.UiUtils;
import mobile.led.banner.display.R;

// ====================================================================
// Main fragment
// ====================================================================
public final class FrequentUsedFragment extends Fragment {

    /**
     * Shown text of the quick input; QuickInputBinder reads it when its dialog binds.
     */
    public TextView quickFrequentUsedEditText;
    public RecyclerView quickFrequentUsedRecyclerView;
    public StringListAdapter quickFrequentUsedAdapter;
    public BottomDialog bottomDialog;
    public TextView frequentUsedTitleView;
    public SwipeRecyclerView swipeRecyclerView;
    public StringListAdapter frequentAdapter;
    public FullScreenDialog fullScreenDialog;
    public BottomDialog selectionDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_frequent_used, container, false);
        // These lookups must run before the listeners below are attached, or the calls on these
        // fields would throw NullPointerException.
        this.quickFrequentUsedEditText = view.findViewById(R.id.frequent_used_txt_input);
        this.quickFrequentUsedRecyclerView = view.findViewById(R.id.frequent_used_list);
        this.frequentUsedTitleView = view.findViewById(R.id.frequent_used_title);
        // Every change to this view's text republishes the LED text.
        quickFrequentUsedEditText.addTextChangedListener(new QuickInputWatcher());

        // The second argument selects the action: 1 for the input, 0 for the title.
        quickFrequentUsedEditText.setOnClickListener(new DialogButtonListener(this, 1));
        frequentUsedTitleView.setOnClickListener(new DialogButtonListener(this, 0));

        // Vertical, not reversed.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getContext(), LinearLayoutManager.VERTICAL, false);
        quickFrequentUsedAdapter = new StringListAdapter(0);
        // 8 dp is converted to pixels so the gap between rows looks the same size on every screen
        // density.
        int spacing = UiUtils.dpToPx(8);
        quickFrequentUsedRecyclerView.addItemDecoration(new SpaceItemDecoration(spacing));
        quickFrequentUsedRecyclerView.setLayoutManager(linearLayoutManager);
        StringListAdapter quickAdapter = this.quickFrequentUsedAdapter;
        // The state view must be enabled for the empty layout set below to appear when the list
        // has no items.
        quickAdapter.setStateViewEnable(true);

        // requireContext throws IllegalStateException if the fragment is not attached; inside
        // onCreateView it is attached.
        Context context = requireContext();
        quickAdapter.setStateViewLayout(context, R.layout.frequent_empty_list);
        quickAdapter.setAnimationEnable(true);
        quickAdapter.setItemAnimation(AnimationType.SlideInBottom);
        // A new ArrayList is passed, so the adapter holds its own list object rather than the one
        // AppUtils returned.
        quickAdapter.submitList(new java.util.ArrayList(AppUtils.getInstance().getCustomFrequentUsedTextList()));
        quickFrequentUsedRecyclerView.setAdapter(quickAdapter);
        // The listener gets this fragment, so item actions can reach its fields.
        quickAdapter.setOnItemClickListener(new FrequentItemActions(this));
        return view;
    }
}
