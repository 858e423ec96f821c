/*
 * Plain data holder for one meeting request: who it is assigned to, when, where and its status. It
 * is filled through setters with no checks and printed whole by toString.
 */
package com.miverex.wso2con.mobile.models;

/**
 * Generic class for the sales meeting requests of the user
 */
public class Meeting {
    // private variables
    private int id;
    /**
     * Assignee as free text. No user id is kept.
     */
    private String assignee;
    /**
     * Time and date are held in two separate raw strings and never combined or parsed here.
     */
    private String time;
    private String date;
    private String venue;
    /**
     * Status here is a String, unlike the int status used by most other model classes.
     */
    private String status;

    // constructor
    public Meeting() {

    }

    // setters and getters
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAssignee() {
        return assignee;
    }

    public void setAssignee(String assignee) {
        this.assignee = assignee;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getVenue() {
        return venue;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    // Overriding toString method for object presentation
    @Override
    public String toString() {
        // Null strings print as "null".
        return "Meeting [id=" + id + ", assignee=" + assignee + ", time=" + time + ", date=" + date + ", venue=" + venue + ", status=" + status + "]";
    }
}
