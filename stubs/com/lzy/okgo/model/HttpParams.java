/*
 * Stand-in for the OkGo 2.x HTTP library (com.lzy.okgo), which no registry serves: only the members
 * this app calls.
 */
package com.lzy.okgo.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Form fields of a request, kept in insertion order.
 */
public class HttpParams {

    public final Map<String, String> fields = new LinkedHashMap<>();

    public void put(Map<String, String> params) {
        fields.putAll(params);
    }
}
