package com.miverex.wso2con.mobile.parsers;

import android.content.Context;

import com.miverex.wso2con.mobile.helpers.WSO2ConSQLiteHelper;
import com.miverex.wso2con.mobile.models.Speaker;
import com.miverex.wso2con.mobile.util.Utilities;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the server's speaker JSON array into Speaker objects and writes each one to the local
 * database as it is parsed.
 */
public class SpeakerParser {

	public SpeakerParser() {
	}

	/**
	 * This method parse the server output for speaker details and store in
	 * Speaker objects and returns speaker objects list. Every record is
	 * written to the local database; if isUpdate is true, existing records are
	 * updated instead of added.
	 * 
	 * @param result
	 *            String with speaker details as a JSON array.
	 * @param isUpdate
	 *            whether existing database records should be updated
	 * @param context
	 *            context used to open the database
	 * @return ArrayList<Speaker> arrayList with speaker details
	 * @throws Exception
	 *             if the result cannot be processed
	 */
	public ArrayList<Speaker> parseSpeakerDetailsFromServer(String result,
			boolean isUpdate, Context context) throws Exception {
		// Stays null when the array is empty or the trimmed result is not a JSON array, so callers
		// must check for null.
		ArrayList<Speaker> arrayListItems = null;
		try {
			Speaker listObjTemp;

			StringBuffer buffer = new StringBuffer();
			buffer.append(result.trim());

			JSONArray jArrayMsgTextData;
			JSONObject jObjectConf;

			jArrayMsgTextData = new JSONArray(buffer.toString());

			if (jArrayMsgTextData.length() > 0) {

				arrayListItems = new ArrayList<Speaker>();

				for (int i = 0; i < jArrayMsgTextData.length(); i++) {
					listObjTemp = new Speaker();

					jObjectConf = (JSONObject) jArrayMsgTextData.get(i);

					// A string id is trimmed before parsing. A non-numeric string throws
					// NumberFormatException out of the method after earlier speakers are already
					// stored.
					if (jObjectConf.has("id")
							&& !jObjectConf.isNull("id")) {
						if (jObjectConf.get("id") instanceof String) {
							listObjTemp.setId(Integer.parseInt(jObjectConf
									.getString("id").trim()));
						} else if (jObjectConf.get("id") instanceof Integer) {
							listObjTemp.setId(jObjectConf.getInt("id"));
						}
					}

					// Missing and null keys are both skipped, leaving the Speaker's field as it
					// was.
					if (!jObjectConf.isNull("name")) {
						listObjTemp
								.setName(Utilities
										.getEmptyStringFromNull(jObjectConf
												.getString("name")));
					}

					if (!jObjectConf.isNull("designation")) {
						listObjTemp
								.setDesignation(Utilities
										.getEmptyStringFromNull(jObjectConf
												.getString("designation")));
					}

					if (!jObjectConf.isNull("bio")) {
						listObjTemp.setBio(Utilities
								.getEmptyStringFromNull(jObjectConf
										.getString("bio")));
					}

					if (!jObjectConf.isNull("bioMobile")) {
						listObjTemp.setBioMobile(Utilities
								.getEmptyStringFromNull(jObjectConf
										.getString("bioMobile")));
					}

					if (!jObjectConf.isNull("photo")) {
						listObjTemp.setPhoto(Utilities
								.getEmptyStringFromNull(jObjectConf
										.getString("photo")));
					}

					// Status is kept as an int. Both "1" and 1 give 1, and a number not held as
					// Integer leaves it unset.
					if (jObjectConf.has("status")
							&& !jObjectConf.isNull("status")) {
						if (jObjectConf.get("status") instanceof String) {
							listObjTemp.setStatus(Integer
									.parseInt(jObjectConf.getString("status")
											.trim()));
						} else if (jObjectConf.get("status") instanceof Integer) {
							listObjTemp
									.setStatus(jObjectConf.getInt("status"));
						}
					}

					// insert/update speaker record in database
					if (isUpdate) {
						WSO2ConSQLiteHelper helper = new WSO2ConSQLiteHelper(
								context);
						// A speaker counts as existing only if it is found with a non-blank name.
						// A stored speaker with an empty name is added again rather than updated.
						Speaker speaker_in = helper.getSpeaker(listObjTemp.getId());
						if (speaker_in != null && speaker_in.getName()!=null
								&& !speaker_in.getName().toString().trim().equals("")) {
							// record exists, update data
							helper.updateSpeaker(listObjTemp);
						} else {
							// no such record, add new
							helper.addSpeaker(listObjTemp);
						}
					} else {
						WSO2ConSQLiteHelper helper = new WSO2ConSQLiteHelper(
								context);
						helper.addSpeaker(listObjTemp);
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
