// Stand-in for the game SDK's pay types; the engine sends the ordinal.
package com.onesdk.android.baselib.model;

public enum PayType { ANY, CARD, WALLET }
