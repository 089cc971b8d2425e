/*
 * Tests that drive the whole app through HostActivity, launched the way the launcher does it. Most
 * set up their data by saving notes through LocalDatabaseModelImpl before opening. They then act
 * through view clicks, long presses and touches, and settle the main looper after each step.
 * Results are checked on the screen with listed and view states, and in storage through Realm
 * queries. Every test leaves the shared controller for close, which tears the activity down and
 * resets any RxJava hooks a test has installed.
 */
package com.evvabex.noty;

import static com.evvabex.noty.AppLauncher.launch;
import static com.evvabex.noty.AppLauncher.launcherIntent;
import static com.evvabex.noty.AppLauncher.listed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evvabex.noty.bus.events.OnShareIntentTextReceivedEvent;
import com.evvabex.noty.database.models.Note;
import com.evvabex.noty.features.all_notes.views.widgets.NoteOptionsPopup;
import com.evvabex.noty.features.create_note.models.LocalDatabaseModelImpl;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import io.realm.Realm;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The app's jobs (shared/jobs.md), each started through HostActivity as the launcher starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class NotesAppTest {

    /**
     * Kept in a field so close can tear down whichever activity a test opened, including the
     * reopened one in the restart test.
     */
    private ActivityController<? extends Activity> controller;

    @After
    public void close() {
        // Pausing unregisters the activity and its pages from the default EventBus, so later tests
        // don't deliver events to them.
        if (controller != null) controller.pause().stop().destroy();
        // The TestScheduler and error handler installed by single tests would otherwise carry over
        // into the next test.
        RxAndroidPlugins.reset();
        RxJavaPlugins.reset();
    }

    private Activity open() throws Exception {
        controller = launch(launcherIntent());
        settle();
        return controller.get();
    }

    /** Runs what the main looper has, animations included. */
    private static void settle() {
        // Idling for a second advances the clock, so posted tasks delayed by up to that long, such
        // as animation steps, also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Waits for the io thread's write, then for its result on the main thread. */
    private static void settleUntil(Callable<Boolean> done) throws Exception {
        // The write happens off the main looper, so only real sleeping lets it finish. 500 tries
        // of 10 ms allow about five seconds.
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(10);
            settle();
        }
        // Fails the test if the condition never became true within the wait.
        assertTrue(done.call());
    }

    private static void click(Activity activity, int id) {
        // Each click is followed by settling, so its effects are visible to the next assertion.
        activity.findViewById(id).performClick();
        settle();
    }

    private static Note store(String text, String createdAt) throws Exception {
        // Notes are stored before open, which is where HostActivity would otherwise first
        // initialize Realm.
        Realm.init(RuntimeEnvironment.getApplication());
        Note note = new Note();
        note.setText(text);
        // Dates are given as "yyyy-MM-dd HH:mm", for example "2024-01-02 09:30", in the default
        // locale, just as the adapter formats the day.
        note.setCreatedAt(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).parse(createdAt));
        // blockingFirst waits for the stored note, so it is saved before the test goes on.
        return new LocalDatabaseModelImpl().createOrUpdateNote(note).blockingFirst();
    }

    private static Note stored(Note note) {
        // Returns null once the note is deleted, which the delete test relies on.
        return Realm.getDefaultInstance().where(Note.class).equalTo("uuid", note.getUUID()).findFirst();
    }

    private static void pick(Activity activity, Note note) {
        // The long press lands on the note's text field, found by its uuid tag, and the adapter's
        // listener then posts the pick event.
        activity.findViewById(R.id.list_notes).findViewWithTag(note.getUUID()).performLongClick();
        settle();
    }

    private static String today() {
        // Gives today's group header in the adapter's day format, since a new note is filed under
        // the current date.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }

    @Test
    public void openShowsTwoPagesThatTabsAndSwipesSwitch() throws Exception {
        Activity activity = open();
        ViewPager pages = activity.findViewById(R.id.pages);
        View tabCreate = activity.findViewById(R.id.tab_create);
        View tabNotes = activity.findViewById(R.id.tab_notes);
        // Opens with two pages and the create page shown, with its tab selected.
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(0, pages.getCurrentItem());
        assertTrue(tabCreate.isSelected());

        click(activity, R.id.tab_notes);
        assertEquals(1, pages.getCurrentItem());
        assertTrue(tabNotes.isSelected());
        assertFalse(tabCreate.isSelected());

        // Setting the page directly, as a swipe would, must update the tabs through the
        // page-change callback too.
        pages.setCurrentItem(0);
        settle();
        assertTrue(tabCreate.isSelected());
        assertFalse(tabNotes.isSelected());
    }

    @Test
    public void writtenNoteIsStoredAndListedUnderTodayInItsOwnGroup() throws Exception {
        // The older note's day is listed before today's group, which addNote appends at the end.
        store("Older", "2024-01-02 09:30");
        Activity activity = open();
        final EditText field = activity.findViewById(R.id.note_field);
        View create = activity.findViewById(R.id.btn_create);
        // The button starts disabled and is enabled by the text watcher once the field has text.
        assertFalse(create.isEnabled());
        field.setText("Buy milk");
        assertTrue(create.isEnabled());

        click(activity, R.id.btn_create);
        // The field is cleared only in onCreated, so an empty field means the store and the
        // main-thread callback have both run.
        settleUntil(() -> field.getText().length() == 0);
        assertFalse(create.isEnabled());
        Note note = Realm.getDefaultInstance().where(Note.class).equalTo("text", "Buy milk").findFirst();
        // The new note's time is read back from storage, so the expected line doesn't depend on
        // the clock.
        assertEquals("  2024-01-02\n    9:30 AM  Older\n  " + today() + "\n    " + note.getTime() + "  Buy milk\n",
                listed(activity));
    }

    @Test
    public void notesAreListedByDayOldestFirstAfterTheLoader() throws Exception {
        // Notes are stored out of order. The expected listing shows days sorted oldest first, and
        // within 2024-01-02 the notes appear in stored order, with 9:30 before 7:15, not sorted by
        // time.
        store("Third", "2024-03-01 18:05");
        store("First", "2024-01-02 09:30");
        store("Second", "2024-02-10 12:00");
        store("Fourth", "2024-01-02 07:15");
        // Results held back on their way to the main thread: the page is still loading.
        TestScheduler mainThread = new TestScheduler();
        // Results meant for the main thread are held until triggerActions, so the loading state
        // can be observed.
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> mainThread);
        Activity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loader).getVisibility());

        // Releasing the held results must hide the loader and, with notes present, leave the
        // placeholder hidden.
        mainThread.triggerActions();
        settle();
        assertEquals(View.GONE, activity.findViewById(R.id.loader).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.placeholder).getVisibility());
        assertEquals("  2024-01-02\n    9:30 AM  First\n    7:15 AM  Fourth\n"
                + "  2024-02-10\n    12:00 PM  Second\n  2024-03-01\n    6:05 PM  Third\n", listed(activity));
    }

    @Test
    public void aStoredDateThatDoesNotParseEndsTheLoadingWithOneError() throws Exception {
        store("Fine", "2024-01-02 09:30");
        Note bad = new Note();
        Field createdAt = Note.class.getDeclaredField("createdAt");
        createdAt.setAccessible(true);
        // The field is set directly, bypassing the setter, so the stored date is in a form the day
        // parsing can't read.
        createdAt.set(bad, "03/01/2024 10:00");
        new LocalDatabaseModelImpl().createOrUpdateNote(bad).blockingFirst();
        List<Throwable> undelivered = new ArrayList<>();
        // Errors RxJava can't deliver to any subscriber land in this list. Keeping it empty shows
        // the parse failure was handled by the page.
        RxJavaPlugins.setErrorHandler(undelivered::add);
        Activity activity = open();
        assertEquals(View.GONE, activity.findViewById(R.id.loader).getVisibility());
        assertTrue(undelivered.isEmpty());
    }

    @Test
    public void longPressOpensTheOptionsAndTouchingTheListClosesThem() throws Exception {
        Note note = store("Call mum", "2024-01-02 09:30");
        Activity activity = open();
        View menu = activity.findViewById(R.id.menu_options);
        // The options menu starts hidden until a note is picked.
        assertEquals(View.GONE, menu.getVisibility());

        pick(activity, note);
        assertEquals(View.VISIBLE, menu.getVisibility());
        // A translation of zero means the menu has slid fully into view.
        assertEquals(0f, menu.getTranslationY(), 0f);

        long now = SystemClock.uptimeMillis();
        // A single down event on the list is enough to send the menu away again.
        activity.findViewById(R.id.list_notes).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        settle();
        assertEquals(500f, menu.getTranslationY(), 0f);
    }

    @Test
    public void editThenSaveStoresTheNewText() throws Exception {
        Note note = store("Call mum", "2024-01-02 09:30");
        Activity activity = open();
        View save = activity.findViewById(R.id.btn_save);
        // The save button's hidden offset is read rather than assumed, so the test holds whatever
        // the layout sets.
        float hidden = save.getTranslationY();
        EditText text = activity.findViewById(R.id.list_notes).findViewWithTag(note.getUUID());
        // Note text fields are read-only until editing starts.
        assertFalse(text.isFocusable());

        pick(activity, note);
        click(activity, R.id.btn_edit);
        assertTrue(text.isFocusable());
        assertTrue(text.hasFocus());
        assertEquals(0f, save.getTranslationY(), 0f);

        text.setText("Call dad");
        // Saving reads the field through the adapter, so the changed text must be stored and the
        // field locked again.
        click(activity, R.id.btn_save);
        assertEquals("Call dad", stored(note).getText());
        assertFalse(text.isFocusable());
        assertEquals(hidden, save.getTranslationY(), 0f);
    }

    @Test
    public void deleteRemovesTheNoteAndItsEmptiedDayThenShowsThePlaceholder() throws Exception {
        Note older = store("Older", "2024-01-02 09:30");
        Note newer = store("Newer", "2024-02-10 12:00");
        Activity activity = open();

        pick(activity, older);
        click(activity, R.id.btn_delete);
        click(activity, R.id.btn_delete);
        assertNull(stored(older));
        // Deleting the only note of 2024-01-02 removes that day's row as well.
        assertEquals("  2024-02-10\n    12:00 PM  Newer\n", listed(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.placeholder).getVisibility());

        pick(activity, newer);
        click(activity, R.id.btn_delete);
        assertNull(stored(newer));
        assertEquals("", listed(activity));
        // With no notes left, the list is empty and the placeholder shows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.placeholder).getVisibility());
    }

    @Test
    public void createOnTheNotesPageShowsTheCreatePage() throws Exception {
        Activity activity = open();
        click(activity, R.id.tab_notes);
        // A store with no notes shows the placeholder on the notes page.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.placeholder).getVisibility());

        // The create control on the notes page must lead the pager back to page 0.
        click(activity, R.id.create);
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.pages)).getCurrentItem());
    }

    @Test
    public void sharedTextOpensTheCreatePageWithIt() throws Exception {
        // A fresh launch with a share intent makes HostActivity post the text as sticky.
        controller = launch(AppLauncher.shareIntent("Shared words"));
        settle();
        Activity activity = controller.get();
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.pages)).getCurrentItem());
        assertEquals("Shared words", ((TextView) activity.findViewById(R.id.note_field)).getText().toString());
        assertTrue(activity.findViewById(R.id.btn_create).isEnabled());
        // The fragment removes the sticky event once used, so a later registration doesn't refill
        // the field.
        assertNull(EventBus.getDefault().getStickyEvent(OnShareIntentTextReceivedEvent.class));
    }

    @Test
    public void notesWrittenBeforeARestartAreStillListed() throws Exception {
        Activity activity = open();
        final EditText field = activity.findViewById(R.id.note_field);
        field.setText("Keep me");
        click(activity, R.id.btn_create);
        settleUntil(() -> field.getText().length() == 0);
        // Closing tears the activity down, so the second open must read the note back from what
        // was written at commit.
        close();

        Activity restarted = open();
        // Today's group comes last, so the new note ends the listing.
        assertTrue(listed(restarted).endsWith("  Keep me\n"));
    }

    @Test
    public void optionsPopupShowsBesideItsAnchor() throws Exception {
        Activity activity = open();
        View anchor = activity.findViewById(R.id.tab_notes);
        // The popup is shown against a tab view, just to check that it opens with its content.
        NoteOptionsPopup popup = new NoteOptionsPopup(activity, (ViewGroup) anchor.getParent());
        popup.showOnAnchor(anchor, 0, 0, 0, 0);
        settle();
        assertTrue(popup.isShowing());
        // The popup's content view is expected to hold exactly two children.
        assertEquals(2, ((ViewGroup) popup.getContentView()).getChildCount());
        popup.dismiss();
    }
}
