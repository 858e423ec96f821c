/*
 * Turns a server response holding a JSON array of conferences into Conference objects and writes
 * each one to the local SQLite store as it goes. Each array element is read field by field. It is
 * then added, or, in update mode, updated when a row with that id and a non-blank name already
 * exists. The same objects are collected into the returned list, so the database and the list are
 * filled in one pass and in array order.
 */
package com.miverex.wso2con.mobile.parsers;

import android.content.Context;

import com.miverex.wso2con.mobile.helpers.WSO2ConSQLiteHelper;
import com.miverex.wso2con.mobile.models.Conference;
import com.miverex.wso2con.mobile.util.Utilities;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parser class to parse and retrieve conference data from the server
 */
public class ConferenceParser {

    /**
     * Returns null when the array is empty or when parsing fails before the first element. A
     * JSONException later in the loop returns the conferences read so far, and the rows already
     * written stay in the database. A null result throws NullPointerException from trim, and a
     * non-object element throws ClassCastException; neither is caught here.
     */
    public ArrayList<Conference> parseConferenceDetailsFromServer(
            String result, boolean isUpdate, Context context) throws Exception {

        ArrayList<Conference> arrayListItems = null;
        Conference listObjTemp = null;
        try {
            StringBuffer buffer = new StringBuffer();
            buffer.append(result.trim());

            // The trimmed text must be a top-level JSON array; a single object fails here with
            // JSONException and the method returns null.
            JSONArray jArrayMsgTextData = new JSONArray(buffer.toString());
            if (jArrayMsgTextData.length() > 0) {
                arrayListItems = new ArrayList<Conference>();
                for (int i = 0; i < jArrayMsgTextData.length(); i++) {
                    listObjTemp = new Conference();
                    JSONObject jObjectConf = (JSONObject) jArrayMsgTextData
                            .get(i);
                    // An id may arrive as a string, which is trimmed and parsed, or as a JSON
                    // integer. Any other numeric type, such as a long or a decimal, leaves the id
                    // unset, and a non-numeric string throws NumberFormatException out of the
                    // method.
                    if (jObjectConf.has("id") && !jObjectConf.isNull("id")) {
                        if (jObjectConf.get("id") instanceof String) {
                            listObjTemp.setId(Integer.parseInt(jObjectConf
                                    .getString("id").trim()));
                        } else if (jObjectConf.get("id") instanceof Integer) {
                            listObjTemp.setId(jObjectConf.getInt("id"));
                        }
                    }
                    // isNull is also true for a missing key, so absent text fields are simply not
                    // set on the object.
                    if (!jObjectConf.isNull("name")) {
                        listObjTemp.setName(Utilities
                                .getEmptyStringFromNull(jObjectConf
                                        .getString("name")));
                    }
                    if (!jObjectConf.isNull("description")) {
                        listObjTemp.setDescription(Utilities
                                .getEmptyStringFromNull(jObjectConf
                                        .getString("description")));
                    }
                    if (!jObjectConf.isNull("location")) {
                        listObjTemp.setLocation(Utilities
                                .getEmptyStringFromNull(jObjectConf
                                        .getString("location")));
                    }
                    if (!jObjectConf.isNull("startDate")) {
                        listObjTemp.setStartDate(Utilities
                                .getEmptyStringFromNull(jObjectConf
                                        .getString("startDate")));
                    }
                    if (!jObjectConf.isNull("endDate")) {
                        listObjTemp.setEndDate(Utilities
                                .getEmptyStringFromNull(jObjectConf
                                        .getString("endDate")));
                    }
                    if (!jObjectConf.isNull("logo")) {
                        listObjTemp.setLogo(Utilities
                                .getEmptyStringFromNull(jObjectConf
                                        .getString("logo")));
                    }
                    if (!jObjectConf.isNull("locationLat")) {
                        listObjTemp.setLocationLat(Utilities
                                .getEmptyStringFromNull(jObjectConf
                                        .getString("locationLat")));
                    }
                    if (!jObjectConf.isNull("locationLong")) {
                        listObjTemp.setLocationLong(Utilities
                                .getEmptyStringFromNull(jObjectConf
                                        .getString("locationLong")));
                    }
                    if (!jObjectConf.isNull("address")) {
                        listObjTemp.setAddress(Utilities
                                .getEmptyStringFromNull(jObjectConf
                                        .getString("address")));
                    }

                    if (!jObjectConf.isNull("venue")) {
                        listObjTemp.setVenue(Utilities
                                .getEmptyStringFromNull(jObjectConf
                                        .getString("venue")));
                    }
                    if (!jObjectConf.isNull("website")) {
                        listObjTemp.setWebsite(Utilities
                                .getEmptyStringFromNull(jObjectConf
                                        .getString("website")));
                    }
                    // if status is not null update it
                    if (jObjectConf.has("status") && !jObjectConf.isNull("status")) {
                        // Status is read in the same two ways as the id, with the same limits.
                        if (jObjectConf.get("status") instanceof String) {
                            listObjTemp.setStatus(Integer.parseInt(jObjectConf
                                    .getString("status").trim()));
                        } else if (jObjectConf.get("status") instanceof Integer) {
                            listObjTemp.setStatus(jObjectConf.getInt("status"));
                        }
                    }

                    // A stored row counts as present only when its name is non-blank; a row found
                    // with an empty or null name goes to addConference rather than
                    // updateConference.
                    if (isUpdate) {
                        WSO2ConSQLiteHelper helper = new WSO2ConSQLiteHelper(
                                context);
                        Conference conf_in = helper.getConference(listObjTemp
                                .getId());
                        if (conf_in != null && conf_in.getName() != null
                                && !conf_in.getName().toString().trim().equals("")) {
                            // Now we have this conference in the database, so it should be updated
                            helper.updateConference(listObjTemp);
                        } else {
                            // Now we don't have this conference in the database, so it should be added
                            helper.addConference(listObjTemp);
                        }
                    } else {
                        // Without update mode, each conference goes straight to addConference with
                        // no lookup, whether or not that id is already stored.
                        WSO2ConSQLiteHelper helper = new WSO2ConSQLiteHelper(
                                context);
                        helper.addConference(listObjTemp);
                    }

                    // Added only after the database call returns, so an exception from the helper
                    // stops the loop before this element joins the list.
                    arrayListItems.add(listObjTemp);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrayListItems;
    }
}
