package io.realm;

import java.util.ArrayList;

/**
 * Stand-in for Realm's RealmResults (see Realm): a snapshot of the objects a query matched.
 */
public class RealmResults<E extends RealmObject> extends ArrayList<E> {
}
