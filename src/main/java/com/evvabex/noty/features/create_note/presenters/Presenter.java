/*
 * Builds a new Note from the entered text, saves it through the local database model and reports
 * the outcome to the screen. The save runs on the I/O scheduler and the callbacks are delivered on
 * the Android main thread, so the screen can touch its views directly.
 */
package com.evvabex.noty.features.create_note.presenters;

import com.evvabex.noty.database.models.Note;
import com.evvabex.noty.features.create_note.models.LocalDatabaseModelImpl;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class Presenter {
    private final LocalDatabaseModelImpl model;

    private final CreateNoteScreen screen;

    public Presenter(CreateNoteScreen screen) {
        this.screen = screen;
        model = new LocalDatabaseModelImpl();
    }

    public void createNote(String noteText) {
        Note note = new Note();
        note.setText(noteText);

        // Nothing runs until subscribe is called, and a new note is saved on each call.
        model.createOrUpdateNote(note).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Note>() {
                    @Override
                    public void accept(Note note) {
                        screen.onCreated(note);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The message passed on can be null when the throwable carries none.
                        screen.onError(throwable.getLocalizedMessage());
                    }
                }, new Action() {
                    // Completion needs no handling, because onCreated has already run for the
                    // single emitted note.
                    @Override
                    public void run() throws Exception {

                    }
                });
    }
}
