package com.solrolin.model.response;

import com.solrolin.appbase.AppBaseResponseModel;
import com.solrolin.model.AddressModel;

import java.util.ArrayList;

/**
 * Delivery address of one order, as a list.
 */
public class AddressModelResponse extends AppBaseResponseModel {

    private ArrayList<AddressModel> data;

    public ArrayList<AddressModel> getData() {
        return data;
    }
}
