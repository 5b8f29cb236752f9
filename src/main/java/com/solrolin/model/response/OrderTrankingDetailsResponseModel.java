/*
 * Carries what the tracking screen needs in three nested holders: the status code, the customer's
 * mobile under user, and the shipping coordinates.
 */
package com.solrolin.model.response;

import com.solrolin.appbase.AppBaseResponseModel;

/**
 * Tracking reply: the order's status code, the customer's mobile and the shipping location.
 */
public class OrderTrankingDetailsResponseModel extends AppBaseResponseModel {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        /**
         * The status is a code kept as a string, so callers compare it as text.
         */
        private String order_status;
        private UserBean user;
        private ShippingLocationBean shipping_location;

        public String getOrder_status() {
            return order_status;
        }

        public UserBean getUser() {
            return user;
        }

        public ShippingLocationBean getShipping_location() {
            return shipping_location;
        }

        public static class UserBean {
            private String fullMobile;

            public String getFullMobile() {
                return fullMobile;
            }
        }

        public static class ShippingLocationBean {
            /**
             * Latitude and longitude arrive as strings, so a caller must parse both before using
             * them as numbers.
             */
            private String lat;
            private String lng;

            public String getLat() {
                return lat;
            }

            public String getLng() {
                return lng;
            }
        }
    }
}
