/*
 * Event carrying a show-or-hide flag for the options menu, plus an optional note for the menu to
 * act on.
 */
package com.evvabex.noty.bus.events;

import com.evvabex.noty.database.models.Note;

public class SetOptionsMenuStateEvent {

    //Tells whether the options menu should be shown, optionally for a given note
    private Note note;
    private final boolean show;

    public SetOptionsMenuStateEvent(Note noteItem, boolean show) {
        this.note = noteItem;
        this.show = show;
    }

    /**
     * In this flag-only form the note stays null, so receivers must handle getNote returning null.
     */
    public SetOptionsMenuStateEvent(boolean show) {
        this.show = show;
    }

    public Note getNote() {
        return note;
    }

    public boolean isShow() {
        return show;
    }

    @Override
    public String toString() {
        return "SetOptionsMenuStateEvent{" +
                "note=" + note +
                ", show=" + show +
                '}';
    }
}
