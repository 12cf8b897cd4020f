package io.realm;

import java.util.AbstractList;
import java.util.List;

/** Stand-in for Realm's query results: the objects that matched, as the query found them. */
public class RealmResults<E> extends AbstractList<E> {

    private final List<E> items;

    RealmResults(List<E> items) {
        this.items = items;
    }

    @Override
    public E get(int location) {
        return items.get(location);
    }

    @Override
    public int size() {
        return items.size();
    }
}
