/*
 * Turns objects into JSON and parses them back through one Gson, built once by the eager
 * singleton; the Type argument lets generic targets such as lists be read.
 */
package com.base.consult.Utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Shared Gson instance for the json stored in cards and settings
 */
public class GsonParser {

    private static final GsonParser sInstance = new GsonParser();

    private final Gson mGson = new Gson();

    private GsonParser() {
    }

    public static GsonParser get() {
        return sInstance;
    }

    public String GsonDataToString(Object data) {
        return mGson.toJson(data);
    }

    public <T> T parseFromJsonString(String json, Type type) {
        return mGson.fromJson(json, type);
    }
}
