/*
 * Carries an order id and a type for an order details request.
 */
package com.solrolin.model.request;

import com.solrolin.appbase.AppBaseRequestModel;

public class OderDetailsRequestModel extends AppBaseRequestModel {
    public String order_id;
    public String type;
}
