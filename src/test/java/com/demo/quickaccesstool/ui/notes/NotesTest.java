/*
 * Covers the notes feature: a text reply to the notes notification becoming a stored note, and the
 * list and edit screens that read, share, edit and delete notes held by NotesDBHelper. Notes are
 * seeded directly in the database with dd/MM/yyyy HH:mm:ss timestamps, and both sharing paths are
 * checked through assertSharesText. Popup menu items are picked by scanning every window root,
 * because a popup menu is drawn in its own window outside the activity's view tree.
 */
package com.demo.quickaccesstool.ui.notes;

import static com.demo.quickaccesstool.NotificationViews.posted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.RemoteInput;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import com.demo.quickaccesstool.R;
import com.demo.quickaccesstool.ui.NotifyActivity;
import com.demo.quickaccesstool.ui.notes.activity.NotesListActivity;
import com.demo.quickaccesstool.ui.notes.activity.UpdateNotesActivity;
import com.demo.quickaccesstool.ui.notes.dbHelper.NotesDBHelper;
import com.demo.quickaccesstool.ui.notes.model.NotesData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private void store(String text, String datetime) {
        NotesData note = new NotesData();
        note.setText(text);
        // The datetime string is stored as given; the list screen shows its date and time parts in
        // separate fields.
        note.setDatetime(datetime);
        new NotesDBHelper(app).addNotesData(note);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertSharesText(Intent chooser, String text) {
        // Sharing goes through a chooser, so the text is read from the SEND intent it wraps.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aReplyToTheNotificationIsStoredAsANote() throws Exception {
        NotifyActivity activity = Robolectric.buildActivity(NotifyActivity.class).setup().get();
        activity.findViewById(R.id.notes_switch).performClick();
        Notification notification = posted(NotifyActivity.NOTES_ID);
        Notification.Action addNote = notification.actions[0];
        assertEquals("Add Note", addNote.title.toString());
        RemoteInput[] inputs = addNote.getRemoteInputs();
        assertEquals(NotifyActivity.KEY_TEXT_REPLY, inputs[0].getResultKey());

        // RemoteInput.addResultsToIntent packs the typed text into a fill-in intent under the
        // input's result key, and send merges it into the action's PendingIntent as a real reply
        // would.
        Intent reply = new Intent();
        Bundle typed = new Bundle();
        typed.putCharSequence(NotifyActivity.KEY_TEXT_REPLY, "Buy milk");
        RemoteInput.addResultsToIntent(inputs, reply, typed);
        addNote.actionIntent.send(app, 0, reply);
        idle();
        List<NotesData> notes = new NotesDBHelper(app).getAllNotesData();
        assertEquals(1, notes.size());
        assertEquals("Buy milk", notes.get(0).getText());
        // The note is stamped when the reply arrives, in dd/MM/yyyy HH:mm:ss form.
        assertTrue(notes.get(0).getDatetime().matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d"));
        // A different Notification instance shows that the notification was posted again after the
        // reply.
        assertNotSame(notification, posted(NotifyActivity.NOTES_ID));

        // Sending with no reply results stores nothing and shows the "Null" toast.
        addNote.actionIntent.send();
        idle();
        assertEquals(1, new NotesDBHelper(app).getAllNotesData().size());
        assertEquals("Null", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theListShowsNewestFirstAndReadsSharesAndDeletes() {
        // With no notes, the placeholder is shown and the list is hidden.
        NotesListActivity empty = Robolectric.buildActivity(NotesListActivity.class).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.no_data).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.rv_notes).getVisibility());

        // The second note has the later timestamp and must come first.
        store("Call the plumber about the kitchen sink", "01/12/2026 09:15:00");
        store("Buy milk", "02/12/2026 18:40:05");
        NotesListActivity activity = Robolectric.buildActivity(NotesListActivity.class).setup().get();
        idle();
        RecyclerView list = activity.findViewById(R.id.rv_notes);
        View newest = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Buy milk", ((TextView) newest.findViewById(R.id.note_tv)).getText().toString());
        assertEquals("02/12/2026", ((TextView) newest.findViewById(R.id.date_tv)).getText().toString());
        assertEquals("18:40:05", ((TextView) newest.findViewById(R.id.time_tv)).getText().toString());

        View oldest = list.findViewHolderForAdapterPosition(1).itemView;
        // Tapping a card shows the full text in a dialog, which is closed before the menus are
        // used.
        oldest.findViewById(R.id.cardView_note).performClick();
        assertEquals("Call the plumber about the kitchen sink",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.notes_tv)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.close_btn).performClick();

        newest.findViewById(R.id.more).performClick();
        choosePopupItem("Share");
        assertSharesText(shadowOf(app).getNextStartedActivity(), "Buy milk");

        newest.findViewById(R.id.more).performClick();
        choosePopupItem("Delete");
        // Deletion waits for the dialog's delete button; after it, both the database and the
        // adapter hold one note.
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_btn).performClick();
        List<NotesData> notes = new NotesDBHelper(app).getAllNotesData();
        assertEquals(1, notes.size());
        assertEquals("Call the plumber about the kitchen sink", notes.get(0).getText());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    private static void choosePopupItem(String title) {
        // Idling first lets the popup appear before the windows are scanned.
        idle();
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        // Checks each window root for a shown ListView and clicks the item whose MenuItem title
        // matches. The child index is used as the position, so the item must be laid out. The call
        // fails if no window offers the title.
        for (String name : windows.getViewRootNames()) {
            ListView menu = findList(windows.getRootView(name));
            if (menu == null) {
                continue;
            }
            for (int i = 0; i < menu.getAdapter().getCount(); i++) {
                if (((MenuItem) menu.getAdapter().getItem(i)).getTitle().toString().equals(title)) {
                    menu.performItemClick(menu.getChildAt(i), i, i);
                    idle();
                    return;
                }
            }
        }
        fail("no popup item " + title);
    }

    private static ListView findList(View view) {
        // Searches depth first, passing over lists that are not on screen, so only a visible menu
        // list is returned.
        if (view instanceof ListView && view.isShown()) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    @Test
    public void aNoteIsEditedSharedAndDeletedFromItsScreen() {
        store("Buy milk", "02/12/2026 18:40:05");
        NotesListActivity list = Robolectric.buildActivity(NotesListActivity.class).setup().get();
        idle();
        ((RecyclerView) list.findViewById(R.id.rv_notes)).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.edit_tv).performClick();
        // The edit link starts UpdateNotesActivity; that intent is replayed to build the screen,
        // which shows the text and the time part.
        UpdateNotesActivity activity = Robolectric.buildActivity(UpdateNotesActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        AppCompatEditText text = activity.findViewById(R.id.text_note);
        assertEquals("Buy milk", text.getText().toString());
        assertEquals("18:40:05", ((TextView) activity.findViewById(R.id.time_tv)).getText().toString());

        text.setText("Buy oat milk");
        activity.findViewById(R.id.save).performClick();
        assertEquals("Buy oat milk", new NotesDBHelper(app).getAllNotesData().get(0).getText());

        // A blank text is refused with a toast, and the stored note keeps its previous text.
        text.setText("  ");
        activity.findViewById(R.id.save).performClick();
        assertEquals("Enter Data for Note..", ShadowToast.getTextOfLatestToast());
        assertEquals("Buy oat milk", new NotesDBHelper(app).getAllNotesData().get(0).getText());

        text.setText("Buy oat milk and bread");
        // Share sends the text currently in the field, not the text last saved.
        activity.findViewById(R.id.share_tv).performClick();
        assertSharesText(shadowOf(activity).getNextStartedActivity(), "Buy oat milk and bread");

        // A confirmed delete empties the database and finishes the screen.
        activity.findViewById(R.id.delete_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_btn).performClick();
        assertEquals(0, new NotesDBHelper(app).getAllNotesData().size());
        assertTrue(activity.isFinishing());
    }
}
