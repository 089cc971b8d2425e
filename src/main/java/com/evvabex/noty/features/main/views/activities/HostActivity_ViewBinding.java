/*
 * Wires a HostActivity to its pager and its two tab labels. The constructor finds each required
 * view by id, assigns it to the activity's field and attaches listeners. Page selection calls
 * onPageChanged with the new index, and debounced taps on the tabs call onTabCreateClicked and
 * onTabNotesClicked. Each view is also kept in a private field so unbind can remove exactly the
 * listeners added here. unbind throws if it is called a second time.
 */
package com.evvabex.noty.features.main.views.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvabex.noty.R;

public class HostActivity_ViewBinding<T extends HostActivity> implements Unbinder {
  protected T target;

  private View pagesView;

  /**
   * Held so that unbind can remove this same instance, since the pager can carry several
   * page-change listeners at once.
   */
  private ViewPager.OnPageChangeListener pagesOnPageChangeListener;

  private View tabCreateView;

  private View tabNotesView;

  @UiThread
  public HostActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.pages, "field 'viewPager' and method 'onPageChanged'");
    target.viewPager = Utils.castView(view, R.id.pages, "field 'viewPager'", ViewPager.class);
    pagesView = view;
    // Only page selection is forwarded; scroll progress and scroll-state changes are ignored.
    pagesOnPageChangeListener = new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int p0, float p1, int p2) {
      }

      @Override
      public void onPageSelected(int p0) {
        target.onPageChanged(p0);
      }

      @Override
      public void onPageScrollStateChanged(int p0) {
      }
    };
    ((ViewPager) view).addOnPageChangeListener(pagesOnPageChangeListener);
    view = Utils.findRequiredView(source, R.id.tab_create, "field 'tabCreate' and method 'onTabCreateClicked'");
    target.tabCreate = Utils.castView(view, R.id.tab_create, "field 'tabCreate'", TextView.class);
    tabCreateView = view;
    // A debounced listener lets a quick double tap on the tab reach its handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabCreateClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_notes, "field 'tabNotes' and method 'onTabNotesClicked'");
    target.tabNotes = Utils.castView(view, R.id.tab_notes, "field 'tabNotes'", TextView.class);
    tabNotesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabNotesClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The activity's view fields are cleared first, and the listeners are then removed through the
    // views kept in this binding.
    target.viewPager = null;
    target.tabCreate = null;
    target.tabNotes = null;

    ((ViewPager) pagesView).removeOnPageChangeListener(pagesOnPageChangeListener);
    pagesOnPageChangeListener = null;
    pagesView = null;

    tabCreateView.setOnClickListener(null);
    tabCreateView = null;

    tabNotesView.setOnClickListener(null);
    tabNotesView = null;

    // Clearing target last marks the binding as used, which the null check at the top of unbind
    // relies on.
    this.target = null;
  }
}
