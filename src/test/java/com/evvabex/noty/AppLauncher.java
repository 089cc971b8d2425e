/*
 * Starts the app through whichever activity the manifest resolves for an intent, much as the
 * system would. It settles the main looper, then prints the tabs, the page shown, the note field
 * with the state of its button, and the listed notes. The launch helpers and listed are static so
 * NotesAppTest can reuse them. The share property chooses between a launcher intent and a
 * text/plain share intent.
 */
package com.evvabex.noty;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as a launcher would (or, given -Dshare="text", as a sharing app would) and
 * prints what the screen shows. Run with: mvn -B -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    /** Starts the activity that the manifest resolves for the intent; its loads finish on idle. */
    public static ActivityController<? extends Activity> launch(Intent intent) throws ClassNotFoundException {
        // Restricting the package makes resolution pick this app's own activity for the action and
        // category.
        intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        // The class is loaded by the name the manifest gives, so the activity class is not named
        // here. An intent that resolves to nothing makes info null and fails with a
        // NullPointerException.
        Class<? extends Activity> activity = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // Robolectric's setup runs create, start, postCreate, resume and visible, so the
        // activity's bus registration and page setup are done on return.
        return Robolectric.buildActivity(activity, intent).setup();
    }

    public static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    public static Intent shareIntent(String text) {
        return new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
    }

    @Test
    public void start() throws Exception {
        // With no share property the launcher intent is used.
        String share = System.getProperty("share");
        Activity activity = launch(share == null ? launcherIntent() : shareIntent(share)).get();
        // Runs the tasks queued on the main looper, so what is printed reflects the results posted
        // back to it.
        shadowOf(Looper.getMainLooper()).idle();
        TextView tabCreate = activity.findViewById(R.id.tab_create);
        TextView tabNotes = activity.findViewById(R.id.tab_notes);
        ViewPager pages = activity.findViewById(R.id.pages);
        // A trailing "*" marks the selected tab, giving for example "[<create tab text>*] [<notes
        // tab text>]" on first start.
        System.out.println("Tabs: [" + tabCreate.getText() + (tabCreate.isSelected() ? "*" : "") + "] ["
                + tabNotes.getText() + (tabNotes.isSelected() ? "*" : "") + "]");
        // Page index 0 belongs to the create tab, so the label printed is that of the page in
        // view.
        System.out.println("Page shown: " + (pages.getCurrentItem() == 0 ? tabCreate : tabNotes).getText());
        TextView field = activity.findViewById(R.id.note_field);
        System.out.println("Note field: \"" + field.getText() + "\" (create button "
                + (activity.findViewById(R.id.btn_create).isEnabled() ? "enabled" : "disabled") + ")");
        System.out.println("Notes:");
        // The placeholder text is printed only while the empty-list placeholder shows.
        if (activity.findViewById(R.id.placeholder).getVisibility() == View.VISIBLE) {
            System.out.println("  " + ((TextView) activity.findViewById(R.id.no_notes)).getText());
        }
        System.out.print(listed(activity));
    }

    /** The notes list as it shows: a line for each day, then a line for each note with its time. */
    public static String listed(Activity activity) {
        StringBuilder listed = new StringBuilder();
        RecyclerView list = activity.findViewById(R.id.list_notes);
        // Only rows the RecyclerView has laid out are children here, so days scrolled out of view
        // are not listed. A day prints as, for example, "  2024-01-02\n    9:30 AM  Older\n".
        for (int i = 0; i < list.getChildCount(); i++) {
            View group = list.getChildAt(i);
            listed.append("  ").append(((TextView) group.findViewById(R.id.date)).getText()).append('\n');
            ViewGroup notes = group.findViewById(R.id.notes);
            for (int j = 0; j < notes.getChildCount(); j++) {
                View note = notes.getChildAt(j);
                listed.append("    ").append(((TextView) note.findViewById(R.id.note_time)).getText()).append("  ")
                        .append(((TextView) note.findViewById(R.id.note_text)).getText()).append('\n');
            }
        }
        return listed.toString();
    }
}
