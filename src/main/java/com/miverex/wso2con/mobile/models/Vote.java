package com.miverex.wso2con.mobile.models;

/**
 * Generic class for the voting topics; didVote is -1, 0 or 1 for the user's vote
 */
public class Vote {
    // private variables
    private int id;
    private String topic;
    private int votes;
    private int status;
    private int didVote;

    // constructor
    public Vote() {

    }

    // setters and getters
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public int getVotes() {
        return votes;
    }

    public void setVotes(int votes) {
        this.votes = votes;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getDidVote() {
        return didVote;
    }

    public void setDidVote(int didVote) {
        this.didVote = didVote;
    }

    // Overriding toString method for object presentation
    @Override
    public String toString() {
        return "Vote [id=" + id + ", topic=" + topic + ", votes=" + votes + ", status=" + status + ", didVote=" + didVote + "]";
    }
}
