/*
 * Stand-in for Realm's RealmQuery (see Realm.java). Each condition, limit and sort is applied at
 * once, in the order it is called, to the stored objects of the queried class.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmObject> {
    private final List<E> matches;

    RealmQuery(List<E> matches) {
        this.matches = matches;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        // A field that holds no String simply never matches here; Realm rejects a field of another
        // type with an exception.
        matches.removeIf(e -> !Objects.equals(value, get(e, fieldName)));
        return this;
    }

    public RealmQuery<E> lessThan(String fieldName, Date value) {
        matches.removeIf(e -> {
            Date date = (Date) get(e, fieldName);
            return date == null || !date.before(value);
        });
        return this;
    }

    public RealmQuery<E> limit(long limit) {
        while (matches.size() > limit) {
            matches.remove(matches.size() - 1);
        }
        return this;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        Comparator<E> order = Comparator.comparing(e -> (Comparable) get(e, fieldName),
                Comparator.nullsFirst(Comparator.naturalOrder()));
        matches.sort(sortOrder == Sort.DESCENDING ? order.reversed() : order);
        return this;
    }

    /**
     * Returns a snapshot copy; Realm's RealmResults are live and follow later changes to the
     * Realm.
     */
    public RealmResults<E> findAll() {
        return new RealmResults<>(matches);
    }

    public E findFirst() {
        return matches.isEmpty() ? null : matches.get(0);
    }

    private static Object get(Object object, String fieldName) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // declared further up
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("No field '" + fieldName + "' in " + object.getClass());
    }
}
