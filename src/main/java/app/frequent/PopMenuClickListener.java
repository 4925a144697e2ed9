package app.frequent;

import android.widget.TextView;

import com.kongzue.dialogx.dialogs.PopMenu;
import com.kongzue.dialogx.interfaces.OnMenuItemClickListener;

import java.util.List;

import app.util.AppUtils;
import mobile.led.banner.display.LedPadApplication;

/**
 * Menu click handler for four settings menus. The mode picks which LedData field the chosen index
 * is written to: 0 sparkle, 1 animation speed, 2 shine, any other value direction.
 */
public final class PopMenuClickListener
        implements OnMenuItemClickListener,
        H.b_2
{
    public final int mode;
    public final Object payload;
    public final Object state;
    public final Object view;

    /**
     * Both the list and the index holder are shared with the creator. Entries are edited in place,
     * so the check mark persists between openings of the menu.
     */
    public PopMenuClickListener(List menuStrings, l2.i_2 menuIndex, TextView view, int mode) {
        this.mode = mode;
        this.payload = menuStrings;
        this.state = menuIndex;
        this.view = view;
    }

    /**
     * Mode 4 stores no payload, so a() always takes the path that calls d() on the state and then
     * runs the view as a Runnable.
     */
    public PopMenuClickListener(l0.r_2 state, androidx.fragment.app.s0 view) {
        this.mode = 4;
        this.payload = null;
        this.state = state;
        this.view = view;
    }

    /**
     * Runs the payload when it is a Runnable. Otherwise it calls d() on the state and runs the
     * stored view object, which must then be a Runnable or the cast throws.
     */
    @Override
    public void a() {
        Runnable action = (Runnable) this.payload;
        if (action == null) {
            ((l0.r_2) this.state).d();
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
                l2.e_2.e((List) payload, "$menuStrings");
                l2.e_2.e((l2.i_2) state, "$menuIndex");
                // Drop the check mark from the previously selected entry
                int previous = ((l2.i_2) state).f;
                // substring(2) strips exactly the two-character "√ " prefix added below. The entry
                // at the previous index must therefore already carry the marker, or real label
                // text is cut off.
                String label = ((String) ((List) payload).get(previous)).substring(2);
                l2.e_2.d(label, "substring(...)");
                ((List) payload).set(previous, label);
                ((l2.i_2) state).f = index;
                CharSequence selectedText = (CharSequence) ((List)payload).get(index);
                ((TextView)view).setText(selectedText);
                ((List)payload).set(((l2.i_2)state).f, "√ "+((List)payload).get(((l2.i_2)state).f));
                LedPadApplication app = LedPadApplication.instance;
                androidx.lifecycle.B_2 liveData = AppUtils.getInstance().getLedLiveData().liveData;
                ledData = (LedData) liveData.d();
                if (ledData != null) {
                ledData.sparkleEnable = index;

                        }
                // i() is called even when the current value is null, so observers can receive
                // null.
                liveData.i(ledData);
                return false;
            }

            case 1: {
                l2.e_2.e((List) payload, "$menuStrings");
                l2.e_2.e((l2.i_2) state, "$menuIndex");
                int previous = ((l2.i_2) state).f;
                String label = ((String) ((List) payload).get(previous)).substring(2);
                l2.e_2.d(label, "substring(...)");
                ((List) payload).set(previous, label);
                ((l2.i_2) state).f = index;
                CharSequence selectedText = (CharSequence) ((List)payload).get(index);
                ((TextView)view).setText(selectedText);

                ((List)payload).set(((l2.i_2)state).f, "√ "+((List)payload).get(((l2.i_2)state).f));

                LedPadApplication app = LedPadApplication.instance;
                LedDataViewModel viewModel = AppUtils.getInstance().getLedLiveData();
                float speed;
                // The speed index maps to speed values: 0 gives 0.0, 1 gives 0.5, 2 gives 1.0 and
                // 3 gives 1.5. Any other index also falls back to 1.0.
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
                androidx.lifecycle.B_2 liveData = viewModel.liveData;
                ledData = (LedData) liveData.d();
                if (ledData != null) {
                    ledData.animationSpeed = speed;
                }
                liveData.i(ledData);
                return false;
            }
            case 2: {
                l2.e_2.e((List) payload, "$menuStrings");
                l2.e_2.e((l2.i_2) state, "$menuIndex");
                int previous = ((l2.i_2) state).f;
                String label = ((String) ((List) payload).get(previous)).substring(2);
                l2.e_2.d(label, "substring(...)");
                ((List) payload).set(previous, label);
                ((l2.i_2) state).f = index;
                CharSequence selectedText = (CharSequence) ((List)payload).get(index);
                ((TextView)view).setText(selectedText);
                ((List)payload).set(((l2.i_2)state).f, "√ "+((List)payload).get(((l2.i_2)state).f));

                LedPadApplication app = LedPadApplication.instance;
                LedDataViewModel viewModel = AppUtils.getInstance().getLedLiveData();
                // Index 0 is the first shine entry and turns shine off. Every other index turns it
                // on.
                if (index == 0) {
                    enabled = false;
                }
                androidx.lifecycle.B_2 liveData = viewModel.liveData;
                ledData = (LedData) liveData.d();
                if (ledData != null) {
                    ledData.shineEnable = enabled;
                }
                liveData.i(ledData);
                return false;
            }
            default: {
                l2.e_2.e((List) payload, "$menuStrings");
                l2.e_2.e((l2.i_2) state, "$menuIndex");
                int previous = ((l2.i_2) state).f;
                String label = ((String) ((List) payload).get(previous)).substring(2);
                l2.e_2.d(label, "substring(...)");
                ((List) payload).set(previous, label);
                ((l2.i_2) state).f = index;
                CharSequence selectedText = (CharSequence) ((List)payload).get(index);
                ((TextView)view).setText(selectedText);
                ((List)payload).set(((l2.i_2)state).f, "√ "+((List)payload).get(((l2.i_2)state).f));
                LedPadApplication app = LedPadApplication.instance;
                androidx.lifecycle.B_2 liveData = AppUtils.getInstance().getLedLiveData().liveData;
                ledData = (LedData) liveData.d();
                if (ledData != null) {
                    ledData.direction = index;
                }
                liveData.i(ledData);
                return false;
            }
        }
    }

}
