// Stand-in for Play Billing's shaded immutable list (not the real library).
package com.google.android.gms.internal.play_billing;

import java.util.Collection;

public class e_2<E> extends c_2<E> {
    public static final e_2<Object> g = new e_2<>(new Object[0]);
    private final Object[] items;

    e_2(Object[] items) {
        this.items = items;
    }

    public static <E> e_2<E> k(Collection<? extends E> list) {
        return new e_2<>(list.toArray());
    }

    @SuppressWarnings("unchecked")
    @Override
    public E get(int index) {
        return (E) items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
