/*
 * Response model whose data is a list of AssginmentModel items; Gson leaves data null if the
 * response lacks that field.
 */
package com.solrolin.model.response;

import com.solrolin.appbase.AppBaseResponseModel;
import com.solrolin.model.AssginmentModel;

import java.util.ArrayList;

public class AssginmentResposeModel extends AppBaseResponseModel {
    ArrayList<AssginmentModel> data;

    public ArrayList<AssginmentModel> getData() {
        return data;
    }

    public void setData(ArrayList<AssginmentModel> data) {
        this.data = data;
    }
}
