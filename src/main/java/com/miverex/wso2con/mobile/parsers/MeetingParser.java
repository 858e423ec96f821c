package com.miverex.wso2con.mobile.parsers;

import android.content.Context;

import com.miverex.wso2con.mobile.helpers.WSO2ConSQLiteHelper;
import com.miverex.wso2con.mobile.models.Meeting;
import com.miverex.wso2con.mobile.util.Utilities;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the server's meeting JSON array into Meeting objects and writes each one to the local
 * database as it is parsed.
 */
public class MeetingParser {

	public MeetingParser() {
	}

	/**
	 * This method parse the server output for meeting details and store in
	 * Meeting details object and returns meeting details objects list. Every
	 * record is written to the local database; if isUpdate is true, existing
	 * records are updated instead of added.
	 * 
	 * @param result
	 *            String with meeting details as a JSON array.
	 * @param isUpdate
	 *            whether existing database records should be updated
	 * @param context
	 *            context used to open the database
	 * @return ArrayList<Meeting> arrayList with meeting details
	 * @throws Exception
	 *             if the result cannot be processed
	 */
	public ArrayList<Meeting> parseMeetingsFromServer(String result,
			boolean isUpdate, Context context) throws Exception {
		// Stays null when the array is empty or the trimmed result is not a JSON array, so callers
		// must check for null.
		ArrayList<Meeting> arrayListItems = null;
		try {
			Meeting listObjTemp;

			StringBuffer buffer = new StringBuffer();
			buffer.append(result.trim());

			JSONArray jArrayMsgTextData;
			JSONObject jObjectConf;

			jArrayMsgTextData = new JSONArray(buffer.toString());

			if (jArrayMsgTextData.length() > 0) {

				arrayListItems = new ArrayList<Meeting>();

				for (int i = 0; i < jArrayMsgTextData.length(); i++) {
					listObjTemp = new Meeting();

					jObjectConf = (JSONObject) jArrayMsgTextData.get(i);

					// A string id is trimmed before parsing. A non-numeric string throws
					// NumberFormatException out of the method after earlier meetings are already
					// stored. A number not held as Integer leaves the id unset.
					if (jObjectConf.has("id")
							&& !jObjectConf.isNull("id")) {
						if (jObjectConf.get("id") instanceof String) {
							listObjTemp.setId(Integer.parseInt(jObjectConf
									.getString("id").trim()));
						} else if (jObjectConf.get("id") instanceof Integer) {
							listObjTemp.setId(jObjectConf.getInt("id"));
						}
					}

					// Missing and null keys are both skipped, leaving the Meeting's field as it
					// was.
					if (!jObjectConf.isNull("venue")) {
						listObjTemp
								.setVenue(Utilities
										.getEmptyStringFromNull(jObjectConf
												.getString("venue")));
					}

					if (!jObjectConf.isNull("time")) {
						listObjTemp.setTime(Utilities
								.getEmptyStringFromNull(jObjectConf
										.getString("time")));
					}

					if (!jObjectConf.isNull("date")) {
						listObjTemp.setDate(Utilities
								.getEmptyStringFromNull(jObjectConf
										.getString("date")));
					}

					if (!jObjectConf.isNull("assignee")) {
						listObjTemp.setAssignee(Utilities
								.getEmptyStringFromNull(jObjectConf
										.getString("assignee")));
					}

					if (!jObjectConf.isNull("status")) {
						listObjTemp.setStatus(Utilities
								.getEmptyStringFromNull(jObjectConf
										.getString("status")));
					}

					// insert/update meeting record in database
					if (isUpdate) {
						WSO2ConSQLiteHelper helper = new WSO2ConSQLiteHelper(
								context);
						// A meeting counts as existing only when the lookup returns one with a
						// non-zero id. Otherwise it is added as new.
						Meeting meeting_in = helper.getMeeting(listObjTemp.getId());
						if (meeting_in != null && meeting_in.getId()!=0) {
							// record exists, update data
							helper.updateMeeting(listObjTemp);
						} else {
							// no such record, add new
							helper.addMeeting(listObjTemp);
						}
					} else {
						WSO2ConSQLiteHelper helper = new WSO2ConSQLiteHelper(
								context);
						helper.addMeeting(listObjTemp);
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
