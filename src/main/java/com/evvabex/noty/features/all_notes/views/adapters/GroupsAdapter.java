/*
 * Lists notes in a RecyclerView with one row per day, each row inflating a child view for every
 * note in that day's group. setData installs the day groups. addNote and removeNote change that
 * same list in place, then redraw everything with notifyDataSetChanged. editNote and saveNote look
 * up a note's text field among the laid-out rows through its uuid tag. saveNote passes the edited
 * text to the all-notes Presenter. A long press on a note posts a SetOptionsMenuStateEvent on the
 * default EventBus, so the options menu opens outside this class.
 */
package com.evvabex.noty.features.all_notes.views.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvabex.noty.R;
import com.evvabex.noty.bus.events.SetOptionsMenuStateEvent;
import com.evvabex.noty.database.models.GroupedByDateNotes;
import com.evvabex.noty.database.models.Note;
import com.evvabex.noty.features.all_notes.presenters.Presenter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * One row per day, each holding that day's notes. A note's text view is tagged with the note's
 * uuid, so the note being edited or saved is found in the list by it.
 */
public class GroupsAdapter extends RecyclerView.Adapter<GroupsAdapter.GroupViewHolder> {

    /**
     * Used only to log a date that fails to parse in addNote.
     */
    private static final String TAG = GroupsAdapter.class.getCanonicalName();

    private final Context context;
    private final RecyclerView recyclerView;
    /**
     * Empty until setData, so getItemCount is 0 before the first load. setData keeps the caller's
     * list itself, so addNote and removeNote also change the list the caller holds.
     */
    private ArrayList<GroupedByDateNotes> groups = new ArrayList<>(0);

    public GroupsAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
    }

    public void setData(ArrayList<GroupedByDateNotes> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    /**
     * Files the note under its day, making that day's group at the end when there is none.
     */
    public void addNote(Note note) {
        String date;
        try {
            // The key uses the same yyyy-MM-dd form as a group's date. For example, a note created
            // 2024-01-02 09:30 gives "2024-01-02" and joins that day's group. If the stored date
            // can't be parsed, the note is logged and skipped, and nothing is redrawn.
            date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(note.getCreatedAtAsDate());
        } catch (ParseException e) {
            Log.e(TAG, e.toString());
            return;
        }
        for (GroupedByDateNotes group : groups) {
            // Exact string equality decides the day, so the note is appended after that day's
            // existing notes, not sorted by time.
            if (group.getDate().equals(date)) {
                group.addNote(note);
                notifyDataSetChanged();
                return;
            }
        }
        GroupedByDateNotes group = new GroupedByDateNotes();
        group.setDate(date);
        group.addNote(note);
        groups.add(group);
        notifyDataSetChanged();
    }

    /**
     * Drops the note; a day left with no notes is dropped too.
     */
    public void removeNote(Note note) {
        // Both loops run from the end, so remove(index) never shifts an element that is still to
        // be visited. Notes match by uuid, not by object identity, so a separately loaded copy of
        // the note removes it, as does every entry with that uuid.
        for (int i = groups.size() - 1; i >= 0; i--) {
            ArrayList<Note> notes = groups.get(i).getNotes();
            for (int j = notes.size() - 1; j >= 0; j--) {
                if (notes.get(j).getUUID().equals(note.getUUID())) notes.remove(j);
            }
            // This also drops a group that was already empty before the call. For example,
            // deleting the only 2024-01-02 note removes that day's row.
            if (notes.isEmpty()) groups.remove(i);
        }
        // The list is redrawn even when no note matched.
        notifyDataSetChanged();
    }

    /**
     * Does nothing when the note's row is not currently laid out, because findText then returns
     * null. Focusable-in-touch-mode has to be set first, or requestFocus would not take.
     */
    public void editNote(Note note) {
        EditText text = findText(note);
        if (text != null) {
            text.setFocusableInTouchMode(true);
            text.requestFocus();
        }
    }

    /**
     * Reads the text straight from the view, since the Note object is not updated while typing.
     * The Presenter stores it, and clearing focusable ends the editing that editNote began.
     */
    public void saveNote(Note note, Presenter presenter) {
        EditText text = findText(note);
        if (text != null) {
            presenter.updateNote(note, text.getText().toString());
            text.setFocusable(false);
        }
    }

    /**
     * findViewWithTag compares tags with equals and searches only the child views the RecyclerView
     * currently holds.
     */
    private EditText findText(Note note) {
        return recyclerView.findViewWithTag(note.getUUID());
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupViewHolder(LayoutInflater.from(context).inflate(R.layout.item_group, parent, false));
    }

    @Override
    public void onBindViewHolder(GroupViewHolder holder, int position) {
        GroupedByDateNotes group = groups.get(position);
        holder.date.setText(group.getDate());
        // A recycled holder still carries the previous day's note views, so they are cleared
        // before this day's notes are added.
        holder.notes.removeAllViews();
        for (final Note note : group.getNotes()) {
            View noteView = LayoutInflater.from(context).inflate(R.layout.item_note, holder.notes, false);
            EditText text = noteView.findViewById(R.id.note_text);
            text.setText(note.getText());
            // This tag is what findText, and the tests, use to find the field for a note.
            text.setTag(note.getUUID());
            ((TextView) noteView.findViewById(R.id.note_time)).setText(note.getTime());
            // The same listener goes on both the row and its text field, so a long press on either
            // one picks the note. Returning true consumes the press.
            View.OnLongClickListener pick = new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    EventBus.getDefault().post(new SetOptionsMenuStateEvent(note, true));
                    return true;
                }
            };
            noteView.setOnLongClickListener(pick);
            text.setOnLongClickListener(pick);
            holder.notes.addView(noteView);
        }
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    /**
     * Holds a day row's date label and the container that onBindViewHolder refills with note
     * views.
     */
    static class GroupViewHolder extends RecyclerView.ViewHolder {
        final TextView date;
        final LinearLayout notes;

        GroupViewHolder(View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.date);
            notes = itemView.findViewById(R.id.notes);
        }
    }
}
