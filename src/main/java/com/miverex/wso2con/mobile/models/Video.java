package com.miverex.wso2con.mobile.models;

/**
 * Generic class for the live videos of a conference
 */
public class Video {
    // private variables
    private int id;
    private String link;
    private int status;
    private int conferenceId;

    // constructor
    public Video() {

    }

    // setters and getters
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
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
        return "Video [id=" + id + ", link=" + link + ", status=" + status + ", conferenceId=" + conferenceId + "]";
    }
}
