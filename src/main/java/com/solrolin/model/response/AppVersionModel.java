/*
 * Maps a version-check response: the data object holds one version block each for the customer,
 * driver and shopper Android apps, one for the iOS customer app, and store link strings. Gson
 * fills fields directly by name, so each field name must match its JSON key unless @SerializedName
 * overrides it. Callers reach values through getData and then the block for one app.
 */
package com.solrolin.model.response;

import com.solrolin.appbase.AppBaseResponseModel;
import com.google.gson.annotations.SerializedName;

public class AppVersionModel extends AppBaseResponseModel {

    /**
     * Null when the response has no data object, so callers of getData must check before reading a
     * nested block.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested so Gson can build it without an outer instance; each nested block stays null
     * if its key is absent from the JSON.
     */
    public static class DataBean {
        private CustomerBean customer;
        private DriverBean driver;
        private ShopperBean shopper;
        /**
         * A hyphen cannot appear in a Java identifier, so the JSON key customer-ios is bound to
         * this field through the annotation.
         */
        @SerializedName("customer-ios")
        private CustomeriosBean customerios;
        /**
         * These link fields have package access rather than private, but Gson reads and writes
         * fields directly, so parsing is the same; each stays null when its key is missing.
         */
        String android_play_store_driver;
        String android_play_store_shopper;
        String android_play_store;
        String ios_play_store;

        public String getAndroid_play_store_driver() {
            return android_play_store_driver;
        }

        public void setAndroid_play_store_driver(String android_play_store_driver) {
            this.android_play_store_driver = android_play_store_driver;
        }

        public String getAndroid_play_store_shopper() {
            return android_play_store_shopper;
        }

        public void setAndroid_play_store_shopper(String android_play_store_shopper) {
            this.android_play_store_shopper = android_play_store_shopper;
        }

        public String getAndroid_play_store() {
            return android_play_store;
        }

        public void setAndroid_play_store(String android_play_store) {
            this.android_play_store = android_play_store;
        }

        public String getIos_play_store() {
            return ios_play_store;
        }

        public void setIos_play_store(String ios_play_store) {
            this.ios_play_store = ios_play_store;
        }

        public CustomerBean getCustomer() {
            return customer;
        }

        public void setCustomer(CustomerBean customer) {
            this.customer = customer;
        }

        public DriverBean getDriver() {
            return driver;
        }

        public void setDriver(DriverBean driver) {
            this.driver = driver;
        }

        public ShopperBean getShopper() {
            return shopper;
        }

        public void setShopper(ShopperBean shopper) {
            this.shopper = shopper;
        }

        public CustomeriosBean getCustomerios() {
            return customerios;
        }

        public void setCustomerios(CustomeriosBean customerios) {
            this.customerios = customerios;
        }


        /**
         * All three values here are int, so a missing key reads as 0; for example
         * getIos_mandatory_update returns 0 when the server omits that key.
         */
        public static class CustomeriosBean {
            private int ios_current_version;
            private int ios_mandatory_update;
            private int ios_main_tenance_mode;

            public int getIos_current_version() {
                return ios_current_version;
            }

            public void setIos_current_version(int ios_current_version) {
                this.ios_current_version = ios_current_version;
            }

            public int getIos_mandatory_update() {
                return ios_mandatory_update;
            }

            public void setIos_mandatory_update(int ios_mandatory_update) {
                this.ios_mandatory_update = ios_mandatory_update;
            }

            public int getIos_main_tenance_mode() {
                return ios_main_tenance_mode;
            }

            public void setIos_main_tenance_mode(int ios_main_tenance_mode) {
                this.ios_main_tenance_mode = ios_main_tenance_mode;
            }
        }

        /**
         * Unlike the iOS block, the update and maintenance flags here are String, so a missing key
         * reads as null rather than 0, while the current version is an int defaulting to 0.
         */
        public static class ShopperBean {
            private int android_current_version;
            private String android_mandatory_update;
            private String android_main_tenance_mode;

            public int getAndroid_current_version() {
                return android_current_version;
            }

            public void setAndroid_current_version(int android_current_version) {
                this.android_current_version = android_current_version;
            }

            public String getAndroid_mandatory_update() {
                return android_mandatory_update;
            }

            public void setAndroid_mandatory_update(String android_mandatory_update) {
                this.android_mandatory_update = android_mandatory_update;
            }

            public String getAndroid_main_tenance_mode() {
                return android_main_tenance_mode;
            }

            public void setAndroid_main_tenance_mode(String android_main_tenance_mode) {
                this.android_main_tenance_mode = android_main_tenance_mode;
            }
        }

        /**
         * Same shape as ShopperBean, kept as a separate type for the driver block.
         */
        public static class DriverBean {
            private int android_current_version;
            private String android_mandatory_update;
            private String android_main_tenance_mode;

            public int getAndroid_current_version() {
                return android_current_version;
            }

            public void setAndroid_current_version(int android_current_version) {
                this.android_current_version = android_current_version;
            }

            public String getAndroid_mandatory_update() {
                return android_mandatory_update;
            }

            public void setAndroid_mandatory_update(String android_mandatory_update) {
                this.android_mandatory_update = android_mandatory_update;
            }

            public String getAndroid_main_tenance_mode() {
                return android_main_tenance_mode;
            }

            public void setAndroid_main_tenance_mode(String android_main_tenance_mode) {
                this.android_main_tenance_mode = android_main_tenance_mode;
            }
        }

        /**
         * Same shape again, bound to the customer key for the customer Android app.
         */
        public static class CustomerBean {
            private int android_current_version;
            private String android_mandatory_update;
            private String android_main_tenance_mode;

            public int getAndroid_current_version() {
                return android_current_version;
            }

            public void setAndroid_current_version(int android_current_version) {
                this.android_current_version = android_current_version;
            }

            public String getAndroid_mandatory_update() {
                return android_mandatory_update;
            }

            public void setAndroid_mandatory_update(String android_mandatory_update) {
                this.android_mandatory_update = android_mandatory_update;
            }

            public String getAndroid_main_tenance_mode() {
                return android_main_tenance_mode;
            }

            public void setAndroid_main_tenance_mode(String android_main_tenance_mode) {
                this.android_main_tenance_mode = android_main_tenance_mode;
            }
        }

    }
}
