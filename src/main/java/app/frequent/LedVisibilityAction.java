package app.frequent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.BooleanRef;
import mobile.led.banner.display.LedView;

// Renders the LED text with the second flag when the first flag is set
public final class LedVisibilityAction extends Lambda implements Function0 {
    public final BooleanRef statements;
    public final LedView ledView;
    public final BooleanRef adapterState;

    public LedVisibilityAction(BooleanRef statements, LedView ledView, BooleanRef adapterState) {
        super(0);
        this.statements = statements;
        this.ledView = ledView;
        this.adapterState = adapterState;
    }

    @Override
    public Object invoke() {
        // Nothing is rendered when the first flag is false; the second flag only picks how text is
        // rendered.
        if (statements.element) {
            boolean f = adapterState.element;

            ledView.renderText(f);
        }

        // Always returns the unit instance, whether rendering happened or not.
        return Unit.INSTANCE;
    }
}
