/*
 * Selects which OkGo call RequestManager.request() makes for a request.
 */
package com.velnenia.app.request;

public enum RequestType {
    GET,
    POST,
    DOWNLOAD,
    UPLOAD,
}
