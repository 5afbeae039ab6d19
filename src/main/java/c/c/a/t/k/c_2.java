package c.c.a.t.k;

import java.util.List;

/** The list pool's resetter: a list goes back into the pool empty. */
public final class c_2<T> implements a_2.e_2<List<T>> {
    @Override
    public void a(List<T> object) {
        object.clear();
    }
}
