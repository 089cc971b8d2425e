package com.evvabex.noty.database.models;

import java.util.ArrayList;

/**
 * The notes of one day; date is in yyyy-MM-dd form.
 */
public class GroupedByDateNotes {

    private String date;
    private final ArrayList<Note> notes = new ArrayList<>(0);

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public ArrayList<Note> getNotes() {
        return notes;
    }

    public void addNote(Note note) {
        notes.add(note);
    }
}
