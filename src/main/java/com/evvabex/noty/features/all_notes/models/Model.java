/*
 * Data-access contract for the notes list: load all notes grouped by date, change a note's text,
 * and delete a note.
 */
package com.evvabex.noty.features.all_notes.models;

import com.evvabex.noty.database.models.GroupedByDateNotes;
import com.evvabex.noty.database.models.Note;

import io.reactivex.Observable;

import java.util.ArrayList;

public interface Model {

    //update related
    Observable<Boolean> updateNote(Note note, String updatedText);
    Observable<ArrayList<GroupedByDateNotes>> getAllNotes();

    //delete related
    boolean removeNote(Note note);
}
