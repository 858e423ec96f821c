package com.miverex.wso2con.mobile.models;

/**
 * Generic class for the conference feedback questions; rating holds the user's answer and is not stored
 */
public class ConferenceFeedbackQuestion {
    // private variables
    private int id;
    private String question;
    private String type;
    private int status;
    private int rating;

    // constructor
    public ConferenceFeedbackQuestion() {

    }

    // setters and getters
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    // Overriding toString method for object presentation
    @Override
    public String toString() {
        return "ConferenceFeedbackQuestion [id=" + id + ", question=" + question + ", type=" + type + ", status=" + status + ", rating=" + rating + "]";
    }
}
