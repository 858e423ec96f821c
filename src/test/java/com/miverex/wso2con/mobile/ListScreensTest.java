/*
 * Checks the conference, days, tracks and events list screens, the app feedback form, and the
 * parsers that store downloads in the local database. All of these run against the shared backend.
 * Screens are either launched directly with a conf_id extra, or reached by tapping rows and
 * bringing up the started intent with next. body reduces each RESTClient result map to its
 * response text after asserting a 200 status.
 */
package com.miverex.wso2con.mobile;

import static com.miverex.wso2con.mobile.Driver.clickItem;
import static com.miverex.wso2con.mobile.Driver.list;
import static com.miverex.wso2con.mobile.Driver.next;
import static com.miverex.wso2con.mobile.Driver.row;
import static com.miverex.wso2con.mobile.Driver.text;
import static com.miverex.wso2con.mobile.Driver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miverex.wso2con.mobile.helpers.WSO2ConSQLiteHelper;
import com.miverex.wso2con.mobile.parsers.ConferenceParser;
import com.miverex.wso2con.mobile.parsers.DaysParser;
import com.miverex.wso2con.mobile.parsers.EventsParser;
import com.miverex.wso2con.mobile.parsers.SpeakerEventsParser;
import com.miverex.wso2con.mobile.parsers.SpeakerParser;
import com.miverex.wso2con.mobile.parsers.TracksParser;
import com.miverex.wso2con.mobile.util.RESTClient;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

    BackendServer backend;

    @Before
    public void setUp() {
        backend = Driver.backend();
    }

    /**
     * Builds a screen whose intent carries only conf_id: 0 for the conference list, 11 for the
     * conference the tests browse.
     */
    private <T extends Activity> T launch(Class<T> screen, int confId) {
        return Robolectric.buildActivity(screen, new Intent().putExtra("conf_id", confId)).setup().get();
    }

    @Test
    public void conferenceListOpensActiveAndInactiveConferences() {
        MenuActivity menu = Driver.login();
        menu.getApplicationContext().deleteDatabase("WSO2ConDB");
        LocationActivity conferences = launch(LocationActivity.class, 0);
        waitFor(() -> list(conferences).getAdapter() != null && list(conferences).getAdapter().getCount() == 2);
        // Row order is not fixed, so the Asia row is found by name. For example, if row 0 starts
        // CONFERENCE ASIA, asia is 0 and 1 - asia picks row 1 for the other conference.
        int asia = text(row(list(conferences), 0), R.id.txtName).startsWith("CONFERENCE ASIA") ? 0 : 1;
        assertEquals("COLOMBO", text(row(list(conferences), asia), R.id.txtLocation));
        assertEquals("MARCH", text(row(list(conferences), asia), R.id.txtMonth));
        clickItem(list(conferences), asia);
        // The Asia conference opens the menu with conf_id 11. The other conference opens the
        // inactive screen with id 2, and that screen shows an image.
        assertEquals(11, next(MenuActivity.class).getIntent().getIntExtra("conf_id", 0));
        clickItem(list(conferences), 1 - asia);
        ConferenceInactiveActivity inactive = next(ConferenceInactiveActivity.class);
        assertEquals(2, inactive.getIntent().getIntExtra("conf_id", 0));
        assertNotNull(((android.widget.ImageView) inactive.findViewById(R.id.imgCon)).getDrawable());
    }

    /** Whether a track button of the agenda's bar is highlighted. */
    private static boolean bold(LinearLayout bar, int index) {
        // Each bar child is a group whose first child is the label. A null typeface counts as not
        // bold.
        Typeface face = ((TextView) ((ViewGroup) bar.getChildAt(index)).getChildAt(0)).getTypeface();
        return face != null && face.getStyle() == Typeface.BOLD;
    }

    @Test
    public void daysOpenTheirTracksOrTheirEvents() throws Exception {
        // Empties the tracks of the third agenda of the second served conference, so that day has
        // nothing to open.
        backend.data().getJSONArray("conferences").getJSONObject(1).getJSONArray("agendas")
                .getJSONObject(2).put("tracks", new JSONArray());
        Driver.login();
        DaysActivity days = launch(DaysActivity.class, 11);
        assertEquals(3, list(days).getAdapter().getCount());
        assertEquals("Day 1", text(row(list(days), 0), R.id.txtName));
        // Day 1 has tracks, so it opens TracksActivity with agenda_id 1.
        clickItem(list(days), 0);
        TracksActivity tracks = next(TracksActivity.class);
        assertEquals(1, tracks.getIntent().getIntExtra("agenda_id", 0));
        assertEquals(2, list(tracks).getAdapter().getCount());
        clickItem(list(tracks), 1);
        EventsActivity workshops = next(EventsActivity.class);
        assertEquals("Day 1", text(workshops, R.id.dayLbl));
        LinearLayout bar = workshops.findViewById(R.id.bottomButtons);
        assertFalse(bold(bar, 0));
        // The tapped track, index 1, is bold in the bottom bar, and index 0 is not.
        assertTrue(bold(bar, 1));
        assertEquals("Compilers hands-on", text(row(list(workshops), 0), R.id.txtTitle));
        // Day 2 opens its events directly, with one event listed.
        clickItem(list(days), 1);
        EventsActivity second = next(EventsActivity.class);
        assertEquals("Day 2", text(second, R.id.dayLbl));
        assertEquals(1, list(second).getAdapter().getCount());
        assertEquals("Closing keynote", text(row(list(second), 0), R.id.txtTitle));
        clickItem(list(days), 2);
        // The third day, its tracks emptied above, only shows a toast.
        assertEquals("No events to display", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void appFeedbackNeedsAText() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        feedback.findViewById(R.id.btnSubmit).performClick();
        // An empty submission shows an alert; once text is entered, a toast confirms instead.
        assertEquals("Please enter your feedback", Driver.lastAlert());
        ((EditText) feedback.findViewById(R.id.txtMessage)).setText("Nice app");
        feedback.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Your feedback has been recorded, Thank you!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadsOfTheOlderScreensAreStored() throws Exception {
        MenuActivity menu = Driver.login();
        // Starts from an empty database, so each parser's stored rows can be counted.
        menu.getApplicationContext().deleteDatabase("WSO2ConDB");
        RESTClient client = new RESTClient(menu);
        WSO2ConSQLiteHelper helper = new WSO2ConSQLiteHelper(menu);

        // Each parse returns what it read, and the stored copy is then read back through the
        // helper by id.
        assertEquals(2, new ConferenceParser().parseConferenceDetailsFromServer(body(client.getConferences()), true, menu).size());
        assertEquals("Grand Hall", helper.getConference(11).getVenue());
        assertEquals(3, new DaysParser().parseAgendaDetailsFromServer(body(client.getAgendas(11)), true, menu).size());
        assertEquals("Day 2", helper.getAgenda(11, 2).getName());
        assertEquals(2, new TracksParser().parseTracksDetailsFromServer(body(client.getTracks(11, 1)), true, menu).size());
        assertEquals("Workshops", helper.getTrack(11, 1, 2).getName());
        assertEquals(3, new EventsParser().parseEventDetailsFromServer(body(client.getEvents(11, 1, 1)), true, menu, 11, 1).size());
        assertEquals("Lunch", helper.getEvent(103).getTitle());
        // Parsing track 2's events stores one event for it.
        new EventsParser().parseEventDetailsFromServer(body(client.getEvents(11, 1, 2)), true, menu, 11, 1);
        assertEquals(1, helper.getEvents(11, 1, 2).size());
        assertEquals(3, new SpeakerParser().parseSpeakerDetailsFromServer(body(client.getSpeakers()), true, menu).size());
        assertEquals("Grace Hopper", helper.getSpeaker(3).getName());
        // Five speaker-event links are parsed, and five are stored.
        assertEquals(5, new SpeakerEventsParser().parseSpeakerEventsFromServer(body(client.getSpeakerEvents()), true, menu).size());
        assertEquals(5, helper.getAllSpeakerEvents().size());
        assertEquals("[{\"versionNumber\":1}]", body(client.getVersion()));
        assertEquals(2, new org.json.JSONObject(body(client.getAlData())).getJSONArray("conferences").length());
    }

    /**
     * Fails unless the status is 200, then returns the response text.
     */
    private String body(Map<String, String> result) {
        assertEquals("200", result.get("status"));
        return result.get("response");
    }
}
