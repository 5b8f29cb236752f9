package com.solrolin.model.response;

import com.solrolin.appbase.AppBaseResponseModel;
import com.solrolin.model.UserModel;

/**
 * Login and profile reply; data is the driver.
 */
public class LoginResposeModel extends AppBaseResponseModel {

    private UserModel data;

    public UserModel getData() {
        return data;
    }
}
