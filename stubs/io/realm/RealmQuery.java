package io.realm;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Realm's query: the stored objects of one class, narrowed by field conditions. */
public class RealmQuery<E> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<String> fieldNames = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    /** Keeps the objects whose field equals value (case-sensitive). */
    public RealmQuery<E> equalTo(String fieldName, String value) {
        fieldNames.add(fieldName);
        values.add(value);
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(matches());
    }

    /** The first match in insertion order, or null. */
    public E findFirst() {
        List<E> matches = matches();
        return matches.isEmpty() ? null : matches.get(0);
    }

    private List<E> matches() {
        realm.checkIfValid();
        List<E> result = new ArrayList<>();
        for (E object : realm.store().all(clazz)) {
            boolean match = true;
            for (int i = 0; i < fieldNames.size() && match; i++) {
                Object actual = RealmStore.fieldValue(object, fieldNames.get(i));
                Object expected = values.get(i);
                match = expected == null ? actual == null : expected.equals(actual);
            }
            if (match) {
                result.add(object);
            }
        }
        return result;
    }
}
