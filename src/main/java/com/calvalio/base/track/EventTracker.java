/*
 * Passes the event to Track with an empty second argument, the fixed value 3 and a null last
 * argument; nothing is returned.
 */
package com.calvalio.base.track;

import com.base.trackingdata.Track;

import java.util.Map;

/** Plain event tracking through the tracking SDK, with no answer awaited. */
public final class EventTracker {

    public static void track(String appId, String event, Map<String, String> properties) {
        Track.getInstance().reportCustomEvent(appId, "", event, properties, 3, null);
    }
}
