/*
 * Callbacks a view implements so the all-notes presenter can report loading start and end, loaded
 * notes grouped by date, and errors.
 */
package com.evvabex.noty.features.all_notes.presenters;

import android.content.Context;

import com.evvabex.noty.database.models.GroupedByDateNotes;

import java.util.ArrayList;

public interface AllNotesScreen {
    void onAllNotesObtained(ArrayList<GroupedByDateNotes> notes);

    void onError(String msg);

    void onStartLoading();

    void onFinishLoading();

    Context getContext();
}
