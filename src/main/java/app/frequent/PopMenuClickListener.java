/*
 * Reacts to a choice in a PopMenu for one LED setting. It moves the check mark in the shared
 * option list from the old selection to the chosen index and puts the plain chosen text into the
 * row's TextView. It then writes the matching field of the LedData in the LED LiveData and reposts
 * it with setValue. Modes 0, 1 and 2 set sparkle, speed and shine, and any other mode sets
 * direction.
 */
package app.frequent;

import android.widget.TextView;

import androidx.core.os.CancellationSignal;
import androidx.lifecycle.MutableLiveData;
import androidx.transition.Transition;

import com.kongzue.dialogx.dialogs.PopMenu;
import com.kongzue.dialogx.interfaces.OnMenuItemClickListener;

import java.util.List;

import app.util.AppUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class PopMenuClickListener
        implements OnMenuItemClickListener,
        CancellationSignal.OnCancelListener
{
    /**
     * Picks the onClick branch. Values 0 to 3 come from the menu constructor, and 4 comes from the
     * Transition constructor.
     */
    public final int mode;
    /**
     * The option list shared with the menu that created this listener, or null in mode 4.
     */
    public final Object payload;
    /**
     * An IntRef holding the selected index in menu modes, or the Transition in mode 4.
     */
    public final Object state;
    /**
     * The value TextView in menu modes, or the Runnable that onCancel runs in mode 4.
     */
    public final Object view;

    public PopMenuClickListener(List menuStrings, Ref.IntRef menuIndex, TextView view, int mode) {
        this.mode = mode;
        this.payload = menuStrings;
        this.state = menuIndex;
        this.view = view;
    }

    /**
     * Mode 4 stores no payload, so onCancel() always takes the path that runs the view as a
     * Runnable.
     */
    public PopMenuClickListener(Transition state, Runnable view) {
        this.mode = 4;
        this.payload = null;
        this.state = state;
        this.view = view;
    }

    /**
     * Runs the payload when it is a Runnable. Otherwise it runs the stored view object, which must
     * then be a Runnable or the cast throws; the state's cancel() is not public API, so it is not
     * called.
     */
    @Override
    public void onCancel() {
        Runnable action = (Runnable) this.payload;
        if (action == null) {
            ((Runnable) this.view).run();
        } else {
            action.run();
        }
    }

    @Override
    public boolean onClick(Object dialog, CharSequence text, int index) {
        boolean enabled = true;
        LedData ledData = null;
        Object view = this.view;
        Object state = this.state;
        Object payload = this.payload;
        int mode = this.mode;
        PopMenu menu = (PopMenu) dialog;
        switch (mode) {
            case 0: {
                Intrinsics.checkNotNullParameter((List) payload, "$menuStrings");
                Intrinsics.checkNotNullParameter((Ref.IntRef) state, "$menuIndex");
                // Drop the check mark from the previously selected entry
                int previous = ((Ref.IntRef) state).element;
                // substring(2) removes the two-character "√ " prefix, so the previous entry must
                // carry it. For example, "√ Fast" becomes "Fast", while an unmarked entry would
                // lose its first two characters.
                String label = ((String) ((List) payload).get(previous)).substring(2);
                Intrinsics.checkNotNullExpressionValue(label, "substring(...)");
                ((List) payload).set(previous, label);
                ((Ref.IntRef) state).element = index;
                // Read after the old mark is removed and before the new one is added. The TextView
                // therefore gets the unmarked label, even when the same index is picked again.
                CharSequence selectedText = (CharSequence) ((List)payload).get(index);
                ((TextView)view).setText(selectedText);
                ((List)payload).set(((Ref.IntRef)state).element, "√ "+((List)payload).get(((Ref.IntRef)state).element));
                MutableLiveData liveData = AppUtils.getInstance().getLedLiveData().liveData;
                ledData = (LedData) liveData.getValue();
                if (ledData != null) {
                // sparkleEnable takes the menu index unchanged.
                ledData.sparkleEnable = index;

                        }
                // setValue is called even when the current value is null, so observers can receive
                // null.
                liveData.setValue(ledData);
                return false;
            }

            case 1: {
                Intrinsics.checkNotNullParameter((List) payload, "$menuStrings");
                Intrinsics.checkNotNullParameter((Ref.IntRef) state, "$menuIndex");
                int previous = ((Ref.IntRef) state).element;
                String label = ((String) ((List) payload).get(previous)).substring(2);
                Intrinsics.checkNotNullExpressionValue(label, "substring(...)");
                ((List) payload).set(previous, label);
                ((Ref.IntRef) state).element = index;
                CharSequence selectedText = (CharSequence) ((List)payload).get(index);
                ((TextView)view).setText(selectedText);

                ((List)payload).set(((Ref.IntRef)state).element, "√ "+((List)payload).get(((Ref.IntRef)state).element));

                LedDataViewModel viewModel = AppUtils.getInstance().getLedLiveData();
                float speed;
                // Index 0 gives 0.0, 1 gives 0.5, 2 gives 1.0 and 3 gives 1.5. Any other index
                // keeps the 1.0 set in the index != 1 branch.
                if (index != 0) {
                    if (index != 1) {
                        speed = 1.0f;
                        if (index != 2) {
                            if (index == 3) {
                                speed = 1.5f;
                            }
                        }
                    } else {
                        speed = 0.5f;
                    }
                } else {
                    speed = 0.0f;
                }
                MutableLiveData liveData = viewModel.liveData;
                ledData = (LedData) liveData.getValue();
                if (ledData != null) {
                    ledData.animationSpeed = speed;
                }
                // LiveData.setValue must run on the main thread, or it throws.
                liveData.setValue(ledData);
                return false;
            }
            case 2: {
                Intrinsics.checkNotNullParameter((List) payload, "$menuStrings");
                Intrinsics.checkNotNullParameter((Ref.IntRef) state, "$menuIndex");
                int previous = ((Ref.IntRef) state).element;
                String label = ((String) ((List) payload).get(previous)).substring(2);
                Intrinsics.checkNotNullExpressionValue(label, "substring(...)");
                ((List) payload).set(previous, label);
                ((Ref.IntRef) state).element = index;
                CharSequence selectedText = (CharSequence) ((List)payload).get(index);
                ((TextView)view).setText(selectedText);
                ((List)payload).set(((Ref.IntRef)state).element, "√ "+((List)payload).get(((Ref.IntRef)state).element));

                LedDataViewModel viewModel = AppUtils.getInstance().getLedLiveData();
                // Only index 0 turns shine off; every other index leaves enabled true.
                if (index == 0) {
                    enabled = false;
                }
                MutableLiveData liveData = viewModel.liveData;
                ledData = (LedData) liveData.getValue();
                if (ledData != null) {
                    ledData.shineEnable = enabled;
                }
                liveData.setValue(ledData);
                return false;
            }
            default: {
                Intrinsics.checkNotNullParameter((List) payload, "$menuStrings");
                Intrinsics.checkNotNullParameter((Ref.IntRef) state, "$menuIndex");
                int previous = ((Ref.IntRef) state).element;
                String label = ((String) ((List) payload).get(previous)).substring(2);
                Intrinsics.checkNotNullExpressionValue(label, "substring(...)");
                ((List) payload).set(previous, label);
                ((Ref.IntRef) state).element = index;
                CharSequence selectedText = (CharSequence) ((List)payload).get(index);
                ((TextView)view).setText(selectedText);
                ((List)payload).set(((Ref.IntRef)state).element, "√ "+((List)payload).get(((Ref.IntRef)state).element));
                MutableLiveData liveData = AppUtils.getInstance().getLedLiveData().liveData;
                ledData = (LedData) liveData.getValue();
                if (ledData != null) {
                    // Direction takes the menu index unchanged. This branch serves mode 3 and any
                    // mode other than 0, 1 and 2.
                    ledData.direction = index;
                }
                liveData.setValue(ledData);
                return false;
            }
        }
    }

}
