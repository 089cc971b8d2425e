/*
 * Page for writing a new note. Its Presenter stores the text and reports back through onCreated or
 * onError. Typing does not touch the create button directly: each change posts an
 * OnNoteTextChanged on the EventBus, and this same fragment receives it and enables or disables
 * the button. The fragment is registered on the bus only between onResume and onPause, so plain
 * events posted while it is paused are missed. Shared text still arrives, because it is posted
 * sticky.
 */
package com.evvabex.noty.features.create_note.views.views.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvabex.noty.R;
import com.evvabex.noty.bus.events.CreateNoteIsPresentEvent;
import com.evvabex.noty.bus.events.NotesListIsPresentEvent;
import com.evvabex.noty.bus.events.OnNoteCreatedEvent;
import com.evvabex.noty.bus.events.OnNoteTextChanged;
import com.evvabex.noty.bus.events.OnShareIntentTextReceivedEvent;
import com.evvabex.noty.database.models.Note;
import com.evvabex.noty.features.create_note.presenters.CreateNoteScreen;
import com.evvabex.noty.features.create_note.presenters.Presenter;
import com.evvabex.noty.shared.views.NAEditText;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CreateNoteFragment extends Fragment implements CreateNoteScreen {

    @BindView(R.id.note_field)
    NAEditText noteField;
    @BindView(R.id.btn_create)
    Button createButton;
    /**
     * Created in onCreate, before any view exists, with this fragment as the screen it calls back.
     */
    private Presenter presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new Presenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_create_note, container, false);
        // Binding has to come before the watcher is attached, because noteField is null until
        // then.
        ButterKnife.bind(this, rootView);
        noteField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Posted on every change, including programmatic ones. So both the shared text and
                // the field cleared by onCreated also update the button.
                EventBus.getDefault().post(new OnNoteTextChanged(s.length() == 0));
            }
        });
        return rootView;
    }

    @OnClick(R.id.btn_create)
    public void onCreateButtonClick() {
        // The text goes to the Presenter as typed, and the outcome comes back through onCreated or
        // onError.
        presenter.createNote(noteField.getText().toString());
    }

    @Subscribe
    public void onNoteTextChanged(OnNoteTextChanged event) {
        // The create button starts disabled in the layout, so an empty note can't be created.
        createButton.setEnabled(!event.isEmpty());
    }

    /**
     * Sticky delivery means text posted before this fragment registered still arrives as soon as
     * onResume registers it.
     */
    @Subscribe(sticky = true)
    public void onShareIntentTextReceived(OnShareIntentTextReceivedEvent event) {
        // Consumed once, so a later start of the page doesn't fill the field again.
        EventBus.getDefault().removeStickyEvent(event);
        // This fires the text watcher, which enables the create button for non-empty shared text.
        noteField.setText(event.getText());
    }

    @Subscribe
    public void onCreateNoteIsPresent(CreateNoteIsPresentEvent event) {
        // Sent by HostActivity when the create page comes into view.
        noteField.requestFocus();
    }

    @Subscribe
    public void onNotesListIsPresent(NotesListIsPresentEvent event) {
        // Hides the keyboard once the notes page is shown. getActivity is expected to be attached,
        // since events only reach this fragment while it is resumed.
        InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(noteField.getWindowToken(), 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here is also what delivers any pending sticky share text.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreated(Note createdNote) {
        // Other subscribers learn of the new note from this event. Clearing the field then,
        // through the watcher, disables the button again.
        EventBus.getDefault().post(new OnNoteCreatedEvent(createdNote));
        noteField.setText("");
    }

    @Override
    public void onError(String error) {
        // The Presenter's error text is shown unchanged in a short toast.
        Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
    }
}
