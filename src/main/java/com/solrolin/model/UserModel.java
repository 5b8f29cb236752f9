/*
 * Holds the driver record that the login and profile replies carry. Every field is a string, the
 * id included.
 */
package com.solrolin.model;

/**
 * A logged-in driver; status is "1" when active and "0" when deactivated.
 */
public class UserModel {

    private String id;
    private String full_name;
    private String email;
    private String password;
    private String phone_number;
    private String status;

    public String getId() {
        return id;
    }

    public String getFull_name() {
        return full_name;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public String getStatus() {
        return status;
    }
}
