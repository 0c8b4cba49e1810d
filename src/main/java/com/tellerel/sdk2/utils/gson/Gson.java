/*
 * Forwards parsing and serialisation to a com.google.gson.Gson created once per wrapper instance.
 */
package com.tellerel.sdk2.utils.gson;

/**
 * 库内使用的 Gson，交给 com.google.gson.Gson 处理
 */
public class Gson {
    private final com.google.gson.Gson gson = new com.google.gson.Gson();

    public <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    public String toJson(Object src) {
        return gson.toJson(src);
    }
}
