package c.c.a.t.k;

import java.util.ArrayList;
import java.util.List;

/** The list pool's factory: a new, empty list. */
public final class b_2<T> implements a_2.b_2<List<T>> {
    @Override
    public List<T> a() {
        return new ArrayList<>();
    }
}
