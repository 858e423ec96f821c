/*
 * Plain data holder for one network event, filled through setters. It implements Serializable so
 * it can travel as an intent extra; NetworkEventInfoActivity reads it with getSerializableExtra.
 * No value is validated. toString prints every field.
 */
package com.miverex.wso2con.mobile.models;

import java.io.Serializable;

/**
 * Generic class for the network (entertainment) events of a conference
 */
public class NetworkEvent implements Serializable {
    // private variables
    private int id;
    private String title;
    /**
     * Start and end are raw strings. The info screen shows them joined as "from - to".
     */
    private String fromDateTime;
    private String toDateTime;
    private String venue;
    private String description;
    /**
     * May be null or blank. The info screen checks this and trims the value before loading the
     * image.
     */
    private String imageURL;
    /**
     * Integer status whose values are not interpreted here.
     */
    private int status;
    /**
     * Id of the owning conference.
     */
    private int conferenceId;

    // constructor
    public NetworkEvent() {

    }

    // setters and getters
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

    public String getVenue() {
        return venue;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getConferenceId() {
        return conferenceId;
    }

    public void setConferenceId(int conferenceId) {
        this.conferenceId = conferenceId;
    }

    // Overriding toString method for object presentation
    @Override
    public String toString() {
        // Null strings print as "null".
        return "NetworkEvent [id=" + id + ", title=" + title + ", fromDateTime=" + fromDateTime + ", toDateTime=" + toDateTime + ", venue=" + venue + ", description=" + description + ", imageURL=" + imageURL + ", status=" + status + ", conferenceId=" + conferenceId + "]";
    }
}
