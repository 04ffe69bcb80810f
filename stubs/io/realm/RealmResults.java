/*
 * Stand-in for Realm's RealmResults (see Realm.java): the stored objects that a query matched.
 */
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A plain modifiable list; Realm's RealmResults rejects add and remove.
 */
public class RealmResults<E extends RealmObject> extends ArrayList<E> {
    RealmResults(Collection<E> matches) {
        super(matches);
    }
}
