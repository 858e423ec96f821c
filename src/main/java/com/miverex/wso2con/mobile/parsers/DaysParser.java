/*
 * Parses a server response holding a JSON array of conference days into Agenda objects, writing
 * each one to the local SQLite database and returning them all in array order. A day is identified
 * by the pair of its conference id and its own id. In update mode, that pair decides whether the
 * stored row is updated or a new one is added.
 */
package com.miverex.wso2con.mobile.parsers;

import android.content.Context;

import com.miverex.wso2con.mobile.helpers.WSO2ConSQLiteHelper;
import com.miverex.wso2con.mobile.models.Agenda;
import com.miverex.wso2con.mobile.util.Utilities;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parser class to parse and retrieve days data from the server
 */
public class DaysParser {

    /**
     * Returns null for an empty array or for a parse failure before the first element. It returns
     * the days read so far if a JSONException hits mid-array. A null result or a non-object
     * element throws out of the method.
     */
    public ArrayList<Agenda> parseAgendaDetailsFromServer(String result,
                                                          boolean isUpdate, Context context) throws Exception {

        ArrayList<Agenda> arrayListItems = null;
        Agenda listObjTemp = null;

        try {
            StringBuffer buffer = new StringBuffer();
            buffer.append(result.trim());

            JSONArray jArrayMsgTextData = new JSONArray(buffer.toString());
            if (jArrayMsgTextData.length() > 0) {
                arrayListItems = new ArrayList<Agenda>();
                for (int i = 0; i < jArrayMsgTextData.length(); i++) {
                    listObjTemp = new Agenda();
                    JSONObject jObjectDay = (JSONObject) jArrayMsgTextData
                            .get(i);
                    // Both id and conferenceId accept a trimmed numeric string or a JSON integer;
                    // any other type leaves the field unset.
                    if (jObjectDay.has("id") && !jObjectDay.isNull("id")) {
                        if (jObjectDay.get("id") instanceof String) {
                            listObjTemp.setId(Integer.parseInt(jObjectDay
                                    .getString("id").trim()));
                        } else if (jObjectDay.get("id") instanceof Integer) {
                            listObjTemp.setId(jObjectDay.getInt("id"));
                        }
                    }
                    if (!jObjectDay.isNull("name")) {
                        listObjTemp.setName(Utilities
                                .getEmptyStringFromNull(jObjectDay
                                        .getString("name")));
                    }
                    if (!jObjectDay.isNull("date")) {
                        listObjTemp.setDate(Utilities
                                .getEmptyStringFromNull(jObjectDay
                                        .getString("date")));
                    }
                    // conferenceId must be read before the update check below, because the stored
                    // day is looked up by conferenceId and id together.
                    if (jObjectDay.has("conferenceId")
                            && !jObjectDay.isNull("conferenceId")) {
                        if (jObjectDay.get("conferenceId") instanceof String) {
                            listObjTemp.setConferenceId(Integer
                                    .parseInt(jObjectDay.getString(
                                            "conferenceId").trim()));
                        } else if (jObjectDay.get("conferenceId") instanceof Integer) {
                            listObjTemp.setConferenceId(jObjectDay
                                    .getInt("conferenceId"));
                        }
                    }
                    if (isUpdate) {
                        WSO2ConSQLiteHelper helper = new WSO2ConSQLiteHelper(
                                context);
                        // The lookup uses both ids, so day 5 of conference 2 does not match a
                        // stored day 5 of conference 1 and goes to addAgenda. A match whose stored
                        // name is blank or null also goes to addAgenda.
                        Agenda day_in = helper.getAgenda(listObjTemp.getConferenceId(), listObjTemp.getId());
                        if (day_in != null && day_in.getName() != null
                                && !day_in.getName().toString().trim().equals("")) {
                            // Now we have this conference day in the database, so it should be updated
                            helper.updateAgenda(listObjTemp);
                        } else {
                            // Now we don't have this conference day in the database, so it should be added
                            helper.addAgenda(listObjTemp);
                        }
                    } else {
                        // Outside update mode, every day is added without a lookup.
                        WSO2ConSQLiteHelper helper = new WSO2ConSQLiteHelper(
                                context);
                        helper.addAgenda(listObjTemp);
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
