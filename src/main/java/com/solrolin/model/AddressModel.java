package com.solrolin.model;

/**
 * Delivery address of an order.
 */
public class AddressModel {

    private String name;
    private String address;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
