/*
 * Plain data holder for one expo booth, filled through setters after the no-argument constructor.
 * Every value is stored as given, with no checks. toString dumps all fields for logging.
 */
package com.miverex.wso2con.mobile.models;

/**
 * Generic class for the expo booths of a conference
 */
public class Booth {
    // private variables
    private int id;
    /**
     * Integer type code, stored as given. Its values are not interpreted here.
     */
    private int boothType;
    private String name;
    /**
     * Logo reference kept as an unparsed string.
     */
    private String logo;
    private String description;
    /**
     * All links are kept in a single string. No splitting or format is applied here.
     */
    private String links;
    /**
     * Id of the conference this booth belongs to.
     */
    private int conferenceId;
    /**
     * Integer status with no meaning assigned in this class.
     */
    private int status;

    // constructor
    public Booth() {

    }

    // setters and getters
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBoothType() {
        return boothType;
    }

    public void setBoothType(int boothType) {
        this.boothType = boothType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLinks() {
        return links;
    }

    public void setLinks(String links) {
        this.links = links;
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
        // Concatenates every field, so null strings print as "null".
        return "Booth [id=" + id + ", boothType=" + boothType + ", name=" + name + ", logo=" + logo + ", description=" + description + ", links=" + links + ", conferenceId=" + conferenceId + ", status=" + status + "]";
    }
}
