package com.solrolin.appbase;

/**
 * Base of the request models; their public fields are what a request sends.
 */
public class AppBaseRequestModel {
}
