package com.solrolin.model;

/**
 * One order row of the order lists; status is the status text, e.g. "On the way".
 */
public class OrderModel {

    private String id;
    private String order_id;
    private int items;
    private String status;
    private String shoper_name;
    private String price;

    public String getId() {
        return id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public int getItems() {
        return items;
    }

    public String getStatus() {
        return status;
    }

    public String getShoper_name() {
        return shoper_name;
    }

    public String getPrice() {
        return price;
    }
}
