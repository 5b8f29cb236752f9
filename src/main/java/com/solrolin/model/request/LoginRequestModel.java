/*
 * Holds the phone, password and device fields sent as a login request, on top of the base request
 * model.
 */
package com.solrolin.model.request;

import com.solrolin.appbase.AppBaseRequestModel;

public class LoginRequestModel extends AppBaseRequestModel {
    public String phone_code;
    public String phone_number;
    public String password;
    public String device_id;
    public String device_type;
    public String device_token;
}
