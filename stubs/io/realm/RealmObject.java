/*
 * Stand-in for Realm's RealmObject (see Realm.java): remembers the Realm that stores it.
 */
package io.realm;

public abstract class RealmObject {
    transient Realm realm;

    /**
     * Works outside a transaction too, and the change reaches the file only with the next
     * transaction; Realm requires a transaction and throws otherwise.
     */
    public final void deleteFromRealm() {
        if (realm == null) {
            throw new IllegalStateException("Only objects stored in a Realm can be deleted");
        }
        realm.objects.remove(this);
        realm = null;
    }
}
