/*
 * Wraps one parsed org.json value and answers lookups with defaults instead of exceptions. Object
 * lookups return null, 0 or false when the key is missing or when the wrapped value is not an
 * object. create chooses array or object parsing from the trimmed text. optJson and toArrayList
 * build nested wrappers but return null when the value has the wrong shape, so callers check those
 * two before chaining.
 */
package com.zalvarel.sdk.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * org.json 的简单包装：对象或数组，取值时不抛异常
 */
public class JsonData {

    /**
     * JSONObject、JSONArray、数组里的普通值，或解析失败时的 null
     */
    private final Object mJson;

    private JsonData(Object json) {
        mJson = json;
    }

    /**
     * 以 "[" 开头按数组解析，否则按对象解析。解析失败（含 null、空串）时返回一个空包装，
     * 取任何字段都得到 null / 0 / false，不会返回 null
     */
    public static JsonData create(String str) {
        Object json = null;
        if (str != null) {
            String text = str.trim();
            try {
                // The text is trimmed first so leading whitespace does not send an array to object
                // parsing.
                if (text.startsWith("[")) {
                    json = new JSONArray(text);
                } else {
                    json = new JSONObject(text);
                }
            } catch (JSONException e) {
                // Any parse error leaves mJson null, and every getter then returns its default.
                json = null;
            }
        }
        return new JsonData(json);
    }

    /**
     * 字段不存在（或本身不是对象）时返回 null；存在时返回其文本，
     * 数字转为文本，JSON null 为 "null"，对象和数组为其 JSON 文本
     */
    public String optString(String key) {
        if (!(mJson instanceof JSONObject)) {
            return null;
        }
        JSONObject object = (JSONObject) mJson;
        // has() is checked first because JSONObject.optString returns an empty string for a
        // missing key, which would hide that the key is absent.
        if (!object.has(key)) {
            return null;
        }
        return object.optString(key);
    }

    /**
     * 不存在或无法转为数字时为 0，数字文本如 "12" 得 12
     */
    public int optInt(String key) {
        if (!(mJson instanceof JSONObject)) {
            return 0;
        }
        // A decimal such as 12.7 is truncated to 12.
        return ((JSONObject) mJson).optInt(key);
    }

    /**
     * true 或文本 "true"（不分大小写）为 true，其他为 false
     */
    public boolean optBoolean(String key) {
        if (!(mJson instanceof JSONObject)) {
            return false;
        }
        return ((JSONObject) mJson).optBoolean(key);
    }

    /**
     * 字段值是对象或数组时返回其包装，否则（不存在、null、文本、数字）返回 null
     */
    public JsonData optJson(String key) {
        if (!(mJson instanceof JSONObject)) {
            return null;
        }
        Object value = ((JSONObject) mJson).opt(key);
        if (value instanceof JSONObject || value instanceof JSONArray) {
            return new JsonData(value);
        }
        return null;
    }

    /**
     * 数组时按顺序返回每个元素的包装，不是数组时返回 null
     */
    public ArrayList<JsonData> toArrayList() {
        if (!(mJson instanceof JSONArray)) {
            return null;
        }
        JSONArray array = (JSONArray) mJson;
        ArrayList<JsonData> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // opt(i) may return a plain value such as a string or a number; its wrapper returns
            // defaults for every field lookup.
            list.add(new JsonData(array.opt(i)));
        }
        return list;
    }

    /**
     * JSON 文本；解析失败的空包装为 ""
     */
    @Override
    public String toString() {
        // A wrapped object or array prints as compact JSON; a wrapped plain string prints without
        // quotes.
        return mJson == null ? "" : mJson.toString();
    }
}
