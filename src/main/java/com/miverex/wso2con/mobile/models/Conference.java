/*
 * Plain data holder for one conference: name, place, dates, map coordinates, contact details and
 * media references. It is built empty and filled through setters. Every value is stored exactly as
 * given, with no parsing or validation. toString lists all fourteen fields.
 */
package com.miverex.wso2con.mobile.models;

/**
 * Generic class for the conferences
 */
public class Conference {
    // private variables
    private int id;
    private String name;
    private String location;
    /**
     * Start and end dates are raw strings. Nothing here parses them or checks that the start comes
     * before the end.
     */
    private String startDate;
    private String endDate;
    /**
     * Logo reference kept as a plain string.
     */
    private String logo;
    /**
     * Floor plan location as a string. The FloorPlan class carries its own floorPlanURL per plan.
     */
    private String floorPlanURL;
    /**
     * Integer status whose values are not interpreted here.
     */
    private int status;
    /**
     * Latitude and longitude are strings, not numbers. A caller must parse them before using them
     * as coordinates.
     */
    private String locationLat;
    private String locationLong;
    private String venue;
    /**
     * Free-text address, separate from venue and location.
     */
    private String address;
    /**
     * Website kept as an unchecked string.
     */
    private String website;
    private String description;

    // constructor
    public Conference() {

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

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getFloorPlanURL() {
        return floorPlanURL;
    }

    public void setFloorPlanURL(String floorPlanURL) {
        this.floorPlanURL = floorPlanURL;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getLocationLat() {
        return locationLat;
    }

    public void setLocationLat(String locationLat) {
        this.locationLat = locationLat;
    }

    public String getLocationLong() {
        return locationLong;
    }

    public void setLocationLong(String locationLong) {
        this.locationLong = locationLong;
    }

    public String getVenue() {
        return venue;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    // Overriding toString method for object presentation
    @Override
    public String toString() {
        // Prints every field in declaration order. Null strings appear as "null".
        return "Conference [id=" + id + ", name=" + name + ", location=" + location + ", startDate=" + startDate + ", endDate=" + endDate + ", logo=" + logo + ", floorPlanURL=" + floorPlanURL + ", status=" + status + ", locationLat=" + locationLat + ", locationLong=" + locationLong + ", venue=" + venue + ", address=" + address + ", website=" + website + ", description=" + description + "]";
    }
}
