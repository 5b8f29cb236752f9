/*
 * Carries a user id and a type for an order list request.
 */
package com.solrolin.model.request;

import com.solrolin.appbase.AppBaseRequestModel;

public class OderListRequestModel extends AppBaseRequestModel {
    public String user_id;
    public String type;
}
