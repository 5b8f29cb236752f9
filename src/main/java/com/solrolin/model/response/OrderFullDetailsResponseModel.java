/*
 * Carries the order summary reply: the base error flag and message, plus a list of DataBean rows.
 * Each getter hands back the value exactly as the string that was received. Nothing here parses or
 * checks values: names, schedule, zone, vendor, item count and money all stay text, so any
 * arithmetic or date handling is left to the caller.
 */
package com.solrolin.model.response;

import com.solrolin.appbase.AppBaseResponseModel;

import java.util.ArrayList;

/**
 * Order summary reply; amounts are "0.00"-formatted strings.
 */
public class OrderFullDetailsResponseModel extends AppBaseResponseModel {

    private ArrayList<DataBean> data;

    public ArrayList<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String order_code;
        private String status;
        private String shopper;
        private String driver;
        private String coustomer;
        private String phone_number;
        /**
         * The delivery date and the delivery time arrive as two separate strings and are never
         * combined here.
         */
        private String delivery_date;
        private String delivery_time;
        private String zone;
        private String vendor;
        /**
         * The item count is a string here, unlike the int items of OrderModel.
         */
        private String number_of_items;
        /**
         * The five money fields are separate strings. No rule here ties total_amount to the
         * others, so it is shown as given rather than recomputed from them.
         */
        private String sub_total;
        private String delivery_charge;
        private String promo_code_disc;
        private String product_discount;
        private String total_amount;
        private String payment_mode;

        public String getOrder_code() {
            return order_code;
        }

        public String getStatus() {
            return status;
        }

        public String getShopper() {
            return shopper;
        }

        public String getDriver() {
            return driver;
        }

        public String getCoustomer() {
            return coustomer;
        }

        public String getPhone_number() {
            return phone_number;
        }

        public String getDelivery_date() {
            return delivery_date;
        }

        public String getDelivery_time() {
            return delivery_time;
        }

        public String getZone() {
            return zone;
        }

        public String getVendor() {
            return vendor;
        }

        public String getNumber_of_items() {
            return number_of_items;
        }

        public String getSub_total() {
            return sub_total;
        }

        public String getDelivery_charge() {
            return delivery_charge;
        }

        public String getPromo_code_disc() {
            return promo_code_disc;
        }

        public String getProduct_discount() {
            return product_discount;
        }

        public String getTotal_amount() {
            return total_amount;
        }

        public String getPayment_mode() {
            return payment_mode;
        }
    }
}
