/*
 * Holds one conference event as a mutable, serializable record: its title, text and venue, its
 * start and end times kept as strings, and the ids that tie it to a track, an agenda day, a
 * conference, a type and a category. Instances are either built empty and filled through setters
 * or built through one of two constructors, and lists of them sort by title.
 */
package com.miverex.wso2con.mobile.models;

import java.io.Serializable;

/**
 * Generic class used to initialise the events for each conference
 */
public class Event implements Comparable<Event>, Serializable{
    private int id;
    private String title;
    private String description;
    private String venue;
    private String fromDateTime;
    private String toDateTime;
    /**
     * Kept as an int rather than a boolean; nothing here gives particular values a meaning.
     */
    private int isCrossTrack;
    private int eventTypeId;
    private int trackId;
    private int agendaId;
    private int conferenceId;
    /**
     * eventCategoryId, videoURL and status are set by no constructor, so they stay 0 or null until
     * their setters are called.
     */
    private int eventCategoryId;
    private String videoURL;
    private int status;
    /**
     * Filled only by the twelve-argument constructor or its setter; otherwise it is null.
     */
    private String chatRoomName;

    // Constructor
    public Event() {

    }

    /**
     * Fills the eleven core fields; chatRoomName, eventCategoryId, videoURL and status keep their
     * defaults.
     */
    public Event(int id, String title, String description, String venue, String fromDateTime, String toDateTime, int isCrossTrack,
                 int eventTypeId, int trackId, int agendaId, int conferenceId) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.venue = venue;
        this.fromDateTime = fromDateTime;
        this.toDateTime = toDateTime;
        this.isCrossTrack = isCrossTrack;
        this.eventTypeId = eventTypeId;
        this.trackId = trackId;
        this.agendaId = agendaId;
        this.conferenceId = conferenceId;

    }

    /**
     * Same as the eleven-argument constructor plus chatRoomName; arguments must follow this order,
     * and because several neighbouring ids are all ints, a swapped pair still compiles.
     */
    public Event(int id, String title, String description, String venue, String fromDateTime, String toDateTime, int isCrossTrack,
                 int eventTypeId, int trackId, int agendaId, int conferenceId, String chatRoomName) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.venue = venue;
        this.fromDateTime = fromDateTime;
        this.toDateTime = toDateTime;
        this.isCrossTrack = isCrossTrack;
        this.eventTypeId = eventTypeId;
        this.trackId = trackId;
        this.agendaId = agendaId;
        this.conferenceId = conferenceId;
        this.chatRoomName = chatRoomName;

    }


    /**
     * setters and getters
     */
    public String getChatRoomName() {
        return chatRoomName;
    }

    public void setChatRoomName(String chatRoomName) {
        this.chatRoomName = chatRoomName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getVenue() {
        return venue;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public String getFromDateTime() {
        return fromDateTime;
    }

    public void setFromDateTime(String fromDateTime) {
        this.fromDateTime = fromDateTime;
    }

    public String getToDateTime() {
        return toDateTime;
    }

    public void setToDateTime(String toDateTime) {
        this.toDateTime = toDateTime;
    }

    public int getIsCrossTrack() {
        return isCrossTrack;
    }

    public void setIsCrossTrack(int isCrossTrack) {
        this.isCrossTrack = isCrossTrack;
    }

    public int getEventTypeId() {
        return eventTypeId;
    }

    public void setEventTypeId(int eventTypeId) {
        this.eventTypeId = eventTypeId;
    }

    public int getTrackId() {
        return trackId;
    }

    public void setTrackId(int trackId) {
        this.trackId = trackId;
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

    public int getEventCategoryId() {
        return eventCategoryId;
    }

    public void setEventCategoryId(int eventCategoryId) {
        this.eventCategoryId = eventCategoryId;
    }

    public String getVideoURL() {
        return videoURL;
    }

    public void setVideoURL(String videoURL) {
        this.videoURL = videoURL;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }


    // Overriding toString method for object presentation
    @Override
    public String toString() {
        // Shows only id, title (labelled name), description, venue and fromDateTime; the other
        // fields are left out of the text.
        return "Event [id=" + id + ", name=" + title + ", description="
                + description + ", venue=" + venue + ", fromDateTime="
                + fromDateTime + "]";
    }

    // Overriding compareTo method for sorting Events by title
    @Override
    public int compareTo(Event anotherEvent) {
        // Uses String.compareTo on titles, so sorting is case-sensitive and an uppercase title
        // precedes any lowercase one, e.g. 'Zeta' before 'alpha'; a null title on either event
        // throws NullPointerException.
        return (this.title).compareTo(anotherEvent.getTitle());
    }
}
