/*
 * Plain data holder for one floor plan of a conference: its name, image location, owning
 * conference and status. It is built empty, filled through setters and printed whole by toString.
 */
package com.miverex.wso2con.mobile.models;

/**
 * Generic class for the floor plans of a conference
 */
public class FloorPlan {
    // private variables
    private int id;
    private String name;
    /**
     * Location of the plan image as a plain string. It is not checked to be a URL.
     */
    private String floorPlanURL;
    /**
     * Id of the owning conference.
     */
    private int conferenceId;
    /**
     * Integer status whose values are not interpreted here.
     */
    private int status;

    // constructor
    public FloorPlan() {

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

    public String getFloorPlanURL() {
        return floorPlanURL;
    }

    public void setFloorPlanURL(String floorPlanURL) {
        this.floorPlanURL = floorPlanURL;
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
        // Null strings print as "null".
        return "FloorPlan [id=" + id + ", name=" + name + ", floorPlanURL=" + floorPlanURL + ", conferenceId=" + conferenceId + ", status=" + status + "]";
    }
}
