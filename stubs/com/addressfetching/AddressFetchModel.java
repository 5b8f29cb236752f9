/*
 * Stand-in for the maker's address-lookup result (com.addressfetching, served nowhere), written
 * from the app's callers: an address text and the location it was looked up for.
 */
package com.addressfetching;

import android.location.Location;

public class AddressFetchModel {

    private final String address;
    private final Location location;

    public AddressFetchModel(String address, Location location) {
        this.address = address;
        this.location = location;
    }

    public String getAddress() {
        return address;
    }

    public Location getLocation() {
        return location;
    }
}
