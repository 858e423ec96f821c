package com.miverex.wso2con.mobile.models;

/**
 * Generic class for the link between a speaker and an event
 */
public class SpeakerEvent {
    // private variables
    private int speakerId;
    private int eventId;

    // constructor
    public SpeakerEvent() {

    }

    // setters and getters
    public int getSpeakerId() {
        return speakerId;
    }

    public void setSpeakerId(int speakerId) {
        this.speakerId = speakerId;
    }

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    // Overriding toString method for object presentation
    @Override
    public String toString() {
        return "SpeakerEvent [speakerId=" + speakerId + ", eventId=" + eventId + "]";
    }
}
