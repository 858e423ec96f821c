/*
 * Parses one server JSON payload of conference content and writes each record into the local
 * SQLite store through WSO2ConSQLiteHelper, saving the sync timestamp and version number to shared
 * preferences. parseConferenceDataFromServer is the entry point: it handles the top-level
 * speakers, feedback questions and speaker-event mappings first, then commits the preference
 * values, then walks each conference and hands its nested arrays to the per-type parsers. Agendas
 * descend to tracks and tracks to events, and sponsors, booths, zones, network events, floor plans
 * and events receive parent ids from their caller. Each parser builds a model from each JSON
 * object, accepting numeric fields as JSON integers or numeric strings, then inserts it or, when
 * the common flag is set, updates a matching stored row. Only JSONException is caught, inside each
 * parser; other failures propagate to the caller.
 */
package com.miverex.wso2con.mobile.parsers;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.miverex.wso2con.mobile.helpers.WSO2ConSQLiteHelper;
import com.miverex.wso2con.mobile.models.Agenda;
import com.miverex.wso2con.mobile.models.Booth;
import com.miverex.wso2con.mobile.models.Conference;
import com.miverex.wso2con.mobile.models.ConferenceFeedbackQuestion;
import com.miverex.wso2con.mobile.models.ConferenceSponsors;
import com.miverex.wso2con.mobile.models.Event;
import com.miverex.wso2con.mobile.models.FloorPlan;
import com.miverex.wso2con.mobile.models.NetworkEvent;
import com.miverex.wso2con.mobile.models.Speaker;
import com.miverex.wso2con.mobile.models.SpeakerEvent;
import com.miverex.wso2con.mobile.models.Sponsor;
import com.miverex.wso2con.mobile.models.Track;
import com.miverex.wso2con.mobile.models.Video;
import com.miverex.wso2con.mobile.models.Zone;
import com.miverex.wso2con.mobile.util.Utilities;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields, so every method works only from its arguments. Each parser writes straight to the
 * database and returns nothing, so callers learn of a failure only through an escaping exception
 * or not at all.
 */
public class TotalDataParser {

    /**
     * Entry point for a full payload. common chooses, for conference rows only, between
     * insert-or-update (true) and plain insert (false); every nested parser it calls is passed
     * true regardless. A null responseText throws NullPointerException from trim, which escapes.
     * Text that is not a JSON object throws JSONException at construction, which the catch at the
     * end absorbs, so the method returns without writing anything.
     */
    public void parseConferenceDataFromServer(String responseText,
                                              boolean common, Context con) throws Exception {

        // Declared outside the parse steps because the conferences array is read early but
        // processed last, after the preference values are committed.
        JSONArray jArrayConferences = null;
        JSONArray jArrayversion = null;
        // Stays null when the payload has no usable timeStamp, and the stored timeStamp preference
        // is then left as it was.
        String timestamp = null;

        try {
            StringBuffer strBuz = new StringBuffer();
            // Leading and trailing whitespace is stripped before parsing, so a response padded
            // with newlines still parses as one JSON object.
            strBuz.append(responseText.trim());

            JSONObject jObjectAll = new JSONObject(strBuz.toString());

            // Both checks are needed: has rules out a missing key, and isNull rules out an
            // explicit JSON null, for which getJSONArray would throw JSONException and end the
            // whole method.
            if (jObjectAll.has("conferences")
                    && !jObjectAll.isNull("conferences")) {
                jArrayConferences = jObjectAll.getJSONArray("conferences");
            }

            // Speakers are written before anything else, so speaker rows exist ahead of the
            // speaker-event mappings and the conference tree from the same payload.
            if (jObjectAll.has("speakers") && !jObjectAll.isNull("speakers")) {
                JSONArray jArraySpeakers = jObjectAll.getJSONArray("speakers");
                if (jArraySpeakers.length() > 0) {
                    parseSpeakerDetails(jArraySpeakers, true, con);
                }
            }

            // Feedback questions sit at the top level of the payload, not under a conference, so
            // they are parsed once here and carry no conference id.
            if (jObjectAll.has("conferenceFeedbackQuestions") && !jObjectAll.isNull("conferenceFeedbackQuestions")) {
                JSONArray jArrayConferenceFeedbackQuestions = jObjectAll.getJSONArray("conferenceFeedbackQuestions");
                if (jArrayConferenceFeedbackQuestions.length() > 0) {
                    parseConferenceFeedbackQuestionsDetails(jArrayConferenceFeedbackQuestions, true, con);
                }
            }

            if (jObjectAll.has("eventTypes") && !jObjectAll.isNull("eventTypes")) {
                JSONArray jArrayEventTypes = jObjectAll.getJSONArray("eventTypes");
            }

            // Mapping rows pair speaker ids with event ids; they are written here, before any
            // event row from this payload, since events are only reached later inside the
            // conference tree.
            if (jObjectAll.has("speakerEventMapping") && !jObjectAll.isNull("speakerEventMapping")) {
                JSONArray jArrayspeakerEventMapping = jObjectAll.getJSONArray("speakerEventMapping");
                if (jArrayspeakerEventMapping.length() > 0) {
                    parseSpeakerEvents(jArrayspeakerEventMapping, true, con);
                }
            }

            if (jObjectAll.has("eventCategories") && !jObjectAll.isNull("eventCategories")) {
                JSONArray jArrayEventCategories = jObjectAll.getJSONArray("eventCategories");
            }

            // Read only when present and non-null; it is staged into the editor further down
            // rather than written here.
            if (jObjectAll.has("timeStamp") && !jObjectAll.isNull("timeStamp")) {
                timestamp = Utilities.getEmptyStringFromNull(jObjectAll.getString("timeStamp"));
                Log.e("TIMESTAMP : ", timestamp);
            }

            // Both keys written by this method, "timeStamp" and "version", live in this private
            // preferences file, and one editor stages and commits them all.
            SharedPreferences sharedpreferences = con.getSharedPreferences(
                    "com.miverex.wso2con.mobile", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedpreferences.edit();

            // Version data arrives as an array of objects rather than a single value.
            if (jObjectAll.has("version") && !jObjectAll.isNull("version")) {
                jArrayversion = jObjectAll.getJSONArray("version");
            }
            // Starts at zero and reaches preferences only when an entry carries versionNumber, so
            // a payload without version entries leaves the stored version unchanged.
            int version = 0;

            // This only stages the value. It is persisted by the commit below the version entries.
            if (timestamp != null) {
                editor.putString("timeStamp", timestamp);
            }

            // Each entry with a versionNumber overwrites the stored version and commits at once,
            // so the last such entry wins. For example,
            // [{"versionNumber":"3"},{"versionNumber":4}] stores 3, then 4. Each of these commits
            // also persists the staged timestamp.
            if (jArrayversion != null && jArrayversion.length() > 0) {
                for (int i = 0; i < jArrayversion.length(); i++) {
                    // Each version element must be a JSON object; any other element makes this
                    // cast throw ClassCastException, which no catch here handles.
                    JSONObject jObjectVersion = (JSONObject) jArrayversion
                            .get(i);

                    if (jObjectVersion.has("versionNumber")
                            && !jObjectVersion.isNull("versionNumber")) {
                        // versionNumber may come as a numeric string, trimmed and parsed, or as a
                        // JSON integer. A string such as "v2" throws NumberFormatException, which
                        // escapes the method after any earlier commits. A number held as a long or
                        // a decimal matches neither branch and is skipped.
                        if (jObjectVersion.get("versionNumber") instanceof String) {
                            version = Integer.parseInt(jObjectVersion.getString("versionNumber").trim());
                            editor.putInt("version", version);
                            editor.commit();
                        } else if (jObjectVersion.get("versionNumber") instanceof Integer) {

                            version = jObjectVersion.getInt("versionNumber");
                            editor.putInt("version", version);
                            editor.commit();
                        }
                    }
                }
            }
            // Persists the timestamp staged above, whatever the version entries hold.
            editor.commit();

            // Conferences are handled one at a time, each saved before its nested arrays, so child
            // rows are written after their parent row.
            if (jArrayConferences != null && jArrayConferences.length() > 0) {
                List<Conference> objArr = new ArrayList<Conference>();
                for (int i = 0; i < jArrayConferences.length(); i++) {
                    // A fresh model per entry; fields absent from the JSON are simply not set on
                    // it.
                    Conference listObjTemp = new Conference();
                    JSONObject jObjectConf = (JSONObject) jArrayConferences.get(i);
                    // Every integer field in this file is read this way: a string value is trimmed
                    // and parsed, an integer value is read directly, and anything else leaves the
                    // field unset. For example "id": " 12 " and "id": 12 both give 12, while "id":
                    // 12.0 sets nothing.
                    if (jObjectConf.has("id") && !jObjectConf.isNull("id")) {
                        if (jObjectConf.get("id") instanceof String) {
                            // A string such as "12a", or one beyond int range, throws
                            // NumberFormatException; no parser catches it, so it aborts the rest
                            // of the sync from this record on, leaving earlier rows written.
                            listObjTemp.setId(Integer.parseInt(jObjectConf.getString("id").trim()));
                        } else if (jObjectConf.get("id") instanceof Integer) {
                            listObjTemp.setId(jObjectConf.getInt("id"));
                        }
                    }
                    // Text fields check only isNull because org.json reports a missing key as null
                    // too, so this skips both absent keys and explicit nulls. getString turns a
                    // non-string value, such as a number, into its text form.
                    if (!jObjectConf.isNull("name")) {
                        listObjTemp.setName(Utilities.getEmptyStringFromNull(jObjectConf.getString("name")));
                    }
                    if (!jObjectConf.isNull("location")) {
                        listObjTemp.setLocation(Utilities.getEmptyStringFromNull(jObjectConf.getString("location")));
                    }
                    if (!jObjectConf.isNull("startDate")) {
                        listObjTemp.setStartDate(Utilities.getEmptyStringFromNull(jObjectConf.getString("startDate")));
                    }
                    if (!jObjectConf.isNull("endDate")) {
                        listObjTemp.setEndDate(Utilities.getEmptyStringFromNull(jObjectConf.getString("endDate")));
                    }
                    if (!jObjectConf.isNull("logo")) {
                        listObjTemp.setLogo(Utilities.getEmptyStringFromNull(jObjectConf.getString("logo")));
                    }
                    if (!jObjectConf.isNull("locationLat")) {
                        listObjTemp.setLocationLat(Utilities.getEmptyStringFromNull(jObjectConf.getString("locationLat")));
                    }
                    if (!jObjectConf.isNull("description")) {
                        listObjTemp.setDescription(Utilities.getEmptyStringFromNull(jObjectConf.getString("description")));
                    }
                    if (!jObjectConf.isNull("locationLong")) {
                        listObjTemp.setLocationLong(Utilities.getEmptyStringFromNull(jObjectConf.getString("locationLong")));
                    }
                    if (!jObjectConf.isNull("address")) {
                        listObjTemp.setAddress(Utilities.getEmptyStringFromNull(jObjectConf.getString("address")));
                    }
                    if (!jObjectConf.isNull("venue")) {
                        listObjTemp.setVenue(Utilities.getEmptyStringFromNull(jObjectConf.getString("venue")));
                    }
                    if (!jObjectConf.isNull("website")) {
                        listObjTemp.setWebsite(Utilities.getEmptyStringFromNull(jObjectConf.getString("website")));
                    }
                    if (!jObjectConf.isNull("floorPlanURL")) {
                        listObjTemp.setFloorPlanURL(Utilities.getEmptyStringFromNull(jObjectConf.getString("floorPlanURL")));
                    }
                    // status follows the same string-or-integer rule as id.
                    if (jObjectConf.has("status") && !jObjectConf.isNull("status")) {
                        if (jObjectConf.get("status") instanceof String) {
                            listObjTemp.setStatus(Integer.parseInt(jObjectConf.getString("status").trim()));
                        } else if (jObjectConf.get("status") instanceof Integer) {
                            listObjTemp.setStatus(jObjectConf.getInt("status"));
                        }
                    }


                    // With common set, a stored conference is updated only when its stored name is
                    // non-blank; no row, or a row whose name is null or only whitespace, goes to
                    // addConference instead. For example a stored conference 4 named "  " is
                    // passed to addConference rather than updateConference.
                    if (common) {
                        WSO2ConSQLiteHelper db_con = new WSO2ConSQLiteHelper(con);
                        // The lookup uses the id parsed above; a conference without an id is
                        // looked up with whatever value the model holds by default.
                        Conference conf_in = db_con.getConference(listObjTemp.getId());
                        if (conf_in != null && conf_in.getName() != null && !conf_in.getName().toString().trim().equals("")) {
                            db_con.updateConference(listObjTemp);
                        } else {
                            db_con.addConference(listObjTemp);
                        }
                    } else {
                        // Without common, every conference goes straight to addConference with no
                        // lookup.
                        WSO2ConSQLiteHelper db_con = new WSO2ConSQLiteHelper(con);
                        db_con.addConference(listObjTemp);
                    }

                    // From here on the nested parsers are always called with common true, so
                    // children are matched against stored rows even when the conference itself was
                    // plainly added.
                    if (jObjectConf.has("agendas") && !jObjectConf.isNull("agendas")) {
                        JSONArray jArrayAgendas = jObjectConf.getJSONArray("agendas");
                        if (jArrayAgendas.length() > 0) {
                            // Agendas are not given this conference's id; each agenda takes its
                            // conferenceId from its own JSON.
                            parseAgendaDetails(jArrayAgendas, true, con);
                        }
                    }
                    // Sponsors, booths, zones, network events and floor plans receive this
                    // conference's id, which those parsers set on each child row.
                    if (jObjectConf.has("sponsors") && !jObjectConf.isNull("sponsors")) {
                        JSONArray jArraySponsors = jObjectConf.getJSONArray("sponsors");
                        if (jArraySponsors.length() > 0) {
                            parseSponsorDetails(jArraySponsors, true, con, listObjTemp.getId());
                        }
                    }
                    if (jObjectConf.has("booths") && !jObjectConf.isNull("booths")) {
                        JSONArray jArrayBooths = jObjectConf.getJSONArray("booths");
                        if (jArrayBooths.length() > 0) {
                            parseBoothDetails(jArrayBooths, true, con, listObjTemp.getId());
                        }
                    }
                    if (jObjectConf.has("zones") && !jObjectConf.isNull("zones")) {
                        JSONArray jArrayZones = jObjectConf.getJSONArray("zones");
                        if (jArrayZones.length() > 0) {
                            parseZoneDetails(jArrayZones, true, con, listObjTemp.getId());
                        }
                    }
                    if (jObjectConf.has("networkEvents") && !jObjectConf.isNull("networkEvents")) {
                        JSONArray jArrayNwEvents = jObjectConf.getJSONArray("networkEvents");
                        if (jArrayNwEvents.length() > 0) {
                            parseNetworkEventDetails(jArrayNwEvents, true, con, listObjTemp.getId());
                        }
                    }
                    if (jObjectConf.has("videos") && !jObjectConf.isNull("videos")) {
                        JSONArray jArrayVideos = jObjectConf.getJSONArray("videos");
                        if (jArrayVideos.length() > 0) {
                            // Videos, like agendas, take their conference id from each video
                            // object rather than from this conference.
                            parseVideoDetails(jArrayVideos, true, con);
                        }
                    }
                    if (jObjectConf.has("floorPlans") && !jObjectConf.isNull("floorPlans")) {
                        JSONArray jArrayFloorPlans = jObjectConf.getJSONArray("floorPlans");
                        if (jArrayFloorPlans.length() > 0) {
                            parseFloorPlanDetails(jArrayFloorPlans, true, con, listObjTemp.getId());
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores speaker-to-event links. A link is identified by the pair of speakerId and eventId,
     * and no other field is read.
     */
    public void parseSpeakerEvents(JSONArray jArrayMsgTextData, boolean common, Context con) throws Exception {
        try {
            if (jArrayMsgTextData.length() > 0) {
                List<SpeakerEvent> objArr = new ArrayList<SpeakerEvent>();
                for (int i = 0; i < jArrayMsgTextData.length(); i++) {
                    SpeakerEvent listObjTemp = new SpeakerEvent();
                    // Each element must be a JSON object, as in every parser here; anything else
                    // throws ClassCastException out of the method.
                    JSONObject jObjectSpEvent = (JSONObject) jArrayMsgTextData.get(i);
                    // A missing speakerId or eventId leaves that side unset on the model, and the
                    // link is still saved.
                    if (jObjectSpEvent.has("speakerId") && !jObjectSpEvent.isNull("speakerId")) {
                        if (jObjectSpEvent.get("speakerId") instanceof String) {
                            listObjTemp.setSpeakerId(Integer.parseInt(jObjectSpEvent.getString("speakerId").trim()));
                        } else if (jObjectSpEvent.get("speakerId") instanceof Integer) {
                            listObjTemp.setSpeakerId(jObjectSpEvent.getInt("speakerId"));
                        }
                    }
                    if (jObjectSpEvent.has("eventId") && !jObjectSpEvent.isNull("eventId")) {
                        if (jObjectSpEvent.get("eventId") instanceof String) {
                            listObjTemp.setEventId(Integer.parseInt(jObjectSpEvent.getString("eventId").trim()));
                        } else if (jObjectSpEvent.get("eventId") instanceof Integer) {
                            listObjTemp.setEventId(jObjectSpEvent.getInt("eventId"));
                        }
                    }

                    // With common set, a link is added only when getSpeakerEvent finds nothing for
                    // the same pair, so a pair the lookup already finds is skipped. There is no
                    // update path because the pair is the whole record.
                    if (common) {
                        WSO2ConSQLiteHelper db_con = new WSO2ConSQLiteHelper(con);
                        SpeakerEvent event_in = db_con.getSpeakerEvent(listObjTemp.getSpeakerId(), listObjTemp.getEventId());
                        if (event_in == null) {
                            db_con.addSpeakerEvent(listObjTemp);
                        }
                    } else {
                        // Without common, every link is added, including pairs already stored.
                        WSO2ConSQLiteHelper db_con = new WSO2ConSQLiteHelper(con);
                        db_con.addSpeakerEvent(listObjTemp);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the top-level speaker records: id, name, designation, bio, bioMobile, photo, status
     * and email, each guarded on its own so the order of reads does not matter.
     */
    public void parseSpeakerDetails(JSONArray jArrayMsgTextData, boolean common, Context con) throws Exception {
        try {
            if (jArrayMsgTextData.length() > 0) {
                List<Speaker> objArr = new ArrayList<Speaker>();
                for (int i = 0; i < jArrayMsgTextData.length(); i++) {
                    Speaker listObjTemp = new Speaker();
                    JSONObject jObjectConf = (JSONObject) jArrayMsgTextData.get(i);
                    if (jObjectConf.has("id") && !jObjectConf.isNull("id")) {
                        if (jObjectConf.get("id") instanceof String) {
                            listObjTemp.setId(Integer.parseInt(jObjectConf.getString("id").trim()));
                        } else if (jObjectConf.get("id") instanceof Integer) {
                            listObjTemp.setId(jObjectConf.getInt("id"));
                        }
                    }
                    if (!jObjectConf.isNull("name")) {
                        listObjTemp.setName(Utilities.getEmptyStringFromNull(jObjectConf.getString("name")));
                    }
                    if (!jObjectConf.isNull("designation")) {
                        listObjTemp.setDesignation(Utilities.getEmptyStringFromNull(jObjectConf.getString("designation")));
                    }
                    if (!jObjectConf.isNull("bio")) {
                        listObjTemp.setBio(Utilities.getEmptyStringFromNull(jObjectConf.getString("bio")));
                    }
                    if (!jObjectConf.isNull("bioMobile")) {
                        listObjTemp.setBioMobile(Utilities.getEmptyStringFromNull(jObjectConf.getString("bioMobile")));
                    }
                    if (!jObjectConf.isNull("photo")) {
                        listObjTemp.setPhoto(Utilities.getEmptyStringFromNull(jObjectConf.getString("photo")));
                    }
                    if (jObjectConf.has("status") && !jObjectConf.isNull("status")) {
                        if (jObjectConf.get("status") instanceof String) {
                            listObjTemp.setStatus(Integer.parseInt(jObjectConf.getString("status").trim()));
                        } else if (jObjectConf.get("status") instanceof Integer) {
                            listObjTemp.setStatus(jObjectConf.getInt("status"));
                        }
                    }
                    if (!jObjectConf.isNull("email")) {
                        listObjTemp.setEmail(Utilities.getEmptyStringFromNull(jObjectConf.getString("email")));
                    }
                    // Same rule as conferences: update only when the stored speaker has a
                    // non-blank name, otherwise addSpeaker. For example a speaker whose stored
                    // name is null is passed to addSpeaker again with the same id.
                    if (common) {
                        WSO2ConSQLiteHelper db_con = new WSO2ConSQLiteHelper(con);
                        Speaker speaker_in = db_con.getSpeaker(listObjTemp.getId());
                        if (speaker_in != null && speaker_in.getName() != null && !speaker_in.getName().toString().trim().equals("")) {
                            db_con.updateSpeaker(listObjTemp);
                        } else {
                            db_con.addSpeaker(listObjTemp);
                        }
                    } else {
                        WSO2ConSQLiteHelper db_con = new WSO2ConSQLiteHelper(con);
                        db_con.addSpeaker(listObjTemp);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves feedback questions: id, question text, type and status. type is kept as text and not
     * checked against any set of values.
     */
    public void parseConferenceFeedbackQuestionsDetails(JSONArray jArrayMsgTextData, boolean common, Context con) throws Exception {
        try {
            if (jArrayMsgTextData.length() > 0) {
                List<ConferenceFeedbackQuestion> objArr = new ArrayList<ConferenceFeedbackQuestion>();
                for (int i = 0; i < jArrayMsgTextData.length(); i++) {
                    ConferenceFeedbackQuestion listObjTemp = new ConferenceFeedbackQuestion();
                    JSONObject jObjectConf = (JSONObject) jArrayMsgTextData.get(i);
                    if (jObjectConf.has("id") && !jObjectConf.isNull("id")) {
                        if (jObjectConf.get("id") instanceof String) {
                            listObjTemp.setId(Integer.parseInt(jObjectConf.getString("id").trim()));
                        } else if (jObjectConf.get("id") instanceof Integer) {
                            listObjTemp.setId(jObjectConf.getInt("id"));
                        }
                    }
                    if (!jObjectConf.isNull("question")) {
                        listObjTemp.setQuestion(Utilities.getEmptyStringFromNull(jObjectConf.getString("question")));
                    }
                    if (!jObjectConf.isNull("type")) {
                        listObjTemp.setType(Utilities.getEmptyStringFromNull(jObjectConf.getString("type")));
                    }
                    if (jObjectConf.has("status") && !jObjectConf.isNull("status")) {
                        if (jObjectConf.get("status") instanceof String) {
                            listObjTemp.setStatus(Integer.parseInt(jObjectConf.getString("status").trim()));
                        } else if (jObjectConf.get("status") instanceof Integer) {
                            listObjTemp.setStatus(jObjectConf.getInt("status"));
                        }
                    }
                    // The existence test reads the stored question text instead of a name, so a
                    // stored row whose question is blank is treated as absent and goes to addCFQ.
                    if (common) {
                        WSO2ConSQLiteHelper db_con = new WSO2ConSQLiteHelper(con);
                        ConferenceFeedbackQuestion cfq_in = db_con.getCFQ(listObjTemp.getId());
                        if (cfq_in != null && cfq_in.getQuestion() != null && !cfq_in.getQuestion().toString().trim().equals("")) {
                            db_con.updateCFQ(listObjTemp);
                        } else {
                            db_con.addCFQ(listObjTemp);
                        }
                    } else {
                        WSO2ConSQLiteHelper db_con = new WSO2ConSQLiteHelper(con);
                        db_con.addCFQ(listObjTemp);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves sponsors plus one conference-sponsor link per sponsor. A non-zero conferenceId
     * argument overrides any conference id in the JSON.
     */
    public void parseSponsorDetails(JSONArray jArrayMsgTextData, boolean common, Context con, int conferenceId) throws Exception {
        try {
            if (jArrayMsgTextData.length() > 0) {
                List<Sponsor> objArr = new ArrayList<Sponsor>();
                for (int i = 0; i < jArrayMsgTextData.length(); i++) {
                    Sponsor listObjTemp = new Sponsor();
                    JSONObject jObjectSponsor = (JSONObject) jArrayMsgTextData.get(i);
                    // Each sponsor object is written to the log in full before its fields are
                    // read.
                    Log.e("SPONSOR JSON : ", jObjectSponsor.toString());
                    if (jObjectSponsor.has("id") && !jObjectSponsor.isNull("id")) {
                        if (jObjectSponsor.get("id") instanceof String) {
                            listObjTemp.setId(Integer.parseInt(jObjectSponsor.getString("id").trim()));
                        } else if (jObjectSponsor.get("id") instanceof Integer) {
                            listObjTemp.setId(jObjectSponsor.getInt("id"));
                        }
                    }
                    if (!jObjectSponsor.isNull("name")) {
                        listObjTemp.setName(Utilities.getEmptyStringFromNull(jObjectSponsor.getString("name")));
                    }
                    if (!jObjectSponsor.isNull("logo")) {
                        listObjTemp.setLogo(Utilities.getEmptyStringFromNull(jObjectSponsor.getString("logo")));
                    }
                    if (!jObjectSponsor.isNull("links")) {
                        listObjTemp.setLinks(Utilities.getEmptyStringFromNull(jObjectSponsor.getString("links")));
                    }
                    if (jObjectSponsor.has("status") && !jObjectSponsor.isNull("status")) {
                        if (jObjectSponsor.get("status") instanceof String) {
                            listObjTemp.setStatus(Integer.parseInt(jObjectSponsor.getString("status").trim()));
                        } else if (jObjectSponsor.get("status") instanceof Integer) {
                            listObjTemp.setStatus(jObjectSponsor.getInt("status"));
                        }
                    }

                    // The link model is filled partly from the JSON and partly from the sponsor
                    // just parsed, then written by its own helper calls.
                    ConferenceSponsors consponsor = new ConferenceSponsors();

                    // The logged value comes from getString, which renders an integer as text, so
                    // both branches log the same digits.
                    if (jObjectSponsor.has("conferenceId") && !jObjectSponsor.isNull("conferenceId")) {
                        if (jObjectSponsor.get("conferenceId") instanceof String) {
                            Log.e("CONFERENCE ID : ", "" + jObjectSponsor.getString("conferenceId"));
                            consponsor.setConferenceId(Integer.parseInt(jObjectSponsor.getString("conferenceId").trim()));
                        } else if (jObjectSponsor.get("conferenceId") instanceof Integer) {
                            Log.e("CONFERENCE ID2 : ", "" + jObjectSponsor.getString("conferenceId"));
                            consponsor.setConferenceId(jObjectSponsor.getInt("conferenceId"));
                        }
                    }

                    if (jObjectSponsor.has("sponsorId") && !jObjectSponsor.isNull("sponsorId")) {
                        if (jObjectSponsor.get("sponsorId") instanceof String) {
                            consponsor.setSponsorId(Integer.parseInt(jObjectSponsor.getString("sponsorId").trim()));
                        } else if (jObjectSponsor.get("sponsorId") instanceof Integer) {
                            consponsor.setSponsorId(jObjectSponsor.getInt("sponsorId"));
                        }
                    }
                    // Whatever sponsorId the JSON holds, the link ends up with the sponsor's own
                    // id and status. For example a sponsor object with id 9 and sponsorId 2 yields
                    // a link whose sponsor id is 9.
                    consponsor.setSponsorId(listObjTemp.getId());
                    consponsor.setStatus(listObjTemp.getStatus());
                    // Zero stands for no conference id supplied; the link then keeps the JSON
                    // conferenceId, if any. From the conference loop the value is that
                    // conference's id.
                    if (conferenceId != 0) {
                        consponsor.setConferenceId(conferenceId);
                    }

                    // Two lookups are made before writing: the sponsor by id, and the link by
                    // conference and sponsor id. Each decides on its own between update and add,
                    // so a known sponsor can still gain a new link row for another conference.
                    if (common) {
                        WSO2ConSQLiteHelper db_con = new WSO2ConSQLiteHelper(con);
                        Sponsor sponsor_in = db_con.getSponsor(listObjTemp.getId());
                        Sponsor conf_sponsor = db_con.getConfSponsor(consponsor.getConferenceId(), consponsor.getSponsorId());
                        if (sponsor_in != null && sponsor_in.getName() != null && !sponsor_in.getName().toString().trim().equals("")) {
                            db_con.updateSponsor(listObjTemp);
                        } else {
                            db_con.addSponsor(listObjTemp);
                        }

                        // The link test reads a name from the Sponsor that getConfSponsor returns;
                        // a null result or a blank name leads to addConfSponsor.
                        if (conf_sponsor != null && conf_sponsor.getName() != null && !conf_sponsor.getName().toString().trim().equals("")) {
                            db_con.updateConSponsor(consponsor);
                        } else {
                            db_con.addConfSponsor(consponsor);
                        }
                    } else {
                        // Without common, both the sponsor and its link are added with no lookups.
                        WSO2ConSQLiteHelper db_con = new WSO2ConSQLiteHelper(con);
                        db_con.addSponsor(listObjTemp);
                        db_con.addConfSponsor(consponsor);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves booths for one conference. Booths read no conferenceId of their own; each gets the one
     * passed in.
     */
    public void parseBoothDetails(JSONArray jArrayMsgTextData, boolean common, Context con, int conferenceId) throws Exception {
        try {
            if (jArrayMsgTextData.length() > 0) {
                List<Booth> objArr = new ArrayList<Booth>();
                for (int i = 0; i < jArrayMsgTextData.length(); i++) {
                    Booth listObjTemp = new Booth();
                    JSONObject jObjectBooths = (JSONObject) jArrayMsgTextData.get(i);
                    Log.e("Booth JSON : ", jObjectBooths.toString());
                    if (jObjectBooths.has("id") && !jObjectBooths.isNull("id")) {
                        if (jObjectBooths.get("id") instanceof String) {
                            listObjTemp.setId(Integer.parseInt(jObjectBooths.getString("id").trim()));
                        } else if (jObjectBooths.get("id") instanceof Integer) {
                            listObjTemp.setId(jObjectBooths.getInt("id"));
                        }
                    }
                    // boothType is an integer code read by the string-or-integer rule; its values
                    // are not interpreted here.
                    if (jObjectBooths.has("boothType") && !jObjectBooths.isNull("boothType")) {
                        if (jObjectBooths.get("boothType") instanceof String) {
                            listObjTemp.setBoothType(Integer.parseInt(jObjectBooths.getString("boothType").trim()));
                        } else if (jObjectBooths.get("boothType") instanceof Integer) {
                            listObjTemp.setBoothType(jObjectBooths.getInt("boothType"));
                        }
                    }
                    if (!jObjectBooths.isNull("name")) {
                        listObjTemp.setName(Utilities.getEmptyStringFromNull(jObjectBooths.getString("name")));
                    }
                    if (!jObjectBooths.isNull("logo")) {
                        listObjTemp.setLogo(Utilities.getEmptyStringFromNull(jObjectBooths.getString("logo")));
                    }
                    if (!jObjectBooths.isNull("description")) {
                        listObjTemp.setDescription(Utilities.getEmptyStringFromNull(jObjectBooths.getString("description")));
                    }
                    if (!jObjectBooths.isNull("links")) {
                        listObjTemp.setLinks(Utilities.getEmptyStringFromNull(jObjectBooths.getString("links")));
                    }
                    if (jObjectBooths.has("status") && !jObjectBooths.isNull("status")) {
                        if (jObjectBooths.get("status") instanceof String) {
                            listObjTemp.setStatus(Integer.parseInt(jObjectBooths.getString("status").trim()));
                        } else if (jObjectBooths.get("status") instanceof Integer) {
                            listObjTemp.setStatus(jObjectBooths.getInt("status"));
                        }
                    }

                    listObjTemp.setConferenceId(conferenceId);

                    // A stored booth counts as existing only when its stored name is non-blank;
                    // otherwise addBooth is called.
                    if (common) {
                        WSO2ConSQLiteHelper db_con = new WSO2ConSQLiteHelper(con);
                        Booth booth_in = db_con.getBooth(listObjTemp.getId());
                        if (booth_in != null && booth_in.getName() != null && !booth_in.getName().toString().trim().equals("")) {
                            db_con.updateBooth(listObjTemp);
                        } else {
                            db_con.addBooth(listObjTemp);
                        }
                    } else {
                        WSO2ConSQLiteHelper db_con = new WSO2ConSQLiteHelper(con);
                        db_con.addBooth(listObjTemp);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves zones for one conference. Each zone carries a deviceId, trackId and boothId plus zoneX
     * and zoneY values, all read as integers by the string-or-integer rule.
     */
    public void parseZoneDetails(JSONArray jArrayMsgTextData, boolean common, Context con, int conferenceId) throws Exception {
        try {
            if (jArrayMsgTextData.length() > 0) {
                List<Zone> objArr = new ArrayList<Zone>();
                for (int i = 0; i < jArrayMsgTextData.length(); i++) {
                    Zone listObjTemp = new Zone();
                    JSONObject jObjectZones = (JSONObject) jArrayMsgTextData.get(i);
                    Log.e("Zone JSON : ", jObjectZones.toString());
                    if (jObjectZones.has("id") && !jObjectZones.isNull("id")) {
                        if (jObjectZones.get("id") instanceof String) {
                            listObjTemp.setId(Integer.parseInt(jObjectZones.getString("id").trim()));
                        } else if (jObjectZones.get("id") instanceof Integer) {
                            listObjTemp.setId(jObjectZones.getInt("id"));
                        }
                    }
                    // A numeric string too large for int or containing letters throws
                    // NumberFormatException here; a JSON number held as a long matches neither
                    // branch and is skipped.
                    if (jObjectZones.has("deviceId") && !jObjectZones.isNull("deviceId")) {
                        if (jObjectZones.get("deviceId") instanceof String) {
                            listObjTemp.setDeviceId(Integer.parseInt(jObjectZones.getString("deviceId").trim()));
                        } else if (jObjectZones.get("deviceId") instanceof Integer) {
                            listObjTemp.setDeviceId(jObjectZones.getInt("deviceId"));
                        }
                    }
                    if (jObjectZones.has("trackId") && !jObjectZones.isNull("trackId")) {
                        if (jObjectZones.get("trackId") instanceof String) {
                            listObjTemp.setTrackId(Integer.parseInt(jObjectZones.getString("trackId").trim()));
                        } else if (jObjectZones.get("trackId") instanceof Integer) {
                            listObjTemp.setTrackId(jObjectZones.getInt("trackId"));
                        }
                    }
                    if (jObjectZones.has("boothId") && !jObjectZones.isNull("boothId")) {
                        if (jObjectZones.get("boothId") instanceof String) {
                            listObjTemp.setBoothId(Integer.parseInt(jObjectZones.getString("boothId").trim()));
                        } else if (jObjectZones.get("boothId") instanceof Integer) {
                            listObjTemp.setBoothId(jObjectZones.getInt("boothId"));
                        }
                    }
                    if (jObjectZones.has("zoneX") && !jObjectZones.isNull("zoneX")) {
                        if (jObjectZones.get("zoneX") instanceof String) {
                            listObjTemp.setZoneX(Integer.parseInt(jObjectZones.getString("zoneX").trim()));
                        } else if (jObjectZones.get("zoneX") instanceof Integer) {
                            listObjTemp.setZoneX(jObjectZones.getInt("zoneX"));
                        }
                    }
                    if (jObjectZones.has("zoneY") && !jObjectZones.isNull("zoneY")) {
                        if (jObjectZones.get("zoneY") instanceof String) {
                            listObjTemp.setZoneY(Integer.parseInt(jObjectZones.getString("zoneY").trim()));
                        } else if (jObjectZones.get("zoneY") instanceof Integer) {
                            listObjTemp.setZoneY(jObjectZones.getInt("zoneY"));
                        }
                    }
                    if (jObjectZones.has("status") && !jObjectZones.isNull("status")) {
                        if (jObjectZones.get("status") instanceof String) {
                            listObjTemp.setStatus(Integer.parseInt(jObjectZones.getString("status").trim()));
                        } else if (jObjectZones.get("status") instanceof Integer) {
                            listObjTemp.setStatus(jObjectZones.getInt("status"));
                        }
                    }
                    // As with booths, the caller's conference id is stored on every zone.
                    listObjTemp.setConferenceId(conferenceId);
                    if (common) {
                        WSO2ConSQLiteHelper db_con = new WSO2ConSQLiteHelper(con);
                        Zone zone_in = db_con.getZone(listObjTemp.getId());
                        // Unlike conferences, any row returned by getZone counts as existing,
                        // whatever its fields hold, so a zone is updated whenever found.
                        if (zone_in != null) {
                            db_con.updateZone(listObjTemp);
                        } else {
                            db_con.addZone(listObjTemp);
                        }
                    } else {
                        WSO2ConSQLiteHelper db_con = new WSO2ConSQLiteHelper(con);
                        db_con.addZone(listObjTemp);

                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves network events for one conference: title, from and to times, venue, description, image
     * URL and status. Times stay as the text the server sent; nothing here parses them.
     */
    public void parseNetworkEventDetails(JSONArray jArrayMsgTextData, boolean common, Context con, int conferenceId) throws Exception {
        try {
            if (jArrayMsgTextData.length() > 0) {
                List<NetworkEvent> objArr = new ArrayList<NetworkEvent>();
                for (int i = 0; i < jArrayMsgTextData.length(); i++) {
                    NetworkEvent listObjTemp = new NetworkEvent();
                    JSONObject jObjectEvents = (JSONObject) jArrayMsgTextData.get(i);
                    Log.e("NetworkEvent JSON : ", jObjectEvents.toString());
                    if (jObjectEvents.has("id") && !jObjectEvents.isNull("id")) {
                        if (jObjectEvents.get("id") instanceof String) {
                            listObjTemp.setId(Integer.parseInt(jObjectEvents.getString("id").trim()));
                        } else if (jObjectEvents.get("id") instanceof Integer) {
                            listObjTemp.setId(jObjectEvents.getInt("id"));
                        }
                    }
                    if (!jObjectEvents.isNull("title")) {
                        listObjTemp.setTitle(Utilities.getEmptyStringFromNull(jObjectEvents.getString("title")));
                    }
                    if (!jObjectEvents.isNull("fromDateTime")) {
                        listObjTemp.setFromDateTime(Utilities.getEmptyStringFromNull(jObjectEvents.getString("fromDateTime")));
                    }
                    if (!jObjectEvents.isNull("toDateTime")) {
                        listObjTemp.setToDateTime(Utilities.getEmptyStringFromNull(jObjectEvents.getString("toDateTime")));
                    }
                    if (!jObjectEvents.isNull("venue")) {
                        listObjTemp.setVenue(Utilities.getEmptyStringFromNull(jObjectEvents.getString("venue")));
                    }
                    if (!jObjectEvents.isNull("description")) {
                        listObjTemp.setDescription(Utilities.getEmptyStringFromNull(jObjectEvents.getString("description")));
                    }
                    if (!jObjectEvents.isNull("imageURL")) {
                        listObjTemp.setImageURL(Utilities.getEmptyStringFromNull(jObjectEvents.getString("imageURL")));
                    }
                    if (jObjectEvents.has("status") && !jObjectEvents.isNull("status")) {
                        if (jObjectEvents.get("status") instanceof String) {
                            listObjTemp.setStatus(Integer.parseInt(jObjectEvents.getString("status").trim()));
                        } else if (jObjectEvents.get("status") instanceof Integer) {
                            listObjTemp.setStatus(jObjectEvents.getInt("status"));
                        }
                    }

                    // Network events read no conferenceId from the JSON; they always take the
                    // caller's.
                    listObjTemp.setConferenceId(conferenceId);
                    if (common) {
                        WSO2ConSQLiteHelper db_con = new WSO2ConSQLiteHelper(con);
                        NetworkEvent event_in = db_con.getNetworkEvent(listObjTemp.getId());
                        // Like zones, any stored row found by id leads to an update.
                        if (event_in != null) {
                            db_con.updateNetworkEvent(listObjTemp);
                        } else {
                            db_con.addNetworkEvent(listObjTemp);
                        }
                    } else {
                        WSO2ConSQLiteHelper db_con = new WSO2ConSQLiteHelper(con);
                        db_con.addNetworkEvent(listObjTemp);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves videos. Unlike the other conference children, no conference id is passed in, so each
     * video takes its conferenceId from its own JSON.
     */
    public void parseVideoDetails(JSONArray jArrayMsgTextData, boolean common, Context con) throws Exception {
        try {
            if (jArrayMsgTextData.length() > 0) {
                List<Video> objArr = new ArrayList<Video>();
                for (int i = 0; i < jArrayMsgTextData.length(); i++) {
                    Video listObjTemp = new Video();
                    JSONObject jObjectVideo = (JSONObject) jArrayMsgTextData.get(i);
                    if (jObjectVideo.has("id") && !jObjectVideo.isNull("id")) {
                        if (jObjectVideo.get("id") instanceof String) {
                            listObjTemp.setId(Integer.parseInt(jObjectVideo.getString("id").trim()));
                        } else if (jObjectVideo.get("id") instanceof Integer) {
                            listObjTemp.setId(jObjectVideo.getInt("id"));
                        }
                    }
                    if (!jObjectVideo.isNull("link")) {
                        listObjTemp.setLink(Utilities.getEmptyStringFromNull(jObjectVideo.getString("link")));
                    }
                    if (jObjectVideo.has("conferenceId") && !jObjectVideo.isNull("conferenceId")) {
                        if (jObjectVideo.get("conferenceId") instanceof String) {
                            listObjTemp.setConferenceId(Integer.parseInt(jObjectVideo.getString("conferenceId").trim()));
                        } else if (jObjectVideo.get("conferenceId") instanceof Integer) {
                            listObjTemp.setConferenceId(jObjectVideo.getInt("conferenceId"));
                        }
                    }
                    if (jObjectVideo.has("status") && !jObjectVideo.isNull("status")) {
                        if (jObjectVideo.get("status") instanceof String) {
                            listObjTemp.setStatus(Integer.parseInt(jObjectVideo.getString("status").trim()));
                        } else if (jObjectVideo.get("status") instanceof Integer) {
                            listObjTemp.setStatus(jObjectVideo.getInt("status"));
                        }
                    }

                    if (common) {
                        WSO2ConSQLiteHelper db_con = new WSO2ConSQLiteHelper(con);
                        // Videos are looked up by conference id and video id together, so the same
                        // video id under two conferences is looked up as two separate rows. A
                        // stored row counts as existing only when its link is non-blank.
                        Video video_in = db_con.getVideo(listObjTemp.getConferenceId(), listObjTemp.getId());
                        if (video_in != null && video_in.getLink() != null && !video_in.getLink().toString().trim().equals("")) {
                            db_con.updateVideo(listObjTemp);
                        } else {
                            db_con.addVideo(listObjTemp);
                        }
                    } else {
                        WSO2ConSQLiteHelper db_con = new WSO2ConSQLiteHelper(con);
                        db_con.addVideo(listObjTemp);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves floor plans for one conference; each gets the caller's conference id, and its name and
     * floorPlanURL are kept as text.
     */
    public void parseFloorPlanDetails(JSONArray jArrayMsgTextData, boolean common, Context con, int conferenceId) throws Exception {
        try {
            if (jArrayMsgTextData.length() > 0) {
                List<FloorPlan> objArr = new ArrayList<FloorPlan>();
                for (int i = 0; i < jArrayMsgTextData.length(); i++) {
                    FloorPlan listObjTemp = new FloorPlan();
                    JSONObject jObjectFloorPlans = (JSONObject) jArrayMsgTextData.get(i);
                    Log.e("FloorPlan JSON : ", jObjectFloorPlans.toString());
                    if (jObjectFloorPlans.has("id") && !jObjectFloorPlans.isNull("id")) {
                        if (jObjectFloorPlans.get("id") instanceof String) {
                            listObjTemp.setId(Integer.parseInt(jObjectFloorPlans.getString("id").trim()));
                        } else if (jObjectFloorPlans.get("id") instanceof Integer) {
                            listObjTemp.setId(jObjectFloorPlans.getInt("id"));
                        }
                    }
                    if (!jObjectFloorPlans.isNull("name")) {
                        listObjTemp.setName(Utilities.getEmptyStringFromNull(jObjectFloorPlans.getString("name")));
                    }
                    if (!jObjectFloorPlans.isNull("floorPlanURL")) {
                        listObjTemp.setFloorPlanURL(Utilities.getEmptyStringFromNull(jObjectFloorPlans.getString("floorPlanURL")));
                    }
                    if (jObjectFloorPlans.has("status") && !jObjectFloorPlans.isNull("status")) {
                        if (jObjectFloorPlans.get("status") instanceof String) {
                            listObjTemp.setStatus(Integer.parseInt(jObjectFloorPlans.getString("status").trim()));
                        } else if (jObjectFloorPlans.get("status") instanceof Integer) {
                            listObjTemp.setStatus(jObjectFloorPlans.getInt("status"));
                        }
                    }
                    listObjTemp.setConferenceId(conferenceId);

                    if (common) {
                        WSO2ConSQLiteHelper db_con = new WSO2ConSQLiteHelper(con);
                        FloorPlan fp_in = db_con.getFloorPlan(listObjTemp.getId());
                        // Any floor plan row found by id is updated, whatever its stored fields
                        // hold.
                        if (fp_in != null) {
                            db_con.updateFloorPlan(listObjTemp);
                        } else {
                            db_con.addFloorPlan(listObjTemp);
                        }
                    } else {
                        WSO2ConSQLiteHelper db_con = new WSO2ConSQLiteHelper(con);
                        db_con.addFloorPlan(listObjTemp);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves agenda days and, for each one, its tracks. jArrayTracks is reassigned for every day.
     */
    public void parseAgendaDetails(JSONArray jArrayMsgTextData, boolean common, Context con) throws Exception {
        JSONArray jArrayTracks;
        try {
            if (jArrayMsgTextData.length() > 0) {
                List<Agenda> objArr = new ArrayList<Agenda>();
                for (int i = 0; i < jArrayMsgTextData.length(); i++) {
                    Agenda listObjTemp = new Agenda();
                    JSONObject jObjectDay = (JSONObject) jArrayMsgTextData.get(i);
                    if (jObjectDay.has("id") && !jObjectDay.isNull("id")) {
                        if (jObjectDay.get("id") instanceof String) {
                            listObjTemp.setId(Integer.parseInt(jObjectDay.getString("id").trim()));
                        } else if (jObjectDay.get("id") instanceof Integer) {
                            listObjTemp.setId(jObjectDay.getInt("id"));
                        }
                    }
                    if (!jObjectDay.isNull("name")) {
                        listObjTemp.setName(Utilities.getEmptyStringFromNull(jObjectDay.getString("name")));
                    }
                    if (!jObjectDay.isNull("date")) {
                        listObjTemp.setDate(Utilities.getEmptyStringFromNull(jObjectDay.getString("date")));
                    }
                    // conferenceId comes from the day object itself and is used together with id
                    // for the lookup below.
                    if (jObjectDay.has("conferenceId") && !jObjectDay.isNull("conferenceId")) {
                        if (jObjectDay.get("conferenceId") instanceof String) {
                            listObjTemp.setConferenceId(Integer.parseInt(jObjectDay.getString("conferenceId").trim()));
                        } else if (jObjectDay.get("conferenceId") instanceof Integer) {
                            listObjTemp.setConferenceId(jObjectDay.getInt("conferenceId"));
                        }
                    }
                    if (jObjectDay.has("status") && !jObjectDay.isNull("status")) {
                        if (jObjectDay.get("status") instanceof String) {
                            listObjTemp.setStatus(Integer.parseInt(jObjectDay.getString("status").trim()));
                        } else if (jObjectDay.get("status") instanceof Integer) {
                            listObjTemp.setStatus(jObjectDay.getInt("status"));
                        }
                    }

                    if (common) {
                        WSO2ConSQLiteHelper db_con = new WSO2ConSQLiteHelper(con);
                        // The lookup keys on both conference id and agenda id; a stored day with a
                        // blank name is treated as absent and goes to addAgenda.
                        Agenda day_in = db_con.getAgenda(listObjTemp.getConferenceId(), listObjTemp.getId());
                        if (day_in != null && day_in.getName() != null && !day_in.getName().toString().trim().equals("")) {
                            db_con.updateAgenda(listObjTemp);
                        } else {
                            db_con.addAgenda(listObjTemp);
                        }
                    } else {
                        WSO2ConSQLiteHelper db_con = new WSO2ConSQLiteHelper(con);
                        db_con.addAgenda(listObjTemp);
                    }
                    // getJSONArray throws JSONException when a day has no tracks key or a null
                    // one. The catch below then ends the method, so later days in the array are
                    // not parsed, though the current day is already saved.
                    jArrayTracks = jObjectDay.getJSONArray("tracks");
                    if (jArrayTracks.length() > 0) {
                        // Tracks are parsed only after their day is saved, and always with common
                        // true.
                        parseTrackDetails(jArrayTracks, true, con);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves tracks and, for each one, its events. The track's own conference and agenda ids, read
     * from its JSON, become the parent ids handed to the event parser.
     */
    public void parseTrackDetails(JSONArray jArrayMsgTextData, boolean common, Context con) throws Exception {
        JSONArray jArrayEvents;
        try {
            if (jArrayMsgTextData.length() > 0) {
                List<Track> objArr = new ArrayList<Track>();
                for (int i = 0; i < jArrayMsgTextData.length(); i++) {
                    Track listObjTemp = new Track();
                    JSONObject jObjectTrack = (JSONObject) jArrayMsgTextData.get(i);
                    if (jObjectTrack.has("id") && !jObjectTrack.isNull("id")) {
                        if (jObjectTrack.get("id") instanceof String) {
                            listObjTemp.setId(Integer.parseInt(jObjectTrack.getString("id").trim()));
                        } else if (jObjectTrack.get("id") instanceof Integer) {
                            listObjTemp.setId(jObjectTrack.getInt("id"));
                        }
                    }
                    if (!jObjectTrack.isNull("name")) {
                        listObjTemp.setName(Utilities.getEmptyStringFromNull(jObjectTrack.getString("name")));
                    }
                    // agendaId and conferenceId come from the track object, not from the calling
                    // agenda, so a track whose JSON lacks them passes unset values down to its
                    // events.
                    if (jObjectTrack.has("agendaId") && !jObjectTrack.isNull("agendaId")) {
                        if (jObjectTrack.get("agendaId") instanceof String) {
                            listObjTemp.setAgendaId(Integer.parseInt(jObjectTrack.getString("agendaId").trim()));
                        } else if (jObjectTrack.get("agendaId") instanceof Integer) {
                            listObjTemp.setAgendaId(jObjectTrack.getInt("agendaId"));
                        }
                    }
                    if (jObjectTrack.has("conferenceId") && !jObjectTrack.isNull("conferenceId")) {
                        if (jObjectTrack.get("conferenceId") instanceof String) {
                            listObjTemp.setConferenceId(Integer.parseInt(jObjectTrack.getString("conferenceId").trim()));
                        } else if (jObjectTrack.get("conferenceId") instanceof Integer) {
                            listObjTemp.setConferenceId(jObjectTrack.getInt("conferenceId"));
                        }
                    }
                    if (jObjectTrack.has("trackOrder") && !jObjectTrack.isNull("trackOrder")) {
                        if (jObjectTrack.get("trackOrder") instanceof String) {
                            listObjTemp.setTrackOrder(Integer.parseInt(jObjectTrack.getString("trackOrder").trim()));
                        } else if (jObjectTrack.get("trackOrder") instanceof Integer) {
                            listObjTemp.setTrackOrder(jObjectTrack.getInt("trackOrder"));
                        }
                    }
                    if (!jObjectTrack.isNull("videoURL")) {
                        listObjTemp.setVideoURL(Utilities.getEmptyStringFromNull(jObjectTrack.getString("videoURL")));
                    }
                    if (jObjectTrack.has("videoStatus") && !jObjectTrack.isNull("videoStatus")) {
                        if (jObjectTrack.get("videoStatus") instanceof String) {
                            listObjTemp.setVideoStatus(Integer.parseInt(jObjectTrack.getString("videoStatus").trim()));
                        } else if (jObjectTrack.get("videoStatus") instanceof Integer) {
                            listObjTemp.setVideoStatus(jObjectTrack.getInt("videoStatus"));
                        }
                    }
                    if (!jObjectTrack.isNull("videoDescription")) {
                        listObjTemp.setVideoDescription(Utilities.getEmptyStringFromNull(jObjectTrack.getString("videoDescription")));
                    }
                    if (jObjectTrack.has("status") && !jObjectTrack.isNull("status")) {
                        if (jObjectTrack.get("status") instanceof String) {
                            listObjTemp.setStatus(Integer.parseInt(jObjectTrack.getString("status").trim()));
                        } else if (jObjectTrack.get("status") instanceof Integer) {
                            listObjTemp.setStatus(jObjectTrack.getInt("status"));
                        }
                    }

                    if (common) {
                        WSO2ConSQLiteHelper db_con = new WSO2ConSQLiteHelper(con);
                        // The lookup uses conference, agenda and track id together; a stored track
                        // counts as existing only with a non-blank name.
                        Track track_in = db_con.getTrack(listObjTemp.getConferenceId(), listObjTemp.getAgendaId(), listObjTemp.getId());
                        if (track_in != null && track_in.getName() != null && !track_in.getName().toString().trim().equals("")) {
                            db_con.updateTrack(listObjTemp);
                        } else {
                            db_con.addTrack(listObjTemp);
                        }
                    } else {
                        WSO2ConSQLiteHelper db_con = new WSO2ConSQLiteHelper(con);
                        db_con.addTrack(listObjTemp);
                    }
                    // A track without an events key throws JSONException, caught below, which
                    // skips the remaining tracks of this array; the calling agenda parser then
                    // goes on with its next day.
                    jArrayEvents = jObjectTrack.getJSONArray("events");
                    if (jArrayEvents.length() > 0) {
                        // The ids passed here replace whatever track, agenda and conference ids
                        // the event objects hold.
                        parseEventDetails(jArrayEvents, true, con, listObjTemp.getConferenceId(), listObjTemp.getAgendaId(), listObjTemp.getId());
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the events of one track. ConfID, agendaID and trackID come from the calling track and
     * override the matching fields read from each event.
     */
    public void parseEventDetails(JSONArray jArrayMsgTextData, boolean common, Context con, int ConfID, int agendaID, int trackID) throws Exception {
        Log.e("PARSING EVENTS : ", "" + jArrayMsgTextData.toString());
        try {
            if (jArrayMsgTextData.length() > 0) {
                List<Event> objArr = new ArrayList<Event>();
                for (int i = 0; i < jArrayMsgTextData.length(); i++) {
                    Event listObjTemp = new Event();
                    JSONObject jObjectEvent = (JSONObject) jArrayMsgTextData.get(i);

                    if (jObjectEvent.has("id") && !jObjectEvent.isNull("id")) {
                        if (jObjectEvent.get("id") instanceof String) {
                            listObjTemp.setId(Integer.parseInt(jObjectEvent.getString("id").trim()));
                        } else if (jObjectEvent.get("id") instanceof Integer) {
                            listObjTemp.setId(jObjectEvent.getInt("id"));
                        }
                    }
                    if (!jObjectEvent.isNull("title")) {
                        listObjTemp.setTitle(Utilities.getEmptyStringFromNull(jObjectEvent.getString("title")));
                    }
                    if (!jObjectEvent.isNull("description")) {
                        listObjTemp.setDescription(Utilities.getEmptyStringFromNull(jObjectEvent.getString("description")));
                    }
                    if (!jObjectEvent.isNull("chatRoomName")) {
                        listObjTemp.setChatRoomName(Utilities.getEmptyStringFromNull(jObjectEvent.getString("chatRoomName")));
                    }
                    if (!jObjectEvent.isNull("venue")) {
                        listObjTemp.setVenue(Utilities.getEmptyStringFromNull(jObjectEvent.getString("venue")));
                    }
                    if (jObjectEvent.has("eventTypeId") && !jObjectEvent.isNull("eventTypeId")) {
                        if (jObjectEvent.get("eventTypeId") instanceof String) {
                            listObjTemp.setEventTypeId(Integer.parseInt(jObjectEvent.getString("eventTypeId").trim()));
                        } else if (jObjectEvent.get("eventTypeId") instanceof Integer) {
                            listObjTemp.setEventTypeId(jObjectEvent.getInt("eventTypeId"));
                        }
                    }
                    if (jObjectEvent.has("eventCategoryId") && !jObjectEvent.isNull("eventCategoryId")) {
                        if (jObjectEvent.get("eventCategoryId") instanceof String) {
                            listObjTemp.setEventCategoryId(Integer.parseInt(jObjectEvent.getString("eventCategoryId").trim()));
                        } else if (jObjectEvent.get("eventCategoryId") instanceof Integer) {
                            listObjTemp.setEventCategoryId(jObjectEvent.getInt("eventCategoryId"));
                        }
                    }
                    if (!jObjectEvent.isNull("fromDateTime")) {
                        listObjTemp.setFromDateTime(Utilities.getEmptyStringFromNull(jObjectEvent.getString("fromDateTime")));
                    }
                    if (!jObjectEvent.isNull("toDateTime")) {
                        listObjTemp.setToDateTime(Utilities.getEmptyStringFromNull(jObjectEvent.getString("toDateTime")));
                    }
                    if (!jObjectEvent.isNull("videoURL")) {
                        listObjTemp.setVideoURL(Utilities.getEmptyStringFromNull(jObjectEvent.getString("videoURL")));
                    }
                    // isCrossTrack is an integer flag read like the ids; its value is stored as
                    // given and not checked.
                    if (jObjectEvent.has("isCrossTrack") && !jObjectEvent.isNull("isCrossTrack")) {
                        if (jObjectEvent.get("isCrossTrack") instanceof String) {
                            listObjTemp.setIsCrossTrack(Integer.parseInt(jObjectEvent.getString("isCrossTrack").trim()));
                        } else if (jObjectEvent.get("isCrossTrack") instanceof Integer) {
                            listObjTemp.setIsCrossTrack(jObjectEvent.getInt
                                    ("isCrossTrack"));
                        }
                    }
                    if (jObjectEvent.has("trackId") && !jObjectEvent.isNull("trackId")) {
                        if (jObjectEvent.get("trackId") instanceof String) {
                            listObjTemp.setTrackId(Integer.parseInt(jObjectEvent.getString("trackId").trim()));
                        } else if (jObjectEvent.get("trackId") instanceof Integer) {
                            listObjTemp.setTrackId(jObjectEvent.getInt("trackId"));
                        }
                    }
                    if (jObjectEvent.has("agendaId") && !jObjectEvent.isNull("agendaId")) {
                        if (jObjectEvent.get("agendaId") instanceof String) {
                            listObjTemp.setAgendaId(Integer.parseInt(jObjectEvent.getString("agendaId").trim()));
                        } else if (jObjectEvent.get("agendaId") instanceof Integer) {
                            listObjTemp.setAgendaId(jObjectEvent.getInt("agendaId"));
                        }
                    }
                    if (jObjectEvent.has("conferenceId") && !jObjectEvent.isNull("conferenceId")) {
                        if (jObjectEvent.get("conferenceId") instanceof String) {
                            listObjTemp.setConferenceId(Integer.parseInt(jObjectEvent.getString("conferenceId").trim()));
                        } else if (jObjectEvent.get("conferenceId") instanceof Integer) {
                            listObjTemp.setConferenceId(jObjectEvent.getInt("conferenceId"));
                        }
                    }
                    if (jObjectEvent.has("status") && !jObjectEvent.isNull("status")) {
                        if (jObjectEvent.get("status") instanceof String) {
                            listObjTemp.setStatus(Integer.parseInt(jObjectEvent.getString("status").trim()));
                        } else if (jObjectEvent.get("status") instanceof Integer) {
                            listObjTemp.setStatus(jObjectEvent.getInt("status"));
                        }
                    }
                    // These setters run after all JSON fields are read, so the JSON trackId,
                    // agendaId and conferenceId are overwritten. For example an event with
                    // "trackId": 3 parsed under track 8 is saved with track id 8.
                    listObjTemp.setTrackId(trackID);
                    listObjTemp.setAgendaId(agendaID);
                    Log.e("CONFERENCE EVENT : ", "" + ConfID);
                    listObjTemp.setConferenceId(ConfID);

                    if (common) {
                        WSO2ConSQLiteHelper db_con = new WSO2ConSQLiteHelper(con);
                        // Events are looked up by id alone, not by track, so an event id appearing
                        // under a second track matches the same stored row and goes to updateEvent
                        // carrying the new track id. A stored event counts only when its title is
                        // non-blank.
                        Event event_in = db_con.getEvent(listObjTemp.getId());
                        if (event_in != null && event_in.getTitle() != null && !event_in.getTitle().toString().trim().equals("")) {
                            Log.e("UUPDATING", "EVENT");
                            db_con.updateEvent(listObjTemp);
                        } else {
                            Log.e("INSERTING", "EVENT");
                            db_con.addEvent(listObjTemp);
                        }
                    } else {
                        Log.e("INSERTING", "EVENT");
                        // Without common, every event is added with no lookup.
                        WSO2ConSQLiteHelper db_con = new WSO2ConSQLiteHelper(con);
                        db_con.addEvent(listObjTemp);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
