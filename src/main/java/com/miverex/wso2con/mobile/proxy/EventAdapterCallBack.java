package com.miverex.wso2con.mobile.proxy;

import com.miverex.wso2con.mobile.models.Event;

/**
 * Tells the agenda screen that an event was added to My Agenda.
 */
public interface EventAdapterCallBack {
    void eventAddedToMyAgenda(Event event);
}
