/*
 * Supplies a fresh, empty ArrayList whenever the list pool has none idle.
 */
package c.c.a.t.k;

import java.util.ArrayList;
import java.util.List;

/** The list pool's factory: a new, empty list. */
public final class ListFactory<T> implements FactoryPools.Factory<List<T>> {
    @Override
    public List<T> create() {
        return new ArrayList<>();
    }
}
