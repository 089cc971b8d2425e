/*
 * Contract for persisting a note, either created or updated, delivered as an Observable.
 */
package com.evvabex.noty.features.create_note.models;

import com.evvabex.noty.database.models.Note;

import io.reactivex.Observable;

interface Model {
    Observable<Note> createOrUpdateNote(Note note);
}
