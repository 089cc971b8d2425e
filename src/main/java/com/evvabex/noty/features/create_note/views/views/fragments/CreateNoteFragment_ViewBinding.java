/*
 * Connects a CreateNoteFragment to its inflated views. The constructor finds the note field and
 * the create button by id, stores them in the fragment's fields and routes debounced button clicks
 * to onCreateButtonClick. unbind reverses all of this and may run only once per binding.
 */
package com.evvabex.noty.features.create_note.views.views.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvabex.noty.R;
import com.evvabex.noty.shared.views.NAEditText;

public class CreateNoteFragment_ViewBinding<T extends CreateNoteFragment> implements Unbinder {
  protected T target;

  private View createButtonView;

  @UiThread
  public CreateNoteFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // The description string names the field in the exception that is thrown when the id is
    // missing from source or the view has the wrong type.
    target.noteField = Utils.findRequiredViewAsType(source, R.id.note_field, "field 'noteField'", NAEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_create, "field 'createButton' and method 'onCreateButtonClick'");
    target.createButton = Utils.castView(view, R.id.btn_create, "field 'createButton'", Button.class);
    // The button view is kept here so unbind can still detach its listener after the fragment's
    // field is cleared.
    createButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreateButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call fails here instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.noteField = null;
    target.createButton = null;

    createButtonView.setOnClickListener(null);
    createButtonView = null;

    this.target = null;
  }
}
