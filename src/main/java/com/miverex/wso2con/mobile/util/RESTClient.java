/*
 * Builds the backend paths of the conference data and fetches each one with a blocking GET that
 * carries the token, through Utilities.sendSecuredRequest. Nested resources follow the conference,
 * agenda and track ids given.
 */
package com.miverex.wso2con.mobile.util;

import android.content.Context;

import java.util.Map;

/**
 * Synchronous downloads of the conference data, for the screens' loaders; each returns the
 * result of the call ("status", "response", "error").
 */
public class RESTClient {

    /**
     * Used only to read the access token from the preferences.
     */
    private Context context;

    public RESTClient(Context context) {
        this.context = context;
    }

    /**
     * Blocks until the answer arrives, so it must run off the main thread, where Android rejects
     * network calls.
     */
    private Map<String, String> get(String endpoint) {
        return Utilities.sendSecuredRequest(context, "GET", endpoint, null);
    }

    public Map<String, String> getConferences() {
        return get(WSO2ConConstants.CONFERENCES_ENDPOINT);
    }

    public Map<String, String> getAgendas(int confId) {
        return get(WSO2ConConstants.CONFERENCES_ENDPOINT + "/" + confId + "/agendas");
    }

    public Map<String, String> getTracks(int confId, int agendaId) {
        return get(WSO2ConConstants.CONFERENCES_ENDPOINT + "/" + confId + "/agendas/" + agendaId
                + "/tracks");
    }

    public Map<String, String> getEvents(int confId, int agendaId, int trackId) {
        // For example, getEvents(11, 2, 3) asks for conferences/11/agendas/2/tracks/3/events under
        // SERVER_URL.
        return get(WSO2ConConstants.CONFERENCES_ENDPOINT + "/" + confId + "/agendas/" + agendaId
                + "/tracks/" + trackId + "/events");
    }

    public Map<String, String> getSpeakers() {
        return get(WSO2ConConstants.SPEAKERS_ENDPOINT);
    }

    public Map<String, String> getSpeakerEvents() {
        return get(WSO2ConConstants.SPEAKER_EVENTS_ENDPOINT);
    }

    public Map<String, String> getVersion() {
        return get(WSO2ConConstants.VERSION_ENDPOINT);
    }

    public Map<String, String> getAlData() {
        return get(WSO2ConConstants.DATA_ENDPOINT);
    }
}
