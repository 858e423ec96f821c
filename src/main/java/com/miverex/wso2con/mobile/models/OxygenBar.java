/*
 * Plain data holder for one oxygen bar request: category, time, date and status. It is filled
 * through setters with no checks and printed whole by toString.
 */
package com.miverex.wso2con.mobile.models;

/**
 * Generic class for the oxygen bar requests of the user
 */
public class OxygenBar {
    // private variables
    private int id;
    /**
     * Category as free text.
     */
    private String category;
    /**
     * Time and date are separate raw strings and are not parsed here.
     */
    private String time;
    private String date;
    /**
     * Status is a String, not an int code.
     */
    private String status;

    // constructor
    public OxygenBar() {

    }

    // setters and getters
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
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
        return "OxygenBar [id=" + id + ", category=" + category + ", time=" + time + ", date=" + date + ", status=" + status + "]";
    }
}
