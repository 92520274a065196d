// Stand-in for the game SDK's screen orientations; the engine sends the name.
package com.onesdk.android.misc.ext.model;

public enum SceneOrientation { PORTRAIT, LANDSCAPE }
