// Stand-in for the game SDK's event-tracking types; the engine sends the ordinal.
package com.onesdk.android.main.shell.model;

public enum TrackType { EVENT, PAGE, CLICK }
