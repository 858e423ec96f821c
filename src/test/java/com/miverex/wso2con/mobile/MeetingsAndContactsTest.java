/*
 * Robolectric tests of the attendee tools reached from the menu: sales meetings, oxygen bar
 * requests, and contacts taken from scanned badge codes. The helper scheduleAcceptAndCancel drives
 * one request from an empty list through the form's date, time and category spinners to a pending
 * row. It then plays an organiser's update, accepts the request and confirms a cancel. At each
 * stage it checks both the row text and the JSON the backend keeps in its requests list. Other
 * tests cover a date with no free slot, refused and unauthorised calls, lost connections, camera
 * permission, invalid and unknown codes, the contact card and deleting a contact. A revoked token
 * must always send the app back to LoginActivity.
 */
package com.miverex.wso2con.mobile;

import static com.miverex.wso2con.mobile.Driver.clickItem;
import static com.miverex.wso2con.mobile.Driver.list;
import static com.miverex.wso2con.mobile.Driver.next;
import static com.miverex.wso2con.mobile.Driver.open;
import static com.miverex.wso2con.mobile.Driver.pressDialogButton;
import static com.miverex.wso2con.mobile.Driver.row;
import static com.miverex.wso2con.mobile.Driver.text;
import static com.miverex.wso2con.mobile.Driver.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.miverex.wso2con.mobile.helpers.WSO2ConSQLiteHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MeetingsAndContactsTest {

    BackendServer backend;

    @Before
    public void setUp() {
        backend = Driver.backend();
    }

    /**
     * Selects the first adapter entry equal to value, for example "2027-03-10" in the date
     * spinner. It then idles the main looper so that the spinner's selection listener has run
     * before the next step reads the form. A value that is not offered fails the test.
     */
    private void choose(Spinner spinner, String value) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (spinner.getAdapter().getItem(i).equals(value)) {
                spinner.setSelection(i);
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(value + " not offered");
    }

    /** Schedules a request on the schedule tab, then accepts and cancels it as the job goes. */
    private void scheduleAcceptAndCancel(Activity screen, String label, String type, String date, String time, String category) throws Exception {
        // The request list is looked up once here, and the waits below watch it as rows arrive.
        ListView requests = list(screen);
        // Each run starts from no requests, so the empty placeholder must show before scheduling
        // begins.
        waitFor(() -> screen.findViewById(R.id.linNoMeetings).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.relayoutright).performClick();
        Spinner dates = screen.findViewById(R.id.spnDate);
        // The date spinner is filled asynchronously, and choose would throw a NullPointerException
        // on a spinner that has no adapter yet.
        waitFor(() -> dates.getAdapter() != null);
        choose(dates, date);
        choose(screen.findViewById(R.id.spnTime), time);
        choose(screen.findViewById(R.id.spnCategory), category);
        screen.findViewById(R.id.relayoutbottom).performClick();
        // Submitting posts the request, and the new row appears only once the list reloads, so the
        // test waits for exactly one row.
        waitFor(() -> requests.getAdapter() != null && requests.getAdapter().getCount() == 1);
        assertEquals(label + " pending", text(row(requests, 0), R.id.txtStatus));
        // The first request the backend recorded is the one just sent. Its date, time and category
        // are joined into one string, such as "2027-03-10 10:30 Integration" in the sales run, so
        // a mismatch shows all three at once.
        JSONObject sent = backend.requests.get(0);
        assertEquals(type, sent.getString("type"));
        assertEquals(date + " " + time + " " + category, sent.getString("date") + " " + sent.getString("time") + " " + sent.getString("category"));
        assertEquals("Alice Perera", sent.getString("requesterName"));

        // Plays the organisers' part by changing the stored status. The left button then reloads
        // the list so the row reads "<label> updated".
        backend.setRequestStatus(sent.getInt("id"), "updated");
        screen.findViewById(R.id.relayoutleft).performClick();
        waitFor(() -> (label + " updated").equals(text(row(requests, 0), R.id.txtStatus)));
        // Accepting must change both the row and the backend's copy, which the next assertion
        // reads.
        row(requests, 0).findViewById(R.id.imgAcceptMeeting).performClick();
        waitFor(() -> (label + " accepted").equals(text(row(requests, 0), R.id.txtStatus)));
        assertEquals("accepted", backend.requests.get(0).getString("status"));

        row(requests, 0).findViewById(R.id.imgCancelMeeting).performClick();
        pressDialogButton(DialogInterface.BUTTON_POSITIVE); // "YES"
        // A confirmed cancel removes the request from the backend outright rather than marking it,
        // so the wait is for an empty list.
        waitFor(() -> backend.requests.isEmpty());
        // Once nothing is left, the list may be emptied or hidden. The wait also holds until the
        // spinner stops, so the caller's next check does not race the reload.
        waitFor(() -> (requests.getAdapter().getCount() == 0 || requests.getVisibility() == View.GONE) && !Driver.spinning());
    }

    @Test
    public void salesMeetingsAreScheduledAcceptedAndCancelled() throws Exception {
        MeetingsActivity meetings = open(Driver.login(), R.id.btnFeedback, MeetingsActivity.class);
        scheduleAcceptAndCancel(meetings, "Meeting", "sales", "2027-03-10", "10:30", "Integration");
        // The cancel must clear the locally stored meetings too, not only the server's copy.
        assertTrue(new WSO2ConSQLiteHelper(meetings).getAllMeetings().isEmpty());
    }

    @Test
    public void oxygenBarRequestsAreScheduledAcceptedAndCancelled() throws Exception {
        MenuActivity menu = Driver.login();
        OxygenBarActivity oxygen = open(menu, R.id.btnContact, OxygenBarActivity.class);
        scheduleAcceptAndCancel(oxygen, "Request", "o2bar", "2027-03-11", "13:00", "Mint");
        assertTrue(new WSO2ConSQLiteHelper(oxygen).getAllOxygenBars().isEmpty());

        // With the connection gone, opening the form and submitting must neither start a spinner
        // nor reach the backend.
        Driver.offline(menu);
        OxygenBarActivity offline = open(menu, R.id.btnContact, OxygenBarActivity.class);
        offline.findViewById(R.id.relayoutright).performClick();
        offline.findViewById(R.id.relayoutbottom).performClick();
        assertFalse(Driver.spinning());
        assertTrue(backend.requests.isEmpty());
    }

    @Test
    public void aDateWithoutFreeSlotsCannotBeScheduled() {
        MeetingsActivity meetings = open(Driver.login(), R.id.btnFeedback, MeetingsActivity.class);
        meetings.findViewById(R.id.relayoutright).performClick();
        Spinner dates = meetings.findViewById(R.id.spnDate);
        waitFor(() -> dates.getAdapter() != null);
        // This date is offered but has no time left, so submitting is disabled and the bottom
        // label says why.
        choose(dates, "2027-03-12");
        assertFalse(meetings.findViewById(R.id.relayoutbottom).isEnabled());
        assertEquals("No time slots available", text(meetings, R.id.txtBottom));
    }

    @Test
    public void meetingFailuresAreReported() throws Exception {
        MenuActivity menu = Driver.login();
        MeetingsActivity meetings = open(menu, R.id.btnFeedback, MeetingsActivity.class);
        meetings.findViewById(R.id.relayoutright).performClick();
        waitFor(() -> ((Spinner) meetings.findViewById(R.id.spnDate)).getAdapter() != null);
        // Only the date is chosen; time and category stay at the spinners' defaults.
        choose(meetings.findViewById(R.id.spnDate), "2027-03-10");
        meetings.findViewById(R.id.relayoutbottom).performClick();
        waitFor(() -> list(meetings).getAdapter() != null && list(meetings).getAdapter().getCount() == 1);
        backend.requests.clear();   // withdrawn by the organisers: accepting it is refused
        // Accepting by the stored id now sends an update for a request the backend no longer
        // holds. The backend answers that as a bad request, and the app reports it with its retry
        // alert.
        meetings.accept(new WSO2ConSQLiteHelper(meetings).getAllMeetings().get(0).getId());
        waitFor(() -> "Server not responding, please try again".equals(Driver.lastAlert()));

        // With every token revoked, the next reload is refused as unauthorised. That must end the
        // session and open LoginActivity with a toast.
        backend.revokeTokens();
        meetings.findViewById(R.id.relayoutleft).performClick();
        next(LoginActivity.class);
        assertEquals("Your session has expired, please login again!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scannedBadgesBecomeContacts() {
        MenuActivity menu = Driver.login();
        MyContactsActivity denied = open(menu, R.id.btnMeetings, MyContactsActivity.class);
        denied.findViewById(R.id.relayoutleft).performClick();
        // The denial is delivered straight to the callback, so the contact list must stay visible
        // and the scanner hidden.
        denied.onRequestPermissionsResult(100, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Please grant camera access in app settings", Driver.lastAlert());
        assertEquals(View.VISIBLE, list(denied).getVisibility());
        assertEquals(View.GONE, denied.findViewById(R.id.scanner).getVisibility());

        MyContactsActivity contacts = open(menu, R.id.btnMeetings, MyContactsActivity.class);
        contacts.findViewById(R.id.relayoutleft).performClick();
        // The left button must have asked for the camera and nothing else. The grant is set on the
        // shadow before the result is delivered, so any later permission check passes too.
        String[] asked = shadowOf(contacts).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, asked);
        shadowOf(contacts).grantPermissions(Manifest.permission.CAMERA);
        contacts.onRequestPermissionsResult(100, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Stop scanning", text(contacts, R.id.txtLeft));
        assertEquals(View.VISIBLE, contacts.findViewById(R.id.scanner).getVisibility());

        // A code that is not an e-mail is refused at once with a toast, with no wait needed. An
        // e-mail is looked up on the backend, and only then does it appear as a row.
        contacts.handleResult(new Result("https://example.com", null, null, BarcodeFormat.QR_CODE));
        assertEquals("Invalid QR Code", ShadowToast.getTextOfLatestToast());
        contacts.handleResult(new Result("bob@example.org", null, null, BarcodeFormat.QR_CODE));
        waitFor(() -> list(contacts).getAdapter() != null && list(contacts).getAdapter().getCount() == 1);
        assertEquals("Bob Silva", text(row(list(contacts), 0), R.id.txtName));

        // Opening the row shows a card filled from the looked-up profile. Its left button hands
        // the address to a mail app as an ACTION_SEND intent.
        clickItem(list(contacts), 0);
        MyContactProfileActivity card = next(MyContactProfileActivity.class);
        assertEquals("Bob Silva", text(card, R.id.txtName));
        assertEquals("Engineer", text(card, R.id.txtDesignation));
        assertEquals("Sample Works", text(card, R.id.txtCompany));
        assertEquals("bob@example.org", text(card, R.id.txtEmail));
        card.findViewById(R.id.relayoutleft).performClick();
        Intent mail = Driver.app().getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"bob@example.org"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        // The row's arrow deletes the contact after confirmation, leaving no stored contacts.
        row(list(contacts), 0).findViewById(R.id.imgArrow).performClick();
        pressDialogButton(DialogInterface.BUTTON_NEGATIVE); // "Yes"
        assertTrue(new WSO2ConSQLiteHelper(contacts).getAllContacts().isEmpty());
    }

    @Test
    public void contactLookupFailuresAreReported() {
        MenuActivity menu = Driver.login();
        MyContactsActivity contacts = open(menu, R.id.btnMeetings, MyContactsActivity.class);
        // An address with no account gets no profile from the backend, and the app reports that as
        // no matching contact.
        contacts.handleResult(new Result("nobody@example.net", null, null, BarcodeFormat.QR_CODE));
        waitFor(() -> "Sorry, no matching contact found".equals(ShadowToast.getTextOfLatestToast()));
        // After tokens are revoked, a lookup must send the user to log in. Once offline, a lookup
        // must alert at once and leave no spinner running.
        backend.revokeTokens();
        contacts.handleResult(new Result("bob@example.org", null, null, BarcodeFormat.QR_CODE));
        next(LoginActivity.class);
        Driver.offline(contacts);
        contacts.handleResult(new Result("bob@example.org", null, null, BarcodeFormat.QR_CODE));
        assertEquals("Please check your network connection and try again", Driver.lastAlert());
        assertFalse(Driver.spinning());
    }
}
