/*
 * Holds the backend's base address, the client key pair and sender id, the endpoint paths that are
 * appended to the base address, the request code given to analytics calls, and a shared map of
 * reminder intents.
 */
package com.miverex.wso2con.mobile.util;

import android.app.PendingIntent;

import java.util.HashMap;
import java.util.Map;

/**
 * Endpoints of the backend, relative to SERVER_URL, and the app's client credentials.
 */
public class WSO2ConConstants {

    /**
     * sendSecuredRequest joins this base and an endpoint with no separator, so a path such as
     * conferences/11/agendas follows straight after this trailing slash.
     */
    public static final String SERVER_URL = "http://gateway.example:8280/";

    public static final String CLIENT_ID = "conference_app";
    public static final String CLIENT_SECRET = "conference_app_secret";
    public static final String SENDER_ID = "conference_app_sender";

    public static final String OAUTH_ENDPOINT = "token";
    public static final String LOGIN_ENDPOINT = "login";
    public static final String VERSION_ENDPOINT = "version";
    public static final String DATA_ENDPOINT = "data";
    /**
     * Entries ending in a slash get another segment after them to form a nested path.
     */
    public static final String USER_INFO_REG_ENDPOINT = "registrations/";
    public static final String USER_INFO_ENDPOINT = "users/";
    public static final String REGISTER_ENDPOINT = "devices";
    public static final String ANALYTICS_ENDPOINT = "analytics";
    public static final String CHECK_IN_ENDPOINT = "checkins/";
    public static final String COMMENT_ENDPOINT = "sessions/comments";
    public static final String RATING_ENDPOINT = "sessions/ratings";
    public static final String VOTING_TOPICS_ENDPOINT = "votes";
    public static final String VOTE_TOPIC_ENDPOINT = "votes/topics";
    public static final String MY_MEETINGS_ENDPOINT = "/meetings/users/";
    public static final String MEETING_DETAILS_ENDPOINT = "/meetings/slots/sales";
    public static final String OXYGEN_BAR_DETAILS_ENDPOINT = "/meetings/slots/o2bar";
    public static final String MEETING_SCHEDULE_ENDPOINT = "/meetings/requests";
    public static final String CONFERENCES_ENDPOINT = "conferences";
    public static final String SPEAKERS_ENDPOINT = "speakers";
    public static final String SPEAKER_EVENTS_ENDPOINT = "speakerEvents";

    // Request code of the analytics calls: no screen handles it as its own
    public static final int ANALYTICS_REQUEST_CODE = 307;

    // Pending intents of the My Agenda reminders, by event id
    public static Map<Integer, PendingIntent> pIntentMap = new HashMap<Integer, PendingIntent>();
}
