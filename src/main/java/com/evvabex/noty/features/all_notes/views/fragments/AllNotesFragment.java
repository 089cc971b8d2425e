/*
 * Shows every stored note grouped by date in a vertical list, with a loader, an empty-list
 * placeholder and a slide-up options menu for one selected note. The presenter is built in
 * onCreate and asked for the notes once the views are bound, and its callbacks either fill the
 * adapter or show the placeholder. Menu visibility and the selected note arrive as
 * SetOptionsMenuStateEvent posts on the default EventBus, which this fragment receives only
 * between onResume and onPause. Save, edit and delete then act on that remembered note through the
 * adapter and presenter.
 */
package com.evvabex.noty.features.all_notes.views.fragments;

import android.animation.Animator;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.evvabex.noty.R;
import com.evvabex.noty.bus.events.CreateNoteEvent;
import com.evvabex.noty.bus.events.OnNoteCreatedEvent;
import com.evvabex.noty.bus.events.SetOptionsMenuStateEvent;
import com.evvabex.noty.database.models.GroupedByDateNotes;
import com.evvabex.noty.database.models.Note;
import com.evvabex.noty.features.all_notes.presenters.AllNotesScreen;
import com.evvabex.noty.features.all_notes.presenters.Presenter;
import com.evvabex.noty.features.all_notes.views.adapters.GroupsAdapter;
import com.evvabex.noty.utils.UnitsConverterUtil;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AllNotesFragment extends Fragment implements AllNotesScreen {

    private static final String TAG = AllNotesFragment.class.getCanonicalName();
    @BindView(R.id.list_notes)
    RecyclerView listNotes;
    @BindView(R.id.loader)
    AVLoadingIndicatorView loader;
    @BindView(R.id.placeholder)
    RelativeLayout placeholder;
    @BindView(R.id.menu_options)
    RelativeLayout menuOptions;
    @BindView(R.id.btn_save)
    Button saveButton;
    private Presenter presenter;
    private GroupsAdapter adapter;
    /**
     * Note chosen through the last SetOptionsMenuStateEvent that carried one; it is null before
     * any selection and after a delete, and while null the save, edit and delete buttons do
     * nothing.
     */
    private Note noteToEdit;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here rather than in onCreateView because initUI, which runs from there, already
        // asks this presenter for data.
        presenter = new Presenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_all_notes, container, false);
        ButterKnife.bind(this, rootView);
        initUI();
        return rootView;
    }

    private void initUI() {
        RecyclerView.LayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        listNotes.setLayoutManager(manager);
        adapter = new GroupsAdapter(getActivity(), listNotes);
        listNotes.setAdapter(adapter);
        // Loading starts only after the adapter is attached, because the success callback writes
        // into that adapter.
        presenter.getAllNotesGrouped();
    }

    private void showPlaceholder() {
        placeholder.setVisibility(View.VISIBLE);
        // Alpha is reset to 0 first so the placeholder always fades in from invisible over 300 ms,
        // even if it was already showing.
        placeholder.setAlpha(0);
        placeholder.animate().alpha(1f).setDuration(300);
    }

    private void setOptionsMenuState(boolean shouldShow) {
        if (shouldShow) {
            // The menu starts 500 px below its place and moves up by 500, so it ends at
            // translation 0; it becomes visible only when the animation starts.
            menuOptions.setTranslationY(500);
            menuOptions.animate()
                    .translationYBy(-500)
                    .setDuration(250)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                            menuOptions.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {

                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
        } else {
            // Hiding only slides the menu down by 500 px and leaves its visibility unchanged.
            menuOptions.animate()
                    .translationYBy(500)
                    .setDuration(250)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {

                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
        }
    }

    @OnClick(R.id.btn_save)
    public void onSaveButtonClick() {
        // Does nothing until a note has been selected through SetOptionsMenuStateEvent, nor once
        // it is deleted.
        if (noteToEdit != null) {
            adapter.saveNote(noteToEdit, presenter);
            // After saving, the save button slides down by 50 dp after a 500 ms delay, undoing the
            // upward move made in onEditNoteButtonClick.
            saveButton.animate().setStartDelay(500).setDuration(250).translationYBy(UnitsConverterUtil.dpToPx(getActivity(), 50));
        }
    }

    @OnClick(R.id.btn_edit)
    public void onEditNoteButtonClick() {
        if (noteToEdit != null) {
            adapter.editNote(noteToEdit);
            saveButton.animate().setStartDelay(500).setDuration(250).translationYBy(-UnitsConverterUtil.dpToPx(getActivity(), 50));
        }
    }

    @OnClick(R.id.btn_delete)
    public void onDeleteNoteButtonClick() {
        if (noteToEdit != null) {
            // The note leaves the adapter first and storage second. The selection is then cleared
            // so repeated taps do nothing, and the placeholder appears once the adapter reports no
            // items.
            adapter.removeNote(noteToEdit);
            presenter.removeNote(noteToEdit);
            noteToEdit = null;
            if (adapter.getItemCount() == 0) showPlaceholder();
        }
    }

    @OnClick(R.id.create)
    public void onCreateNoteButtonClick() {
        EventBus.getDefault().post(new CreateNoteEvent());
    }

    @OnTouch(R.id.list_notes)
    public boolean onListTouch() {
        // Any touch on the list asks for the options menu to hide; returning false lets the list
        // still handle the touch, for example to scroll.
        EventBus.getDefault().post(new SetOptionsMenuStateEvent(false));
        return false;
    }

    @Subscribe
    public void onNoteCreatedEvent(OnNoteCreatedEvent event) {
        placeholder.setVisibility(View.GONE);
        adapter.addNote(event.getNote());
    }

    @Subscribe
    public void onShowOptionsMenuEvent(SetOptionsMenuStateEvent event) {
        setOptionsMenuState(event.isShow());
        // An event without a note keeps the previous selection, so hiding the menu does not clear
        // it.
        if (event.getNote() != null) noteToEdit = event.getNote();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because the fragment registers here and unregisters in onPause, bus events posted while
        // it is paused are not delivered to it. The screen is also held in portrait while resumed
        // and released to the full sensor on pause.
        EventBus.getDefault().register(this);
        if (getActivity() != null) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        if (getActivity() != null) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onAllNotesObtained(ArrayList<GroupedByDateNotes> notes) {
        // An empty result shows the placeholder and leaves the adapter untouched.
        if (notes.size() > 0) {
            placeholder.setVisibility(View.GONE);
            adapter.setData(notes);
        } else showPlaceholder();
    }

    @Override
    public void onError(String msg) {
        // Errors are only logged, so the user is not shown anything.
        Log.e(TAG, msg);
    }

    @Override
    public void onStartLoading() {
        loader.show();
    }

    @Override
    public void onFinishLoading() {
        loader.hide();
    }

    @Override
    public Context getContext() {
        // Returns the host activity, which is null while the fragment is not attached.
        return getActivity();
    }
}
