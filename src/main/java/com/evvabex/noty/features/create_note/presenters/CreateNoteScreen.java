/*
 * Callbacks the create-note presenter uses to report the saved note, or an error message when
 * saving fails.
 */
package com.evvabex.noty.features.create_note.presenters;

import android.content.Context;

import com.evvabex.noty.database.models.Note;

public interface CreateNoteScreen {
    void onError(String error);

    void onCreated(Note createdNote);

    Context getContext();
}
