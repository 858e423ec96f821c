/*
 * Plain data holder for one sponsor: name, logo, links and status. It is filled through setters
 * with no checks and printed whole by toString.
 */
package com.miverex.wso2con.mobile.models;

/**
 * Generic class for the sponsors (partners)
 */
public class Sponsor {
    // private variables
    private int id;
    private String name;
    /**
     * Logo reference as a plain string.
     */
    private String logo;
    /**
     * All links are held in one unsplit string.
     */
    private String links;
    /**
     * Integer status whose values are not interpreted here.
     */
    private int status;

    // constructor
    public Sponsor() {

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

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getLinks() {
        return links;
    }

    public void setLinks(String links) {
        this.links = links;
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
        return "Sponsor [id=" + id + ", name=" + name + ", logo=" + logo + ", links=" + links + ", status=" + status + "]";
    }
}
