/*
 * Turns JSON array text into a list by converting each array element on its own into the requested
 * class, so the elements come back as that class rather than as generic maps. The
 * one-argument-less overload just supplies a default Gson. Both methods declare their own T, so
 * the class's type argument plays no part.
 */
package com.zalvarel.sdk.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 此类用于list类数据的转换
 * 把服务器传递过来的json字符串装换成对象
 *
 * Gson把Json字符串直接转成List类型数据时,元素会被转成Map类型数据,
 * 因而会产生类型转换异常
 * "java.lang.ClassCastException: com.google.gson.internal.LinkedTreeMap cannot be cast to ...."
 *
 * 这里逐个元素按指定的bean类转换,避免该问题
 */

public class GsonListUtil<T> {

    /**
     * 把服务器传递过来的json字符串装换成对象
     *
     * @param json          转换的json字符串
     * @param classOfTList 转换的数据类型
     */
    public <T> List<T> getList(String json, Class<T> classOfTList) {
        // Uses a new Gson with default settings on each call; pass your own Gson to the other
        // overload for custom adapters.
        return getList(new Gson(), json, classOfTList);
    }

    /**
     * 把服务器传递过来的json字符串装换成对象
     */
    public <T> List<T> getList(Gson gson, String json, Class<T> classOfT){
        List<T> list = new ArrayList<>();
        // Malformed text throws a Gson parse exception, and valid JSON that is not an array throws
        // IllegalStateException from getAsJsonArray; an empty array gives an empty list.
        JsonArray jsonArray = new JsonParser().parse(json).getAsJsonArray();
        for (JsonElement jsonElement:jsonArray) {
            // A JSON null element becomes a null entry in the list.
            T t = gson.fromJson(jsonElement,classOfT);
            list.add(t);
        }
        return list;
    }
}
