/*
 * Holds one vendor row's display name, description text and image path as plain strings, each with
 * a getter and a setter; VendorFragments fills it from the user_firstname, user_address and img
 * fields of each response item.
 */
package com.gardavex.lannet.gardavex.pojoclass;

/**
 * Data Model for the RecyclerView
 *
 */
public class VendorModel {
    private String vName;
    private String descripations;
    private String imgpath;


    /**
     * text1 becomes the name, text2 the description and img the image path, in that order.
     */
    public VendorModel(String text1, String text2,String img) {
        this.vName = text1;
        this.descripations = text2;
        this.imgpath=img;
    }

    public String getvName() {
        return vName;
    }

    public void setvName(String vName) {
        this.vName = vName;
    }

    public String getImgpath() {
        return imgpath;
    }

    public void setImgpath(String imgpath) {
        this.imgpath = imgpath;
    }

    public String getDescripations() {
        return descripations;
    }

    public void setDescripations(String descripations) {
        this.descripations = descripations;
    }
}
