package com.miverex.wso2con.mobile.proxy;

/**
 * Accept and cancel actions of a meeting or oxygen bar request row.
 */
public interface MeetingAdapterCallBack {
    void accept(int meetingId);

    void cancel(int meetingId, String date, String time);
}
