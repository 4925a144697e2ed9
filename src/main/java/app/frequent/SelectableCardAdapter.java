/*
 * Binds Typeface items to font cards and keeps at most one card highlighted: the one whose
 * position equals fontFamilyIndex in the current LedData. selectedCard and selectedText remember
 * the highlighted pair. That lets select() restore the previous card's default colors when another
 * card is chosen. It also lets binding reset a recycled card that was the highlighted one.
 */
package app.frequent;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;

import app.util.AppUtils;
import kotlin.jvm.internal.Intrinsics;
import mobile.led.banner.display.R;

public final class SelectableCardAdapter
        extends BaseQuickAdapter
{
    /**
     * The highlighted card and its text, or null when no card is highlighted.
     */
    public CardView selectedCard;
    public TextView selectedText;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, Object data) {
        QuickViewHolder viewHolder = (QuickViewHolder) holder;
        Typeface typeface = (Typeface) data;
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        CardView cardView = viewHolder.getView(R.id.fontCard);
        TextView textView = viewHolder.getView(R.id.fontText);
        // The typeface is set on every bind, because a recycled holder still shows the previous
        // item's font.
        textView.setTypeface(typeface);
        LedData ledData = (LedData) AppUtils.getInstance().getLedLiveData().ledDataLive.getValue();
        Integer fontFamilyIndex = ledData != null ? ledData.fontFamilyIndex : null;
        // Highlighting happens only when LedData and its index exist. The highlighted card, rebound
        // for another position, gets the default colors back and is no longer the selected one.
        if (fontFamilyIndex != null && position == fontFamilyIndex.intValue()) {
            select(cardView, textView);
        } else if (cardView == selectedCard) {
            cardView.setCardBackgroundColor(Color.parseColor("#2E3036"));
            textView.setTextColor(Color.parseColor("#C4C6D0"));
            selectedCard = null;
            selectedText = null;
        }
    }

    @Override
    public final QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // context is not used; the holder inflates R.layout.item_font_card into parent.
        return new QuickViewHolder(R.layout.item_font_card, parent);
    }

    public final void select(CardView card, TextView text) {
        // Choosing the card that is already highlighted does nothing, so rebinding it does not
        // repeat the color changes.
        if (Intrinsics.areEqual(card, selectedCard)) {
            return;
        }

        // The new card is colored before the old one is reset. With no previous selection, only
        // the new card changes.
        card.setCardBackgroundColor(Color.parseColor("#ABC7FF"));
        text.setTextColor(Color.parseColor("#0C305F"));
        CardView cardView = selectedCard;
        if (cardView != null) {
            cardView.setCardBackgroundColor(Color.parseColor("#2E3036"));
        }
        TextView textView = selectedText;
        if (textView != null) {
            textView.setTextColor(Color.parseColor("#C4C6D0"));
        }
        this.selectedCard = card;
        this.selectedText = text;
    }
}
