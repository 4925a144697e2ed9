package app.frequent;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;

import ui.UiUtils;
import mobile.led.banner.display.R;

// ====================================================================
// RecyclerView Adapter
// ====================================================================
public final class FrequentUsedAdapter extends BaseQuickAdapter {

    public final int spacing = UiUtils.dpToPx(4);
    public final LinkedHashMap itemViews = new LinkedHashMap();
    public final boolean pendingVisible = true;
    public int pendingPosition;

    public FrequentUsedAdapter(){
        super();
    }

    @Override
    public QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType){
        // The layout id is fixed, so every row uses the same item layout whatever view type is
        // passed in.
        return new QuickViewHolder(R.layout.item_purchase_plan, parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, Object data){
        QuickViewHolder viewHolder = (QuickViewHolder) holder;
        FrequentItem item = (FrequentItem) data;
        if (item == null) return;

        CardView cardView = viewHolder.findView(R.id.purchase_item_tag);
        Space space = viewHolder.findView(R.id.purchase_item_spacer);
        TextView periodView = viewHolder.findView(R.id.purchase_item_period);
        TextView priceView = viewHolder.findView(R.id.purchase_item_price);
        TextView titleView = viewHolder.findView(R.id.purchase_item_title);
        TextView noteView = viewHolder.findView(R.id.purchase_item_note);

        String period = item.period;
        // A null period is shown as "unknown", which matches neither "Yearly" nor "Monthly", so
        // the price text is left untouched.
        if (period == null) { period = "unknown"; }
        periodView.setText(period);

        String title = item.title;
        if (title == null) { title = "unknown"; }
        titleView.setText(title);

        // An empty note hides the whole card with INVISIBLE, which keeps its space in the
        // layout, not GONE; a note shows it again on a recycled holder.
        if (item.note == null || item.note.length() == 0){
        cardView.setVisibility(View.INVISIBLE);
        } else { cardView.setVisibility(View.VISIBLE); noteView.setText(item.note); }

        Double price = item.price;
        Locale locale;
        String priceText;
        String format;
        if ("Yearly".equals(period)){
            // yearly prices are shown per month
            if (price != null) {
            double doubleValue = price.doubleValue();
            // Yearly prices are divided by 12 and shown to at most two decimals, e.g. 59.99
            // becomes 5 and gives "5" after trailing zeros drop, 120 gives "10".
            priceText = new DecimalFormat("#.##").format(Double.valueOf(doubleValue/12));
            } else {
            // A missing price is rendered as "-1" rather than left blank.
            priceText = new DecimalFormat("#.##").format(-1.0);
            }

            String customFormat = item.pattern;
                if (customFormat == null){
                // Default format puts the label first, then the number, e.g. label "$" and 4.99
                // give "$4.99/month".
                format = "%1$s%2$s/month";
                } else {
                format = customFormat;
                }
            // Locale.ROOT keeps the output independent of the device language for the format
            // string.
            locale = Locale.ROOT;
            priceView.setText(String.format(locale, format, Arrays.copyOf(new Object[]{item.label, priceText}, 2)));
        } else if ("Monthly".equals(period)){
            Number amount = price;
            if (amount == null) { amount = -1; }
            double doubleValue = amount.doubleValue();
            priceText = new DecimalFormat("#.##").format(Double.valueOf(doubleValue));
            String customFormat = item.pattern;
            if (customFormat == null){
            format = "%1$s%2$s/month";
            } else {
            format = customFormat;
            }
            locale = Locale.ROOT;
            priceView.setText(String.format(locale, format, Arrays.copyOf(new Object[]{item.label, priceText}, 2)));
        }

        // The rendered text overwrites the item's pattern, so a later bind uses this text as the
        // format string instead of the default.
        item.pattern = priceView.getText().toString();
        cardView.post(new TagLayoutSpacerRunnable(cardView, space, periodView, this));

        LinkedHashMap map = itemViews;
        // Each position maps to the view now showing it; a recycled holder bound to another
        // position leaves its old entry.
        map.values().remove(viewHolder.itemView);
        map.put(position, viewHolder.itemView);

        // apply a visibility change requested before this item was bound
        if (pendingPosition >= 0 && pendingPosition == position) {
        setIndicatorVisible(position, pendingVisible);
        pendingPosition = -1;
        }
        return;
    }

    /**
     * If no view is known yet for the position, a request to show it is remembered and the later
     * bind shows it with pendingVisible; a request to hide it drops a remembered one.
     */
    public final void setIndicatorVisible(int position, boolean visible) {
        LinkedHashMap map = itemViews;
        Integer key = position;
        if (map.containsKey(key)) {
        View view = (View) map.get(key);
        view.findViewById(R.id.purchase_item_indicator).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return;
        }
        if (visible) pendingPosition = position;
        else if (pendingPosition == position) pendingPosition = -1;
    }
}
