/*
 * Stand-in for OkGo 2.x (com.lzy.okgo), which no registry serves: the request parameters. Every
 * value is kept as a string; a null value is dropped. put replaces the key's values unless
 * isReplace is given as false; putUrlParams appends, so a key may be sent several times.
 */
package com.lzy.okgo.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class HttpParams implements Serializable {
    private static final long serialVersionUID = 1L;

    /** 参数名 -> 参数值（同名可多个） */
    public LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();

    public void put(String key, String value, boolean... isReplace) {
        boolean replace = isReplace.length == 0 || isReplace[0];
        putUrl(key, value, replace);
    }

    public void put(String key, int value, boolean... isReplace) {
        put(key, String.valueOf(value), isReplace);
    }

    public void putUrlParams(String key, List<String> values) {
        for ( String value : values ) {
            putUrl(key, value, false);
        }
    }

    private void putUrl(String key, String value, boolean replace) {
        if ( key == null || value == null ) {
            return;
        }
        List<String> list = urlParamsMap.get(key);
        if ( list == null ) {
            list = new ArrayList<>();
            urlParamsMap.put(key, list);
        }
        if ( replace ) {
            list.clear();
        }
        list.add(value);
    }
}
