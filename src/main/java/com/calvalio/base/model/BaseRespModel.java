/*
 * Only data is declared, so Gson skips code and message when it parses into this class.
 */
package com.calvalio.base.model;

import com.google.gson.JsonElement;

/** The ad API's answer {"code":..,"message":..,"data":..}: the models read its data. */
public class BaseRespModel {
    public JsonElement data;
}
