package app.frequent;

import java.util.Objects;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Wraps a function as an Observer; two wrappers are equal when they wrap the same function
public final class ObserverWrapper implements Observer {

    public final int kind;
    public final Function1 source;

    /**
     * The lambda must also implement Function1 or the cast throws ClassCastException.
     */
    public ObserverWrapper(Lambda function, int kind){
    this.kind = kind;
    this.source = (Function1) function;
    }

    @Override
    public final void onChanged(Object value){ source.invoke(value); }

    public final Function1 getFunctionDelegate() { return source; }

    @Override
    public final boolean equals(Object o){
    // Equality ignores kind, so wrappers of the same function with different kinds compare equal.
    if ((o instanceof Observer) && (o instanceof ObserverWrapper)){
        Object otherSource = ((ObserverWrapper) o).getFunctionDelegate();
        return Objects.equals(this.source, otherSource);
    } else { return false; }
    }

    @Override
    public final int hashCode() { return source.hashCode(); }
}
