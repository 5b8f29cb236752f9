/*
 * Carries the product lines of one order as a list of ProductModel under the base reply fields.
 */
package com.solrolin.model.response;

import com.solrolin.appbase.AppBaseResponseModel;
import com.solrolin.model.ProductModel;

import java.util.ArrayList;

/**
 * Products of one order.
 */
public class ProductDetailsModel extends AppBaseResponseModel {

    private ArrayList<ProductModel> data;

    public ArrayList<ProductModel> getData() {
        return data;
    }
}
