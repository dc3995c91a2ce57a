/*
 * Holds one cart entry as seven strings fixed in the constructor and exposed through getters.
 * Nothing is parsed, so the quantity, price, mrp and disper values stay as text and callers
 * convert them when needed.
 */
package com.gardavex.lannet.gardavex.pojoclass;

/**
 * One cart row as stored in the local cartAdd table; every value is the stored text.
 */
public class AddCartListModel {
    private String proName;
    private String proQty;
    private String proDes;
    private String proPrice;
    private String proImg;
    private String mrp;
    private String disper;

    /**
     * Arguments come in this order: name, quantity, description, price, image, mrp, then disper.
     * All are strings, so swapping two still compiles.
     */
    public AddCartListModel(String proName, String proQty, String proDes, String proPrice, String proImg, String mrp, String disper) {
        this.proName = proName;
        this.proQty = proQty;
        this.proDes = proDes;
        this.proPrice = proPrice;
        this.proImg = proImg;
        this.mrp = mrp;
        this.disper = disper;
    }

    public String getProName() {
        return proName;
    }

    public String getProQty() {
        return proQty;
    }

    public String getProDes() {
        return proDes;
    }

    public String getProPrice() {
        return proPrice;
    }

    public String getProImg() {
        return proImg;
    }

    public String getMrp() {
        return mrp;
    }

    public String getDisper() {
        return disper;
    }
}
