// Stand-in for the game SDK's live-window states; the engine receives the ordinal.
package com.onesdk.android.misc.ext.model;

public enum LiveAction { OPEN, CLOSE }
