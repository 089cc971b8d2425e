/*
 * Realm-backed Model. getAllNotes reads every note, builds one group per calendar day, fills the
 * groups, sorts them by day and emits the list once. updateNote and removeNote find a note by its
 * UUID inside a write transaction and cancel the transaction if it did not commit. getAllNotes and
 * updateNote do their work only when subscribed, while removeNote runs at once on the calling
 * thread.
 */
package com.evvabex.noty.features.all_notes.models;

import com.evvabex.noty.database.models.GroupedByDateNotes;
import com.evvabex.noty.database.models.Note;

import io.reactivex.Observable;
import io.realm.Realm;
import io.realm.RealmQuery;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class LocalDatabaseModelImpl implements Model {

    private static final String TAG = LocalDatabaseModelImpl.class.getCanonicalName();

    /**
     * @return Observable emitting all notes grouped by creation date, sorted by date
     */
    @Override
    public Observable<ArrayList<GroupedByDateNotes>> getAllNotes() {

        return Observable.create(emitter -> {

            // Day-only pattern: notes from the same day but at different times map to the same
            // key, which is what groups them.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            RealmQuery<Note> query = Realm.getDefaultInstance().where(Note.class);
            ArrayList<GroupedByDateNotes> groups = new ArrayList<>(0);
            ArrayList<String> dates = new ArrayList<>(0);

            // The first pass collects the distinct days in the order met and creates one empty
            // group per day.
            for (Note note : query.findAll()) {
                try {
                    String noteDate = dateFormat.format(note.getCreatedAtAsDate());
                    if (!dates.contains(noteDate)) {
                        dates.add(noteDate);
                        GroupedByDateNotes group = new GroupedByDateNotes();
                        group.setDate(noteDate);
                        groups.add(group);
                    }

                } catch (ParseException ex) {
                    // A single unparsable createdAt aborts the whole load, and onNext is never
                    // called.
                    emitter.onError(ex);
                    return;
                }
            }

            // The second pass compares each note with every group, so the cost grows with notes
            // times days; each note lands in exactly one group because the keys are distinct.
            for (Note note : query.findAll()) {
                for (GroupedByDateNotes group : groups) {
                    try {
                        if (dateFormat.format(note.getCreatedAtAsDate()).equals(group.getDate())) {
                            group.addNote(note);
                        }

                    } catch (ParseException ex) {
                        emitter.onError(ex);
                        return;
                    }
                }
            }

            // Plain string comparison sorts correctly because yyyy-MM-dd is zero-padded and puts
            // the most significant part first, so the oldest day comes first.
            Collections.sort(groups, (group1, group2) -> group1.getDate().compareTo(group2.getDate()));

            emitter.onNext(groups);
            emitter.onComplete();
        });
    }

    @Override
    public Observable<Boolean> updateNote(Note note, String updatedText) {

        return Observable.create(emitter -> {
            Realm realm = Realm.getDefaultInstance();
            try {
                realm.beginTransaction();
                RealmQuery<Note> query = realm.where(Note.class).equalTo("uuid", note.getUUID());
                Note n = query.findFirst();
                n.setText(updatedText);
                realm.commitTransaction();
            } finally {
                // This branch runs only when the commit did not happen, such as after an exception
                // mid-update, so partial changes are rolled back before the close.
                if (realm.isInTransaction()) realm.cancelTransaction();
                realm.close();
            }
            // Emitted after the Realm is closed, so success is reported only once the commit path
            // has finished without throwing.
            emitter.onNext(true);
            emitter.onComplete();
        });
    }

    @Override
    public boolean removeNote(Note note) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.beginTransaction();
            RealmQuery<Note> query = realm.where(Note.class).equalTo("uuid", note.getUUID());
            query.findFirst().deleteFromRealm();
            realm.commitTransaction();
        } finally {
            if (realm.isInTransaction()) realm.cancelTransaction();
            realm.close();
        }
        return true;
    }
}
