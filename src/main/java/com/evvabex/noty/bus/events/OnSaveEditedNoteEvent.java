/*
 * Immutable event that pairs a stored note with its replacement text, so a receiver can apply that
 * text to that note.
 */
package com.evvabex.noty.bus.events;

import com.evvabex.noty.database.models.Note;

public class OnSaveEditedNoteEvent {

    //Carries a note together with its updated text
    private final Note note;
    private final String updatedText;

    public OnSaveEditedNoteEvent(Note noteToEdit, String text) {
        this.note = noteToEdit;
        this.updatedText = text;
    }

    public Note getNote() {
        return note;
    }

    public String getUpdatedText() {
        return updatedText;
    }

    /**
     * Only the note appears in this output; the updated text is left out.
     */
    @Override
    public String toString() {
        return "OnSaveEditedNoteEvent{" +
                "note=" + note +
                '}';
    }
}
