/*
 * Plain data holder for the user: id, name, designation, company and email. It has the same fields
 * as Contact. It is filled through setters with no validation and printed whole by toString.
 */
package com.miverex.wso2con.mobile.models;

/**
 * Generic class for the logged-in user
 */
public class User {
    // private variables
    private int id;
    private String name;
    /**
     * Job title text, stored as given.
     */
    private String designation;
    private String company;
    /**
     * Email stored as an unchecked string.
     */
    private String email;

    // constructor
    public User() {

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

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    // Overriding toString method for object presentation
    @Override
    public String toString() {
        // Null fields print as "null".
        return "User [id=" + id + ", name=" + name + ", designation=" + designation + ", company=" + company + ", email=" + email + "]";
    }
}
