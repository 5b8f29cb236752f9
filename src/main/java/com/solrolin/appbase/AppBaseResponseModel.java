package com.solrolin.appbase;

/**
 * Fields every JSON reply carries: the error flag and the message.
 */
public class AppBaseResponseModel {

    private boolean error;
    private String message;

    public boolean isError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}
