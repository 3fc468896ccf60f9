package app.core;

import java.util.concurrent.atomic.AtomicReference;

/** Builds the mutable cell a kind-0 MultiTypeHolder keeps, starting at the template's value. */
public final class m0_2 {
    private m0_2() {
    }

    public static AtomicReference<Object> c(Object initial) {
        return new AtomicReference<>(initial);
    }
}
