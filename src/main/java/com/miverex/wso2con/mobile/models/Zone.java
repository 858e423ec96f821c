/*
 * Holds one scanner zone of a conference as a plain bean: the ids of its device, track, booth and
 * conference, an x and y position, and a status, all ints. Each field is read and written through
 * its own getter and setter, with no checks. toString prints every field, for logging.
 */
package com.miverex.wso2con.mobile.models;

/**
 * Generic class for the scanner zones of a conference
 */
public class Zone {
    // private variables
    private int id;
    /**
     * The class does not check that these ids exist or that they belong to conferenceId.
     */
    private int deviceId;
    private int trackId;
    private int boothId;
    private int zoneX;
    private int zoneY;
    private int conferenceId;
    private int status;

    // constructor
    public Zone() {

    }

    // setters and getters
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public int getTrackId() {
        return trackId;
    }

    public void setTrackId(int trackId) {
        this.trackId = trackId;
    }

    public int getBoothId() {
        return boothId;
    }

    public void setBoothId(int boothId) {
        this.boothId = boothId;
    }

    public int getZoneX() {
        return zoneX;
    }

    public void setZoneX(int zoneX) {
        this.zoneX = zoneX;
    }

    public int getZoneY() {
        return zoneY;
    }

    public void setZoneY(int zoneY) {
        this.zoneY = zoneY;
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
        // Fields never set print as 0, the default of an int field, because the empty constructor
        // assigns nothing.
        return "Zone [id=" + id + ", deviceId=" + deviceId + ", trackId=" + trackId + ", boothId=" + boothId + ", zoneX=" + zoneX + ", zoneY=" + zoneY + ", conferenceId=" + conferenceId + ", status=" + status + "]";
    }
}
