/*
 * Connects AllNotesFragment's annotated fields and handlers to views in its layout. The
 * constructor looks up each view by id and stores it in the fragment, then installs a touch
 * listener on the list and click listeners on the save, edit, delete and create buttons.
 * References to the listened views are kept so unbind can detach their listeners and null the
 * fragment's fields. unbind works only once: a second call finds target null and throws.
 */
package com.evvabex.noty.features.all_notes.views.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvabex.noty.R;
import com.wang.avi.AVLoadingIndicatorView;

public class AllNotesFragment_ViewBinding<T extends AllNotesFragment> implements Unbinder {
  protected T target;

  private View listNotesView;

  private View saveButtonView;

  private View editNoteButtonView;

  private View deleteNoteButtonView;

  private View createNoteButtonView;

  @UiThread
  public AllNotesFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method that need this view, and it appears in the
    // error raised when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.list_notes, "field 'listNotes' and method 'onListTouch'");
    target.listNotes = Utils.castView(view, R.id.list_notes, "field 'listNotes'", RecyclerView.class);
    listNotesView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // The fragment's return value is passed through, so its false lets the list keep
        // processing the touch.
        return target.onListTouch();
      }
    });
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", AVLoadingIndicatorView.class);
    target.placeholder = Utils.findRequiredViewAsType(source, R.id.placeholder, "field 'placeholder'", RelativeLayout.class);
    target.menuOptions = Utils.findRequiredViewAsType(source, R.id.menu_options, "field 'menuOptions'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'saveButton' and method 'onSaveButtonClick'");
    target.saveButton = Utils.castView(view, R.id.btn_save, "field 'saveButton'", Button.class);
    saveButtonView = view;
    // Butter Knife's debouncing listener ignores a click that follows another before the main
    // thread has run again, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveButtonClick();
      }
    });
    // Edit, delete and create have only handlers and no fields, so only the view is kept, for
    // unbind.
    view = Utils.findRequiredView(source, R.id.btn_edit, "method 'onEditNoteButtonClick'");
    editNoteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditNoteButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "method 'onDeleteNoteButtonClick'");
    deleteNoteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteNoteButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.create, "method 'onCreateNoteButtonClick'");
    createNoteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreateNoteButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listNotes = null;
    target.loader = null;
    target.placeholder = null;
    target.menuOptions = null;
    target.saveButton = null;

    listNotesView.setOnTouchListener(null);
    listNotesView = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    editNoteButtonView.setOnClickListener(null);
    editNoteButtonView = null;
    deleteNoteButtonView.setOnClickListener(null);
    deleteNoteButtonView = null;
    createNoteButtonView.setOnClickListener(null);
    createNoteButtonView = null;

    // Clearing target last marks these bindings as released for the check at the top.
    this.target = null;
  }
}
