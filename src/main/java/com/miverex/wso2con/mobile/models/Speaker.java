/*
 * Plain data holder for one speaker, filled through setters. It implements Serializable so it can
 * be placed in an intent or bundle. It also implements Comparable, so a list of speakers sorts by
 * name with Collections.sort. No field is validated.
 */
package com.miverex.wso2con.mobile.models;

import java.io.Serializable;

/**
 * Generic class for the speakers
 */
public class Speaker implements Comparable<Speaker>, Serializable {
    // private variables
    private int id;
    private String name;
    private String designation;
    /**
     * Two biography texts are kept side by side, bio and bioMobile. This class never chooses
     * between them.
     */
    private String bio;
    private String bioMobile;
    /**
     * Photo reference as a plain string.
     */
    private String photo;
    private int status;
    /**
     * Email stored unchecked.
     */
    private String email;

    // constructor
    public Speaker() {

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

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public String getBioMobile() {
        return bioMobile;
    }

    public void setBioMobile(String bioMobile) {
        this.bioMobile = bioMobile;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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
        // Prints every field. Null strings appear as "null".
        return "Speaker [id=" + id + ", name=" + name + ", designation=" + designation + ", bio=" + bio + ", bioMobile=" + bioMobile + ", photo=" + photo + ", status=" + status + ", email=" + email + "]";
    }

    // Overriding compareTo method for sorting Speakers by name
    @Override
    public int compareTo(Speaker anotherSpeaker) {
        // String.compareTo orders by character code, so sorting is case-sensitive: "Zoe" comes
        // before "adam" because 'Z' is 90 and 'a' is 97. A null name on either speaker throws
        // NullPointerException.
        return (this.name).compareTo(anotherSpeaker.getName());
    }
}
