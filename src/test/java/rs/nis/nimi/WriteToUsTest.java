/*
 * Tests the write-to-us screen. The send helper fills the subject and message, clicks send, idles,
 * and returns the next started intent, or null if nothing started. A valid send opens a chooser
 * that wraps a mailto SENDTO intent addressed to the email extra. An empty field or no network
 * shows a dialog and starts nothing.
 */
package rs.nis.nimi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static rs.nis.nimi.TestSupport.idle;
import static rs.nis.nimi.TestSupport.lastDialogMessage;
import static rs.nis.nimi.TestSupport.nextStarted;
import static rs.nis.nimi.TestSupport.text;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import rs.nis.nimi.ui.main.contact.WriteToUsActivity;

@RunWith(RobolectricTestRunner.class)
public class WriteToUsTest {

    private WriteToUsActivity open() {
        // The email extra is the recipient that the mail intent must carry.
        Intent intent = new Intent(TestSupport.app(), WriteToUsActivity.class).putExtra("email", "kontakt@example.com");
        return Robolectric.buildActivity(WriteToUsActivity.class, intent).setup().get();
    }

    private static Intent send(WriteToUsActivity activity, String subject, String message) {
        ((TextView) activity.findViewById(R.id.subject_input)).setText(subject);
        ((TextView) activity.findViewById(R.id.message_input)).setText(message);
        activity.findViewById(R.id.button_send).performClick();
        // Idling lets a dialog or a started activity posted to the main looper take effect before
        // it is read.
        idle();
        return nextStarted();
    }

    @Test
    public void subjectAndMessageGoToAMailChooserAddressedToTheEmailExtra() {
        // The class has no setUp, so each test sets the network itself.
        TestSupport.setOnline(true);
        Intent chooser = send(open(), "Pitanje", "Kada je rok za PDV?");
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getData().toString());
        assertArrayEquals(new String[] {"kontakt@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Pitanje", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Kada je rok za PDV?", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void emptySubjectOrMessageWarns() {
        TestSupport.setOnline(true);
        WriteToUsActivity activity = open();
        // The same activity is reused for both sends, and lastDialogMessage reads only the latest
        // dialog, so each warning is checked right after its own send.
        assertNull(send(activity, "", "Poruka"));
        assertEquals(text(R.string.warning_empty_subject_or_message), lastDialogMessage());
        assertNull(send(activity, "Naslov", ""));
        assertEquals(text(R.string.warning_empty_subject_or_message), lastDialogMessage());
    }

    @Test
    public void offlineWarnsAndSendsNothing() {
        TestSupport.setOnline(false);
        // Both fields are filled here, so the warning can only come from the missing network.
        assertNull(send(open(), "Pitanje", "Poruka"));
        assertEquals(text(R.string.dialog_no_connection), lastDialogMessage());
    }
}
