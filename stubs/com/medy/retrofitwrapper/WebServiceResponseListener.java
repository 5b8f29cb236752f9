/*
 * Stand-in for the maker's HTTP client listener (com.medy.retrofitwrapper, served nowhere), written
 * from the app's callers.
 */
package com.medy.retrofitwrapper;

public interface WebServiceResponseListener {

    /**
     * Called on the sending thread just before the request goes out, to add headers or auth.
     */
    void onWebRequestCall(WebRequest request);

    /**
     * Called on the main thread with the finished request.
     */
    void onWebRequestResponse(WebRequest request);
}
