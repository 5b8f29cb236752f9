/*
 * Holds one product line of an order as a reply delivers it, with the price, the discounted price
 * and the offer type kept as strings.
 */
package com.solrolin.model;

/**
 * One product of an order; offer_type is empty when the product has no offer.
 */
public class ProductModel {

    private String name;
    private String image;
    /**
     * Only the quantity is numeric. The price fields are handed back as strings, and callers must
     * parse them before doing any arithmetic.
     */
    private int qty;
    private String unit;
    private String price;
    private String discounted_price;
    private String offer_type;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public int getQty() {
        return qty;
    }

    public String getUnit() {
        return unit;
    }

    public String getPrice() {
        return price;
    }

    public String getDiscounted_price() {
        return discounted_price;
    }

    public String getOffer_type() {
        return offer_type;
    }
}
