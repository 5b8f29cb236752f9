/*
 * Carries the upcoming and all-orders replies in three levels. Each date holds DileveryDateBean
 * slots, and each slot holds a time label and its OrderModel rows. A caller that needs a flat list
 * of orders has to walk both inner lists.
 */
package com.solrolin.model.response;

import com.solrolin.appbase.AppBaseResponseModel;
import com.solrolin.model.OrderModel;

import java.util.ArrayList;

/**
 * Upcoming and all orders: one entry per delivery date, each split into delivery time slots.
 */
public class UpcomingOrderListResponse extends AppBaseResponseModel {

    private ArrayList<DataBean> data;

    public ArrayList<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String date;
        private ArrayList<DileveryDateBean> dilevery_date;

        public String getDate() {
            return date;
        }

        public ArrayList<DileveryDateBean> getDilevery_date() {
            return dilevery_date;
        }

        /**
         * One delivery time slot: time_name is its label and time_array lists the orders that fall
         * in it.
         */
        public static class DileveryDateBean {
            private String time_name;
            private ArrayList<OrderModel> time_array;

            public String getTime_name() {
                return time_name;
            }

            public ArrayList<OrderModel> getTime_array() {
                return time_array;
            }
        }
    }
}
