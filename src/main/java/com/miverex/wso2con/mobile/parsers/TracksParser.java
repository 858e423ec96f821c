package com.miverex.wso2con.mobile.parsers;

import android.content.Context;

import com.miverex.wso2con.mobile.helpers.WSO2ConSQLiteHelper;
import com.miverex.wso2con.mobile.models.Track;
import com.miverex.wso2con.mobile.util.Utilities;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the server's track JSON array into Track objects and writes each one to the local database
 * as it is parsed.
 */
public class TracksParser {

	public TracksParser() {
	}

	/**
	 * This method parse the server output for track details and store in track
	 * details object and returns track details objects list. Every record is
	 * written to the local database; if isUpdate is true, existing records are
	 * updated instead of added.
	 * 
	 * @param result
	 *            String with track details as a JSON array.
	 * @param isUpdate
	 *            whether existing database records should be updated
	 * @param context
	 *            context used to open the database
	 * @return ArrayList<Track> arrayList with track details
	 * @throws Exception
	 *             if the result cannot be processed
	 */
	public ArrayList<Track> parseTracksDetailsFromServer(String result, boolean isUpdate, Context context) throws Exception {
		// Stays null when the array is empty or the trimmed result is not a JSON array, so callers
		// must check for null.
		ArrayList<Track> arrayListItems = null;
		try {
			Track listObjTemp;

			StringBuffer buffer = new StringBuffer();
			buffer.append(result.trim());

			JSONArray jArrayMsgTextData;
			JSONObject jObjectDay;

			jArrayMsgTextData = new JSONArray(buffer.toString());

			if (jArrayMsgTextData.length() > 0) {

				arrayListItems = new ArrayList<Track>();

				for (int i = 0; i < jArrayMsgTextData.length(); i++) {
					listObjTemp = new Track();

					jObjectDay = (JSONObject) jArrayMsgTextData.get(i);

					// Id, agendaId and conferenceId each accept a quoted or numeric value. A
					// non-numeric string throws NumberFormatException, which is not caught.
					if (jObjectDay.has("id")
							&& !jObjectDay.isNull("id")) {
						if (jObjectDay.get("id") instanceof String) {
							listObjTemp.setId(Integer.parseInt(jObjectDay.getString("id")
									.trim()));
						} else if (jObjectDay.get("id") instanceof Integer) {
							listObjTemp.setId(jObjectDay.getInt("id"));
						}
					}
					
					if (!jObjectDay.isNull("name")){
						listObjTemp.setName(Utilities.getEmptyStringFromNull(jObjectDay.getString("name")));
					}
					
					// Unlike events, tracks keep the agenda and conference ids from the JSON, and
					// the lookup below depends on them.
					if (jObjectDay.has("agendaId")
							&& !jObjectDay.isNull("agendaId")) {
						if (jObjectDay.get("agendaId") instanceof String) {
							listObjTemp.setAgendaId(Integer.parseInt(jObjectDay.getString(
									"agendaId").trim()));
						} else if (jObjectDay.get("agendaId") instanceof Integer) {
							listObjTemp.setAgendaId(jObjectDay
									.getInt("agendaId"));
						}
					}
					
					if (jObjectDay.has("conferenceId")
							&& !jObjectDay.isNull("conferenceId")) {
						if (jObjectDay.get("conferenceId") instanceof String) {
							listObjTemp.setConferenceId(Integer.parseInt(jObjectDay.getString(
									"conferenceId").trim()));
						} else if (jObjectDay.get("conferenceId") instanceof Integer) {
							listObjTemp.setConferenceId(jObjectDay
									.getInt("conferenceId"));
						}
					}
					
					// insert/update track record in database
					if (isUpdate) {
						WSO2ConSQLiteHelper helper = new WSO2ConSQLiteHelper(
								context);
						// The lookup uses the conference, agenda and id together, so the same id
						// under another agenda counts as a new track. A found track must also have
						// a non-blank name to be updated rather than added.
						Track day_in = helper.getTrack(listObjTemp.getConferenceId(), listObjTemp.getAgendaId(),listObjTemp.getId());
						if (day_in != null && day_in.getName() != null && !day_in.getName().toString().trim().equals("")) {
							// record exists, update data
							helper.updateTrack(listObjTemp);
						} else {
							// no such record, add new
							helper.addTrack(listObjTemp);
						}
					} else {
						WSO2ConSQLiteHelper helper = new WSO2ConSQLiteHelper(
								context);
						helper.addTrack(listObjTemp);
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
