package app.frequent;

import core.UnitValue;
import functions.NoArgFunction;
import mobile.led.banner.display.LedView;
import runtime.BooleanHolder;
import runtime.LambdaBase;

// Renders the LED text with the second flag when the first flag is set
public final class LedVisibilityAction extends LambdaBase implements NoArgFunction {
    public final BooleanHolder statements;
    public final LedView ledView;
    public final BooleanHolder adapterState;

    public LedVisibilityAction(BooleanHolder statements, LedView ledView, BooleanHolder adapterState) {
        super(0);
        this.statements = statements;
        this.ledView = ledView;
        this.adapterState = adapterState;
    }

    @Override
    public Object invoke() {
        // Nothing is rendered when the first flag is false; the second flag only picks how text is
        // rendered.
        if (statements.value) {
            boolean f = adapterState.value;

            ledView.renderText(f);
        }

        // Always returns the unit instance, whether rendering happened or not.
        return UnitValue.INSTANCE;
    }
}
