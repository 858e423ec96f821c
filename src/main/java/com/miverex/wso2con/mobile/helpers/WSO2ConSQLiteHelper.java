/*
 * Keeps conference data in a local SQLite database behind one SQLiteOpenHelper. onCreate builds
 * one table per kind of record. onUpgrade drops most of those tables and runs onCreate again, so
 * raising the version discards stored rows except those in the myAgenda and contacts tables.
 * Writers copy a model object's getters into ContentValues keyed by the column constants, and
 * readers rebuild model objects from cursor columns by their position in the matching column
 * array, so each array's order and each reader's index list must stay in step. On the normal path
 * every public method gets the database from the helper, runs its statements and closes it before
 * returning. Several readers call other readers per cursor row: getEventSpeakers goes through
 * getSpeaker, getSponsors through getSponsor and getSpeakerEvents through getEvent. Readers and
 * updaters catch any exception and report it as null or -1, while the add methods and
 * deleteConference let exceptions reach the caller.
 */
package com.miverex.wso2con.mobile.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.miverex.wso2con.mobile.models.Agenda;
import com.miverex.wso2con.mobile.models.Booth;
import com.miverex.wso2con.mobile.models.Conference;
import com.miverex.wso2con.mobile.models.ConferenceFeedbackQuestion;
import com.miverex.wso2con.mobile.models.ConferenceSponsors;
import com.miverex.wso2con.mobile.models.Contact;
import com.miverex.wso2con.mobile.models.Event;
import com.miverex.wso2con.mobile.models.FloorPlan;
import com.miverex.wso2con.mobile.models.Meeting;
import com.miverex.wso2con.mobile.models.MyAgenda;
import com.miverex.wso2con.mobile.models.NetworkEvent;
import com.miverex.wso2con.mobile.models.OxygenBar;
import com.miverex.wso2con.mobile.models.Speaker;
import com.miverex.wso2con.mobile.models.SpeakerEvent;
import com.miverex.wso2con.mobile.models.Sponsor;
import com.miverex.wso2con.mobile.models.Track;
import com.miverex.wso2con.mobile.models.User;
import com.miverex.wso2con.mobile.models.Video;
import com.miverex.wso2con.mobile.models.Vote;
import com.miverex.wso2con.mobile.models.Zone;

import java.util.ArrayList;

/**
 * The framework calls onCreate when the database file named by DATABASE_NAME does not exist yet,
 * and onUpgrade when the file's stored version is lower than the one passed in the constructor.
 * Both run on the first getReadableDatabase or getWritableDatabase call, not at construction. The
 * class holds no state of its own beyond static constants, so several instances built over the
 * same context reach the same file.
 */
public class WSO2ConSQLiteHelper extends SQLiteOpenHelper {

    // All Static variables
    private static final int DATABASE_VERSION = 2;
    // Database Name
    private static final String DATABASE_NAME = "WSO2ConDB";

    // Table Names
    private static final String TABLE_CONFERENCES = "conferences";
    /**
     * The table name constants are used unchanged in onCreate, onUpgrade and every query, insert,
     * update and delete. Renaming one without raising DATABASE_VERSION leaves existing databases
     * without a table of the new name, because onCreate only runs when the file is first created.
     * Every access to that table then fails: readers return null, updaters return -1, and inserts
     * report -1, which the add methods discard.
     */
    private static final String TABLE_AGENDAS = "agendas";
    private static final String TABLE_TRACKS = "tracks";
    private static final String TABLE_EVENTS = "events";
    private static final String TABLE_SPEAKERS = "speakers";
    private static final String TABLE_SPEAKER_EVENTS = "speakerEvents";
    private static final String TABLE_SPONSORS = "sponsors";
    private static final String TABLE_NETWORK_EVENTS = "networkEvents";
    private static final String TABLE_FLOOR_PLANS = "floorPlans";
    private static final String TABLE_CONFERENCE_SPONSORS = "conferenceSponsors";
    private static final String TABLE_VIDEO = "video";
    private static final String TABLE_CFQ = "cfq";
    private static final String TABLE_BOOTHS = "booths";
    private static final String TABLE_ZONES = "zones";
    private static final String TABLE_EVENT_CATEGORIES = "eventCategories";
    /**
     * The user table is read by getUser() with a limit of one row and no ordering, so code that
     * expects a single stored user depends on only one row being added here.
     */
    private static final String TABLE_USER = "user";
    private static final String TABLE_USER_TYPE = "userTypes";
    private static final String TABLE_REP_TYPE = "representativeTypes";
    /**
     * This table is not in onUpgrade's DROP list, so its rows survive a version change. onCreate
     * creates it with IF NOT EXISTS so that the rerun of onCreate from onUpgrade does not fail on
     * the table that is still there.
     */
    private static final String TABLE_MY_AGENDA = "myAgenda";
    /**
     * Like myAgenda, contacts is kept across upgrades and created with IF NOT EXISTS for the same
     * reason. The user table, by contrast, is dropped, so a stored user row is lost on upgrade
     * while saved contacts remain.
     */
    private static final String TABLE_CONTACTS = "contacts";
    private static final String TABLE_VOTES = "votes";
    private static final String TABLE_MEETINGS = "meetings";
    private static final String TABLE_OXYGEN_BAR = "oxygenBar";

    // Conferences Table Coulumns
    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";
    private static final String KEY_LOCATION = "location";
    /**
     * startDate is the sort key for getAllConferences (ascending) and getLatestConference
     * (descending). The column is declared DATE, which SQLite gives numeric affinity. Date strings
     * that are not plain numbers stay text and compare character by character, so "2016-02-10"
     * sorts after "2015-11-03", but "10/02/2016" sorts before "11/03/2015".
     */
    private static final String KEY_START = "startDate";
    private static final String KEY_END = "endDate";
    private static final String KEY_LOGO = "logo";
    private static final String KEY_FLOOR_PLAN = "floorPlanURL";
    /**
     * Conference status is stored and parsed back as an int, but none of the conference readers
     * filter on it. Agendas, tracks, events and several other tables, by contrast, have list
     * readers that ask for status 1.
     */
    private static final String KEY_STATUS = "status";
    private static final String KEY_LOCATION_LAT = "locationLat";
    private static final String KEY_LOCATION_LONG = "locationLong";
    private static final String KEY_VENUE = "venue";
    private static final String KEY_ADDRESS = "address";
    private static final String KEY_WEBSITE = "website";
    private static final String KEY_DESCRIPTION = "description";

    /**
     * Readers index cursor columns by their position in this array, not by the order of the CREATE
     * statement. Status is column 7 here although it is created last, and the description is read
     * at index 13. Adding a column means adding it here and shifting the getString indices in
     * getConference, getAllConferences and getLatestConference together.
     */
    private static final String[] CONFERENCES_COLUMNS = {KEY_ID, KEY_NAME, KEY_LOCATION, KEY_START, KEY_END,
            KEY_LOGO, KEY_FLOOR_PLAN, KEY_STATUS, KEY_LOCATION_LAT, KEY_LOCATION_LONG, KEY_VENUE, KEY_ADDRESS, KEY_WEBSITE,
            KEY_DESCRIPTION};

    // Agendas Table Coulumns
    private static final String KEY_AGENDA_ID = "id";
    private static final String KEY_AGENDA_NAME = "name";
    private static final String KEY_AGENDA_DATE = "date";
    /**
     * An agenda belongs to a conference through this id. getAgenda matches both this id and the
     * agenda id, while updateAgenda matches only the agenda id.
     */
    private static final String KEY_AGENDA_CON_ID = "conferenceId";
    /**
     * getAgendas returns only rows whose status is 1, and getAgenda ignores status. updateAgenda
     * never writes this column, so within this class an agenda's status is set only by addAgenda.
     */
    private static final String KEY_AGENDA_STATUS = "status";

    /**
     * getAgenda and getAgendas read indices 0 to 4 in this order: id, name, date, conference id,
     * status. The id, conference id and status are parsed as ints, and the name and date are kept
     * as strings.
     */
    private static final String[] AGENDAS_COLUMNS = {KEY_AGENDA_ID, KEY_AGENDA_NAME, KEY_AGENDA_DATE,
            KEY_AGENDA_CON_ID, KEY_AGENDA_STATUS};

    // Tracks Table Coulumns
    private static final String KEY_TRACK_ID = "id";
    private static final String KEY_TRACK_NAME = "name";
    /**
     * A track is identified by the triple of conference id, agenda id and track id. getTrack and
     * updateTrack both match all three, and getTracks lists the tracks of one conference and
     * agenda pair.
     */
    private static final String KEY_TRACK_AGENDA_ID = "agendaId";
    private static final String KEY_TRACK_CON_ID = "conferenceId";
    /**
     * The track order value is stored and read back; getTracks sorts by this column.
     */
    private static final String KEY_TRACK_ORDER = "trackOrder";
    private static final String KEY_TRACK_VIDEO_URL = "videoURL";
    private static final String KEY_TRACK_VIDEO_STATUS = "videoStatus";
    private static final String KEY_TRACK_VIDEO_DESC = "videoDescription";
    /**
     * getTracks keeps only rows whose status is 1, while getTrack returns a row whatever its
     * status. updateTrack leaves this column untouched, so a track's status reaches the table only
     * through addTrack.
     */
    private static final String KEY_TRACK_STATUS = "status";

    /**
     * getTrack and getTracks read these nine columns at indices 0 to 8. The ids, trackOrder (4),
     * videoStatus (6) and status (8) are parsed as ints, so a NULL in any of them makes getTrack
     * return null and getTracks return null for the whole list.
     */
    private static final String[] TRACKS_COLUMNS = {KEY_TRACK_ID, KEY_TRACK_NAME, KEY_TRACK_AGENDA_ID,
            KEY_TRACK_CON_ID, KEY_TRACK_ORDER, KEY_TRACK_VIDEO_URL, KEY_TRACK_VIDEO_STATUS,
            KEY_TRACK_VIDEO_DESC, KEY_TRACK_STATUS};

    // Events Table Coulumns
    private static final String KEY_EVENT_ID = "id";
    private static final String KEY_EVENT_TITLE = "title";
    private static final String KEY_EVENT_DESCRIPTION = "description";
    private static final String KEY_EVENT_VENUE = "venue";
    private static final String KEY_EVENT_FROM = "fromDateTime";
    private static final String KEY_EVENT_TO = "toDateTime";
    /**
     * isCrossTrack is written with whatever number the Event getter gives and read back through
     * Integer.parseInt; no code in this class interprets its value.
     */
    private static final String KEY_EVENT_CROSS = "isCrossTrack";
    private static final String KEY_EVENT_TYPE = "eventTypeId";
    private static final String KEY_EVENT_CATEGORY = "eventCategoryId";
    private static final String KEY_EVENT_TRACK = "trackId";
    private static final String KEY_EVENT_AGENDA = "agendaId";
    private static final String KEY_EVENT_CONFERENCE = "conferenceId";
    private static final String KEY_EVENT_VIDEO = "videoURL";
    /**
     * getEvents and getConfEvents return only events whose status is 1, and so does
     * getConfSpeakers, which scans events the same way. getEvent ignores status, and so does
     * getSpeakerEvents, which goes through it.
     */
    private static final String KEY_EVENT_STATUS = "status";
    /**
     * chatRoomName is the fifth column in the CREATE statement but the last entry of
     * EVENTS_COLUMNS, so readers fetch it at index 14.
     */
    private static final String KEY_EVENT_CHAT_ROOM = "chatRoomName";

    /**
     * Every event reader copies the same fifteen-column mapping by index. Indices 0, 6 to 11 and
     * 13 are parsed as ints, so a NULL in any of those turns the reader's result into null.
     */
    private static final String[] EVENTS_COLUMNS = {KEY_EVENT_ID, KEY_EVENT_TITLE, KEY_EVENT_DESCRIPTION,
            KEY_EVENT_VENUE, KEY_EVENT_FROM, KEY_EVENT_TO, KEY_EVENT_CROSS,
            KEY_EVENT_TYPE, KEY_EVENT_CATEGORY, KEY_EVENT_TRACK, KEY_EVENT_AGENDA,
            KEY_EVENT_CONFERENCE, KEY_EVENT_VIDEO, KEY_EVENT_STATUS, KEY_EVENT_CHAT_ROOM};

    // Speakers Table Coulumns
    private static final String KEY_SPEAKER_ID = "id";
    private static final String KEY_SPEAKER_NAME = "name";
    private static final String KEY_SPEAKER_DESIG = "designation";
    private static final String KEY_SPEAKER_BIO = "bio";
    private static final String KEY_SPEAKER_BIO_MOB = "bioMobile";
    private static final String KEY_SPEAKER_PHOTO = "photo";
    /**
     * getSpeaker and getAllSpeakers ask for status 1. A speaker who is linked to an event but is
     * not at status 1 therefore comes back from getSpeaker as null. getEventSpeakers adds that
     * null to its list, and getConfSpeakers skips it.
     */
    private static final String KEY_SPEAKER_STATUS = "status";
    private static final String KEY_SPEAKER_EMAIL = "email";

    /**
     * Speaker readers map these eight columns at indices 0 to 7. Only the id and the status at
     * index 6 are parsed as ints; the email at index 7 is read as text.
     */
    private static final String[] SPEAKERS_COLUMNS = {KEY_SPEAKER_ID, KEY_SPEAKER_NAME, KEY_SPEAKER_DESIG,
            KEY_SPEAKER_BIO, KEY_SPEAKER_BIO_MOB, KEY_SPEAKER_PHOTO,
            KEY_SPEAKER_STATUS, KEY_SPEAKER_EMAIL};

    // Conference Feedback Questions Table Coulumns
    private static final String KEY_CFQ_ID = "id";
    private static final String KEY_CFQ_QUESTION = "question";
    private static final String KEY_CFQ_TYPE = "type";
    private static final String KEY_CFQ_STATUS = "status";

    /**
     * CFQ readers use indices 0 to 3: id, question, type and status. The type is text, and the id
     * and status are parsed as ints.
     */
    private static final String[] CFQ_COLUMNS = {KEY_CFQ_ID, KEY_CFQ_QUESTION, KEY_CFQ_TYPE, KEY_CFQ_STATUS};

    // Speaker Event Table Columns
    private static final String KEY_SPEAKER_EVENT_ID = "speakerId";
    /**
     * speakerEvents is a plain link table in which each row pairs a speaker id with an event id.
     * It has no primary key and no uniqueness rule, so adding the same pair twice stores two rows,
     * and readers then see that speaker or event twice.
     */
    private static final String KEY_SPEAKER_EVENT_EVENT = "eventId";

    /**
     * Index 0 is the speaker id and index 1 the event id. getEventSpeakers reads index 0 to look
     * up speakers, and getSpeakerEvents reads index 1 to look up events.
     */
    private static final String[] SPEAKER_EVENTS_COLUMNS = {KEY_SPEAKER_EVENT_ID, KEY_SPEAKER_EVENT_EVENT};

    // Sponser Table Columns
    private static final String KEY_SPONSOR_ID = "id";
    private static final String KEY_SPONSOR_NAME = "name";
    private static final String KEY_SPONSOR_LOGO = "logo";
    private static final String KEY_SPONSOR_LINK = "links";
    /**
     * getSponsor does not filter on this status. Which sponsors a conference lists depends instead
     * on the status column of the conferenceSponsors link rows.
     */
    private static final String KEY_SPONSOR_STATUS = "status";

    /**
     * Sponsor readers take id, name, logo, links and status from indices 0 to 4. The links value
     * is kept as a single text value.
     */
    private static final String[] SPONSORS_COLUMNS = {KEY_SPONSOR_ID, KEY_SPONSOR_NAME, KEY_SPONSOR_LOGO,
            KEY_SPONSOR_LINK, KEY_SPONSOR_STATUS};

    // Booths Table Columns
    private static final String KEY_BOOTH_ID = "id";
    /**
     * boothType is an INTEGER column that getAllBooths matches against its type argument, so
     * booths of different types in the same conference are listed by separate calls.
     */
    private static final String KEY_BOOTH_TYPE = "boothType";
    private static final String KEY_BOOTH_NAME = "name";
    private static final String KEY_BOOTH_LOGO = "logo";
    private static final String KEY_BOOTH_DESCRIPTION = "description";
    private static final String KEY_BOOTH_LINKS = "links";
    private static final String KEY_BOOTH_CONFERENCE = "conferenceId";
    private static final String KEY_BOOTH_STATUS = "status";

    /**
     * Booth readers parse index 0 (id), 1 (boothType), 6 (conference id) and 7 (status) as ints,
     * and read name, logo, description and links as text from indices 2 to 5.
     */
    private static final String[] BOOTHS_COLUMNS = {KEY_BOOTH_ID, KEY_BOOTH_TYPE, KEY_BOOTH_NAME, KEY_BOOTH_LOGO,
            KEY_BOOTH_DESCRIPTION, KEY_BOOTH_LINKS, KEY_BOOTH_CONFERENCE, KEY_BOOTH_STATUS};

    // Zones Table Columns
    private static final String KEY_ZONE_ID = "id";
    /**
     * The Java name and the stored column name differ: zone.getDeviceId() is written to the
     * scannerId column and read back into setDeviceId from index 1.
     */
    private static final String KEY_DEVICE_ID = "scannerId";
    private static final String KEY_ZONE_TRACK_ID = "trackId";
    private static final String KEY_ZONE_BOOTH_ID = "boothId";
    private static final String KEY_ZONE_X = "zoneX";
    private static final String KEY_ZONE_Y = "zoneY";
    private static final String KEY_ZONE_CONFERENCE = "conferenceId";
    private static final String KEY_ZONE_STATUS = "status";

    /**
     * Every zone column is parsed as an int on read. A NULL in any of the eight makes getZone
     * return null and getAllZones return null for the whole list.
     */
    private static final String[] ZONES_COLUMNS = {KEY_ZONE_ID, KEY_DEVICE_ID, KEY_ZONE_TRACK_ID, KEY_ZONE_BOOTH_ID,
            KEY_ZONE_X, KEY_ZONE_Y, KEY_ZONE_CONFERENCE, KEY_ZONE_STATUS};

    // Network Events Table Columns
    private static final String KEY_NETWORK_EVENT_ID = "id";
    private static final String KEY_NETWORK_EVENT_TITLE = "title";
    private static final String KEY_NETWORK_EVENT_FROM = "fromDateTime";
    private static final String KEY_NETWORK_EVENT_TO = "toDateTime";
    private static final String KEY_NETWORK_EVENT_VENUE = "venue";
    private static final String KEY_NETWORK_EVENT_DESCRIPTION = "description";
    private static final String KEY_NETWORK_EVENT_IMAGE_URL = "imageURL";
    private static final String KEY_NETWORK_EVENT_STATUS = "status";
    /**
     * getAllNetworkEvents selects network events by this conference id together with status 1,
     * while getNetworkEvent looks them up by id alone.
     */
    private static final String KEY_NETWORK_EVENT_CONFERENCE = "conferenceId";

    /**
     * This order matches the CREATE statement. Indices 0, 7 and 8 are parsed as ints, and the two
     * date-time values are kept as strings.
     */
    private static final String[] NETWORK_EVENTS_COLUMNS = {KEY_NETWORK_EVENT_ID, KEY_NETWORK_EVENT_TITLE,
            KEY_NETWORK_EVENT_FROM, KEY_NETWORK_EVENT_TO, KEY_NETWORK_EVENT_VENUE, KEY_NETWORK_EVENT_DESCRIPTION,
            KEY_NETWORK_EVENT_IMAGE_URL, KEY_NETWORK_EVENT_STATUS, KEY_NETWORK_EVENT_CONFERENCE};

    // Conference Sponsors Table Columns
    private static final String KEY_CON_SPONSOR_CON_ID = "conferenceId";
    /**
     * A link row is identified by the pair of conference id and sponsor id; getConfSponsor and
     * updateConSponsor match on both.
     */
    private static final String KEY_CON_SPONSOR_ID = "sponsorId";
    private static final String KEY_CON_SPONSOR_STATUS = "status";

    /**
     * Index 1 of this projection is the sponsor id that getSponsors, getAllSponsors and
     * getConfSponsor pass to getSponsor. Indices 0 and 2 are not read by those readers.
     */
    private static final String[] CONFERENCE_SPONSORS_COLUMNS = {KEY_CON_SPONSOR_CON_ID, KEY_CON_SPONSOR_ID,
            KEY_CON_SPONSOR_STATUS};

    // Videos Table Columns
    private static final String KEY_VIDEO_ID = "id";
    private static final String KEY_VIDEO_LINK = "link";
    private static final String KEY_VIDEO_STATUS = "status";
    private static final String KEY_VIDEO_CON_ID = "conferenceId";

    /**
     * Video readers parse the id, status and conference id from indices 0, 2 and 3, and keep the
     * link at index 1 as text.
     */
    private static final String[] VIDEO_COLUMNS = {KEY_VIDEO_ID, KEY_VIDEO_LINK, KEY_VIDEO_STATUS,
            KEY_VIDEO_CON_ID};

    // Event Category Table Columns
    private static final String KEY_EV_CATEGORY_ID = "id";
    private static final String KEY_EV_CATEGORY_NAME = "name";

    private static final String[] EV_CATEGORY_COLUMNS = {KEY_EV_CATEGORY_ID, KEY_EV_CATEGORY_NAME};

    // User Type Table Columns
    private static final String KEY_USER_TYPE_ID = "id";
    private static final String KEY_USER_TYPE__NAME = "name";

    private static final String[] USER_TYPE_COLUMNS = {KEY_USER_TYPE_ID, KEY_USER_TYPE__NAME};

    // Representative Type Table Columns
    private static final String KEY_REP_TYPE_ID = "id";
    private static final String KEY_REP_TYPE_NAME = "name";

    private static final String[] REP_TYPE_COLUMNS = {KEY_REP_TYPE_ID, KEY_REP_TYPE_NAME};

    // myAgenda Table Columns
    private static final String KEY_MYAGENDA_ID = "id";
    /**
     * A myAgenda row pairs an id with a conference id. The id is the primary key, so if the same
     * id is saved for two conferences only the first row is kept and the second insert is
     * rejected. getMyAgenda reads both columns as ints.
     */
    private static final String KEY_MYAGENDA_CONFID = "conferenceId";

    private static final String[] MY_AGENDA_COLUMNS = {KEY_MYAGENDA_ID, KEY_MYAGENDA_CONFID};

    // Floor Plans Table Columns
    private static final String KEY_FLOOR_PLAN_ID = "id";
    private static final String KEY_FLOOR_PLAN_NAME = "name";
    private static final String KEY_FLOOR_PLAN_URL = "floorPlanURL";
    private static final String KEY_FLOOR_PLAN_CONFERENCE = "conferenceId";
    private static final String KEY_FLOOR_PLAN_STATUS = "status";

    /**
     * This projection order differs from the CREATE order, which puts status before conferenceId.
     * Readers follow this array, taking the conference id at index 3 and the status at index 4.
     */
    private static final String[] FLOOR_PLAN_COLUMNS = {KEY_FLOOR_PLAN_ID, KEY_FLOOR_PLAN_NAME,
            KEY_FLOOR_PLAN_URL, KEY_FLOOR_PLAN_CONFERENCE, KEY_FLOOR_PLAN_STATUS};

    // Contact Table Columns
    private static final String KEY_CONTACT_ID = "id";
    private static final String KEY_CONTACT_NAME = "name";
    private static final String KEY_CONTACT_DESIG = "designation";
    private static final String KEY_CONTACT_COMPANY = "company";
    private static final String KEY_CONTACT_EMAIL = "email";

    /**
     * Contacts have no status column, so getAllContacts returns every row, sorted by name. Only
     * the id is parsed as an int.
     */
    private static final String[] CONTACT_COLUMNS = {KEY_CONTACT_ID, KEY_CONTACT_NAME, KEY_CONTACT_DESIG,
            KEY_CONTACT_COMPANY, KEY_CONTACT_EMAIL};

    // User Table Columns
    private static final String KEY_USER_ID = "id";
    private static final String KEY_USER_NAME = "name";
    private static final String KEY_USER_DESIG = "designation";
    private static final String KEY_USER_COMPANY = "company";
    private static final String KEY_USER_EMAIL = "email";

    /**
     * These are the same five fields as contacts, kept in the separate user table, which onUpgrade
     * drops. Readers parse the id at index 0 and keep the other four columns as text.
     */
    private static final String[] USER_COLUMNS = {KEY_USER_ID, KEY_USER_NAME, KEY_USER_DESIG,
            KEY_USER_COMPANY, KEY_USER_EMAIL};

    // Votes Table Columns
    private static final String KEY_VOTES_ID = "id";
    private static final String KEY_VOTES_TOPIC = "topic";
    private static final String KEY_VOTES_VOTES = "votes";
    private static final String KEY_VOTES_STATUS = "status";
    /**
     * didVote is stored as an INTEGER. updateDidVoteOfVotes can change it on its own, leaving the
     * topic and vote count as they are.
     */
    private static final String KEY_VOTES_DID_VOTE = "didVote";

    /**
     * The CREATE statement puts didVote before status, but readers follow this array and take
     * status at index 3 and didVote at index 4.
     */
    private static final String[] VOTES_COLUMNS = {KEY_VOTES_ID, KEY_VOTES_TOPIC, KEY_VOTES_VOTES, KEY_VOTES_STATUS, KEY_VOTES_DID_VOTE};

    // Meetings Table Columns
    private static final String KEY_MEETINGS_ID = "id";
    private static final String KEY_MEETINGS_ASSIGNEE = "assignee";
    private static final String KEY_MEETINGS_TIME = "time";
    private static final String KEY_MEETINGS_DATE = "date";
    private static final String KEY_MEETINGS_VENUE = "venue";
    /**
     * Meeting status is a TEXT column and passes as a String through getMeeting, updateMeeting and
     * updateMeetingStatus. Most other tables store status as an integer.
     */
    private static final String KEY_MEETINGS_STATUS = "status";

    private static final String[] MEETINGS_COLUMNS = {KEY_MEETINGS_ID, KEY_MEETINGS_ASSIGNEE, KEY_MEETINGS_TIME,
            KEY_MEETINGS_DATE, KEY_MEETINGS_VENUE, KEY_MEETINGS_STATUS};

    // Oxygen Bar Table Columns
    private static final String KEY_OXYGEN_BAR_ID = "id";
    private static final String KEY_OXYGEN_BAR_CATEGORY = "category";
    private static final String KEY_OXYGEN_BAR_TIME = "time";
    private static final String KEY_OXYGEN_BAR_DATE = "date";
    /**
     * Oxygen bar status is also TEXT. updateOxygenBarStatus writes it as the given String, and
     * readers read it back without parsing.
     */
    private static final String KEY_OXYGEN_BAR_STATUS = "status";

    private static final String[] OXYGEN_BAR_COLUMNS = {KEY_OXYGEN_BAR_ID, KEY_OXYGEN_BAR_CATEGORY, KEY_OXYGEN_BAR_TIME,
            KEY_OXYGEN_BAR_DATE, KEY_OXYGEN_BAR_STATUS};

    /**
     * DATABASE_NAME picks the file, and DATABASE_VERSION, here 2, is the schema version. When an
     * existing file records a lower version, onUpgrade runs and drops most tables, so raising this
     * number clears most cached rows on every install that opens the database. The null argument
     * selects the default cursor factory.
     */
    public WSO2ConSQLiteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Columns are declared in a different order from CONFERENCES_COLUMNS, with status last.
        // Inserts name columns through ContentValues and reads name them through the projection,
        // so the CREATE order does not change which value lands where. startDate is DATE while
        // endDate is TEXT, so the two can be stored with different affinity, which affects only
        // how they sort.
        String CREATE_CONFERENCES_TABLE = "CREATE TABLE " + TABLE_CONFERENCES + " ( " +
                KEY_ID + " INTEGER PRIMARY KEY, " +
                KEY_NAME + " TEXT, " +
                KEY_LOCATION + " TEXT, " +
                KEY_START + " DATE, " +
                KEY_END + " TEXT, " +
                KEY_LOGO + " TEXT, " +
                KEY_FLOOR_PLAN + " TEXT, " +
                KEY_LOCATION_LAT + " TEXT, " +
                KEY_LOCATION_LONG + " TEXT, " +
                KEY_VENUE + " TEXT, " +
                KEY_ADDRESS + " TEXT, " +
                KEY_WEBSITE + " TEXT, " +
                KEY_DESCRIPTION + " TEXT, " +
                KEY_STATUS + " INTEGER" + ")";

        // The agenda date column is DATE, so the ascending sort in getAgendas follows the same
        // rules as the conference start date: numbers first, then text compared character by
        // character.
        String CREATE_AGENDAS_TABLE = "CREATE TABLE " + TABLE_AGENDAS + " ( " +
                KEY_AGENDA_ID + " INTEGER PRIMARY KEY, " +
                KEY_AGENDA_NAME + " TEXT, " +
                KEY_AGENDA_DATE + " DATE, " +
                KEY_AGENDA_CON_ID + " INTEGER, " +
                KEY_AGENDA_STATUS + " INTEGER" + ")";

        // The track id alone is the primary key, so a second track with an existing id is rejected
        // at insert whatever its conference or agenda. Readers and updateTrack still match the
        // conference and agenda ids as well.
        String CREATE_TRACKS_TABLE = "CREATE TABLE " + TABLE_TRACKS + " ( " +
                KEY_TRACK_ID + " INTEGER PRIMARY KEY, " +
                KEY_TRACK_NAME + " TEXT, " +
                KEY_TRACK_AGENDA_ID + " INTEGER, " +
                KEY_TRACK_CON_ID + " INTEGER , " +
                KEY_TRACK_ORDER + " INTEGER, " +
                KEY_TRACK_VIDEO_URL + " TEXT, " +
                KEY_TRACK_VIDEO_STATUS + " INTEGER, " +
                KEY_TRACK_VIDEO_DESC + " TEXT, " +
                KEY_TRACK_STATUS + " INTEGER" + ")";

        // The event id alone is the primary key. fromDateTime and toDateTime are DATETIME, which
        // SQLite gives numeric affinity, and getEvents sorts by fromDateTime with the same
        // text-comparison rules as the conference dates.
        String CREATE_EVENTS_TABLE = "CREATE TABLE " + TABLE_EVENTS + " ( " +
                KEY_EVENT_ID + " INTEGER PRIMARY KEY, " +
                KEY_EVENT_TITLE + " TEXT, " +
                KEY_EVENT_DESCRIPTION + " TEXT, " +
                KEY_EVENT_VENUE + " TEXT, " +
                KEY_EVENT_CHAT_ROOM + " TEXT, " +
                KEY_EVENT_FROM + " DATETIME, " +
                KEY_EVENT_TO + " DATETIME, " +
                KEY_EVENT_CROSS + " INTEGER, " +
                KEY_EVENT_TYPE + " INTEGER, " +
                KEY_EVENT_CATEGORY + " INTEGER, " +
                KEY_EVENT_TRACK + " INTEGER, " +
                KEY_EVENT_AGENDA + " INTEGER, " +
                KEY_EVENT_CONFERENCE + " INTEGER, " +
                KEY_EVENT_VIDEO + " TEXT, " +
                KEY_EVENT_STATUS + " INTEGER" + ")";

        // Both bio columns and the photo are free text. Status is an INTEGER that the speaker
        // readers compare against 1.
        String CREATE_SPEAKERS_TABLE = "CREATE TABLE " + TABLE_SPEAKERS + " ( " +
                KEY_SPEAKER_ID + " INTEGER PRIMARY KEY, " +
                KEY_SPEAKER_NAME + " TEXT, " +
                KEY_SPEAKER_DESIG + " TEXT, " +
                KEY_SPEAKER_BIO + " TEXT, " +
                KEY_SPEAKER_BIO_MOB + " TEXT, " +
                KEY_SPEAKER_PHOTO + " TEXT, " +
                KEY_SPEAKER_STATUS + " INTEGER, " +
                KEY_SPEAKER_EMAIL + " TEXT" + ")";

        // Question type is declared TEXT, so readers pass it on as a string rather than parsing
        // it.
        String CREATE_CFQ_TABLE = "CREATE TABLE " + TABLE_CFQ + " ( " +
                KEY_CFQ_ID + " INTEGER PRIMARY KEY, " +
                KEY_CFQ_QUESTION + " TEXT, " +
                KEY_CFQ_TYPE + " TEXT, " +
                KEY_CFQ_STATUS + " INTEGER" + ")";

        // With no primary key, SQLite keeps an implicit rowid for each row and accepts duplicate
        // speaker and event pairs.
        String CREATE_SPEAKER_EVENTS_TABLE = "CREATE TABLE " + TABLE_SPEAKER_EVENTS + " ( " +
                KEY_SPEAKER_EVENT_ID + " INTEGER, " +
                KEY_SPEAKER_EVENT_EVENT + " INTEGER" + ")";

        // Sponsor rows are shared across conferences; the conferenceSponsors link table decides
        // which conference lists them.
        String CREATE_SPONSORS_TABLE = "CREATE TABLE " + TABLE_SPONSORS + " ( " +
                KEY_SPONSOR_ID + " INTEGER PRIMARY KEY, " +
                KEY_SPONSOR_NAME + " TEXT, " +
                KEY_SPONSOR_LOGO + " TEXT, " +
                KEY_SPONSOR_LINK + " TEXT, " +
                KEY_SPONSOR_STATUS + " INTEGER" + ")";

        // boothType is declared INTEGER so that getAllBooths can match it against the int type
        // argument converted to a string.
        String CREATE_BOOTHS_TABLE = "CREATE TABLE " + TABLE_BOOTHS + " ( " +
                KEY_BOOTH_ID + " INTEGER PRIMARY KEY, " +
                KEY_BOOTH_TYPE + " INTEGER, " +
                KEY_BOOTH_NAME + " TEXT, " +
                KEY_BOOTH_LOGO + " TEXT, " +
                KEY_BOOTH_DESCRIPTION + " TEXT, " +
                KEY_BOOTH_LINKS + " TEXT, " +
                KEY_BOOTH_CONFERENCE + " INTEGER, " +
                KEY_BOOTH_STATUS + " INTEGER" + ")";

        // Every zone column is INTEGER, including the coordinates and the scanner id, which is why
        // every zone field is parsed on read.
        String CREATE_ZONES_TABLE = "CREATE TABLE " + TABLE_ZONES + " ( " +
                KEY_ZONE_ID + " INTEGER PRIMARY KEY, " +
                KEY_DEVICE_ID + " INTEGER, " +
                KEY_ZONE_TRACK_ID + " INTEGER, " +
                KEY_ZONE_BOOTH_ID + " INTEGER, " +
                KEY_ZONE_X + " INTEGER, " +
                KEY_ZONE_Y + " INTEGER, " +
                KEY_ZONE_CONFERENCE + " INTEGER, " +
                KEY_ZONE_STATUS + " INTEGER" + ")";

        // The from and to values are DATETIME. Nothing in this class sorts network events, so they
        // come back in storage order.
        String CREATE_NETWORK_EVENTS_TABLE = "CREATE TABLE " + TABLE_NETWORK_EVENTS + " ( " +
                KEY_NETWORK_EVENT_ID + " INTEGER PRIMARY KEY, " +
                KEY_NETWORK_EVENT_TITLE + " TEXT, " +
                KEY_NETWORK_EVENT_FROM + " DATETIME, " +
                KEY_NETWORK_EVENT_TO + " DATETIME, " +
                KEY_NETWORK_EVENT_VENUE + " TEXT, " +
                KEY_NETWORK_EVENT_DESCRIPTION + " TEXT, " +
                KEY_NETWORK_EVENT_IMAGE_URL + " TEXT, " +
                KEY_NETWORK_EVENT_STATUS + " INTEGER, " +
                KEY_NETWORK_EVENT_CONFERENCE + " INTEGER" + ")";

        // Floor plans carry their own status and conference id, and getAllFloorPlans filters on
        // both.
        String CREATE_FLOOR_PLAN_TABLE = "CREATE TABLE " + TABLE_FLOOR_PLANS + " ( " +
                KEY_FLOOR_PLAN_ID + " INTEGER PRIMARY KEY, " +
                KEY_FLOOR_PLAN_NAME + " TEXT, " +
                KEY_FLOOR_PLAN_URL + " TEXT, " +
                KEY_FLOOR_PLAN_STATUS + " INTEGER, " +
                KEY_FLOOR_PLAN_CONFERENCE + " INTEGER" + ")";

        // Like speakerEvents, this link table has no key, so addConfSponsor can store the same
        // conference and sponsor pair more than once. getSponsors then lists that sponsor once per
        // row, and updateConSponsor changes every matching row.
        String CREATE_CONF_SPONSORS_TABLE = "CREATE TABLE " + TABLE_CONFERENCE_SPONSORS + " ( " +
                KEY_CON_SPONSOR_CON_ID + " INTEGER, " +
                KEY_CON_SPONSOR_ID + " INTEGER, " +
                KEY_CON_SPONSOR_STATUS + " INTEGER" + ")";

        // Videos are keyed by id, but getVideo and updateVideo also match the conference id.
        String CREATE_VIDEO_TABLE = "CREATE TABLE " + TABLE_VIDEO + " ( " +
                KEY_VIDEO_ID + " INTEGER PRIMARY KEY, " +
                KEY_VIDEO_LINK + " TEXT, " +
                KEY_VIDEO_STATUS + " INTEGER, " +
                KEY_VIDEO_CON_ID + " INTEGER" + ")";

        String CREATE_EVENT_CATEGORIES_TABLE = "CREATE TABLE " + TABLE_EVENT_CATEGORIES + " ( " +
                KEY_EV_CATEGORY_ID + " INTEGER PRIMARY KEY, " +
                KEY_EV_CATEGORY_NAME + " TEXT" + ")";

        String CREATE_USER_TYPE_TABLE = "CREATE TABLE " + TABLE_USER_TYPE + " ( " +
                KEY_USER_TYPE_ID + " INTEGER PRIMARY KEY, " +
                KEY_USER_TYPE__NAME + " TEXT" + ")";

        String CREATE_REP_TYPE_TABLE = "CREATE TABLE " + TABLE_REP_TYPE + " ( " +
                KEY_REP_TYPE_ID + " INTEGER PRIMARY KEY, " +
                KEY_REP_TYPE_NAME + " TEXT" + ")";

        // IF NOT EXISTS lets onCreate run again from onUpgrade without failing on this table,
        // which onUpgrade keeps.
        String CREATE_MY_AGENDA_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_MY_AGENDA + " ( " +
                KEY_MYAGENDA_ID + " INTEGER PRIMARY KEY, " +
                KEY_MYAGENDA_CONFID + " INTEGER" + ")";

        String CREATE_CONTACTS_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_CONTACTS + " ( " +
                KEY_CONTACT_ID + " INTEGER PRIMARY KEY, " +
                KEY_CONTACT_NAME + " TEXT, " +
                KEY_CONTACT_DESIG + " TEXT, " +
                KEY_CONTACT_COMPANY + " TEXT, " +
                KEY_CONTACT_EMAIL + " TEXT" + ")";

        // The user table has the same columns as contacts but, unlike contacts, is created without
        // IF NOT EXISTS, because onUpgrade drops it first.
        String CREATE_USER_TABLE = "CREATE TABLE " + TABLE_USER + " ( " +
                KEY_USER_ID + " INTEGER PRIMARY KEY, " +
                KEY_USER_NAME + " TEXT, " +
                KEY_USER_DESIG + " TEXT, " +
                KEY_USER_COMPANY + " TEXT, " +
                KEY_USER_EMAIL + " TEXT" + ")";

        // Vote counts are INTEGER, so the descending sort in getAllVotes is numeric.
        String CREATE_VOTES_TABLE = "CREATE TABLE " + TABLE_VOTES + " ( " +
                KEY_VOTES_ID + " INTEGER PRIMARY KEY, " +
                KEY_VOTES_TOPIC + " TEXT, " +
                KEY_VOTES_VOTES + " INTEGER, " +
                KEY_VOTES_DID_VOTE + " INTEGER, " +
                KEY_VOTES_STATUS + " INTEGER" + ")";

        // Every meeting column except the id is TEXT, including time, date and status, so these
        // values are stored and read back as the strings given.
        String CREATE_MEETINGS_TABLE = "CREATE TABLE " + TABLE_MEETINGS + " ( " +
                KEY_MEETINGS_ID + " INTEGER PRIMARY KEY, " +
                KEY_MEETINGS_ASSIGNEE + " TEXT, " +
                KEY_MEETINGS_TIME + " TEXT, " +
                KEY_MEETINGS_DATE + " TEXT, " +
                KEY_MEETINGS_VENUE + " TEXT, " +
                KEY_MEETINGS_STATUS + " TEXT" + ")";

        // Oxygen bar entries store category, time, date and status as TEXT under an integer id.
        String CREATE_OXYGEN_BAR_TABLE = "CREATE TABLE " + TABLE_OXYGEN_BAR + " ( " +
                KEY_OXYGEN_BAR_ID + " INTEGER PRIMARY KEY, " +
                KEY_OXYGEN_BAR_CATEGORY + " TEXT, " +
                KEY_OXYGEN_BAR_TIME + " TEXT, " +
                KEY_OXYGEN_BAR_DATE + " TEXT, " +
                KEY_OXYGEN_BAR_STATUS + " TEXT" + ")";

        // With no foreign keys, the creation order carries no dependency. SQLiteOpenHelper runs
        // onCreate inside a transaction, so if any statement throws, none of the tables remain and
        // no version is recorded, and onCreate is tried again on the next open.
        db.execSQL(CREATE_CONFERENCES_TABLE);
        db.execSQL(CREATE_AGENDAS_TABLE);
        db.execSQL(CREATE_TRACKS_TABLE);
        db.execSQL(CREATE_EVENTS_TABLE);
        db.execSQL(CREATE_SPEAKERS_TABLE);
        db.execSQL(CREATE_CFQ_TABLE);
        db.execSQL(CREATE_SPEAKER_EVENTS_TABLE);
        db.execSQL(CREATE_SPONSORS_TABLE);
        db.execSQL(CREATE_BOOTHS_TABLE);
        db.execSQL(CREATE_ZONES_TABLE);
        db.execSQL(CREATE_NETWORK_EVENTS_TABLE);
        db.execSQL(CREATE_CONF_SPONSORS_TABLE);
        db.execSQL(CREATE_VIDEO_TABLE);
        db.execSQL(CREATE_EVENT_CATEGORIES_TABLE);
        db.execSQL(CREATE_USER_TYPE_TABLE);
        db.execSQL(CREATE_REP_TYPE_TABLE);
        // This statement uses IF NOT EXISTS because, when reached from onUpgrade, the myAgenda
        // table is still there.
        db.execSQL(CREATE_MY_AGENDA_TABLE);
        db.execSQL(CREATE_FLOOR_PLAN_TABLE);
        // The contacts table likewise survives onUpgrade, which is why its statement also uses IF
        // NOT EXISTS.
        db.execSQL(CREATE_CONTACTS_TABLE);
        db.execSQL(CREATE_USER_TABLE);
        db.execSQL(CREATE_VOTES_TABLE);
        db.execSQL(CREATE_MEETINGS_TABLE);
        db.execSQL(CREATE_OXYGEN_BAR_TABLE);
    }

    // Upgrading Database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        // Create tables again
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONFERENCES);
        // Both version arguments are ignored. Any upgrade, from 1 to 2 or any later step, drops
        // the listed tables and recreates them empty, so callers must write the data kept in them
        // again.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_AGENDAS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_TRACKS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_EVENTS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SPEAKERS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CFQ);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SPEAKER_EVENTS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SPONSORS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_BOOTHS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ZONES);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NETWORK_EVENTS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONFERENCE_SPONSORS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_VIDEO);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_EVENT_CATEGORIES);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_USER_TYPE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_REP_TYPE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FLOOR_PLANS);
        // The user table is in the drop list, so the stored user row is lost on upgrade. The
        // myAgenda and contacts tables are absent from this list and keep their rows.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_USER);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_VOTES);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_MEETINGS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_OXYGEN_BAR);

        // Rebuilding through onCreate keeps one definition of the schema. Its IF NOT EXISTS
        // clauses let it pass over the two tables that were not dropped.
        this.onCreate(db);
    }

    /**
     * CRUD operations
     */

    // ADD VALUES
    public void addConference(Conference con) {
        // Writers log the incoming object with toString before opening the database, so a null
        // argument throws a NullPointerException here before anything is opened.
        Log.d("addConference", con.toString());
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_ID, con.getId());
        values.put(KEY_NAME, con.getName());
        values.put(KEY_LOCATION, con.getLocation());
        values.put(KEY_START, con.getStartDate());
        values.put(KEY_END, con.getEndDate());
        values.put(KEY_LOGO, con.getLogo());
        values.put(KEY_FLOOR_PLAN, con.getFloorPlanURL());
        values.put(KEY_STATUS, con.getStatus());
        values.put(KEY_LOCATION_LAT, con.getLocationLat());
        values.put(KEY_LOCATION_LONG, con.getLocationLong());
        values.put(KEY_VENUE, con.getVenue());
        values.put(KEY_ADDRESS, con.getAddress());
        values.put(KEY_WEBSITE, con.getWebsite());
        values.put(KEY_DESCRIPTION, con.getDescription());
        // insert reports a failed row, such as an id that already exists in this primary-key
        // table, by returning -1 instead of throwing. That result is discarded, so adding an
        // existing conference again leaves the old row as it was; use updateConference to change
        // it.
        db.insert(TABLE_CONFERENCES, null, values);
        // Closing after each write means the next call reopens the database through the helper, so
        // on the normal path no connection is held between calls.
        db.close();
    }

    public void addAgenda(Agenda agenda) {
        Log.d("addAgenda", agenda.toString());
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_AGENDA_ID, agenda.getId());
        values.put(KEY_AGENDA_NAME, agenda.getName());
        values.put(KEY_AGENDA_DATE, agenda.getDate());
        values.put(KEY_AGENDA_CON_ID, agenda.getConferenceId());
        values.put(KEY_AGENDA_STATUS, agenda.getStatus());
        db.insert(TABLE_AGENDAS, null, values);
        db.close();
    }

    /**
     * This follows the same insert-and-close pattern. The id is the myAgenda primary key, so
     * saving an id that is already present is rejected by insert with -1; deleteMyAgenda removes a
     * saved id.
     */
    public void addMyAgenda(MyAgenda agenda) {
        Log.d("addMyAgenda", agenda.toString());
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_MYAGENDA_ID, agenda.getId());
        values.put(KEY_MYAGENDA_CONFID, agenda.getConferenceId());
        db.insert(TABLE_MY_AGENDA, null, values);
        db.close();
    }

    /**
     * Only the track id is the key, so a track whose id already exists is rejected even if its
     * conference or agenda id differs. The status written here is the only way a track's status
     * enters the table, since updateTrack leaves it out.
     */
    public void addTrack(Track track) {
        Log.d("addTrack", track.toString());
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_TRACK_ID, track.getId());
        values.put(KEY_TRACK_NAME, track.getName());
        values.put(KEY_TRACK_AGENDA_ID, track.getAgendaId());
        values.put(KEY_TRACK_CON_ID, track.getConferenceId());
        values.put(KEY_TRACK_ORDER, track.getTrackOrder());
        values.put(KEY_TRACK_VIDEO_URL, track.getVideoURL());
        values.put(KEY_TRACK_VIDEO_STATUS, track.getVideoStatus());
        values.put(KEY_TRACK_VIDEO_DESC, track.getVideoDescription());
        values.put(KEY_TRACK_STATUS, track.getStatus());
        db.insert(TABLE_TRACKS, null, values);
        db.close();
    }

    /**
     * The event id alone is the key, so a second addEvent with the same id keeps the stored row;
     * updateEvent changes an existing one.
     */
    public void addEvent(Event event) {
        Log.d("addEvent", event.toString());
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_EVENT_ID, event.getId());
        values.put(KEY_EVENT_TITLE, event.getTitle());
        values.put(KEY_EVENT_DESCRIPTION, event.getDescription());
        values.put(KEY_EVENT_VENUE, event.getVenue());
        values.put(KEY_EVENT_FROM, event.getFromDateTime());
        values.put(KEY_EVENT_TO, event.getToDateTime());
        values.put(KEY_EVENT_CROSS, event.getIsCrossTrack());
        values.put(KEY_EVENT_TYPE, event.getEventTypeId());
        values.put(KEY_EVENT_CATEGORY, event.getEventCategoryId());
        values.put(KEY_EVENT_TRACK, event.getTrackId());
        values.put(KEY_EVENT_AGENDA, event.getAgendaId());
        values.put(KEY_EVENT_CONFERENCE, event.getConferenceId());
        values.put(KEY_EVENT_VIDEO, event.getVideoURL());
        values.put(KEY_EVENT_STATUS, event.getStatus());
        values.put(KEY_EVENT_CHAT_ROOM, event.getChatRoomName());
        db.insert(TABLE_EVENTS, null, values);
        db.close(); // Closing database connection
    }

    public void addSpeaker(Speaker speaker) {
        Log.d("addSpeaker", speaker.toString());
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_SPEAKER_ID, speaker.getId());
        values.put(KEY_SPEAKER_NAME, speaker.getName());
        values.put(KEY_SPEAKER_DESIG, speaker.getDesignation());
        values.put(KEY_SPEAKER_BIO, speaker.getBio());
        values.put(KEY_SPEAKER_BIO_MOB, speaker.getBioMobile());
        values.put(KEY_SPEAKER_PHOTO, speaker.getPhoto());
        values.put(KEY_SPEAKER_STATUS, speaker.getStatus());
        values.put(KEY_SPEAKER_EMAIL, speaker.getEmail());
        db.insert(TABLE_SPEAKERS, null, values);
        db.close();
    }

    /**
     * CFQ ids are unique. getAllCFQs skips the row with id 1, so a question added with id 1 can
     * only be read back through getCFQ.
     */
    public void addCFQ(ConferenceFeedbackQuestion cfq) {
        Log.d("addCFQ", cfq.toString());
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_CFQ_ID, cfq.getId());
        values.put(KEY_CFQ_QUESTION, cfq.getQuestion());
        values.put(KEY_CFQ_TYPE, cfq.getType());
        values.put(KEY_CFQ_STATUS, cfq.getStatus());
        db.insert(TABLE_CFQ, null, values);
        db.close();
    }

    /**
     * This table has no key, so every call adds a row, even when the same speaker and event pair
     * is already stored.
     */
    public void addSpeakerEvent(SpeakerEvent spevent) {
        Log.d("addSpeakerEvent", spevent.toString());
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_SPEAKER_EVENT_ID, spevent.getSpeakerId());
        values.put(KEY_SPEAKER_EVENT_EVENT, spevent.getEventId());
        db.insert(TABLE_SPEAKER_EVENTS, null, values);
        db.close();
    }

    /**
     * Sponsor ids are unique. The sponsor's own status is stored but is not what decides whether a
     * conference lists it.
     */
    public void addSponsor(Sponsor sponsor) {
        Log.d("addSponsor", sponsor.toString());
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_SPONSOR_ID, sponsor.getId());
        values.put(KEY_SPONSOR_NAME, sponsor.getName());
        values.put(KEY_SPONSOR_LOGO, sponsor.getLogo());
        values.put(KEY_SPONSOR_LINK, sponsor.getLinks());
        values.put(KEY_SPONSOR_STATUS, sponsor.getStatus());
        db.insert(TABLE_SPONSORS, null, values);
        db.close();
    }

    public void addBooth(Booth booth) {
        Log.d("addBooth", booth.toString());
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_BOOTH_ID, booth.getId());
        values.put(KEY_BOOTH_TYPE, booth.getBoothType());
        values.put(KEY_BOOTH_NAME, booth.getName());
        values.put(KEY_BOOTH_LOGO, booth.getLogo());
        values.put(KEY_BOOTH_DESCRIPTION, booth.getDescription());
        values.put(KEY_BOOTH_LINKS, booth.getLinks());
        values.put(KEY_BOOTH_CONFERENCE, booth.getConferenceId());
        values.put(KEY_BOOTH_STATUS, booth.getStatus());
        db.insert(TABLE_BOOTHS, null, values);
        db.close();
    }

    /**
     * Every zone value is written as given. Readers later parse all of them as ints, so a zone
     * saved with a missing value cannot be read back.
     */
    public void addZone(Zone zone) {
        Log.d("addZone", zone.toString());
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_ZONE_ID, zone.getId());
        values.put(KEY_DEVICE_ID, zone.getDeviceId());
        values.put(KEY_ZONE_TRACK_ID, zone.getTrackId());
        values.put(KEY_ZONE_BOOTH_ID, zone.getBoothId());
        values.put(KEY_ZONE_X, zone.getZoneX());
        values.put(KEY_ZONE_Y, zone.getZoneY());
        values.put(KEY_ZONE_CONFERENCE, zone.getConferenceId());
        values.put(KEY_ZONE_STATUS, zone.getStatus());
        db.insert(TABLE_ZONES, null, values);
        db.close();
    }

    /**
     * Network event ids are unique. The from and to times go into DATETIME columns unchanged, as
     * strings.
     */
    public void addNetworkEvent(NetworkEvent event) {
        Log.d("addNetworkEvent", event.toString());
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_NETWORK_EVENT_ID, event.getId());
        values.put(KEY_NETWORK_EVENT_TITLE, event.getTitle());
        values.put(KEY_NETWORK_EVENT_FROM, event.getFromDateTime());
        values.put(KEY_NETWORK_EVENT_TO, event.getToDateTime());
        values.put(KEY_NETWORK_EVENT_VENUE, event.getVenue());
        values.put(KEY_NETWORK_EVENT_DESCRIPTION, event.getDescription());
        values.put(KEY_NETWORK_EVENT_IMAGE_URL, event.getImageURL());
        values.put(KEY_NETWORK_EVENT_STATUS, event.getStatus());
        values.put(KEY_NETWORK_EVENT_CONFERENCE, event.getConferenceId());
        db.insert(TABLE_NETWORK_EVENTS, null, values);
        db.close();
    }

    /**
     * The status and conference id written here are the two filters getAllFloorPlans applies.
     */
    public void addFloorPlan(FloorPlan floorPlan) {
        Log.d("addFloorPlan", floorPlan.toString());
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_FLOOR_PLAN_ID, floorPlan.getId());
        values.put(KEY_FLOOR_PLAN_NAME, floorPlan.getName());
        values.put(KEY_FLOOR_PLAN_URL, floorPlan.getFloorPlanURL());
        values.put(KEY_FLOOR_PLAN_CONFERENCE, floorPlan.getConferenceId());
        values.put(KEY_FLOOR_PLAN_STATUS, floorPlan.getStatus());
        db.insert(TABLE_FLOOR_PLANS, null, values);
        db.close();
    }

    /**
     * Every call adds a row. Repeats of the same conference and sponsor pair build up and show up
     * as repeated sponsors in getSponsors and getAllSponsors.
     */
    public void addConfSponsor(ConferenceSponsors confSponsor) {
        Log.d("addConfSponsor", confSponsor.toString());
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_CON_SPONSOR_CON_ID, confSponsor.getConferenceId());
        values.put(KEY_CON_SPONSOR_ID, confSponsor.getSponsorId());
        values.put(KEY_CON_SPONSOR_STATUS, confSponsor.getStatus());
        db.insert(TABLE_CONFERENCE_SPONSORS, null, values);
        db.close();
    }

    /**
     * The status written here decides whether getVideo and getVideos return the video; they
     * require status 1.
     */
    public void addVideo(Video video) {
        Log.d("addVideo", video.toString());
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_VIDEO_ID, video.getId());
        values.put(KEY_VIDEO_LINK, video.getLink());
        values.put(KEY_VIDEO_STATUS, video.getStatus());
        values.put(KEY_VIDEO_CON_ID, video.getConferenceId());
        db.insert(TABLE_VIDEO, null, values);
        db.close();
    }

    /**
     * The contact id is the primary key, so adding an existing contact id again leaves the stored
     * contact unchanged; updateContact replaces it.
     */
    public void addContact(Contact contact) {
        Log.d("addContact", contact.toString());
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_CONTACT_ID, contact.getId());
        values.put(KEY_CONTACT_NAME, contact.getName());
        values.put(KEY_CONTACT_DESIG, contact.getDesignation());
        values.put(KEY_CONTACT_COMPANY, contact.getCompany());
        values.put(KEY_CONTACT_EMAIL, contact.getEmail());
        db.insert(TABLE_CONTACTS, null, values);
        db.close();
    }

    /**
     * The user id is the primary key. Adding a second user with a new id stores a second row, and
     * getUser() without arguments then returns whichever row the unordered query yields first.
     */
    public void addUser(User user) {
        Log.d("addContact", user.toString());
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_USER_ID, user.getId());
        values.put(KEY_USER_NAME, user.getName());
        values.put(KEY_USER_DESIG, user.getDesignation());
        values.put(KEY_USER_COMPANY, user.getCompany());
        values.put(KEY_USER_EMAIL, user.getEmail());
        db.insert(TABLE_USER, null, values);
        db.close();
    }

    /**
     * Votes are keyed by id. The didVote value given here is stored as is, and
     * updateDidVoteOfVotes can change it later without touching the count.
     */
    public void addVotes(Vote vote) {
        Log.d("addVotes", vote.toString());
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_VOTES_ID, vote.getId());
        values.put(KEY_VOTES_TOPIC, vote.getTopic());
        values.put(KEY_VOTES_VOTES, vote.getVotes());
        values.put(KEY_VOTES_STATUS, vote.getStatus());
        values.put(KEY_VOTES_DID_VOTE, vote.getDidVote());
        db.insert(TABLE_VOTES, null, values);
        db.close();
    }

    /**
     * Meeting time, date and status are all written into TEXT columns exactly as given.
     */
    public void addMeeting(Meeting meeting) {
        Log.d("addMeeting", meeting.toString());
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_MEETINGS_ID, meeting.getId());
        values.put(KEY_MEETINGS_ASSIGNEE, meeting.getAssignee());
        values.put(KEY_MEETINGS_TIME, meeting.getTime());
        values.put(KEY_MEETINGS_DATE, meeting.getDate());
        values.put(KEY_MEETINGS_VENUE, meeting.getVenue());
        values.put(KEY_MEETINGS_STATUS, meeting.getStatus());
        db.insert(TABLE_MEETINGS, null, values);
        db.close();
    }

    /**
     * Oxygen bar rows store category, time, date and status as text, in the same way meetings
     * store their fields.
     */
    public void addOxygenBar(OxygenBar oxygenBar) {
        Log.d("addOxygenBar", oxygenBar.toString());
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_OXYGEN_BAR_ID, oxygenBar.getId());
        values.put(KEY_OXYGEN_BAR_CATEGORY, oxygenBar.getCategory());
        values.put(KEY_OXYGEN_BAR_TIME, oxygenBar.getTime());
        values.put(KEY_OXYGEN_BAR_DATE, oxygenBar.getDate());
        values.put(KEY_OXYGEN_BAR_STATUS, oxygenBar.getStatus());
        db.insert(TABLE_OXYGEN_BAR, null, values);
        db.close();
    }

    // GET VALUES
    public Conference getConference(int id) {
        // Single-row readers share one shape: query by key, move to the first row, parse each
        // column by its projection index into a new model object, close the database and return
        // the object. When no row matches, the cursor is empty, reading column 0 throws, and the
        // catch returns null instead.
        Conference conference;
        try {
            SQLiteDatabase db = this.getReadableDatabase();

            // The selection uses a ? placeholder with the id bound as a string, so
            // getConference(7) runs id = ? with {"7"}.
            Cursor cursor = db.query(TABLE_CONFERENCES,
                    CONFERENCES_COLUMNS,
                    " " + KEY_ID + " = ?",
                    new String[]{String.valueOf(id)},
                    null,
                    null,
                    null,
                    null);

            if (cursor != null)
                cursor.moveToFirst();

            conference = new Conference();
            conference.setId(Integer.parseInt(cursor.getString(0)));
            conference.setName(cursor.getString(1));
            conference.setLocation(cursor.getString(2));
            conference.setStartDate(cursor.getString(3));
            conference.setEndDate(cursor.getString(4));
            conference.setLogo(cursor.getString(5));
            conference.setFloorPlanURL(cursor.getString(6));
            // Index 7 is status, following CONFERENCES_COLUMNS, not the eighth column of the
            // CREATE statement.
            conference.setStatus(Integer.parseInt(cursor.getString(7)));
            conference.setLocationLat(cursor.getString(8));
            conference.setLocationLong(cursor.getString(9));
            conference.setVenue(cursor.getString(10));
            conference.setAddress(cursor.getString(11));
            conference.setWebsite(cursor.getString(12));
            conference.setDescription(cursor.getString(13));

            Log.d("getCon(" + id + ")", conference.toString());

            db.close();
        } catch (Exception ex) {
            Log.e("ERROR: ", ex.getMessage());
            conference = null;
        }
        return conference;
    }

    /**
     * Lists every conference row, earliest start date first. An empty table gives an empty list,
     * but any failure while reading, such as an unparsable status, makes the method return null
     * rather than a partial list.
     */
    public ArrayList<Conference> getAllConferences() {
        ArrayList<Conference> conferences;
        try {
            conferences = new ArrayList<Conference>();

            SQLiteDatabase db = this.getReadableDatabase();

            Cursor cursor = db.query(TABLE_CONFERENCES,
                    CONFERENCES_COLUMNS,
                    null,
                    null,
                    null,
                    null,
                    " " + KEY_START + " ASC",
                    null);

            Conference con;
            // moveToFirst returns false on an empty cursor, so the do-while body runs only when at
            // least one row exists.
            if (cursor.moveToFirst()) {
                do {
                    con = new Conference();
                    con.setId(Integer.parseInt(cursor.getString(0)));
                    con.setName(cursor.getString(1));
                    con.setLocation(cursor.getString(2));
                    con.setStartDate(cursor.getString(3));
                    con.setEndDate(cursor.getString(4));
                    con.setLogo(cursor.getString(5));
                    con.setFloorPlanURL(cursor.getString(6));
                    con.setStatus(Integer.parseInt(cursor.getString(7)));
                    con.setLocationLat(cursor.getString(8));
                    con.setLocationLong(cursor.getString(9));
                    con.setVenue(cursor.getString(10));
                    con.setAddress(cursor.getString(11));
                    con.setWebsite(cursor.getString(12));
                    con.setDescription(cursor.getString(13));

                    conferences.add(con);
                }
                while (cursor.moveToNext());
            }

            db.close();

            Log.d("getAllCons()", conferences.toString());
        } catch (Exception e) {
            conferences = null;
        }

        return conferences;
    }

    /**
     * Takes the conference with the greatest startDate: descending order with a limit of "1"
     * leaves at most one row. For example, with start dates "2015-11-03" and "2016-02-10" it
     * returns the 2016 row.
     */
    public Conference getLatestConference() {
        Conference con;
        try {
            SQLiteDatabase db = this.getReadableDatabase();

            Cursor cursor = db.query(TABLE_CONFERENCES,
                    CONFERENCES_COLUMNS,
                    null,
                    null,
                    null,
                    null,
                    " " + KEY_START + " DESC",
                    "1");

            con = null;
            if (cursor.moveToFirst()) {
                con = new Conference();
                con.setId(Integer.parseInt(cursor.getString(0)));
                con.setName(cursor.getString(1));
                con.setLocation(cursor.getString(2));
                con.setStartDate(cursor.getString(3));
                con.setEndDate(cursor.getString(4));
                con.setLogo(cursor.getString(5));
                con.setFloorPlanURL(cursor.getString(6));
                con.setStatus(Integer.parseInt(cursor.getString(7)));
                con.setLocationLat(cursor.getString(8));
                con.setLocationLong(cursor.getString(9));
                con.setVenue(cursor.getString(10));
                con.setAddress(cursor.getString(11));
                con.setWebsite(cursor.getString(12));
                con.setDescription(cursor.getString(13));
            }

            db.close();

            // On an empty table con is still null here, so toString throws and the catch returns
            // null. The result is therefore null both when the table is empty and when reading
            // fails.
            Log.d("getLatestConference()", con.toString());
        } catch (Exception e) {
            con = null;
        }

        return con;
    }

    /**
     * Matches both the conference id and the agenda id, so an agenda id stored under another
     * conference returns null. Status is not checked.
     */
    public Agenda getAgenda(int confId, int agendaId) {
        Agenda agenda;
        try {
            SQLiteDatabase db = this.getReadableDatabase();

            Cursor cursor = db.query(TABLE_AGENDAS,
                    AGENDAS_COLUMNS,
                    " " + KEY_AGENDA_CON_ID + " = ? " + " AND " + KEY_AGENDA_ID + " = ? ",
                    new String[]{String.valueOf(confId), String.valueOf(agendaId)},
                    null,
                    null,
                    null,
                    null);

            if (cursor != null)
                cursor.moveToFirst();

            agenda = new Agenda();
            agenda.setId(Integer.parseInt(cursor.getString(0)));
            agenda.setName(cursor.getString(1));
            agenda.setDate(cursor.getString(2));
            agenda.setConferenceId(Integer.parseInt(cursor.getString(3)));
            agenda.setStatus(Integer.parseInt(cursor.getString(4)));

            db.close();

            Log.d("getAgenda(" + agendaId + ")", agenda.toString());
        } catch (Exception ex) {
            agenda = null;
        }
        return agenda;
    }

    /**
     * Returns only the conference's agendas whose status is 1, ordered by date ascending;
     * getAgendas(4) runs conferenceId = ? AND status = ? with {"4", "1"}.
     */
    public ArrayList<Agenda> getAgendas(int confId) {
        ArrayList<Agenda> agendas;
        try {
            agendas = new ArrayList<Agenda>();

            SQLiteDatabase db = this.getReadableDatabase();

            Cursor cursor = db.query(TABLE_AGENDAS,
                    AGENDAS_COLUMNS,
                    " " + KEY_AGENDA_CON_ID + " = ? " + " AND " + KEY_AGENDA_STATUS + " = ? ",
                    new String[]{String.valueOf(confId), String.valueOf(1)},
                    null,
                    null,
                    " " + KEY_AGENDA_DATE + " ASC",
                    null);

            Agenda agenda;
            if (cursor.moveToFirst()) {
                do {
                    agenda = new Agenda();
                    agenda.setId(Integer.parseInt(cursor.getString(0)));
                    agenda.setName(cursor.getString(1));
                    agenda.setDate(cursor.getString(2));
                    agenda.setConferenceId(Integer.parseInt(cursor.getString(3)));
                    agenda.setStatus(Integer.parseInt(cursor.getString(4)));

                    agendas.add(agenda);
                }
                while (cursor.moveToNext());
            }

            db.close();

            Log.d("getAllAgendas()", agendas.toString());
        } catch (Exception e) {
            agendas = null;
        }

        return agendas;
    }

    /**
     * Returns every saved myAgenda row for the conference, with no status filter and no ordering,
     * in whatever order SQLite scans them.
     */
    public ArrayList<MyAgenda> getMyAgendas(int confId) {
        ArrayList<MyAgenda> agendas;
        try {
            agendas = new ArrayList<MyAgenda>();

            SQLiteDatabase db = this.getReadableDatabase();

            Cursor cursor = db.query(TABLE_MY_AGENDA,
                    MY_AGENDA_COLUMNS,
                    " " + KEY_MYAGENDA_CONFID + " = ?",
                    new String[]{String.valueOf(confId)},
                    null,
                    null,
                    null,
                    null);

            MyAgenda agenda;
            if (cursor.moveToFirst()) {
                do {
                    agenda = new MyAgenda();
                    agenda.setId(Integer.parseInt(cursor.getString(0)));
                    agenda.setConferenceId(Integer.parseInt(cursor.getString(1)));

                    agendas.add(agenda);
                }
                while (cursor.moveToNext());
            }

            db.close();

            Log.d("getAllMyAgendas()", agendas.toString());
        } catch (Exception e) {
            agendas = null;
        }

        return agendas;
    }

    /**
     * Needs all three ids to match. Status is not checked, so a track that getTracks hides can
     * still be fetched here.
     */
    public Track getTrack(int confId, int agendaId, int trackId) {
        Track track;
        try {
            SQLiteDatabase db = this.getReadableDatabase();

            Cursor cursor = db.query(TABLE_TRACKS,
                    TRACKS_COLUMNS,
                    " " + KEY_TRACK_CON_ID + " = ?" + " AND " + KEY_TRACK_AGENDA_ID + " = ?" + " AND " + KEY_TRACK_ID + " = ?",
                    new String[]{String.valueOf(confId), String.valueOf(agendaId), String.valueOf(trackId)},
                    null,
                    null,
                    null,
                    null);

            if (cursor != null)
                cursor.moveToFirst();

            track = new Track();
            track.setId(Integer.parseInt(cursor.getString(0)));
            track.setName(cursor.getString(1));
            track.setAgendaId(Integer.parseInt(cursor.getString(2)));
            track.setConferenceId(Integer.parseInt(cursor.getString(3)));
            track.setTrackOrder(Integer.parseInt(cursor.getString(4)));
            track.setVideoURL(cursor.getString(5));
            track.setVideoStatus(Integer.parseInt(cursor.getString(6)));
            track.setVideoDescription(cursor.getString(7));
            track.setStatus(Integer.parseInt(cursor.getString(8)));

            db.close();

            Log.d("getTrack(" + trackId + ")", track.toString());
        } catch (Exception ex) {
            track = null;
        }
        return track;
    }

    /**
     * getTracks(3, 12) binds {"3", "12", "1"}. trackOrder is an INTEGER column, so orders 2 and 10
     * come back as 2 then 10, not in text order. A NULL in any parsed column makes the whole list
     * null.
     */
    public ArrayList<Track> getTracks(int confId, int agendaId) {
        ArrayList<Track> tracks;
        try {
            tracks = new ArrayList<Track>();

            SQLiteDatabase db = this.getReadableDatabase();

            // Only tracks with status 1 are returned, ordered by trackOrder.
            Cursor cursor = db.query(TABLE_TRACKS,
                    TRACKS_COLUMNS,
                    " " + KEY_TRACK_CON_ID + " = ?" + " AND " + KEY_TRACK_AGENDA_ID + " = ? " + " AND " + KEY_TRACK_STATUS + " = ? ",
                    new String[]{String.valueOf(confId), String.valueOf(agendaId), String.valueOf(1)},
                    null,
                    null,
                    " " + KEY_TRACK_ORDER + " ASC",
                    null);

            Track track;
            if (cursor.moveToFirst()) {
                do {
                    track = new Track();
                    track.setId(Integer.parseInt(cursor.getString(0)));
                    track.setName(cursor.getString(1));
                    track.setAgendaId(Integer.parseInt(cursor.getString(2)));
                    track.setConferenceId(Integer.parseInt(cursor.getString(3)));
                    track.setTrackOrder(Integer.parseInt(cursor.getString(4)));
                    track.setVideoURL(cursor.getString(5));
                    track.setVideoStatus(Integer.parseInt(cursor.getString(6)));
                    track.setVideoDescription(cursor.getString(7));
                    track.setStatus(Integer.parseInt(cursor.getString(8)));

                    tracks.add(track);
                }
                while (cursor.moveToNext());
            }

            db.close();

            Log.d("getTracks()", tracks.toString());
        } catch (Exception e) {
            tracks = null;
        }

        return tracks;
    }

    /**
     * Lists the events of one track, filtered by conference, agenda, track and status 1, and
     * sorted by start time; getEvents(3, 12, 5) binds {"3", "12", "5", "1"}.
     */
    public ArrayList<Event> getEvents(int confId, int agendaId, int trackId) {
        ArrayList<Event> events;
        try {
            events = new ArrayList<Event>();

            SQLiteDatabase db = this.getReadableDatabase();

            Cursor cursor = db.query(TABLE_EVENTS,
                    EVENTS_COLUMNS,
                    " " + KEY_EVENT_CONFERENCE + " = ?" + " AND " + KEY_EVENT_AGENDA + " = ?" +
                            " AND " + KEY_EVENT_TRACK + " = ?" + " AND " + KEY_EVENT_STATUS + " = ?",
                    new String[]{String.valueOf(confId), String.valueOf(agendaId), String.valueOf(trackId), String.valueOf(1)},
                    null,
                    null,
                    " " + KEY_EVENT_FROM + " ASC",
                    null);

            Event event;
            if (cursor.moveToFirst()) {
                do {
                    event = new Event();
                    event.setId(Integer.parseInt(cursor.getString(0)));
                    event.setTitle(cursor.getString(1));
                    event.setDescription(cursor.getString(2));
                    event.setVenue(cursor.getString(3));
                    event.setFromDateTime(cursor.getString(4));
                    event.setToDateTime(cursor.getString(5));
                    event.setIsCrossTrack(Integer.parseInt(cursor.getString(6)));
                    event.setEventTypeId(Integer.parseInt(cursor.getString(7)));
                    event.setEventCategoryId(Integer.parseInt(cursor.getString(8)));
                    event.setTrackId(Integer.parseInt(cursor.getString(9)));
                    event.setAgendaId(Integer.parseInt(cursor.getString(10)));
                    event.setConferenceId(Integer.parseInt(cursor.getString(11)));
                    event.setVideoURL(cursor.getString(12));
                    event.setStatus(Integer.parseInt(cursor.getString(13)));
                    event.setChatRoomName(cursor.getString(14));

                    events.add(event);
                }
                while (cursor.moveToNext());
            }

            db.close();

            Log.d("getEventsByConfId()", events.toString());
        } catch (Exception e) {
            events = null;
        }

        return events;
    }

    /**
     * The result list is created outside the try so it exists before any query. It is still
     * replaced with null if anything throws, after the stack trace is printed.
     */
    public ArrayList<Speaker> getConfSpeakers(int confId) {
        ArrayList<Speaker> speakers = new ArrayList<Speaker>();
        try {
            SQLiteDatabase db = this.getReadableDatabase();

            // Scans every status-1 event of the conference; from each row, only index 0, the event
            // id, is used.
            Cursor cursor = db.query(TABLE_EVENTS,
                    EVENTS_COLUMNS,
                    " " + KEY_EVENT_CONFERENCE + " = ?" + " AND " + KEY_EVENT_STATUS + " = ?",
                    new String[]{String.valueOf(confId), String.valueOf(1)},
                    null,
                    null,
                    null,
                    null);

            if (cursor.moveToFirst()) {
                do {
                    int eventId = Integer.parseInt(cursor.getString(0));
                    // Each event's speakers come from the link table through getEventSpeakers.
                    // That list may contain nulls for speakers getSpeaker does not return, and the
                    // list itself may be null if the lookup fails; in that case the loop below
                    // throws and the whole method returns null.
                    ArrayList<Speaker> speakernew = getEventSpeakers(eventId);

                    // Add each speaker of the event unless already listed
                    boolean isAvail;
                    // For each candidate speaker, the list built so far is scanned, so the work
                    // grows with the number of listed speakers times the number of candidates.
                    for (Speaker eventSpeaker : speakernew) {
                        isAvail = false;
                        for (Speaker listedSpeaker : speakers) {
                            // The null checks skip the null entries getEventSpeakers adds when
                            // getSpeaker finds no status-1 speaker. Speakers are compared by id,
                            // not by object, because each lookup builds a new Speaker.
                            if (listedSpeaker != null && eventSpeaker != null && listedSpeaker.getId() == eventSpeaker.getId()) {
                                isAvail = true;
                            }
                        }
                        // For example, if events 10 and 11 both link speaker 5, event 10 adds
                        // speaker 5, and at event 11 isAvail turns true, so speaker 5 is not added
                        // again. The list order follows the events' scan order and each event's
                        // link rows.
                        if (!isAvail && eventSpeaker != null) {
                            speakers.add(eventSpeaker);
                        }
                    }
                }
                while (cursor.moveToNext());
            }
            db.close();

            Log.e("getConfSpeakers()", speakers.toString());
        } catch (Exception e) {
            e.printStackTrace();
            speakers = null;
        }

        return speakers;
    }

    /**
     * Returns every status-1 event of the conference across all agendas and tracks. There is no
     * ORDER BY, unlike getEvents, which sorts by start time.
     */
    public ArrayList<Event> getConfEvents(int confId) {
        ArrayList<Event> events;
        try {
            events = new ArrayList<Event>();

            SQLiteDatabase db = this.getReadableDatabase();

            Cursor cursor = db.query(TABLE_EVENTS,
                    EVENTS_COLUMNS,
                    " " + KEY_EVENT_CONFERENCE + " = ?" + " AND " + KEY_EVENT_STATUS + " = ?",
                    new String[]{String.valueOf(confId), String.valueOf(1)},
                    null,
                    null,
                    null,
                    null);

            Event event;
            if (cursor.moveToFirst()) {
                do {
                    event = new Event();
                    event.setId(Integer.parseInt(cursor.getString(0)));
                    event.setTitle(cursor.getString(1));
                    event.setDescription(cursor.getString(2));
                    event.setVenue(cursor.getString(3));
                    event.setFromDateTime(cursor.getString(4));
                    event.setToDateTime(cursor.getString(5));
                    event.setIsCrossTrack(Integer.parseInt(cursor.getString(6)));
                    event.setEventTypeId(Integer.parseInt(cursor.getString(7)));
                    event.setEventCategoryId(Integer.parseInt(cursor.getString(8)));
                    event.setTrackId(Integer.parseInt(cursor.getString(9)));
                    event.setAgendaId(Integer.parseInt(cursor.getString(10)));
                    event.setConferenceId(Integer.parseInt(cursor.getString(11)));
                    event.setVideoURL(cursor.getString(12));
                    event.setStatus(Integer.parseInt(cursor.getString(13)));
                    event.setChatRoomName(cursor.getString(14));

                    events.add(event);
                }
                while (cursor.moveToNext());
            }

            db.close();

            Log.d("getConfEvents()", events.toString());
        } catch (Exception e) {
            events = null;
        }

        return events;
    }

    /**
     * Looks up by id alone and ignores status, so getSpeakerEvents can return events that
     * getEvents and getConfEvents hide.
     */
    public Event getEvent(int eventId) {
        Event event;
        try {
            SQLiteDatabase db = this.getReadableDatabase();

            Cursor cursor = db.query(TABLE_EVENTS,
                    EVENTS_COLUMNS,
                    " " + KEY_EVENT_ID + " = ?",
                    new String[]{String.valueOf(eventId)},
                    null,
                    null,
                    null,
                    null);

            if (cursor != null)
                cursor.moveToFirst();

            event = new Event();
            event.setId(Integer.parseInt(cursor.getString(0)));
            event.setTitle(cursor.getString(1));
            event.setDescription(cursor.getString(2));
            event.setVenue(cursor.getString(3));
            event.setFromDateTime(cursor.getString(4));
            event.setToDateTime(cursor.getString(5));
            event.setIsCrossTrack(Integer.parseInt(cursor.getString(6)));
            event.setEventTypeId(Integer.parseInt(cursor.getString(7)));
            event.setEventCategoryId(Integer.parseInt(cursor.getString(8)));
            event.setTrackId(Integer.parseInt(cursor.getString(9)));
            event.setAgendaId(Integer.parseInt(cursor.getString(10)));
            event.setConferenceId(Integer.parseInt(cursor.getString(11)));
            event.setVideoURL(cursor.getString(12));
            event.setStatus(Integer.parseInt(cursor.getString(13)));
            event.setChatRoomName(cursor.getString(14));

            db.close();

            Log.d("getEvent(" + eventId + ")", event.toString());
        } catch (Exception ex) {
            event = null;
        }
        return event;
    }

    /**
     * Returns null both when the id is missing and when the speaker's status is not 1, because
     * both leave the cursor empty.
     */
    public Speaker getSpeaker(int speakerId) {
        Speaker speaker;
        try {
            SQLiteDatabase db = this.getReadableDatabase();

            Cursor cursor = db.query(TABLE_SPEAKERS,
                    SPEAKERS_COLUMNS,
                    " " + KEY_SPEAKER_ID + " = ? AND " + KEY_SPEAKER_STATUS + " = ?",
                    new String[]{String.valueOf(speakerId), String.valueOf(1)},
                    null,
                    null,
                    null,
                    null);

            if (cursor != null)
                cursor.moveToFirst();

            speaker = new Speaker();
            speaker.setId(Integer.parseInt(cursor.getString(0)));
            speaker.setName(cursor.getString(1));
            speaker.setDesignation(cursor.getString(2));
            speaker.setBio(cursor.getString(3));
            speaker.setBioMobile(cursor.getString(4));
            speaker.setPhoto(cursor.getString(5));
            speaker.setStatus(Integer.parseInt(cursor.getString(6)));
            speaker.setEmail(cursor.getString(7));

            db.close();

            Log.d("getSpeaker(" + speakerId + ")", speaker.toString());
        } catch (Exception ex) {
            speaker = null;
        }
        return speaker;
    }

    /**
     * Returns a question only if its status is 1. Unlike getAllCFQs, it will return the question
     * with id 1.
     */
    public ConferenceFeedbackQuestion getCFQ(int cfqId) {
        ConferenceFeedbackQuestion cfq;
        try {
            SQLiteDatabase db = this.getReadableDatabase();

            Cursor cursor = db.query(TABLE_CFQ,
                    CFQ_COLUMNS,
                    " " + KEY_CFQ_ID + " = ? AND " + KEY_CFQ_STATUS + " = ?",
                    new String[]{String.valueOf(cfqId), String.valueOf(1)},
                    null,
                    null,
                    null,
                    null);

            if (cursor != null)
                cursor.moveToFirst();

            cfq = new ConferenceFeedbackQuestion();
            cfq.setId(Integer.parseInt(cursor.getString(0)));
            cfq.setQuestion(cursor.getString(1));
            cfq.setType(cursor.getString(2));
            cfq.setStatus(Integer.parseInt(cursor.getString(3)));

            db.close();

            Log.d("getCFQ(" + cfqId + ")", cfq.toString());
        } catch (Exception ex) {
            cfq = null;
        }
        return cfq;
    }

    /**
     * Looks up by id alone, whatever the booth's type, conference or status.
     */
    public Booth getBooth(int boothId) {
        Booth booth;
        try {
            SQLiteDatabase db = this.getReadableDatabase();

            Cursor cursor = db.query(TABLE_BOOTHS,
                    BOOTHS_COLUMNS,
                    " " + KEY_BOOTH_ID + " = ?",
                    new String[]{String.valueOf(boothId)},
                    null,
                    null,
                    null,
                    null);

            if (cursor != null)
                cursor.moveToFirst();

            booth = new Booth();
            booth.setId(Integer.parseInt(cursor.getString(0)));
            booth.setBoothType(Integer.parseInt(cursor.getString(1)));
            booth.setName(cursor.getString(2));
            booth.setLogo(cursor.getString(3));
            booth.setDescription(cursor.getString(4));
            booth.setLinks(cursor.getString(5));
            booth.setConferenceId(Integer.parseInt(cursor.getString(6)));
            booth.setStatus(Integer.parseInt(cursor.getString(7)));

            db.close();

            Log.d("getBooth(" + boothId + ")", booth.toString());
        } catch (Exception ex) {
            booth = null;
        }
        return booth;
    }

    /**
     * Looks up a zone by id alone. All eight columns are parsed as ints, so a zone with any NULL
     * value reads as null.
     */
    public Zone getZone(int zoneId) {
        Zone zone;
        try {
            SQLiteDatabase db = this.getReadableDatabase();

            Cursor cursor = db.query(TABLE_ZONES,
                    ZONES_COLUMNS,
                    " " + KEY_ZONE_ID + " = ?",
                    new String[]{String.valueOf(zoneId)},
                    null,
                    null,
                    null,
                    null);

            if (cursor != null)
                cursor.moveToFirst();

            zone = new Zone();
            zone.setId(Integer.parseInt(cursor.getString(0)));
            zone.setDeviceId(Integer.parseInt(cursor.getString(1)));
            zone.setTrackId(Integer.parseInt(cursor.getString(2)));
            zone.setBoothId(Integer.parseInt(cursor.getString(3)));
            zone.setZoneX(Integer.parseInt(cursor.getString(4)));
            zone.setZoneY(Integer.parseInt(cursor.getString(5)));
            zone.setConferenceId(Integer.parseInt(cursor.getString(6)));
            zone.setStatus(Integer.parseInt(cursor.getString(7)));

            db.close();

            Log.d("getZone(" + zoneId + ")", zone.toString());
        } catch (Exception ex) {
            zone = null;
        }
        return zone;
    }

    /**
     * Looks up by id alone. Status and conference are read but not checked.
     */
    public NetworkEvent getNetworkEvent(int eventId) {
        NetworkEvent event;
        try {
            SQLiteDatabase db = this.getReadableDatabase();

            Cursor cursor = db.query(TABLE_NETWORK_EVENTS,
                    NETWORK_EVENTS_COLUMNS,
                    " " + KEY_NETWORK_EVENT_ID + " = ?",
                    new String[]{String.valueOf(eventId)},
                    null,
                    null,
                    null,
                    null);

            if (cursor != null)
                cursor.moveToFirst();

            event = new NetworkEvent();
            event.setId(Integer.parseInt(cursor.getString(0)));
            event.setTitle(cursor.getString(1));
            event.setFromDateTime(cursor.getString(2));
            event.setToDateTime(cursor.getString(3));
            event.setVenue(cursor.getString(4));
            event.setDescription(cursor.getString(5));
            event.setImageURL(cursor.getString(6));
            event.setStatus(Integer.parseInt(cursor.getString(7)));
            event.setConferenceId(Integer.parseInt(cursor.getString(8)));

            db.close();

            Log.d("getNetworkEvent(" + eventId + ")", event.toString());
        } catch (Exception ex) {
            event = null;
        }
        return event;
    }

    /**
     * Looks up by id alone. The conference id is read at index 3 and the status at index 4,
     * following FLOOR_PLAN_COLUMNS.
     */
    public FloorPlan getFloorPlan(int fpID) {
        FloorPlan floorPlan;
        try {
            SQLiteDatabase db = this.getReadableDatabase();

            Cursor cursor = db.query(TABLE_FLOOR_PLANS,
                    FLOOR_PLAN_COLUMNS,
                    " " + KEY_FLOOR_PLAN_ID + " = ?",
                    new String[]{String.valueOf(fpID)},
                    null,
                    null,
                    null,
                    null);

            if (cursor != null)
                cursor.moveToFirst();

            floorPlan = new FloorPlan();
            floorPlan.setId(Integer.parseInt(cursor.getString(0)));
            floorPlan.setName(cursor.getString(1));
            floorPlan.setFloorPlanURL(cursor.getString(2));
            floorPlan.setConferenceId(Integer.parseInt(cursor.getString(3)));
            floorPlan.setStatus(Integer.parseInt(cursor.getString(4)));

            db.close();

            Log.d("getFloorPlan(" + fpID + ")", floorPlan.toString());
        } catch (Exception ex) {
            floorPlan = null;
        }
        return floorPlan;
    }

    /**
     * Returns the sponsor row whatever its own status. The sponsor list readers rely on this,
     * filtering on the link table's status instead.
     */
    public Sponsor getSponsor(int sponsorId) {
        Sponsor sponsor;
        try {
            SQLiteDatabase db = this.getReadableDatabase();

            Cursor cursor = db.query(TABLE_SPONSORS,
                    SPONSORS_COLUMNS,
                    " " + KEY_SPONSOR_ID + " = ?",
                    new String[]{String.valueOf(sponsorId)},
                    null,
                    null,
                    null,
                    null);

            if (cursor != null)
                cursor.moveToFirst();

            sponsor = new Sponsor();
            sponsor.setId(Integer.parseInt(cursor.getString(0)));
            sponsor.setName(cursor.getString(1));
            sponsor.setLogo(cursor.getString(2));
            sponsor.setLinks(cursor.getString(3));
            sponsor.setStatus(Integer.parseInt(cursor.getString(4)));

            db.close();

            Log.d("getSponsor(" + sponsorId + ")", sponsor.toString());
        } catch (Exception ex) {
            sponsor = null;
        }
        return sponsor;
    }

    /**
     * Looks up a contact by id. Contacts have no status, so any stored row is returned.
     */
    public Contact getContact(int contactId) {
        Contact contact;
        try {
            SQLiteDatabase db = this.getReadableDatabase();

            Cursor cursor = db.query(TABLE_CONTACTS,
                    CONTACT_COLUMNS,
                    " " + KEY_CONTACT_ID + " = ? ",
                    new String[]{String.valueOf(contactId)},
                    null,
                    null,
                    null,
                    null);

            if (cursor != null)
                cursor.moveToFirst();

            contact = new Contact();
            contact.setId(Integer.parseInt(cursor.getString(0)));
            contact.setName(cursor.getString(1));
            contact.setDesignation(cursor.getString(2));
            contact.setCompany(cursor.getString(3));
            contact.setEmail(cursor.getString(4));

            db.close();

            Log.d("getContact(" + contactId + ")", contact.toString());
        } catch (Exception ex) {
            contact = null;
        }
        return contact;
    }

    /**
     * With no selection, no ordering and a limit of "1", returns one row of the user table, or
     * null if the table is empty. When there are several rows, SQLite decides which one comes
     * first.
     */
    public User getUser() {
        User user;
        try {
            SQLiteDatabase db = this.getReadableDatabase();

            Cursor cursor = db.query(TABLE_USER,
                    USER_COLUMNS,
                    null,
                    null,
                    null,
                    null,
                    null,
                    "1");

            if (cursor != null)
                cursor.moveToFirst();

            user = new User();
            user.setId(Integer.parseInt(cursor.getString(0)));
            user.setName(cursor.getString(1));
            user.setDesignation(cursor.getString(2));
            user.setCompany(cursor.getString(3));
            user.setEmail(cursor.getString(4));

            db.close();

            Log.d("getUser" + user + ")", user.toString());
        } catch (Exception ex) {
            user = null;
        }
        return user;
    }

    /**
     * Uses the same five-column mapping as getUser(), but selects the row by id.
     */
    public User getUser(int userId) {
        User user;
        try {
            SQLiteDatabase db = this.getReadableDatabase();

            Cursor cursor = db.query(TABLE_USER,
                    USER_COLUMNS,
                    " " + KEY_USER_ID + " = ? ",
                    new String[]{String.valueOf(userId)},
                    null,
                    null,
                    null,
                    null);

            if (cursor != null)
                cursor.moveToFirst();

            user = new User();
            user.setId(Integer.parseInt(cursor.getString(0)));
            user.setName(cursor.getString(1));
            user.setDesignation(cursor.getString(2));
            user.setCompany(cursor.getString(3));
            user.setEmail(cursor.getString(4));

            db.close();

            Log.d("getUser" + user + ")", user.toString());
        } catch (Exception ex) {
            user = null;
        }
        return user;
    }

    /**
     * Returns the vote only if its status is 1. The count and didVote flag are parsed from indices
     * 2 and 4.
     */
    public Vote getVote(int voteId) {
        Vote vote;
        try {
            SQLiteDatabase db = this.getReadableDatabase();

            Cursor cursor = db.query(TABLE_VOTES,
                    VOTES_COLUMNS,
                    " " + KEY_VOTES_ID + " = ? AND " + KEY_VOTES_STATUS + " = ?",
                    new String[]{String.valueOf(voteId), String.valueOf(1)},
                    null,
                    null,
                    null,
                    null);

            if (cursor != null)
                cursor.moveToFirst();

            vote = new Vote();
            vote.setId(Integer.parseInt(cursor.getString(0)));
            vote.setTopic(cursor.getString(1));
            vote.setVotes(Integer.parseInt(cursor.getString(2)));
            vote.setStatus(Integer.parseInt(cursor.getString(3)));
            vote.setDidVote(Integer.parseInt(cursor.getString(4)));

            db.close();

            Log.d("getVote(" + voteId + ")", vote.toString());
        } catch (Exception ex) {
            vote = null;
        }
        return vote;
    }

    /**
     * Lists status-1 votes with the highest count first. The votes column is INTEGER, so 15 comes
     * before 9. A NULL count makes the whole list null.
     */
    public ArrayList<Vote> getAllVotes() {
        ArrayList<Vote> votes;
        try {
            votes = new ArrayList<Vote>();

            SQLiteDatabase db = this.getReadableDatabase();

            Cursor cursor = db.query(TABLE_VOTES,
                    VOTES_COLUMNS,
                    " " + KEY_VOTES_STATUS + " = ?",
                    new String[]{String.valueOf(1)},
                    null,
                    null,
                    KEY_VOTES_VOTES + " DESC",
                    null);

            Vote vote;
            if (cursor.moveToFirst()) {
                do {
                    vote = new Vote();
                    vote.setId(Integer.parseInt(cursor.getString(0)));
                    vote.setTopic(cursor.getString(1));
                    vote.setVotes(Integer.parseInt(cursor.getString(2)));
                    vote.setStatus(Integer.parseInt(cursor.getString(3)));
                    vote.setDidVote(Integer.parseInt(cursor.getString(4)));

                    votes.add(vote);
                }
                while (cursor.moveToNext());
            }

            db.close();

            Log.d("getAllVotes()", votes.toString());
        } catch (Exception e) {
            votes = null;
        }

        return votes;
    }

    /**
     * Looks up a meeting by id. Every column except the id is kept as a String, including the
     * status.
     */
    public Meeting getMeeting(int meetingId) {
        Meeting meeting;
        try {
            SQLiteDatabase db = this.getReadableDatabase();

            Cursor cursor = db.query(TABLE_MEETINGS,
                    MEETINGS_COLUMNS,
                    " " + KEY_MEETINGS_ID + " = ? ",
                    new String[]{String.valueOf(meetingId)},
                    null,
                    null,
                    null,
                    null);

            if (cursor != null)
                cursor.moveToFirst();

            meeting = new Meeting();
            meeting.setId(Integer.parseInt(cursor.getString(0)));
            meeting.setAssignee(cursor.getString(1));
            meeting.setTime(cursor.getString(2));
            meeting.setDate(cursor.getString(3));
            meeting.setVenue(cursor.getString(4));
            meeting.setStatus(cursor.getString(5));

            db.close();

            Log.d("getMeeting(" + meetingId + ")", meeting.toString());
        } catch (Exception ex) {
            meeting = null;
        }
        return meeting;
    }

    /**
     * Lists all meetings by ascending id with no status filter, so meetings at any status set by
     * updateMeetingStatus are included.
     */
    public ArrayList<Meeting> getAllMeetings() {
        ArrayList<Meeting> meetings;
        Meeting meeting = null;
        try {
            meetings = new ArrayList<Meeting>();

            SQLiteDatabase db = this.getReadableDatabase();

            Cursor cursor = db.query(TABLE_MEETINGS,
                    MEETINGS_COLUMNS,
                    null,
                    null,
                    null,
                    null,
                    KEY_MEETINGS_ID + " ASC",
                    null);

            if (cursor.moveToFirst()) {
                do {
                    meeting = new Meeting();
                    meeting.setId(Integer.parseInt(cursor.getString(0)));
                    meeting.setAssignee(cursor.getString(1));
                    meeting.setTime(cursor.getString(2));
                    meeting.setDate(cursor.getString(3));
                    meeting.setVenue(cursor.getString(4));
                    meeting.setStatus(cursor.getString(5));

                    meetings.add(meeting);
                }
                while (cursor.moveToNext());
            }

            db.close();

            Log.d("getAllMeetings()", meetings.toString());
        } catch (Exception e) {
            meetings = null;
        }

        return meetings;
    }

    /**
     * Looks up an entry by id. Its status is read back as text, as written, with no filter.
     */
    public OxygenBar getOxygenBar(int oxygenBarId) {
        OxygenBar oxygenBar;
        try {
            SQLiteDatabase db = this.getReadableDatabase();

            Cursor cursor = db.query(TABLE_OXYGEN_BAR,
                    OXYGEN_BAR_COLUMNS,
                    " " + KEY_OXYGEN_BAR_ID + " = ? ",
                    new String[]{String.valueOf(oxygenBarId)},
                    null,
                    null,
                    null,
                    null);

            if (cursor != null)
                cursor.moveToFirst();

            oxygenBar = new OxygenBar();
            oxygenBar.setId(Integer.parseInt(cursor.getString(0)));
            oxygenBar.setCategory(cursor.getString(1));
            oxygenBar.setTime(cursor.getString(2));
            oxygenBar.setDate(cursor.getString(3));
            oxygenBar.setStatus(cursor.getString(4));

            db.close();

            Log.d("getOxygenBar(" + oxygenBarId + ")", oxygenBar.toString());
        } catch (Exception ex) {
            oxygenBar = null;
        }
        return oxygenBar;
    }

    /**
     * Lists every oxygen bar entry by ascending id, with no status filter, so entries at any
     * status set by updateOxygenBarStatus are included.
     */
    public ArrayList<OxygenBar> getAllOxygenBars() {
        ArrayList<OxygenBar> oxygenBars;
        try {
            oxygenBars = new ArrayList<OxygenBar>();

            SQLiteDatabase db = this.getReadableDatabase();

            Cursor cursor = db.query(TABLE_OXYGEN_BAR,
                    OXYGEN_BAR_COLUMNS,
                    null,
                    null,
                    null,
                    null,
                    KEY_OXYGEN_BAR_ID + " ASC",
                    null);

            if (cursor.moveToFirst()) {
                do {
                    OxygenBar oxygenBar = new OxygenBar();
                    oxygenBar.setId(Integer.parseInt(cursor.getString(0)));
                    oxygenBar.setCategory(cursor.getString(1));
                    oxygenBar.setTime(cursor.getString(2));
                    oxygenBar.setDate(cursor.getString(3));
                    oxygenBar.setStatus(cursor.getString(4));

                    oxygenBars.add(oxygenBar);
                }
                while (cursor.moveToNext());
            }

            db.close();

            Log.d("getAllOxygenBars()", oxygenBars.toString());
        } catch (Exception e) {
            oxygenBars = null;
        }

        return oxygenBars;
    }

    // GET ALL VALUES
    public ArrayList<SpeakerEvent> getAllSpeakerEvents() {
        // Returns every link row with no filter or ordering. Each pair's ids are parsed as ints,
        // so one malformed row yields null for the whole list.
        ArrayList<SpeakerEvent> spevents;
        try {
            spevents = new ArrayList<SpeakerEvent>();

            SQLiteDatabase db = this.getReadableDatabase();

            Cursor cursor = db.query(TABLE_SPEAKER_EVENTS,
                    SPEAKER_EVENTS_COLUMNS,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null);

            SpeakerEvent spevent;
            if (cursor.moveToFirst()) {
                do {
                    spevent = new SpeakerEvent();
                    spevent.setSpeakerId(Integer.parseInt(cursor.getString(0)));
                    spevent.setEventId(Integer.parseInt(cursor.getString(1)));

                    spevents.add(spevent);
                }
                while (cursor.moveToNext());
            }

            db.close();

            Log.d("getAllSpeakerEvents()", spevents.toString());
        } catch (Exception e) {
            spevents = null;
        }

        return spevents;
    }

    /**
     * Lists status-1 speakers sorted by name. The name is TEXT under SQLite's default binary
     * collation, so uppercase letters come before lowercase ones and "Zed" sorts before "adam".
     */
    public ArrayList<Speaker> getAllSpeakers() {
        ArrayList<Speaker> speakers;
        try {
            speakers = new ArrayList<Speaker>();

            SQLiteDatabase db = this.getReadableDatabase();

            Cursor cursor = db.query(TABLE_SPEAKERS,
                    SPEAKERS_COLUMNS,
                    " " + KEY_SPEAKER_STATUS + " = ?",
                    new String[]{String.valueOf(1)},
                    null,
                    null,
                    " " + KEY_SPEAKER_NAME + " ASC",
                    null);

            Speaker speaker;
            if (cursor.moveToFirst()) {
                do {
                    speaker = new Speaker();
                    speaker.setId(Integer.parseInt(cursor.getString(0)));
                    speaker.setName(cursor.getString(1));
                    speaker.setDesignation(cursor.getString(2));
                    speaker.setBio(cursor.getString(3));
                    speaker.setBioMobile(cursor.getString(4));
                    speaker.setPhoto(cursor.getString(5));
                    speaker.setStatus(Integer.parseInt(cursor.getString(6)));
                    speaker.setEmail(cursor.getString(7));

                    speakers.add(speaker);
                }
                while (cursor.moveToNext());
            }

            db.close();

            Log.d("getAllSpeakers()", speakers.toString());
        } catch (Exception e) {
            speakers = null;
        }

        return speakers;
    }

    /**
     * Lists status-1 questions by ascending id but leaves out the row with id 1, because the
     * second argument "1" fills the id != ? placeholder. For rows 1, 2 and 3 at status 1, the
     * result holds 2 and 3; getCFQ(1) still reaches row 1.
     */
    public ArrayList<ConferenceFeedbackQuestion> getAllCFQs() {
        ArrayList<ConferenceFeedbackQuestion> cfqs;
        ConferenceFeedbackQuestion cfq = null;
        try {
            cfqs = new ArrayList<ConferenceFeedbackQuestion>();

            SQLiteDatabase db = this.getReadableDatabase();

            Cursor cursor = db.query(TABLE_CFQ,
                    CFQ_COLUMNS,
                    " " + KEY_CFQ_STATUS + " = ? AND " + KEY_CFQ_ID + " != ?",
                    new String[]{String.valueOf(1), "1"},
                    null,
                    null,
                    " " + KEY_CFQ_ID + " ASC",
                    null);

            if (cursor.moveToFirst()) {
                do {
                    cfq = new ConferenceFeedbackQuestion();
                    cfq.setId(Integer.parseInt(cursor.getString(0)));
                    cfq.setQuestion(cursor.getString(1));
                    cfq.setType(cursor.getString(2));
                    cfq.setStatus(Integer.parseInt(cursor.getString(3)));

                    cfqs.add(cfq);
                }
                while (cursor.moveToNext());
            }

            db.close();

            Log.d("getAllCFQs()", cfqs.toString());
        } catch (Exception e) {
            cfqs = null;
        }

        return cfqs;
    }

    /**
     * Lists one conference's booths of one type at status 1; getAllBooths(4, 2) binds {"4", "2",
     * "1"}, and booths of other types need another call.
     */
    public ArrayList<Booth> getAllBooths(int confId, int type) {
        ArrayList<Booth> booths;
        try {
            SQLiteDatabase db = this.getReadableDatabase();

            booths = new ArrayList<Booth>();

            Cursor cursor = db.query(TABLE_BOOTHS,
                    BOOTHS_COLUMNS,
                    " " + KEY_BOOTH_CONFERENCE + " = ? AND " + KEY_BOOTH_TYPE + "=? AND " + KEY_BOOTH_STATUS + " = ?",
                    new String[]{String.valueOf(confId), String.valueOf(type), String.valueOf(1)},
                    null,
                    null,
                    null,
                    null);

            Booth booth;
            if (cursor.moveToFirst()) {
                do {
                    booth = new Booth();
                    booth.setId(Integer.parseInt(cursor.getString(0)));
                    booth.setBoothType(Integer.parseInt(cursor.getString(1)));
                    booth.setName(cursor.getString(2));
                    booth.setLogo(cursor.getString(3));
                    booth.setDescription(cursor.getString(4));
                    booth.setLinks(cursor.getString(5));
                    booth.setConferenceId(Integer.parseInt(cursor.getString(6)));
                    booth.setStatus(Integer.parseInt(cursor.getString(7)));

                    booths.add(booth);
                }
                while (cursor.moveToNext());
            }

            db.close();

            Log.d("getAllBooths()", booths.toString());
        } catch (Exception e) {
            booths = null;
        }

        return booths;
    }

    /**
     * Lists every zone of the conference, with no status filter and no ordering.
     */
    public ArrayList<Zone> getAllZones(int confId) {
        ArrayList<Zone> zones;
        try {
            SQLiteDatabase db = this.getReadableDatabase();

            zones = new ArrayList<Zone>();

            Cursor cursor = db.query(TABLE_ZONES,
                    ZONES_COLUMNS,
                    " " + KEY_ZONE_CONFERENCE + " = ?",
                    new String[]{String.valueOf(confId)},
                    null,
                    null,
                    null,
                    null);

            Zone zone;
            if (cursor.moveToFirst()) {
                do {
                    zone = new Zone();
                    zone.setId(Integer.parseInt(cursor.getString(0)));
                    zone.setDeviceId(Integer.parseInt(cursor.getString(1)));
                    zone.setTrackId(Integer.parseInt(cursor.getString(2)));
                    zone.setBoothId(Integer.parseInt(cursor.getString(3)));
                    zone.setZoneX(Integer.parseInt(cursor.getString(4)));
                    zone.setZoneY(Integer.parseInt(cursor.getString(5)));
                    zone.setConferenceId(Integer.parseInt(cursor.getString(6)));
                    zone.setStatus(Integer.parseInt(cursor.getString(7)));

                    zones.add(zone);
                }
                while (cursor.moveToNext());
            }

            db.close();

            Log.d("getAllZones()", zones.toString());
        } catch (Exception ex) {
            zones = null;
        }
        return zones;
    }

    /**
     * Lists the conference's status-1 network events in storage order. On failure it prints the
     * stack trace and returns null.
     */
    public ArrayList<NetworkEvent> getAllNetworkEvents(int confId) {
        ArrayList<NetworkEvent> networkEvents;
        try {
            SQLiteDatabase db = this.getReadableDatabase();

            networkEvents = new ArrayList<NetworkEvent>();

            Cursor cursor = db.query(TABLE_NETWORK_EVENTS,
                    NETWORK_EVENTS_COLUMNS,
                    " " + KEY_NETWORK_EVENT_CONFERENCE + " = ? AND " + KEY_NETWORK_EVENT_STATUS + " = ?",
                    new String[]{String.valueOf(confId), String.valueOf(1)},
                    null,
                    null,
                    null,
                    null);

            NetworkEvent nwevent;
            if (cursor.moveToFirst()) {
                do {
                    nwevent = new NetworkEvent();
                    nwevent.setId(Integer.parseInt(cursor.getString(0)));
                    nwevent.setTitle(cursor.getString(1));
                    nwevent.setFromDateTime(cursor.getString(2));
                    nwevent.setToDateTime(cursor.getString(3));
                    nwevent.setVenue(cursor.getString(4));
                    nwevent.setDescription(cursor.getString(5));
                    nwevent.setImageURL(cursor.getString(6));
                    nwevent.setStatus(Integer.parseInt(cursor.getString(7)));
                    nwevent.setConferenceId(Integer.parseInt(cursor.getString(8)));

                    networkEvents.add(nwevent);
                }
                while (cursor.moveToNext());
            }

            db.close();

            Log.d("getAllNetworkEvents()", networkEvents.toString());
        } catch (Exception ex) {
            ex.printStackTrace();
            networkEvents = null;
        }
        return networkEvents;
    }

    /**
     * Lists the conference's status-1 floor plans in storage order, returning null after a printed
     * stack trace if any row fails to parse.
     */
    public ArrayList<FloorPlan> getAllFloorPlans(int confId) {
        ArrayList<FloorPlan> floorPlans;
        try {
            SQLiteDatabase db = this.getReadableDatabase();

            floorPlans = new ArrayList<FloorPlan>();

            Cursor cursor = db.query(TABLE_FLOOR_PLANS,
                    FLOOR_PLAN_COLUMNS,
                    " " + KEY_FLOOR_PLAN_CONFERENCE + " = ? AND " + KEY_FLOOR_PLAN_STATUS + " = ?",
                    new String[]{String.valueOf(confId), String.valueOf(1)},
                    null,
                    null,
                    null,
                    null);

            FloorPlan floorPlan;
            if (cursor.moveToFirst()) {
                do {
                    floorPlan = new FloorPlan();
                    floorPlan.setId(Integer.parseInt(cursor.getString(0)));
                    floorPlan.setName(cursor.getString(1));
                    floorPlan.setFloorPlanURL(cursor.getString(2));
                    floorPlan.setConferenceId(Integer.parseInt(cursor.getString(3)));
                    floorPlan.setStatus(Integer.parseInt(cursor.getString(4)));

                    floorPlans.add(floorPlan);
                }
                while (cursor.moveToNext());
            }

            db.close();

            Log.d("getAllFloorPlans()", floorPlans.toString());
        } catch (Exception ex) {
            ex.printStackTrace();
            floorPlans = null;
        }
        return floorPlans;
    }

    /**
     * Finds sponsors through the link table. Each status-1 conferenceSponsors row for the
     * conference gives a sponsor id at index 1, which getSponsor turns into a Sponsor regardless
     * of the sponsor's own status. A link to a missing sponsor adds null to the list, and repeated
     * link rows add the sponsor again.
     */
    public ArrayList<Sponsor> getAllSponsors(int confId) {
        ArrayList<Sponsor> sponsors;
        try {
            sponsors = new ArrayList<Sponsor>();

            SQLiteDatabase db = this.getReadableDatabase();

            Cursor cursor = db.query(TABLE_CONFERENCE_SPONSORS,
                    CONFERENCE_SPONSORS_COLUMNS,
                    " " + KEY_CON_SPONSOR_CON_ID + " = ? AND " + KEY_CON_SPONSOR_STATUS + " = ?",
                    new String[]{String.valueOf(confId), String.valueOf(1)},
                    null,
                    null,
                    null,
                    null);
            Sponsor sponsor;
            Log.e("SINZE OF SPONS : ", "" + cursor.getCount());
            if (cursor.moveToFirst()) {
                do {
                    sponsor = new Sponsor();
                    sponsor = this.getSponsor(Integer.parseInt(cursor.getString(1)));
                    sponsors.add(sponsor);
                }
                while (cursor.moveToNext());
            }

            db.close();

            Log.d("getAllSponsors()", sponsors.toString());
        } catch (Exception e) {
            sponsors = null;
        }
        return sponsors;
    }

    /**
     * Lists every contact sorted by name under SQLite's default binary collation, so names with an
     * uppercase first letter come before lowercase ones.
     */
    public ArrayList<Contact> getAllContacts() {
        ArrayList<Contact> contacts;
        try {
            contacts = new ArrayList<Contact>();

            SQLiteDatabase db = this.getReadableDatabase();

            Cursor cursor = db.query(TABLE_CONTACTS,
                    CONTACT_COLUMNS,
                    null,
                    null,
                    null,
                    null,
                    KEY_CONTACT_NAME + " ASC",
                    null);

            Contact contact;
            if (cursor.moveToFirst()) {
                do {
                    contact = new Contact();
                    contact.setId(Integer.parseInt(cursor.getString(0)));
                    contact.setName(cursor.getString(1));
                    contact.setDesignation(cursor.getString(2));
                    contact.setCompany(cursor.getString(3));
                    contact.setEmail(cursor.getString(4));

                    contacts.add(contact);
                }
                while (cursor.moveToNext());
            }

            db.close();

            Log.d("getAllContacts()", contacts.toString());
        } catch (Exception e) {
            contacts = null;
        }

        return contacts;
    }

    // GET FILTERED VALUES
    public ArrayList<Speaker> getEventSpeakers(int eventId) {
        // Finds the speakers of one event through the link table. Each row's speaker id at index 0
        // goes to getSpeaker, whose result is added even when null, so the list has one entry per
        // link row, in link order.
        ArrayList<Speaker> speakers;
        try {
            speakers = new ArrayList<Speaker>();

            SQLiteDatabase db = this.getReadableDatabase();

            Cursor cursor = db.query(TABLE_SPEAKER_EVENTS,
                    SPEAKER_EVENTS_COLUMNS,
                    " " + KEY_SPEAKER_EVENT_EVENT + " = ?",
                    new String[]{String.valueOf(eventId)},
                    null,
                    null,
                    null,
                    null);

            Speaker speaker;
            if (cursor.moveToFirst()) {
                do {
                    speaker = new Speaker();
                    speaker = this.getSpeaker(Integer.parseInt(cursor.getString(0)));

                    speakers.add(speaker);
                }
                while (cursor.moveToNext());
            }

            db.close();

            Log.d("getEventSpeakers()", speakers.toString());
        } catch (Exception e) {
            speakers = null;
        }

        return speakers;
    }

    public SpeakerEvent getSpeakerEvent(int speakerId, int eventId) {
        // Returns the link row for one speaker and event pair, or null when no such pair is
        // stored. With duplicate pairs, the first row the cursor yields is returned.
        SpeakerEvent spevent;

        try {
            spevent = new SpeakerEvent();

            SQLiteDatabase db = this.getReadableDatabase();

            Cursor cursor = db.query(TABLE_SPEAKER_EVENTS,
                    SPEAKER_EVENTS_COLUMNS,
                    " " + KEY_SPEAKER_EVENT_ID + " = ? AND " + KEY_SPEAKER_EVENT_EVENT + " = ?",
                    new String[]{String.valueOf(speakerId), String.valueOf(eventId)},
                    null,
                    null,
                    null,
                    null);

            if (cursor != null)
                cursor.moveToFirst();

            spevent = new SpeakerEvent();
            spevent.setSpeakerId(Integer.parseInt(cursor.getString(0)));
            spevent.setEventId(Integer.parseInt(cursor.getString(1)));

            db.close();

            Log.d("getSpeakerEvent(" + speakerId + ")", spevent.toString());
        } catch (Exception ex) {
            spevent = null;
        }
        return spevent;
    }

    public ArrayList<Event> getSpeakerEvents(int speakerId) {
        // Lists the events a speaker is linked to by passing each row's event id (index 1) to
        // getEvent. Events are returned whatever their status, and a link to a missing event adds
        // null.
        ArrayList<Event> events;

        try {
            events = new ArrayList<Event>();

            SQLiteDatabase db = this.getReadableDatabase();

            Cursor cursor = db.query(TABLE_SPEAKER_EVENTS,
                    SPEAKER_EVENTS_COLUMNS,
                    " " + KEY_SPEAKER_EVENT_ID + " = ?",
                    new String[]{String.valueOf(speakerId)},
                    null,
                    null,
                    null,
                    null);

            Event event;
            if (cursor.moveToFirst()) {
                do {
                    event = new Event();
                    event = this.getEvent(Integer.parseInt(cursor.getString(1)));

                    events.add(event);
                }
                while (cursor.moveToNext());
            }

            db.close();

            Log.d("getSpeakerEvents()", events.toString());
        } catch (Exception e) {
            events = null;
        }

        return events;
    }

    /**
     * Matches the conference, status 1 and the video id together, so getVideo(4, 9) binds {"4",
     * "1", "9"}. It returns null for a video that is not at status 1 or belongs to another
     * conference.
     */
    public Video getVideo(int conferenceId, int videoId) {
        Video video;
        try {
            SQLiteDatabase db = this.getReadableDatabase();

            Cursor cursor = db.query(TABLE_VIDEO,
                    VIDEO_COLUMNS,
                    " " + KEY_VIDEO_CON_ID + " = ? AND " + KEY_VIDEO_STATUS + " = ? AND " + KEY_VIDEO_ID + " = ?",
                    new String[]{String.valueOf(conferenceId), String.valueOf(1), String.valueOf(videoId)},
                    null,
                    null,
                    null,
                    null);

            if (cursor != null)
                cursor.moveToFirst();

            video = new Video();
            video.setId(Integer.parseInt(cursor.getString(0)));
            video.setLink(cursor.getString(1));
            video.setStatus(Integer.parseInt(cursor.getString(2)));
            video.setConferenceId(Integer.parseInt(cursor.getString(3)));

            db.close();

            Log.d("getVideo(" + videoId + ")", video.toString());
        } catch (Exception ex) {
            video = null;
        }
        return video;
    }

    /**
     * Lists the conference's status-1 videos in storage order.
     */
    public ArrayList<Video> getVideos(int confId) {
        ArrayList<Video> videos;
        try {
            videos = new ArrayList<Video>();

            SQLiteDatabase db = this.getReadableDatabase();

            Cursor cursor = db.query(TABLE_VIDEO,
                    VIDEO_COLUMNS,
                    " " + KEY_VIDEO_CON_ID + " = ? AND " + KEY_VIDEO_STATUS + " = ?",
                    new String[]{String.valueOf(confId), String.valueOf(1)},
                    null,
                    null,
                    null,
                    null);

            Video video;
            if (cursor.moveToFirst()) {
                do {
                    video = new Video();
                    video.setId(Integer.parseInt(cursor.getString(0)));
                    video.setLink(cursor.getString(1));
                    video.setStatus(Integer.parseInt(cursor.getString(2)));
                    video.setConferenceId(Integer.parseInt(cursor.getString(3)));

                    videos.add(video);
                }
                while (cursor.moveToNext());
            }

            db.close();

            Log.d("getVideos()", videos.toString());
        } catch (Exception e) {
            videos = null;
        }

        return videos;
    }

    /**
     * Looks up the link row for the pair without checking its status, then loads the sponsor by
     * the id at index 1. It returns null when the link is missing, and also when the sponsor row
     * is missing, because toString on the null result throws inside the try.
     */
    public Sponsor getConfSponsor(int conferenceId, int sponsorId) {
        Sponsor sponsor;
        try {
            SQLiteDatabase db = this.getReadableDatabase();

            Cursor cursor = db.query(TABLE_CONFERENCE_SPONSORS,
                    CONFERENCE_SPONSORS_COLUMNS,
                    " " + KEY_CON_SPONSOR_CON_ID + " = ? AND " + KEY_CON_SPONSOR_ID + " = ?",
                    new String[]{String.valueOf(conferenceId), String.valueOf(sponsorId)},
                    null,
                    null,
                    null,
                    null);

            if (cursor != null)
                cursor.moveToFirst();

            sponsor = new Sponsor();
            sponsor = this.getSponsor(Integer.parseInt(cursor.getString(1)));

            db.close();

            Log.d("getConfSponsor(" + sponsorId + ")", sponsor.toString());
        } catch (Exception ex) {
            sponsor = null;
        }
        return sponsor;
    }

    /**
     * Runs the same query and mapping as getAllSponsors: the conference's status-1 link rows, each
     * resolved through getSponsor, with nulls for missing sponsors and repeats for repeated links.
     */
    public ArrayList<Sponsor> getSponsors(int confId) {
        ArrayList<Sponsor> sponsors;
        try {
            sponsors = new ArrayList<Sponsor>();

            SQLiteDatabase db = this.getReadableDatabase();

            Cursor cursor = db.query(TABLE_CONFERENCE_SPONSORS,
                    CONFERENCE_SPONSORS_COLUMNS,
                    " " + KEY_CON_SPONSOR_CON_ID + " = ? AND " + KEY_CON_SPONSOR_STATUS + " = ?",
                    new String[]{String.valueOf(confId), String.valueOf(1)},
                    null,
                    null,
                    null,
                    null);

            Sponsor sponsor;
            if (cursor.moveToFirst()) {
                do {
                    sponsor = new Sponsor();
                    sponsor = this.getSponsor(Integer.parseInt(cursor.getString(1)));
                    sponsors.add(sponsor);
                }
                while (cursor.moveToNext());
            }

            db.close();

            Log.d("getSponsors()", sponsors.toString());
        } catch (Exception e) {
            sponsors = null;
        }

        return sponsors;
    }

    // UPDATE ROW
    public int updateConference(Conference con) {
        // Replaces every column of the conference whose id matches con.getId() and returns the
        // number of rows changed: 1 when the row exists, 0 when it does not, and -1 if an
        // exception was thrown.
        int i;
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(KEY_ID, con.getId());
            values.put(KEY_NAME, con.getName());
            values.put(KEY_LOCATION, con.getLocation());
            values.put(KEY_START, con.getStartDate());
            values.put(KEY_END, con.getEndDate());
            values.put(KEY_LOGO, con.getLogo());
            values.put(KEY_FLOOR_PLAN, con.getFloorPlanURL());
            values.put(KEY_STATUS, con.getStatus());
            values.put(KEY_LOCATION_LAT, con.getLocationLat());
            values.put(KEY_LOCATION_LONG, con.getLocationLong());
            values.put(KEY_VENUE, con.getVenue());
            values.put(KEY_ADDRESS, con.getAddress());
            values.put(KEY_WEBSITE, con.getWebsite());
            values.put(KEY_DESCRIPTION, con.getDescription());

            i = db.update(TABLE_CONFERENCES,
                    values,
                    KEY_ID + " = ?",
                    new String[]{String.valueOf(con.getId())});

            db.close();
        } catch (Exception e) {
            i = -1;
        }
        return i;
    }

    /**
     * Empties the events table. execSQL returns nothing, so the result is 1 for any completed run
     * however many rows were removed, and -1 if it threw. Rows in speakerEvents that point at the
     * removed events are left in place.
     */
    public int deleteEvents() {
        int i;
        String DELETE_EVENTS_TABLE = "DELETE FROM " + TABLE_EVENTS;

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL(DELETE_EVENTS_TABLE);
            db.close();

            i = 1;
        } catch (Exception e) {
            i = -1;
        }
        return i;
    }

    /**
     * Returns the number of rows deleted, so 0 for an id that is not saved. The shared "id"
     * constant used here names the same column as the myAgenda id.
     */
    public int deleteMyAgenda(int id) {
        int i;
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            i = db.delete(TABLE_MY_AGENDA,
                    KEY_ID + " = ?",
                    new String[]{String.valueOf(id)});

            db.close();
        } catch (Exception e) {
            i = -1;
        }
        return i;
    }

    /**
     * The delete count is ignored, so deleteContact(99) returns 1 whether or not a contact with id
     * 99 existed, unlike deleteMyAgenda, which returns the count.
     */
    public int deleteContact(int id) {
        int i;
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            db.delete(TABLE_CONTACTS,
                    KEY_ID + " = ?",
                    new String[]{String.valueOf(id)});

            db.close();

            i = 1;
        } catch (Exception e) {
            i = -1;
        }
        return i;
    }

    /**
     * Like deleteContact, returns 1 on completion even when no meeting matched, and -1 on an
     * exception.
     */
    public int deleteMeeting(int id) {
        int i;
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            db.delete(TABLE_MEETINGS,
                    KEY_MEETINGS_ID + " = ?",
                    new String[]{String.valueOf(id)});

            db.close();

            i = 1;
        } catch (Exception e) {
            i = -1;
        }
        return i;
    }

    /**
     * Follows the same rule for oxygen bar entries: 1 whenever the delete completes, -1 only when
     * it throws.
     */
    public int deleteOxygenBar(int id) {
        int i;
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            db.delete(TABLE_OXYGEN_BAR,
                    KEY_OXYGEN_BAR_ID + " = ?",
                    new String[]{String.valueOf(id)});

            db.close();

            i = 1;
        } catch (Exception e) {
            i = -1;
        }
        return i;
    }

    /**
     * Writes the id, name, date and conference id but not the status, so the stored status is
     * kept. It matches on the agenda id alone and returns the number of rows changed.
     */
    public int updateAgenda(Agenda agenda) {
        int i;
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(KEY_AGENDA_ID, agenda.getId());
            values.put(KEY_AGENDA_NAME, agenda.getName());
            values.put(KEY_AGENDA_DATE, agenda.getDate());
            values.put(KEY_AGENDA_CON_ID, agenda.getConferenceId());

            i = db.update(TABLE_AGENDAS,
                    values,
                    KEY_AGENDA_ID + " = ?",
                    new String[]{String.valueOf(agenda.getId())});

            db.close();
        } catch (Exception e) {
            i = -1;
        }
        return i;
    }

    /**
     * The WHERE clause uses the conference and agenda ids from the given track, and the values
     * write the same ids back. This can change a track's name, order and video fields, but it
     * cannot move the track to another conference or agenda: a track whose stored ids differ is
     * not matched, and 0 is returned. Status is not written.
     */
    public int updateTrack(Track track) {
        int i;
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(KEY_TRACK_ID, track.getId());
            values.put(KEY_TRACK_NAME, track.getName());
            values.put(KEY_TRACK_AGENDA_ID, track.getAgendaId());
            values.put(KEY_TRACK_CON_ID, track.getConferenceId());
            values.put(KEY_TRACK_ORDER, track.getTrackOrder());
            values.put(KEY_TRACK_VIDEO_URL, track.getVideoURL());
            values.put(KEY_TRACK_VIDEO_STATUS, track.getVideoStatus());
            values.put(KEY_TRACK_VIDEO_DESC, track.getVideoDescription());

            i = db.update(TABLE_TRACKS,
                    values,
                    " " + KEY_TRACK_CON_ID + " = ? AND " + KEY_TRACK_AGENDA_ID + " = ? AND " + KEY_TRACK_ID + " = ?",
                    new String[]{String.valueOf(track.getConferenceId()), String.valueOf(track.getAgendaId()), String.valueOf(track.getId())});

            db.close();
        } catch (Exception e) {
            i = -1;
        }
        return i;
    }

    /**
     * Matches on the conference, agenda, track and event id taken from the event itself, so only
     * fields other than those four change. For example, an event stored under track 5 and passed
     * with trackId 6 matches no row, and the method returns 0.
     */
    public int updateEvent(Event event) {
        int i;
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(KEY_EVENT_ID, event.getId());
            values.put(KEY_EVENT_TITLE, event.getTitle());
            values.put(KEY_EVENT_DESCRIPTION, event.getDescription());
            values.put(KEY_EVENT_VENUE, event.getVenue());
            values.put(KEY_EVENT_FROM, event.getFromDateTime());
            values.put(KEY_EVENT_TO, event.getToDateTime());
            values.put(KEY_EVENT_CROSS, event.getIsCrossTrack());
            values.put(KEY_EVENT_TYPE, event.getEventTypeId());
            values.put(KEY_EVENT_CATEGORY, event.getEventCategoryId());
            values.put(KEY_EVENT_TRACK, event.getTrackId());
            values.put(KEY_EVENT_AGENDA, event.getAgendaId());
            values.put(KEY_EVENT_CONFERENCE, event.getConferenceId());
            values.put(KEY_EVENT_VIDEO, event.getVideoURL());
            values.put(KEY_EVENT_STATUS, event.getStatus());
            values.put(KEY_EVENT_CHAT_ROOM, event.getChatRoomName());

            i = db.update(TABLE_EVENTS,
                    values,
                    " " + KEY_EVENT_CONFERENCE + " = ? AND " + KEY_EVENT_AGENDA + " = ? AND " + KEY_EVENT_TRACK + " = ? AND " + KEY_EVENT_ID + " = ?",
                    new String[]{String.valueOf(event.getConferenceId()), String.valueOf(event.getAgendaId()), String.valueOf(event.getTrackId()), String.valueOf(event.getId())});

            db.close();
        } catch (Exception e) {
            i = -1;
        }
        return i;
    }

    /**
     * Replaces all speaker columns, status included, matched on id. Setting the status to anything
     * other than 1 hides the speaker from getSpeaker and getAllSpeakers.
     */
    public int updateSpeaker(Speaker speaker) {
        int i;
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(KEY_SPEAKER_ID, speaker.getId());
            values.put(KEY_SPEAKER_NAME, speaker.getName());
            values.put(KEY_SPEAKER_DESIG, speaker.getDesignation());
            values.put(KEY_SPEAKER_BIO, speaker.getBio());
            values.put(KEY_SPEAKER_BIO_MOB, speaker.getBioMobile());
            values.put(KEY_SPEAKER_PHOTO, speaker.getPhoto());
            values.put(KEY_SPEAKER_STATUS, speaker.getStatus());
            values.put(KEY_SPEAKER_EMAIL, speaker.getEmail());

            i = db.update(TABLE_SPEAKERS,
                    values,
                    KEY_SPEAKER_ID + " = ?",
                    new String[]{String.valueOf(speaker.getId())});

            db.close();
        } catch (Exception e) {
            i = -1;
        }
        return i;
    }

    /**
     * Replaces the topic, count, status and didVote of the matching vote. It returns the number of
     * rows changed: 0 if the id is unknown, -1 on an exception.
     */
    public int updateVotes(Vote vote) {
        int i;
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(KEY_VOTES_ID, vote.getId());
            values.put(KEY_VOTES_TOPIC, vote.getTopic());
            values.put(KEY_VOTES_VOTES, vote.getVotes());
            values.put(KEY_VOTES_STATUS, vote.getStatus());
            values.put(KEY_VOTES_DID_VOTE, vote.getDidVote());

            i = db.update(TABLE_VOTES,
                    values,
                    KEY_VOTES_ID + " = ?",
                    new String[]{String.valueOf(vote.getId())});

            db.close();
        } catch (Exception e) {
            i = -1;
        }
        return i;
    }

    /**
     * Changes only the didVote column, so the topic and vote count stay as stored.
     * updateDidVoteOfVotes(8, 1) sets didVote to 1 on vote 8 and returns 1 if that vote exists.
     */
    public int updateDidVoteOfVotes(int voteId, int didVote) {
        int i;
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(KEY_VOTES_DID_VOTE, didVote);

            i = db.update(TABLE_VOTES,
                    values,
                    KEY_VOTES_ID + " = ?",
                    new String[]{String.valueOf(voteId)});

            db.close();
        } catch (Exception e) {
            i = -1;
        }
        return i;
    }

    /**
     * Replaces the question, type and status by id. A status other than 1 removes the question
     * from getCFQ and getAllCFQs.
     */
    public int updateCFQ(ConferenceFeedbackQuestion cfq) {
        int i;
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(KEY_CFQ_ID, cfq.getId());
            values.put(KEY_CFQ_QUESTION, cfq.getQuestion());
            values.put(KEY_CFQ_TYPE, cfq.getType());
            values.put(KEY_CFQ_STATUS, cfq.getStatus());

            i = db.update(TABLE_CFQ,
                    values,
                    KEY_CFQ_ID + " = ?",
                    new String[]{String.valueOf(cfq.getId())});

            db.close();
        } catch (Exception e) {
            i = -1;
        }
        return i;
    }

    /**
     * A sponsor status changed here has no effect on getSponsors or getAllSponsors, which filter
     * on the link table's status.
     */
    public int updateSponsor(Sponsor sponsor) {
        int i;
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(KEY_SPONSOR_ID, sponsor.getId());
            values.put(KEY_SPONSOR_NAME, sponsor.getName());
            values.put(KEY_SPONSOR_LOGO, sponsor.getLogo());
            values.put(KEY_SPONSOR_LINK, sponsor.getLinks());
            values.put(KEY_SPONSOR_STATUS, sponsor.getStatus());

            i = db.update(TABLE_SPONSORS,
                    values,
                    KEY_SPONSOR_ID + " = ?",
                    new String[]{String.valueOf(sponsor.getId())});

            db.close();
        } catch (Exception e) {
            i = -1;
        }
        return i;
    }

    /**
     * Replaces all booth columns by id, so this call can move a booth to another type or
     * conference, and thus into a different getAllBooths result.
     */
    public int updateBooth(Booth booth) {
        int i;
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(KEY_BOOTH_ID, booth.getId());
            values.put(KEY_BOOTH_TYPE, booth.getBoothType());
            values.put(KEY_BOOTH_NAME, booth.getName());
            values.put(KEY_BOOTH_LOGO, booth.getLogo());
            values.put(KEY_BOOTH_DESCRIPTION, booth.getDescription());
            values.put(KEY_BOOTH_LINKS, booth.getLinks());
            values.put(KEY_BOOTH_CONFERENCE, booth.getConferenceId());
            values.put(KEY_BOOTH_STATUS, booth.getStatus());

            i = db.update(TABLE_BOOTHS,
                    values,
                    KEY_BOOTH_ID + " = ?",
                    new String[]{String.valueOf(booth.getId())});

            db.close();
        } catch (Exception e) {
            i = -1;
        }
        return i;
    }

    /**
     * Replaces all zone columns by id, including the conference id, so a zone can be moved between
     * the lists getAllZones returns.
     */
    public int updateZone(Zone zone) {
        int i;
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(KEY_ZONE_ID, zone.getId());
            values.put(KEY_DEVICE_ID, zone.getDeviceId());
            values.put(KEY_ZONE_TRACK_ID, zone.getTrackId());
            values.put(KEY_ZONE_BOOTH_ID, zone.getBoothId());
            values.put(KEY_ZONE_X, zone.getZoneX());
            values.put(KEY_ZONE_Y, zone.getZoneY());
            values.put(KEY_ZONE_CONFERENCE, zone.getConferenceId());
            values.put(KEY_ZONE_STATUS, zone.getStatus());

            i = db.update(TABLE_ZONES,
                    values,
                    KEY_ZONE_ID + " = ?",
                    new String[]{String.valueOf(zone.getId())});

            db.close();
        } catch (Exception e) {
            i = -1;
        }
        return i;
    }

    /**
     * Matches on the network event id alone and writes the conference id from the object, so the
     * event can move to another conference's list.
     */
    public int updateNetworkEvent(NetworkEvent nwevent) {
        int i;
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(KEY_NETWORK_EVENT_ID, nwevent.getId());
            values.put(KEY_NETWORK_EVENT_TITLE, nwevent.getTitle());
            values.put(KEY_NETWORK_EVENT_FROM, nwevent.getFromDateTime());
            values.put(KEY_NETWORK_EVENT_TO, nwevent.getToDateTime());
            values.put(KEY_NETWORK_EVENT_VENUE, nwevent.getVenue());
            values.put(KEY_NETWORK_EVENT_DESCRIPTION, nwevent.getDescription());
            values.put(KEY_NETWORK_EVENT_IMAGE_URL, nwevent.getImageURL());
            values.put(KEY_NETWORK_EVENT_STATUS, nwevent.getStatus());
            values.put(KEY_NETWORK_EVENT_CONFERENCE, nwevent.getConferenceId());

            i = db.update(TABLE_NETWORK_EVENTS,
                    values,
                    KEY_NETWORK_EVENT_ID + " = ?",
                    new String[]{String.valueOf(nwevent.getId())});

            db.close();
        } catch (Exception e) {
            i = -1;
        }
        return i;
    }

    /**
     * Matches on the floor plan id alone. The conference and status written here decide which
     * getAllFloorPlans call returns it.
     */
    public int updateFloorPlan(FloorPlan floorPlan) {
        int i;
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(KEY_FLOOR_PLAN_ID, floorPlan.getId());
            values.put(KEY_FLOOR_PLAN_NAME, floorPlan.getName());
            values.put(KEY_FLOOR_PLAN_URL, floorPlan.getFloorPlanURL());
            values.put(KEY_FLOOR_PLAN_CONFERENCE, floorPlan.getConferenceId());
            values.put(KEY_FLOOR_PLAN_STATUS, floorPlan.getStatus());

            i = db.update(TABLE_FLOOR_PLANS,
                    values,
                    KEY_FLOOR_PLAN_ID + " = ?",
                    new String[]{String.valueOf(floorPlan.getId())});

            db.close();
        } catch (Exception e) {
            i = -1;
        }
        return i;
    }

    /**
     * Matches on the conference and sponsor ids and writes those same ids back, so in effect only
     * the status changes. With duplicate link rows, every one is updated and the return value
     * counts them all.
     */
    public int updateConSponsor(ConferenceSponsors conSponsor) {
        int i;
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(KEY_CON_SPONSOR_CON_ID, conSponsor.getConferenceId());
            values.put(KEY_CON_SPONSOR_ID, conSponsor.getSponsorId());
            values.put(KEY_CON_SPONSOR_STATUS, conSponsor.getStatus());

            i = db.update(TABLE_CONFERENCE_SPONSORS,
                    values,
                    " " + KEY_CON_SPONSOR_CON_ID + " = ? AND " + KEY_CON_SPONSOR_ID + " = ?",
                    new String[]{String.valueOf(conSponsor.getConferenceId()), String.valueOf(conSponsor.getSponsorId())});

            db.close();
        } catch (Exception e) {
            i = -1;
        }
        return i;
    }

    /**
     * Matches on the conference and video id and writes the same values back, so the link and
     * status change but the video cannot move to another conference.
     */
    public int updateVideo(Video video) {
        int i;
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(KEY_VIDEO_ID, video.getId());
            values.put(KEY_VIDEO_LINK, video.getLink());
            values.put(KEY_VIDEO_STATUS, video.getStatus());
            values.put(KEY_VIDEO_CON_ID, video.getConferenceId());

            i = db.update(TABLE_VIDEO,
                    values,
                    " " + KEY_VIDEO_CON_ID + " = ? AND " + KEY_VIDEO_ID + " = ?",
                    new String[]{String.valueOf(video.getConferenceId()), String.valueOf(video.getId())});

            db.close();
        } catch (Exception e) {
            i = -1;
        }
        return i;
    }

    /**
     * Replaces the contact columns by id. Unlike the other updaters, it logs the exception and
     * prints its stack trace before returning -1.
     */
    public int updateContact(Contact contact) {
        int i;
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(KEY_CONTACT_ID, contact.getId());
            values.put(KEY_CONTACT_NAME, contact.getName());
            values.put(KEY_CONTACT_DESIG, contact.getDesignation());
            values.put(KEY_CONTACT_COMPANY, contact.getCompany());
            values.put(KEY_CONTACT_EMAIL, contact.getEmail());

            i = db.update(TABLE_CONTACTS,
                    values,
                    KEY_CONTACT_ID + " = ?",
                    new String[]{String.valueOf(contact.getId())});

            db.close();

        } catch (Exception ex) {
            Log.e("updateContact: ", ex.toString());
            ex.printStackTrace();
            i = -1;
        }
        return i;
    }

    /**
     * Replaces the user row whose id matches. It returns 0 when that id is not stored, so changing
     * the id itself is not possible through this call.
     */
    public int updateUser(User user) {
        int i;
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(KEY_USER_ID, user.getId());
            values.put(KEY_USER_NAME, user.getName());
            values.put(KEY_USER_DESIG, user.getDesignation());
            values.put(KEY_USER_COMPANY, user.getCompany());
            values.put(KEY_USER_EMAIL, user.getEmail());

            i = db.update(TABLE_USER,
                    values,
                    KEY_USER_ID + " = ?",
                    new String[]{String.valueOf(user.getId())});

            db.close();
        } catch (Exception e) {
            i = -1;
        }
        return i;
    }

    /**
     * Replaces all meeting fields by id, with status written as the given String.
     */
    public int updateMeeting(Meeting meeting) {
        int i;
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(KEY_MEETINGS_ID, meeting.getId());
            values.put(KEY_MEETINGS_ASSIGNEE, meeting.getAssignee());
            values.put(KEY_MEETINGS_TIME, meeting.getTime());
            values.put(KEY_MEETINGS_DATE, meeting.getDate());
            values.put(KEY_MEETINGS_VENUE, meeting.getVenue());
            values.put(KEY_MEETINGS_STATUS, meeting.getStatus());

            i = db.update(TABLE_MEETINGS,
                    values,
                    KEY_MEETINGS_ID + " = ?",
                    new String[]{String.valueOf(meeting.getId())});

            db.close();
        } catch (Exception e) {
            i = -1;
        }
        return i;
    }

    /**
     * Writes only the status text, leaving the assignee, time, date and venue as stored, and
     * returns the number of rows changed.
     */
    public int updateMeetingStatus(int meetingId, String status) {
        int i;
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(KEY_MEETINGS_STATUS, status);

            i = db.update(TABLE_MEETINGS,
                    values,
                    KEY_MEETINGS_ID + " = ?",
                    new String[]{String.valueOf(meetingId)});

            db.close();
        } catch (Exception e) {
            i = -1;
        }
        return i;
    }

    /**
     * Replaces the category, time, date and status of the entry with the matching id and returns
     * the number of rows changed.
     */
    public int updateOxygenBar(OxygenBar oxygenBar) {
        int i;
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(KEY_OXYGEN_BAR_ID, oxygenBar.getId());
            values.put(KEY_OXYGEN_BAR_CATEGORY, oxygenBar.getCategory());
            values.put(KEY_OXYGEN_BAR_TIME, oxygenBar.getTime());
            values.put(KEY_OXYGEN_BAR_DATE, oxygenBar.getDate());
            values.put(KEY_OXYGEN_BAR_STATUS, oxygenBar.getStatus());

            i = db.update(TABLE_OXYGEN_BAR,
                    values,
                    KEY_OXYGEN_BAR_ID + " = ?",
                    new String[]{String.valueOf(oxygenBar.getId())});

            db.close();
        } catch (Exception e) {
            i = -1;
        }
        return i;
    }

    /**
     * Writes only the status text of one entry, leaving its category, time and date as stored.
     */
    public int updateOxygenBarStatus(int id, String status) {
        int i;
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(KEY_OXYGEN_BAR_STATUS, status);

            i = db.update(TABLE_OXYGEN_BAR,
                    values,
                    KEY_OXYGEN_BAR_ID + " = ?",
                    new String[]{String.valueOf(id)});

            db.close();
        } catch (Exception e) {
            i = -1;
        }
        return i;
    }

    // DELETE ROW
    public void deleteConference(Conference con) {
        // Deletes only the conference row by id; agendas, tracks, events and other rows carrying
        // that conference id stay in their tables. Unlike the updaters, this method has no try
        // block, so an exception from the database reaches the caller.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_CONFERENCES,
                KEY_ID + " = ?",
                new String[]{String.valueOf(con.getId())});
        db.close();
        Log.d("deleteCon", con.toString());
    }
}
