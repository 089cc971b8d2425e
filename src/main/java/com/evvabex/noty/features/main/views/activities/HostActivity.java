/*
 * Top screen with two pager pages: the create page at index 0 and the notes list at index 1. Two
 * tab views mirror the current page, and both tab clicks and swipes go through onPageChanged. On
 * each page change it posts either a CreateNoteIsPresentEvent or a NotesListIsPresentEvent, so the
 * page now in view can react. It initializes Realm before any page exists. On a fresh start from a
 * text/plain share intent, it posts the shared text as a sticky event for the create page.
 */
package com.evvabex.noty.features.main.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.evvabex.noty.R;
import com.evvabex.noty.bus.events.CreateNoteEvent;
import com.evvabex.noty.bus.events.CreateNoteIsPresentEvent;
import com.evvabex.noty.bus.events.NotesListIsPresentEvent;
import com.evvabex.noty.bus.events.OnShareIntentTextReceivedEvent;
import com.evvabex.noty.features.all_notes.views.fragments.AllNotesFragment;
import com.evvabex.noty.features.create_note.views.views.fragments.CreateNoteFragment;

import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HostActivity extends FragmentActivity {

    /**
     * These indices must match the order used by getItem below.
     */
    private static final int PAGE_CREATE = 0;
    private static final int PAGE_NOTES = 1;

    @BindView(R.id.pages)
    ViewPager viewPager;
    @BindView(R.id.tab_create)
    TextView tabCreate;
    @BindView(R.id.tab_notes)
    TextView tabNotes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Done before the pager builds its fragments, so the pages can open the default instance.
        Realm.init(this);
        setContentView(R.layout.activity_host);
        ButterKnife.bind(this);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Any position other than PAGE_CREATE yields the notes page. getCount keeps
                // positions at 0 and 1.
                return position == PAGE_CREATE ? new CreateNoteFragment() : new AllNotesFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        // Page-change callbacks fire only on a change, so the starting tab is marked by hand. Its
        // event reaches only subscribers already registered, and the pages register later, in
        // their own onResume.
        onPageChanged(viewPager.getCurrentItem());

        // A new activity shows the create page first. Sticky, so that page gets the shared text
        // once it registers; only on the first create, so a recreated activity doesn't post it again.
        Intent intent = getIntent();
        if (savedInstanceState == null && Intent.ACTION_SEND.equals(intent.getAction()) && "text/plain".equals(intent.getType())) {
            EventBus.getDefault().postSticky(new OnShareIntentTextReceivedEvent(intent.getStringExtra(Intent.EXTRA_TEXT)));
        }
    }

    @OnClick(R.id.tab_create)
    public void onTabCreateClicked() {
        // setCurrentItem triggers the OnPageChange callback, which then updates the tabs.
        viewPager.setCurrentItem(PAGE_CREATE);
    }

    @OnClick(R.id.tab_notes)
    public void onTabNotesClicked() {
        viewPager.setCurrentItem(PAGE_NOTES);
    }

    @OnPageChange(R.id.pages)
    public void onPageChanged(int position) {
        tabCreate.setSelected(position == PAGE_CREATE);
        tabNotes.setSelected(position == PAGE_NOTES);
        // A plain post, so a page that is not resumed at that moment never receives it.
        EventBus.getDefault().post(position == PAGE_CREATE ? new CreateNoteIsPresentEvent() : new NotesListIsPresentEvent());
    }

    @Subscribe
    public void onCreateNoteEvent(CreateNoteEvent event) {
        // Lets another screen part, such as the notes page, switch the pager back to note
        // creation.
        viewPager.setCurrentItem(PAGE_CREATE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only while resumed, so CreateNoteEvent is ignored when the activity is
        // paused.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }
}
