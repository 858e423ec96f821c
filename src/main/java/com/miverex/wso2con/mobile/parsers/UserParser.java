package com.miverex.wso2con.mobile.parsers;

import android.content.Context;

import com.miverex.wso2con.mobile.helpers.WSO2ConSQLiteHelper;
import com.miverex.wso2con.mobile.models.User;
import com.miverex.wso2con.mobile.util.Utilities;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserParser {
    /**
     * Parses the logged-in user's details, given as one object or as an array holding it, and
     * stores them. Returns the user, or null when the answer holds none.
     */
    public User parseUserDetailsFromServer(
            String result, boolean isUpdate, Context context) throws Exception {

        User listObjTemp = null;
        try {
            String text = result.trim();
            JSONObject jObjectUser;
            if (text.startsWith("[")) {
                JSONArray jArrayUser = new JSONArray(text);
                if (jArrayUser.length() == 0) {
                    return null;
                }
                jObjectUser = (JSONObject) jArrayUser.get(0);
            } else {
                jObjectUser = new JSONObject(text);
            }
            listObjTemp = new User();
            // Accepts the id as a numeric string or as an Integer
            if (jObjectUser.has("id") && !jObjectUser.isNull("id")) {
                if (jObjectUser.get("id") instanceof String) {
                    listObjTemp.setId(Integer.parseInt(jObjectUser.getString("id").trim()));
                } else if (jObjectUser.get("id") instanceof Integer) {
                    listObjTemp.setId(jObjectUser.getInt("id"));
                }
            }
            if (!jObjectUser.isNull("name")) {
                listObjTemp.setName(Utilities.getEmptyStringFromNull(jObjectUser.getString("name")));
            }
            if (!jObjectUser.isNull("designation")) {
                listObjTemp.setDesignation(Utilities.getEmptyStringFromNull(jObjectUser
                        .getString("designation")));
            }
            if (!jObjectUser.isNull("company")) {
                listObjTemp.setCompany(Utilities.getEmptyStringFromNull(jObjectUser.getString("company")));
            }
            if (!jObjectUser.isNull("email")) {
                listObjTemp.setEmail(Utilities.getEmptyStringFromNull(jObjectUser.getString("email")));
            }

            WSO2ConSQLiteHelper helper = new WSO2ConSQLiteHelper(context);
            if (isUpdate && helper.getUser(listObjTemp.getId()) != null) {
                // Now we have this user in the database, so it should be updated
                helper.updateUser(listObjTemp);
            } else {
                // Now we don't have this user in the database, so it should be added
                helper.addUser(listObjTemp);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return listObjTemp;
    }
}
