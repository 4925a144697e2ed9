package app.frequent;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;
import mobile.led.banner.display.LedPadApplication;
import mobile.led.banner.display.R;

/**
 * Lists font samples and highlights the one matching the stored fontFamilyIndex.
 */
public final class SelectableCardAdapter
        extends I0.f_2
{
    public CardView selectedCard;
    public TextView selectedText;

    @Override
    public final void h(RecyclerView.ViewHolder holder, int position, Object data) {
        M0.a_2 viewHolder = (M0.a_2) holder;
        Typeface typeface = (Typeface) data;
        l2.e_2.e(viewHolder, "holder");
        CardView cardView = (CardView) viewHolder.a(R.id.fontCard);
        TextView textView = (TextView) viewHolder.a(R.id.fontText);
        textView.setTypeface(typeface);
        LedPadApplication app = LedPadApplication.instance;
        LedData ledData = (LedData) AppUtils.getInstance().getLedLiveData().ledDataLive.d();
        Integer fontFamilyIndex = ledData != null ? ledData.fontFamilyIndex : null;
        // Highlighting happens only when LedData and its index exist. Holders that are rebound for
        // other positions keep whatever colors they had.
        if (fontFamilyIndex != null && position == fontFamilyIndex.intValue()) {
            select(cardView, textView);
        }
    }

    @Override
    public final M0.a_2 i(Context context, ViewGroup parent, int viewType) {
        l2.e_2.e(parent, "parent");
        return new M0.a_2(parent, 2131492952);
    }

    /**
     * Only one card is highlighted at a time. Selecting the card that is already selected does
     * nothing, so its colors are not reset.
     */
    public final void select(CardView card, TextView text) {
        if (l2.e_2.a(card, selectedCard)) {
            return;
        }

        card.setCardBackgroundColor(Color.parseColor("#ABC7FF"));
        text.setTextColor(Color.parseColor("#0C305F"));
        CardView cardView = selectedCard;
        if (cardView != null) {
            // The previous selection is restored to the default colors after the new one is
            // painted.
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
