package app.frequent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.BooleanRef;
import mobile.led.banner.display.LedView;

// Renders the LED text when the content changed; a scroll change also asks for a new bitmap
public final class LedVisibilityAction extends Lambda implements Function0 {
    public final BooleanRef contentChanged;
    public final LedView ledView;
    public final BooleanRef scrollChanged;

    public LedVisibilityAction(BooleanRef contentChanged, LedView ledView, BooleanRef scrollChanged) {
        super(0);
        this.contentChanged = contentChanged;
        this.ledView = ledView;
        this.scrollChanged = scrollChanged;
    }

    @Override
    public Object invoke() {
        // Nothing is rendered when the first flag is false; the second flag only picks how text is
        // rendered.
        if (contentChanged.element) {
            ledView.renderText(scrollChanged.element);
        }

        // Always returns the unit instance, whether rendering happened or not.
        return Unit.INSTANCE;
    }
}
