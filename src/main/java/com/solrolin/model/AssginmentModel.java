package com.solrolin.model;

/**
 * One assignment of a driver.
 */
public class AssginmentModel {

    private String name;

    public String getName() {
        return name;
    }
}
