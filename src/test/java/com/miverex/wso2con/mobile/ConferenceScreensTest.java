/*
 * Drives the app's screens under Robolectric against a test backend served by Driver. It checks
 * what each menu button opens and what the agenda, My Agenda, speakers, partners, booths,
 * entertainment, venue, live video, about, social and my info screens show. Some tests edit
 * backend.data() before logging in through Driver.login, so the app downloads the edited data;
 * others edit it after login and start the menu again. Screens are opened with Driver.open and
 * read with text, list and row, and several tests also check the SQLite store, scheduled alarms,
 * notifications and started intents behind them.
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
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.miverex.wso2con.mobile.helpers.WSO2ConSQLiteHelper;
import com.miverex.wso2con.mobile.models.MyAgenda;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.Date;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ConferenceScreensTest {

    /**
     * Taken from Driver before each test; tests edit its data() in place, either before login or
     * followed by publish and a new menu start.
     */
    BackendServer backend;

    @Before
    public void setUp() {
        backend = Driver.backend();
    }

    private JSONObject conference() throws Exception {
        // Index 1 is the conference the tests log into, the one with id 11 that the screens
        // receive as conf_id.
        return backend.data().getJSONArray("conferences").getJSONObject(1);
    }

    private JSONObject event(int agenda, int track, int index) throws Exception {
        // Walks the conference's agendas (days), then tracks, then events; for example, event(0,
        // 0, 1) is the second event of the first track of Day 1.
        return conference().getJSONArray("agendas").getJSONObject(agenda).getJSONArray("tracks")
                .getJSONObject(track).getJSONArray("events").getJSONObject(index);
    }

    @Test
    public void menuButtonsOpenTheirScreensForTheConference() {
        MenuActivity menu = Driver.login();
        // Pairs each menu button id with the screen it should start; several ids don't match their
        // screen's name, for example btnContact opens the oxygen bar and btnFeedback opens the
        // meetings screen.
        Object[][] buttons = {{R.id.btnPresenters, SpeakersActivity.class}, {R.id.btnAgenda, EventsActivity.class},
                {R.id.btnPartners, PartnersActivity.class}, {R.id.btnSocial, SocialMediaActivity.class},
                {R.id.btnContact, OxygenBarActivity.class}, {R.id.btnLive, LiveVideoActivity.class},
                {R.id.btnVenue, VenueActivity.class}, {R.id.btnFeedback, MeetingsActivity.class},
                {R.id.btnCategories, VotingActivity.class}, {R.id.btnBooths, BoothsActivity.class},
                {R.id.btnEntertainment, EntertainmentActivity.class}, {R.id.btnMyAgenda, MyAgendaActivity.class},
                {R.id.btnMeetings, MyContactsActivity.class}, {R.id.btnMyInfo, MyInfoActivity.class},
                {R.id.btnAboutCon, AboutConActivity.class}};
        for (Object[] button : buttons) {
            @SuppressWarnings("unchecked")
            Activity screen = open(menu, (Integer) button[0], (Class<Activity>) button[1]);
            // These two screens expect 0, the getIntExtra default here; all the others must get
            // 11.
            int expected = button[1] == MyContactsActivity.class || button[1] == MyInfoActivity.class ? 0 : 11;
            assertEquals(screen.getClass().getSimpleName(), expected, screen.getIntent().getIntExtra("conf_id", 0));
        }
        assertEquals(View.VISIBLE, menu.findViewById(R.id.btnMyAgenda).getVisibility());
        // A menu built for conference 1 instead must hide the My Agenda button.
        MenuActivity first = Robolectric.buildActivity(MenuActivity.class,
                new Intent().putExtra("conf_id", 1)).setup().get();
        assertEquals(View.GONE, first.findViewById(R.id.btnMyAgenda).getVisibility());
    }

    @Test
    public void sliderShowsTheSessionOnNowAndOpensIt() throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long now = System.currentTimeMillis();
        // Moves the second event so it runs from one hour (3600000 ms) ago to one hour ahead,
        // which makes it the session on now.
        event(0, 0, 1).put("fromDateTime", format.format(new Date(now - 3600000)))
                .put("toDateTime", format.format(new Date(now + 3600000)));
        MenuActivity menu = Driver.login();
        waitFor(() -> menu.findViewById(R.id.slider).getVisibility() == View.VISIBLE);
        assertEquals("Building engines", text(menu, R.id.txtEventName));
        EventInfoActivity info = open(menu, R.id.slider, EventInfoActivity.class);
        assertEquals("Building engines", text(info, R.id.txtTitle));
        // onDestroy must cancel the menu's timer, because scheduling on a cancelled
        // java.util.Timer throws IllegalStateException.
        menu.onDestroy();
        assertThrows(IllegalStateException.class, () -> menu.timer.schedule(new java.util.TimerTask() {
            public void run() {
            }
        }, 0));
    }

    @Test
    public void menuResumeFetchesDataChangedAfterLogin() throws Exception {
        MenuActivity menu = Driver.login();
        // Changed after login, so only a new fetch can bring it into the database.
        backend.data().getJSONArray("speakers").getJSONObject(0).put("name", "Ada King");
        backend.publish();
        // A second menu start with the same intent is expected to sync again and store the new
        // name.
        Robolectric.buildActivity(MenuActivity.class, menu.getIntent()).setup();
        WSO2ConSQLiteHelper helper = new WSO2ConSQLiteHelper(menu);
        waitFor(() -> "Ada King".equals(helper.getSpeaker(1).getName()));
    }

    @Test
    public void agendaShowsDaysTracksAndEventsAndAddsToMyAgendaWithAReminder() throws Exception {
        // With no events, the second track button must show the empty view later in this test.
        conference().getJSONArray("agendas").getJSONObject(0).getJSONArray("tracks").getJSONObject(1)
                .put("events", new JSONArray()); // the Workshops track of Day 1
        MenuActivity menu = Driver.login();
        EventsActivity agenda = open(menu, R.id.btnAgenda, EventsActivity.class);
        // Pressing it must store dontshowagendanoti as true in the shared preferences file, which
        // the next line checks.
        pressDialogButton(DialogInterface.BUTTON_NEGATIVE); // the My Agenda hint: don't show again
        assertTrue(menu.getSharedPreferences("com.miverex.wso2con.mobile", 0).getBoolean("dontshowagendanoti", false));
        assertEquals("Day 1", text(agenda, R.id.dayLbl));
        // One button per track of Day 1.
        assertEquals(2, ((LinearLayout) agenda.findViewById(R.id.bottomButtons)).getChildCount());
        ListView events = list(agenda);
        assertEquals(3, events.getAdapter().getCount());
        View first = row(events, 0);
        assertEquals("Opening keynote", ((TextView) first.findViewById(R.id.txtTitle)).getText().toString());
        assertTrue(((TextView) first.findViewById(R.id.txtSpeakerName)).getText().toString().contains("Ada Lovelace"));

        first.findViewById(R.id.imgFlag).performClick();
        pressDialogButton(DialogInterface.BUTTON_NEGATIVE); // "Yes"
        assertEquals(1, new WSO2ConSQLiteHelper(menu).getMyAgendas(11).size());
        // Once the session is saved, the row's flag is expected to be disabled.
        assertTrue(!first.findViewById(R.id.imgFlag).isEnabled());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) menu.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // Date's deprecated constructor takes the year as an offset from 1900 and a zero-based
        // month; the reminder must be due at 08:55 local time on that day.
        assertEquals(new Date(127, 2, 10, 8, 55).getTime(), alarm.triggerAtTime);

        Intent broadcast = shadowOf(alarm.operation).getSavedIntent();
        // The shadow alarm manager only records alarms, so the test delivers the saved broadcast
        // to the receiver itself.
        new NotificationPublisher().onReceive(menu, broadcast);
        NotificationManager manager = (NotificationManager) menu.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification reminder = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("My Agenda", shadowOf(reminder).getContentTitle());
        // Tapping the reminder must lead to My Agenda.
        assertEquals(MyAgendaActivity.class.getName(),
                shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());

        LinearLayout tracks = agenda.findViewById(R.id.bottomButtons);
        tracks.getChildAt(1).performClick();
        // Track 2 has no events, so the empty view replaces the list; pressing track 1 brings the
        // list back.
        assertEquals(View.VISIBLE, agenda.findViewById(R.id.linError).getVisibility());
        assertEquals(View.GONE, events.getVisibility());
        tracks.getChildAt(0).performClick();
        assertEquals(View.GONE, agenda.findViewById(R.id.linError).getVisibility());
        assertEquals(View.VISIBLE, events.getVisibility());

        agenda.findViewById(R.id.nxtDayBtn).performClick();
        assertEquals("Day 2", text(agenda, R.id.dayLbl));
        agenda.findViewById(R.id.prevDayBtn).performClick();
        // Pressing previous on Day 1 wraps round to the last day, Day 3, whose events view is
        // empty.
        agenda.findViewById(R.id.prevDayBtn).performClick();
        assertEquals("Day 3", text(agenda, R.id.dayLbl));
        assertEquals(View.VISIBLE, agenda.findViewById(R.id.linError).getVisibility());
        assertEquals(View.GONE, events.getVisibility());
    }

    @Test
    public void sessionDetailsShowTitleDescriptionAndSpeakers() {
        MenuActivity menu = Driver.login();
        EventsActivity agenda = open(menu, R.id.btnAgenda, EventsActivity.class);
        // Row 1 of Day 1's first track is the second event, whose details are checked below.
        clickItem(list(agenda), 1);
        EventInfoActivity info = next(EventInfoActivity.class);
        assertEquals("Building engines", text(info, R.id.txtTitle));
        assertEquals("How engines are built.", text(info, R.id.txtDescription));
        assertTrue(text(info, R.id.txtSpeaker1).contains("Charles Babbage"));
        assertTrue(text(info, R.id.txtSpeaker2).contains("Grace Hopper"));
    }

    @Test
    public void myAgendaListsSavedSessionsAndRemovesThem() throws Exception {
        // Moves the first event's start to a past year at 09:05 and drops the second event's end,
        // to check the time label in each list.
        event(0, 0, 0).put("fromDateTime", "2020-03-10 09:05:00");
        event(0, 0, 1).remove("toDateTime");
        MenuActivity menu = Driver.login();
        EventsActivity agenda = open(menu, R.id.btnAgenda, EventsActivity.class);
        // Both ends are formatted as h.mm with am or pm, and the start comes from the edited
        // value.
        assertEquals("9.05 am-10.00 am", text(row(list(agenda), 0), R.id.txtTime));
        row(list(agenda), 1).findViewById(R.id.imgFlag).performClick();
        pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
        WSO2ConSQLiteHelper helper = new WSO2ConSQLiteHelper(menu);
        // A saved entry put straight into the database, next to the one saved through the flag.
        MyAgenda past = new MyAgenda();
        past.setId(101);
        past.setConferenceId(11);
        helper.addMyAgenda(past);
        MyAgendaActivity mine = open(menu, R.id.btnMyAgenda, MyAgendaActivity.class);
        ListView saved = list(mine);
        assertEquals(1, saved.getAdapter().getCount()); // only the upcoming session
        // With no end time, the label is left empty rather than showing only a start.
        assertEquals("", text(row(saved, 0), R.id.txtTime));
        clickItem(saved, 0);
        assertEquals("Building engines", text(next(EventInfoActivity.class), R.id.txtTitle));
        // After these deletes, a newly opened My Agenda is expected to show its empty view.
        helper.deleteMyAgenda(101);
        helper.deleteMyAgenda(102);
        MyAgendaActivity none = open(menu, R.id.btnMyAgenda, MyAgendaActivity.class);
        assertEquals(View.VISIBLE, none.findViewById(R.id.linError).getVisibility());
        // The older screen still lists the session; removing it there must clear its row, leave
        // the database empty and cancel its reminder alarm.
        row(saved, 0).findViewById(R.id.imgArrow).performClick();
        pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0, saved.getAdapter().getCount());
        assertEquals(0, new WSO2ConSQLiteHelper(menu).getMyAgendas(11).size());
        AlarmManager alarmManager = (AlarmManager) menu.getSystemService(Context.ALARM_SERVICE);
        assertEquals(null, shadowOf(alarmManager).getNextScheduledAlarm());
    }

    @Test
    public void speakersOpenTheirProfiles() {
        MenuActivity menu = Driver.login();
        SpeakersActivity speakers = open(menu, R.id.btnPresenters, SpeakersActivity.class);
        // The backend lists three speakers, and row 0 opens the first profile.
        assertEquals(3, list(speakers).getAdapter().getCount());
        clickItem(list(speakers), 0);
        SpeakerProfileActivity profile = next(SpeakerProfileActivity.class);
        assertEquals("Ada Lovelace", text(profile, R.id.txtName));
        assertEquals("Ada leads research.", text(profile, R.id.txtDescription));
        // The profile also lists the speaker's sessions.
        assertTrue(text(profile, R.id.txtSession).contains("Opening keynote"));
    }

    @Test
    public void partnersAndBoothsHandTheirLinksToTheBrowser() throws Exception {
        // Empty and blank logos must not stop sponsors and booths from being listed.
        conference().getJSONArray("sponsors").getJSONObject(0).put("logo", "");
        conference().getJSONArray("booths").getJSONObject(0).put("logo", " ");
        MenuActivity menu = Driver.login();
        PartnersActivity partners = open(menu, R.id.btnPartners, PartnersActivity.class);
        assertEquals(2, list(partners).getAdapter().getCount());
        clickItem(list(partners), 1);
        // Each click hands the entry's link to the browser as the data of the started intent.
        assertEquals("http://globex.example", Driver.app().getNextStartedActivity().getDataString());

        BoothsActivity booths = open(menu, R.id.btnBooths, BoothsActivity.class);
        clickItem(list(booths), 0);
        assertEquals("http://one.example", Driver.app().getNextStartedActivity().getDataString());
        // After the left control is pressed, the list is expected to hold two entries, and the
        // second one links elsewhere.
        booths.findViewById(R.id.relayoutleft).performClick();
        assertEquals(2, list(booths).getAdapter().getCount());
        clickItem(list(booths), 1);
        assertEquals("http://globex.example/booth", Driver.app().getNextStartedActivity().getDataString());
    }

    @Test
    public void entertainmentOpensTheNetworkEventDetails() {
        MenuActivity menu = Driver.login();
        EntertainmentActivity fun = open(menu, R.id.btnEntertainment, EntertainmentActivity.class);
        // Two network events are listed; the second one is checked.
        assertEquals(2, list(fun).getAdapter().getCount());
        clickItem(list(fun), 1);
        NetworkEventInfoActivity info = next(NetworkEventInfoActivity.class);
        assertEquals("City tour", text(info, R.id.txtTitle));
        assertEquals("Main gate", text(info, R.id.txtVenue));
        assertEquals("A walk through the old town.", text(info, R.id.txtDescription));
        assertTrue(text(info, R.id.txtDate).startsWith("2027-03-11 18:00:00"));
    }

    @Test
    public void entertainmentWithoutEventsShowsItsEmptyView() throws Exception {
        // Having no network events at all must lead to the empty view, not an empty list.
        conference().put("networkEvents", new org.json.JSONArray());
        MenuActivity menu = Driver.login();
        EntertainmentActivity fun = open(menu, R.id.btnEntertainment, EntertainmentActivity.class);
        assertEquals(View.VISIBLE, fun.findViewById(R.id.linError).getVisibility());
    }

    @Test
    public void venueShowsFloorPlansAddressAndTheMapMarker() {
        MenuActivity menu = Driver.login();
        VenueActivity venue = open(menu, R.id.btnVenue, VenueActivity.class);
        // Next and previous step through the floor plans and back again.
        assertEquals("Ground floor", text(venue, R.id.mapLbl));
        venue.findViewById(R.id.nextFloorPlanBtn).performClick();
        assertEquals("First floor", text(venue, R.id.mapLbl));
        venue.findViewById(R.id.prevFloorPlanBtn).performClick();
        assertEquals("Ground floor", text(venue, R.id.mapLbl));
        // The right control switches to the venue details.
        venue.findViewById(R.id.relayoutright).performClick();
        assertEquals("Grand Hall", text(venue, R.id.txtVenue));
        assertEquals("1 Galle Road, Colombo", text(venue, R.id.txtAddress));
        View map = venue.getFragmentManager().findFragmentById(R.id.map).getView();
        // The marker text may appear later, so it is polled with waitFor.
        waitFor(() -> ((TextView) map).getText().toString().contains("Marker: Grand Hall (6.9271, 79.8612)"));

        // Empties the floorPlans table; with no plans, pressing next must not break the screen,
        // and the venue name still shows.
        new WSO2ConSQLiteHelper(menu).getWritableDatabase().delete("floorPlans", null, null);
        VenueActivity bare = open(menu, R.id.btnVenue, VenueActivity.class);
        bare.findViewById(R.id.nextFloorPlanBtn).performClick();
        assertEquals("Grand Hall", text(bare, R.id.txtVenue));
    }

    @Test
    public void liveVideoWaitsForTheStartDate() throws Exception {
        MenuActivity menu = Driver.login();
        LiveVideoActivity before = open(menu, R.id.btnLive, LiveVideoActivity.class);
        // Before the start date, the screen explains when the video starts and hides the web view.
        assertEquals("Live Video will be available on 10-11 March 2027", text(before, R.id.txtError));
        assertEquals(View.GONE, before.findViewById(R.id.webView).getVisibility());

        // Moving the start date into the past and syncing again must show the stream page in the
        // web view.
        conference().put("startDate", "2026-01-10");
        backend.publish();
        Robolectric.buildActivity(MenuActivity.class, menu.getIntent()).setup();
        // Waits until the resync has stored the new start date, so the screen opened next reads
        // it.
        waitFor(() -> "2026-01-10".equals(new WSO2ConSQLiteHelper(menu).getConference(11).getStartDate()));
        LiveVideoActivity started = open(menu, R.id.btnLive, LiveVideoActivity.class);
        WebView video = started.findViewById(R.id.webView);
        assertEquals(View.VISIBLE, video.getVisibility());
        assertTrue(shadowOf(video).getLastLoadDataWithBaseURL().data.contains("http://video.example/live"));
    }

    @Test
    public void aboutShowsTheConference() {
        MenuActivity menu = Driver.login();
        AboutConActivity about = open(menu, R.id.btnAboutCon, AboutConActivity.class);
        assertEquals("Two days of talks and tutorials.", text(about, R.id.txtDescription));
        assertEquals("http://con.example", text(about, R.id.txtWebsite));
        // Start and end days in the same month are shown as a range.
        assertEquals("10 - 11 March", text(about, R.id.txtDate));
    }

    @Test
    public void socialSharesThroughFacebookAndShowsTheFeedPage() {
        MenuActivity menu = Driver.login();
        SocialMediaActivity social = open(menu, R.id.btnSocial, SocialMediaActivity.class);
        // The Facebook button starts a VIEW intent that carries a URI.
        social.findViewById(R.id.btnFB).performClick();
        Intent share = Driver.app().getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, share.getAction());
        assertNotNull(share.getData());
        TwitterActivity feed = open(social, R.id.btnTwitter, TwitterActivity.class);
        // The feed screen loads a page bundled in the app's assets.
        assertEquals("file:///android_asset/twitter.html",
                shadowOf((WebView) feed.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void myInfoShowsTheBadgeQrCode() {
        MenuActivity menu = Driver.login();
        MyInfoActivity info = open(menu, R.id.btnMyInfo, MyInfoActivity.class);
        assertEquals("Alice Perera", text(info, R.id.txtName));
        assertEquals("Architect", text(info, R.id.txtDesignation));
        assertEquals("Example Labs", text(info, R.id.txtCompany));
        // A QR image must be set for a known user.
        assertNotNull(((android.widget.ImageView) info.findViewById(R.id.imgQRCode)).getDrawable());

        // With no stored user and no saved email, the image view still gets a drawable, but one
        // without a bitmap.
        new WSO2ConSQLiteHelper(menu).getWritableDatabase().delete("user", null, null);
        menu.getSharedPreferences("com.miverex.wso2con.mobile", 0).edit().remove("email").commit();
        MyInfoActivity unknown = open(menu, R.id.btnMyInfo, MyInfoActivity.class);
        assertNull(((BitmapDrawable) ((android.widget.ImageView) unknown.findViewById(R.id.imgQRCode)).getDrawable()).getBitmap());
    }
}
