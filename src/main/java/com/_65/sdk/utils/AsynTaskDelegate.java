package com._65.sdk.utils;

/** Receives a ReqTask's answer body, or null when the request failed. */
public interface AsynTaskDelegate {
    /**
     * ReqTask calls this from onPostExecute on the main thread. A null result means the request
     * got no usable answer.
     */
    void execute(String result);
}
