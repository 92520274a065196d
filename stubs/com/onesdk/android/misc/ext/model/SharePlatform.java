// Stand-in for the game SDK's share targets; the engine sends the ordinal.
package com.onesdk.android.misc.ext.model;

public enum SharePlatform { SYSTEM, CHAT, FEED, LINK }
