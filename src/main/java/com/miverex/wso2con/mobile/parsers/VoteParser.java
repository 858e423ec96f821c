package com.miverex.wso2con.mobile.parsers;

import android.content.Context;

import com.miverex.wso2con.mobile.helpers.WSO2ConSQLiteHelper;
import com.miverex.wso2con.mobile.models.Vote;
import com.miverex.wso2con.mobile.util.Utilities;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VoteParser {
    /**
     * Parses and stores the voting topics with the user's own vote (didVote). Returns the list, or
     * null when it is empty.
     */
    public ArrayList<Vote> parseVotesFromServer(
            String result, boolean isUpdate, Context context) throws Exception {

        ArrayList<Vote> arrayListItems = null;
        try {
            JSONArray jArrayVotes = new JSONArray(result.trim());
            arrayListItems = new ArrayList<Vote>();
            WSO2ConSQLiteHelper helper = new WSO2ConSQLiteHelper(context);
            for (int i = 0; i < jArrayVotes.length(); i++) {
                JSONObject jObjectVote = (JSONObject) jArrayVotes.get(i);
                Vote listObjTemp = new Vote();
                listObjTemp.setId(getInt(jObjectVote, "id"));
                if (!jObjectVote.isNull("topic")) {
                    listObjTemp.setTopic(Utilities.getEmptyStringFromNull(jObjectVote.getString("topic")));
                }
                listObjTemp.setVotes(getInt(jObjectVote, "votes"));
                listObjTemp.setStatus(getInt(jObjectVote, "status"));
                listObjTemp.setDidVote(getInt(jObjectVote, "didVote"));

                if (isUpdate && helper.getVote(listObjTemp.getId()) != null) {
                    // Now we have this topic in the database, so it should be updated
                    helper.updateVotes(listObjTemp);
                } else {
                    // Now we don't have this topic in the database, so it should be added
                    helper.addVotes(listObjTemp);
                }
                arrayListItems.add(listObjTemp);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return (arrayListItems != null && !arrayListItems.isEmpty()) ? arrayListItems : null;
    }

    // Accepts a number as a numeric string or as an Integer; any other type gives 0
    private int getInt(JSONObject object, String key) throws JSONException {
        if (object.has(key) && !object.isNull(key)) {
            if (object.get(key) instanceof String) {
                return Integer.parseInt(object.getString(key).trim());
            } else if (object.get(key) instanceof Integer) {
                return object.getInt(key);
            }
        }
        return 0;
    }
}
