/*
 * Parses the whole text with Gson; only a JSON object gives true, while arrays, primitives and
 * malformed text give false.
 */
package com.calvalio.base.utils;

import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

/** Checks on the ad API's answers. */
public final class CommonTools {

    public static boolean checkIsJSONObject(String s) {
        try {
            return JsonParser.parseString(s).isJsonObject();
        } catch (JsonParseException e) {
            return false;
        }
    }
}
