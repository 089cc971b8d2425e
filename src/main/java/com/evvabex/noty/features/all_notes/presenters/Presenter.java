/*
 * Bridges the all-notes screen and the local database model: each screen action calls the model,
 * and results from reads and updates are observed on the Android main thread before being handed
 * back to the screen. Deletes go straight to the model, and nothing is reported back.
 */
package com.evvabex.noty.features.all_notes.presenters;

import com.evvabex.noty.database.models.Note;
import com.evvabex.noty.features.all_notes.models.LocalDatabaseModelImpl;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class Presenter {

    private final AllNotesScreen screen;
    private final LocalDatabaseModelImpl model;

    public Presenter(AllNotesScreen screen) {
        this.screen = screen;
        this.model = new LocalDatabaseModelImpl();
    }

    public void getAllNotesGrouped() {
        screen.onStartLoading();
        model.getAllNotes()
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(AndroidSchedulers.mainThread())
                .subscribe(groupedByDateNotes -> {
                    screen.onFinishLoading();
                    screen.onAllNotesObtained(groupedByDateNotes);
                }, throwable -> {
                    screen.onError(throwable.getLocalizedMessage());
                    screen.onFinishLoading();
                }, () -> {

                });
    }

    public void removeNote(Note toRemove) {
        model.removeNote(toRemove);
    }

    /**
     * The update is fire-and-forget: the screen is told only of a failure.
     */
    public void updateNote(Note note, String newText) {
        model.updateNote(note, newText)
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(AndroidSchedulers.mainThread())
                .subscribe(updated -> {
                }, throwable -> screen.onError(throwable.getLocalizedMessage()));
    }

}
