/*
 * Plain data holder for one agenda day, with a no-argument constructor and a setter and getter per
 * field. No setter validates or converts its value. toString prints every field.
 */
package com.miverex.wso2con.mobile.models;

/**
 * Generic class for the agenda days of a conference
 */
public class Agenda {
    // private variables
    private int id;
    private String name;
    /**
     * Kept as a raw string. No date format is parsed or checked here.
     */
    private String date;
    /**
     * Id of the owning conference, stored as a plain int with no link enforced.
     */
    private int conferenceId;
    /**
     * Integer status code whose values are not interpreted in this class.
     */
    private int status;

    // constructor
    public Agenda() {

    }

    // setters and getters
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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getConferenceId() {
        return conferenceId;
    }

    public void setConferenceId(int conferenceId) {
        this.conferenceId = conferenceId;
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
        // Null string fields print as "null".
        return "Agenda [id=" + id + ", name=" + name + ", date=" + date + ", conferenceId=" + conferenceId + ", status=" + status + "]";
    }
}
