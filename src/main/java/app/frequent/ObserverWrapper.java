package app.frequent;

import java.util.Objects;

import androidx.lifecycle.Observer;

import functions.SingleArgFunction;
import runtime.LambdaBase;

// Wraps a function as an Observer; two wrappers are equal when they wrap the same function
public final class ObserverWrapper implements Observer {

    public final int kind;
    public final SingleArgFunction source;

    /**
     * The lambda must also implement SingleArgFunction or the cast throws ClassCastException.
     */
    public ObserverWrapper(LambdaBase e, int i){
    this.kind = i;
    this.source = (SingleArgFunction) e;
    }

    @Override
    public final void onChanged(Object e){ source.invoke(e); }

    public final SingleArgFunction getFunctionDelegate() { return source; }

    @Override
    public final boolean equals(Object o){
    boolean bool;
    // Equality ignores kind, so wrappers of the same function with different kinds compare equal.
    if ((o instanceof Observer) && (o instanceof ObserverWrapper)){
        Object source = ((ObserverWrapper) o).getFunctionDelegate();
        bool = Objects.equals(this.source, source);
        return bool;
    } else { return false; }
    }

    @Override
    public final int hashCode() { return source.hashCode(); }
}
