/*
 * Holds one link between a conference and a sponsor, with a status value, as a plain mutable
 * record that sorts by its conference id.
 */
package com.miverex.wso2con.mobile.models;

public class ConferenceSponsors implements Comparable<ConferenceSponsors> {

	// private variables
	private int conferenceId;
	private int sponsorId;
	private int status;

	// Constructor
	public ConferenceSponsors() {

	}

	/**
	 * The first argument is stored as conferenceId, whatever its name.
	 */
	public ConferenceSponsors(int speakerId, int sponsorId, int status) {
		this.conferenceId = speakerId;
		this.sponsorId = sponsorId;
		this.status = status;
	}

	// getters & setters
	public int getConferenceId() {
		return conferenceId;
	}

	public void setConferenceId(int conferenceId) {
		this.conferenceId = conferenceId;
	}

	public int getSponsorId() {
		return sponsorId;
	}

	public void setSponsorId(int sponsorId) {
		this.sponsorId = sponsorId;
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
		return "Speaker Event [conferenceId=" + conferenceId + ", sponsorId="
				+ sponsorId + ", status=" + status + "]";
	}

	// Overriding compareTo method for sorting by conference id (compared as text)
	@Override
	public int compareTo(ConferenceSponsors anotherConfSonsor) {
		// Ids are compared as decimal strings, not as numbers, so 10 sorts before 9 because '1'
		// precedes '9'; equal conference ids give 0 whatever the sponsor.
		return (this.conferenceId + "").compareTo(anotherConfSonsor
				.getConferenceId() + "");
	}

}
