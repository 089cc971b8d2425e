package com.evvabex.noty.bus.events;

public class OnNoteTextChanged {

    //Event that tells us if the note text is empty or not
    private boolean isEmpty;

    /**
     * Only the emptiness flag is carried, never the text itself.
     */
    public OnNoteTextChanged(boolean isEmpty) {
        this.isEmpty = isEmpty;
    }

    public boolean isEmpty() {
        return isEmpty;
    }

    @Override
    public String toString() {
        return "OnNoteTextChanged{" +
                "isEmpty=" + isEmpty +
                '}';
    }
}
