package io.realm;

import java.io.Serializable;

/**
 * Stand-in for Realm's RealmObject (Realm's core can't run on the JVM; see Realm): the base of
 * stored classes, kept in the store as plain serializable objects.
 */
public abstract class RealmObject implements Serializable {

    public final void deleteFromRealm() {
        Realm.getDefaultInstance().remove(this);
    }
}
