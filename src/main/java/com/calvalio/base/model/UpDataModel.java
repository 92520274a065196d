/*
 * The property is read on every call, so a change made while running is seen by the next call.
 */
package com.calvalio.base.model;

/** The data that goes up with each ad-task event. */
public final class UpDataModel {

    /** The ad info, from the system property gsc.ad_info; empty when unset. */
    public static String getAd_info() {
        return System.getProperty("gsc.ad_info", "");
    }
}
