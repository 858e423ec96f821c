package com.miverex.wso2con.mobile.parsers;

import android.content.Context;

import com.miverex.wso2con.mobile.helpers.WSO2ConSQLiteHelper;
import com.miverex.wso2con.mobile.models.SpeakerEvent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the server's speaker-to-event links into SpeakerEvent objects and stores them locally.
 * Each link is identified by its speakerId and eventId pair.
 */
public class SpeakerEventsParser {

	public SpeakerEventsParser() {
	}

	/**
	 * This method parse the server output for speaker events details and store
	 * in SpeakerEvent objects and returns list of speaker events objects.
	 * Records are added to the local database; if isUpdate is true, only
	 * records not yet stored are added.
	 * 
	 * @param result
	 *            String with speaker events details as a JSON array.
	 * @param isUpdate
	 *            whether to skip records already in the database
	 * @param context
	 *            context used to open the database
	 * @return ArrayList<SpeakerEvent> arrayList with speaker events details
	 * @throws Exception
	 *             if the result cannot be processed
	 */
	public ArrayList<SpeakerEvent> parseSpeakerEventsFromServer(String result,
			boolean isUpdate, Context context) throws Exception {
		// Stays null when the array is empty or the trimmed result is not a JSON array.
		ArrayList<SpeakerEvent> arrayListItems = null;
		try {
			SpeakerEvent listObjTemp;

			StringBuffer buffer = new StringBuffer();
			buffer.append(result.trim());

			JSONArray jArrayMsgTextData;
			JSONObject jObjectSpEvent;

			jArrayMsgTextData = new JSONArray(buffer.toString());

			if (jArrayMsgTextData.length() > 0) {

				arrayListItems = new ArrayList<SpeakerEvent>();

				for (int i = 0; i < jArrayMsgTextData.length(); i++) {
					listObjTemp = new SpeakerEvent();

					jObjectSpEvent = (JSONObject) jArrayMsgTextData.get(i);

					// Both ids accept a quoted or numeric value. A non-numeric string throws
					// NumberFormatException, which is not caught.
					if (jObjectSpEvent.has("speakerId")
							&& !jObjectSpEvent.isNull("speakerId")) {
						if (jObjectSpEvent.get("speakerId") instanceof String) {
							listObjTemp.setSpeakerId(Integer
									.parseInt(jObjectSpEvent.getString(
											"speakerId").trim()));
						} else if (jObjectSpEvent.get("speakerId") instanceof Integer) {
							listObjTemp.setSpeakerId(jObjectSpEvent
									.getInt("speakerId"));
						}
					}

					if (jObjectSpEvent.has("eventId")
							&& !jObjectSpEvent.isNull("eventId")) {
						if (jObjectSpEvent.get("eventId") instanceof String) {
							listObjTemp.setEventId(Integer
									.parseInt(jObjectSpEvent.getString(
											"eventId").trim()));
						} else if (jObjectSpEvent.get("eventId") instanceof Integer) {
							listObjTemp.setEventId(jObjectSpEvent
									.getInt("eventId"));
						}
					}

					// insert speaker event record in database
					if (isUpdate) {
						WSO2ConSQLiteHelper helper = new WSO2ConSQLiteHelper(
								context);
						// In update mode a pair already stored is neither added nor rewritten. It
						// is still put in the returned list, so the list can hold pairs this call
						// did not write.
						SpeakerEvent event_in = helper.getSpeakerEvent(
								listObjTemp.getSpeakerId(),
								listObjTemp.getEventId());
						if (event_in == null) {
							// no such record, add new
							helper.addSpeakerEvent(listObjTemp);
						}
					} else {
						WSO2ConSQLiteHelper helper = new WSO2ConSQLiteHelper(
								context);
						helper.addSpeakerEvent(listObjTemp);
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
