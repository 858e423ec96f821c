package com.miverex.wso2con.mobile.parsers;

import android.content.Context;

import com.miverex.wso2con.mobile.helpers.WSO2ConSQLiteHelper;
import com.miverex.wso2con.mobile.models.Event;
import com.miverex.wso2con.mobile.util.Utilities;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the server's event JSON array into Event objects and writes each one to the local database
 * as it goes, so rows for earlier elements stay stored if a later element throws.
 */
public class EventsParser {

	public EventsParser() {
	}

	/**
	 * This method parse the server output for event details and store in event
	 * details object and returns event details objects list. Every record is
	 * written to the local database; if isUpdate is true, existing records are
	 * updated instead of added.
	 * 
	 * @param result
	 *            String with event details as a JSON array.
	 * @param isUpdate
	 *            whether existing database records should be updated
	 * @param context
	 *            context used to open the database
	 * @return ArrayList<Event> arrayList with event details
	 * @throws Exception
	 *             if the result cannot be processed
	 */
	public ArrayList<Event> parseEventDetailsFromServer(String result,
			boolean isUpdate, Context context, int confID, int agendaID)
			throws Exception {
		// Stays null when the trimmed result is an empty JSON array or not a JSON array at all, so
		// callers must check for null.
		ArrayList<Event> arrayListItems = null;
		try {
			Event listObjTemp;

			// A null result throws NullPointerException here; it is not caught below and reaches
			// the caller.
			StringBuffer buffer = new StringBuffer();
			buffer.append(result.trim());

			JSONArray jArrayMsgTextData;
			JSONObject jObjectEvent;

			jArrayMsgTextData = new JSONArray(buffer.toString());

			if (jArrayMsgTextData.length() > 0) {

				arrayListItems = new ArrayList<Event>();

				for (int i = 0; i < jArrayMsgTextData.length(); i++) {
					listObjTemp = new Event();

					// Each element must be a JSON object; any other element throws
					// ClassCastException, which is not caught.
					jObjectEvent = (JSONObject) jArrayMsgTextData.get(i);

					// The id may come as a quoted string or a number, so " 42 " becomes 42. A
					// non-numeric string throws NumberFormatException out of the method. A number
					// not held as Integer, such as 4.5, leaves the id unset.
					if (jObjectEvent.has("id")
							&& !jObjectEvent.isNull("id")) {
						if (jObjectEvent.get("id") instanceof String) {
							listObjTemp.setId(Integer
									.parseInt(jObjectEvent.getString("id")
											.trim()));
						} else if (jObjectEvent.get("id") instanceof Integer) {
							listObjTemp.setId(jObjectEvent.getInt("id"));
						}
					}

					// isNull is also true for a missing key, so absent and null fields both leave
					// the Event's value untouched.
					if (!jObjectEvent.isNull("title")) {
						listObjTemp
								.setTitle(Utilities
										.getEmptyStringFromNull(jObjectEvent
												.getString("title")));
					}

					if (!jObjectEvent.isNull("description")) {
						listObjTemp
								.setDescription(Utilities
										.getEmptyStringFromNull(jObjectEvent
												.getString("description")));
					}

					if (!jObjectEvent.isNull("venue")) {
						listObjTemp.setVenue(Utilities
								.getEmptyStringFromNull(jObjectEvent
										.getString("venue")));
					}

					if (jObjectEvent.has("eventTypeId")
							&& !jObjectEvent.isNull("eventTypeId")) {
						if (jObjectEvent.get("eventTypeId") instanceof String) {
							listObjTemp.setEventTypeId(Integer
									.parseInt(jObjectEvent.getString(
											"eventTypeId").trim()));
						} else if (jObjectEvent.get("eventTypeId") instanceof Integer) {
							listObjTemp.setEventTypeId(jObjectEvent.getInt("eventTypeId"));
						}
					}

					if (!jObjectEvent.isNull("fromDateTime")) {
						listObjTemp.setFromDateTime(Utilities
								.getEmptyStringFromNull(jObjectEvent
										.getString("fromDateTime")));
					}

					if (!jObjectEvent.isNull("toDateTime")) {
						listObjTemp
								.setToDateTime(Utilities
										.getEmptyStringFromNull(jObjectEvent
												.getString("toDateTime")));
					}

					if (!jObjectEvent.isNull("chatRoomName")) {
						listObjTemp.setChatRoomName(Utilities
								.getEmptyStringFromNull(jObjectEvent
										.getString("chatRoomName")));
					}

					if (jObjectEvent.has("isCrossTrack")
							&& !jObjectEvent.isNull("isCrossTrack")) {
						if (jObjectEvent.get("isCrossTrack") instanceof String) {
							listObjTemp.setIsCrossTrack(Integer
									.parseInt(jObjectEvent.getString(
											"isCrossTrack").trim()));
						} else if (jObjectEvent.get("isCrossTrack") instanceof Integer) {
							listObjTemp.setIsCrossTrack(jObjectEvent
									.getInt("isCrossTrack"));
						}
					}

					if (jObjectEvent.has("trackId")
							&& !jObjectEvent.isNull("trackId")) {
						if (jObjectEvent.get("trackId") instanceof String) {
							listObjTemp.setTrackId(Integer
									.parseInt(jObjectEvent.getString("trackId")
											.trim()));
						} else if (jObjectEvent.get("trackId") instanceof Integer) {
							listObjTemp.setTrackId(jObjectEvent
									.getInt("trackId"));
						}
					}
					
					if (jObjectEvent.has("agendaId")
							&& !jObjectEvent.isNull("agendaId")) {
						if (jObjectEvent.get("agendaId") instanceof String) {
							listObjTemp.setAgendaId(Integer
									.parseInt(jObjectEvent.getString("agendaId")
											.trim()));
						} else if (jObjectEvent.get("agendaId") instanceof Integer) {
							listObjTemp.setAgendaId(jObjectEvent
									.getInt("agendaId"));
						}
					}
					
					if (jObjectEvent.has("conferenceId")
							&& !jObjectEvent.isNull("conferenceId")) {
						if (jObjectEvent.get("conferenceId") instanceof String) {
							listObjTemp.setConferenceId(Integer
									.parseInt(jObjectEvent.getString("conferenceId")
											.trim()));
						} else if (jObjectEvent.get("conferenceId") instanceof Integer) {
							listObjTemp.setConferenceId(jObjectEvent
									.getInt("conferenceId"));
						}
					}

					if (jObjectEvent.has("status")
							&& !jObjectEvent.isNull("status")) {
						if (jObjectEvent.get("status") instanceof String) {
							listObjTemp.setStatus(Integer
									.parseInt(jObjectEvent.getString("status")
											.trim()));
						} else if (jObjectEvent.get("status") instanceof Integer) {
							listObjTemp.setStatus(jObjectEvent
									.getInt("status"));
						}
					}

					// override parsed agenda and conference ids
					// These must be set before the database write so the stored row carries the
					// caller's agenda and conference ids, whatever the JSON held.
					listObjTemp.setAgendaId(agendaID);
					listObjTemp.setConferenceId(confID);
					
					// insert/update event record in database
					if (isUpdate) {
						// In update mode a row counts as existing only if it is found with a
						// non-blank title. A stored event with an empty title is added again
						// rather than updated.
						WSO2ConSQLiteHelper helper = new WSO2ConSQLiteHelper(
								context);
						Event event_in = helper.getEvent(listObjTemp.getId());
						if (event_in != null && event_in.getTitle() != null
								&& !event_in.getTitle().toString().trim().equals("")) {
							// record exists, update data
							helper.updateEvent(listObjTemp);
						} else {
							// no such record, add new
							helper.addEvent(listObjTemp);
						}
					} else {
						WSO2ConSQLiteHelper helper = new WSO2ConSQLiteHelper(
								context);
						helper.addEvent(listObjTemp);
					}

					arrayListItems.add(listObjTemp);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return arrayListItems;
	}
}
