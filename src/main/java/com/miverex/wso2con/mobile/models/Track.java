/*
 * Holds one conference track as a mutable record: its name, the agenda day and conference it
 * belongs to, a display order, video details and a status. It can be built empty, with just the
 * id, name and two owning ids, or with all nine fields. Lists of tracks sort by name rather than
 * by trackOrder.
 */
package com.miverex.wso2con.mobile.models;

/**
 * Generic class for overall tracks for conferences
 */
public class Track implements Comparable<Track> {
    // private variables
    private int id;
    private String name;
    private int agendaId;
    private int conferenceId;
    private int trackOrder;
    private String videoURL;
    private int videoStatus;
    private String videoDescription;
    private int status;

    // constructor
    public Track() {

    }

    /**
     * Leaves trackOrder, videoURL, videoStatus, videoDescription and status at 0 or null; only the
     * nine-argument constructor or the setters fill them.
     */
    public Track(int id, String name, int agendaId, int conferenceId) {
        this.id = id;
        this.name = name;
        this.agendaId = agendaId;
        this.conferenceId = conferenceId;
    }

    /**
     * Arguments follow field order; trackOrder, videoStatus and status are all ints, so putting
     * one in another's place still compiles.
     */
    public Track(int id, String name, int agendaId, int conferenceId, int trackOrder, String videoURL, int videoStatus, String videoDescription, int status) {
        this.id = id;
        this.name = name;
        this.agendaId = agendaId;
        this.conferenceId = conferenceId;
        this.trackOrder = trackOrder;
        this.videoURL = videoURL;
        this.videoStatus = videoStatus;
        this.videoDescription = videoDescription;
        this.status = status;
    }


    // setters and getters
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAgendaId() {
        return agendaId;
    }

    public void setAgendaId(int agendaId) {
        this.agendaId = agendaId;
    }

    public int getConferenceId() {
        return conferenceId;
    }

    public void setConferenceId(int conferenceId) {
        this.conferenceId = conferenceId;
    }

    public int getTrackOrder() {
        return trackOrder;
    }

    public void setTrackOrder(int trackOrder) {
        this.trackOrder = trackOrder;
    }

    public String getVideoURL() {
        return videoURL;
    }

    public void setVideoURL(String videoURL) {
        this.videoURL = videoURL;
    }

    public int getVideoStatus() {
        return videoStatus;
    }

    public void setVideoStatus(int videoStatus) {
        this.videoStatus = videoStatus;
    }

    public String getVideoDescription() {
        return videoDescription;
    }

    public void setVideoDescription(String videoDescription) {
        this.videoDescription = videoDescription;
    }

    // Overriding toString method for object presentation

    @Override
    public String toString() {
        // Prints only id, name, agendaId and conferenceId.
        return "Track [id=" + id + ", name=" + name + ", agendaId="
                + agendaId + ", conferenceId=" + conferenceId + "]";
    }

    // Overriding compareTo method for sorting Track by name
    @Override
    public int compareTo(Track anotherTrack) {
        // Case-sensitive String comparison of names, so 'Keynote' precedes 'keynote'; a null name
        // on either track throws NullPointerException.
        return (this.name).compareTo(anotherTrack.getName());
    }
}
