/*
 * Saves a note to the default Realm inside a transaction and reports it through an Observable that
 * emits the note once and then completes.
 */
package com.evvabex.noty.features.create_note.models;

import com.evvabex.noty.database.models.Note;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.realm.Realm;

public class LocalDatabaseModelImpl implements Model {
    private static final String TAG = LocalDatabaseModelImpl.class.getCanonicalName();

    public LocalDatabaseModelImpl() {
    }

    @Override
    public Observable<Note> createOrUpdateNote(final Note note) {
        return Observable.create(new ObservableOnSubscribe<Note>() {
            @Override
            public void subscribe(ObservableEmitter<Note> e) throws Exception {
                Realm realm = Realm.getDefaultInstance();
                try {
                    realm.beginTransaction();
                    realm.copyToRealmOrUpdate(note);
                    realm.commitTransaction();
                } finally {
                    // If the copy or the commit throws, the transaction is cancelled and the Realm
                    // is still closed, and the exception then reaches the subscriber as an error.
                    if (realm.isInTransaction()) realm.cancelTransaction();
                    realm.close();
                }
                // The emitted object is the argument passed in, not the copy that
                // copyToRealmOrUpdate returns.
                e.onNext(note);
                e.onComplete();
            }
        });
    }
}
