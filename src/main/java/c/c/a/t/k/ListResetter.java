/*
 * Empties each list on its way back, so lists taken from the pool start empty.
 */
package c.c.a.t.k;

import java.util.List;

/** The list pool's resetter: a list goes back into the pool empty. */
public final class ListResetter<T> implements FactoryPools.Resetter<List<T>> {
    @Override
    public void reset(List<T> object) {
        object.clear();
    }
}
