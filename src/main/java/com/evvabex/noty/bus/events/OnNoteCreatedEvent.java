/*
 * Bus message that carries a freshly stored note from the create page to any subscriber; toString
 * embeds the note's own string form.
 */
package com.evvabex.noty.bus.events;

import com.evvabex.noty.database.models.Note;

public class OnNoteCreatedEvent {

    //Carries the note that was just stored
    private final Note note;

    public OnNoteCreatedEvent(Note createdNote) {
        this.note = createdNote;
    }

    public Note getNote() {
        return note;
    }

    @Override
    public String toString() {
        return "OnNoteCreatedEvent{" +
                "note=" + note +
                '}';
    }
}
