/*
 * One View.OnClickListener class whose type field chooses among three click behaviors, and which
 * reads target and payload differently for each type. Type 0 passes the click to a
 * BaseQuickAdapter item click listener with the holder's current binding position. Type 1 reads a
 * holder's adapter position. Any other type opens a chooser for a feedback email from
 * SettingActivity.
 */
package app.recycler;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.Locale;

import com.chad.library.adapter4.BaseQuickAdapter;
import mobile.led.banner.display.R;
import mobile.led.banner.display.SettingActivity;

public final class ItemClickListener implements View.OnClickListener {

    // Selects which of the merged click handlers runs.
    public final int type;

    public final Object target;

    public final Object payload;

    public ItemClickListener(Object target, int type, Object payload) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object payload = this.payload;
        Object target = this.target;
        switch (this.type) {
            case 0:
                // For type 0, target must be the ViewHolder and payload the adapter, or these
                // casts throw ClassCastException.
                RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) target;
                BaseQuickAdapter baseAdapter = (BaseQuickAdapter) payload;
                int bindingAdapterPosition = holder.getBindingAdapterPosition();
                // NO_POSITION means the holder is not bound to an adapter item at the moment, for
                // example while it is being removed, so the click is dropped.
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    BaseQuickAdapter.OnItemClickListener onItemClickListener = baseAdapter.getOnItemClickListener();
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(baseAdapter, view, bindingAdapterPosition);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                ((RecyclerView.ViewHolder) payload).getAdapterPosition();
                return;
            default:
                SettingActivity activity = (SettingActivity) target;
                String versionName = (String) payload;
                Intent intent = new Intent("android.intent.action.SEND");
                // message/rfc822 limits the chooser to apps that can handle an email message.
                intent.setType("message/rfc822");
                intent.putExtra("android.intent.extra.EMAIL", new String[]{activity.getString(R.string.DeveloperEmail)});
                intent.putExtra("android.intent.extra.SUBJECT", activity.getString(R.string.feedback_subject));
                // Locale.ROOT keeps the formatting independent of the user's locale.
                Locale locale = Locale.ROOT;
                String feedbackFormat = activity.getString(R.string.feedback_text);
                String brand = Build.BRAND;
                String model = Build.MODEL;
                String release = Build.VERSION.RELEASE;
                // The arguments are brand, model, Android release and version name, in that order,
                // so feedback_text needs four placeholders that follow this order.
                Object[] formatArgs = Arrays.copyOf(new Object[]{brand, model, release, versionName}, 4);
                intent.putExtra("android.intent.extra.TEXT", String.format(locale, feedbackFormat, formatArgs));
                activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.feedback_title)));
                return;
        }
    }
}
