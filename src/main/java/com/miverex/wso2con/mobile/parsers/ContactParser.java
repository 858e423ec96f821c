/*
 * Parses a server response holding a JSON array of contacts, stores every contact in the local
 * SQLite database and hands back only the first one. Each element is read into a Contact. It is
 * then added, or, in update mode, updated when a stored contact with the same id has a non-blank
 * name.
 */
package com.miverex.wso2con.mobile.parsers;

import android.content.Context;

import com.miverex.wso2con.mobile.helpers.WSO2ConSQLiteHelper;
import com.miverex.wso2con.mobile.models.Contact;
import com.miverex.wso2con.mobile.util.Utilities;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactParser {
    /**
     * Every element is written to the database, but only the first parsed contact is returned.
     * With three contacts in the array, all three are stored and the first is returned. An empty
     * array, or a JSONException before the first element, gives null.
     */
    public Contact parseContactDetailsFromServer(
            String result, boolean isUpdate, Context context) throws Exception {

        ArrayList<Contact> arrayListItems = null;
        Contact listObjTemp = null;
        try {
            StringBuffer buffer = new StringBuffer();
            buffer.append(result.trim());

            // Create new JSON array
            JSONArray jArrayMsgTextData = new JSONArray(buffer.toString());
            // If JSONArray has elements
            if (jArrayMsgTextData.length() > 0) {
                arrayListItems = new ArrayList<Contact>();
                for (int i = 0; i < jArrayMsgTextData.length(); i++) {
                    listObjTemp = new Contact();
                    JSONObject jObjectConf = (JSONObject) jArrayMsgTextData
                            .get(i);
                    // The id is taken from a trimmed numeric string or from a JSON integer; other
                    // types leave it unset.
                    if (jObjectConf.has("id") && !jObjectConf.isNull("id")) {
                        if (jObjectConf.get("id") instanceof String) {
                            listObjTemp.setId(Integer.parseInt(jObjectConf
                                    .getString("id").trim()));
                        } else if (jObjectConf.get("id") instanceof Integer) {
                            listObjTemp.setId(jObjectConf.getInt("id"));
                        }
                    }
                    // A missing key and a JSON null both skip the setter.
                    if (!jObjectConf.isNull("name")) {
                        listObjTemp.setName(Utilities
                                .getEmptyStringFromNull(jObjectConf
                                        .getString("name")));
                    }
                    if (!jObjectConf.isNull("designation")) {
                        listObjTemp.setDesignation(Utilities
                                .getEmptyStringFromNull(jObjectConf
                                        .getString("designation")));
                    }
                    if (!jObjectConf.isNull("company")) {
                        listObjTemp.setCompany(Utilities.getEmptyStringFromNull(jObjectConf.getString("company")));
                    }
                    if (!jObjectConf.isNull("email")) {
                        listObjTemp.setEmail(Utilities.getEmptyStringFromNull(jObjectConf.getString("email")));
                    }

                    if (isUpdate) {
                        WSO2ConSQLiteHelper helper = new WSO2ConSQLiteHelper(
                                context);
                        // The lookup is by id alone; a stored contact with a blank or null name
                        // counts as absent and goes to addContact.
                        Contact contact_in = helper.getContact(listObjTemp.getId());
                        if (contact_in != null && contact_in.getName() != null
                                && !contact_in.getName().toString().trim().equals("")) {
                            // Now we have this contact in the database, so it should be updated
                            helper.updateContact(listObjTemp);
                        } else {
                            // Now we don't have this contact in the database, so it should be added
                            helper.addContact(listObjTemp);
                        }
                    } else {
                        // Outside update mode, contacts are added with no check for an existing
                        // id.
                        WSO2ConSQLiteHelper helper = new WSO2ConSQLiteHelper(
                                context);
                        helper.addContact(listObjTemp);
                    }

                    arrayListItems.add(listObjTemp);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A null list gives null, and so does a list that exists but holds nothing, as when the
        // first element fails; otherwise element 0 is returned.
        return (arrayListItems != null) ? (!arrayListItems.isEmpty()) ? arrayListItems
                .get(0) : null : null;
    }
}
