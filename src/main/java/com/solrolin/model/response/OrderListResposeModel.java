/*
 * Carries today's orders grouped by date, each DataBean pairing a date string with that date's
 * OrderModel rows.
 */
package com.solrolin.model.response;

import com.solrolin.appbase.AppBaseResponseModel;
import com.solrolin.model.OrderModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Today's orders: one entry per delivery date with that date's orders.
 */
public class OrderListResposeModel extends AppBaseResponseModel {

    private ArrayList<DataBean> data;

    public ArrayList<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String date;
        /**
         * Unlike UpcomingOrderListResponse, the orders sit directly under the date with no
         * time-slot level between them.
         */
        private List<OrderModel> dilevery_date;

        public String getDate() {
            return date;
        }

        public List<OrderModel> getDilevery_date() {
            return dilevery_date;
        }
    }
}
