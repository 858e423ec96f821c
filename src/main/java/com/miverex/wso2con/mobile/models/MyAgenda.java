package com.miverex.wso2con.mobile.models;

/**
 * Generic class for an event saved to My Agenda; id is the event id
 */
public class MyAgenda {
    // private variables
    private int id;
    private int conferenceId;

    // constructor
    public MyAgenda() {

    }

    // setters and getters
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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
        return "MyAgenda [id=" + id + ", conferenceId=" + conferenceId + "]";
    }
}
