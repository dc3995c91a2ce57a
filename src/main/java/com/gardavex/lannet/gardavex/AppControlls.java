/*
 * Holds process-wide state for the app as a custom Application: static server paths that callers
 * join onto baseURl, plus plain getter and setter fields for the signed-in user, the chosen city
 * and area, the current product, vendor and category. Activities reach these fields by casting
 * getApplicationContext() to this class, so every screen shares one instance and reads what an
 * earlier screen set. Nothing here is written to storage, so all fields go back to their defaults
 * when the process restarts.
 */
package com.gardavex.lannet.gardavex;

import android.app.Application;

import java.util.ArrayList;

public class AppControlls extends Application {
    /**
     * Image paths are added to this prefix, which is kept apart from baseURl, the prefix for the
     * PHP endpoints below.
     */
    public static String imageViewURl = "http://203.0.113.10/gardavex/images/";
    public static String baseURl = "http://203.0.113.10/gardavex/";
    public static String cat = "getcat.php";
    /**
     * Paths that end in '?' get their query appended directly, for example baseURl + getArea +
     * "cityid=" + 5 gives a request for getArea.php?cityid=5.
     */
    public static String venderList = "getvendors.php?";
    public static String productList = "getproductlist.php?";
    public static String loginurl = "login.php?";
    public static String signupUrl = "signup.php?";
    public static String orderplacedurl = "getjsonData.php";
    public static String myOderHitory = "orderHistory.php?";
    public static String getCity = "getCitys.php";
    public static String getArea = "getArea.php?";
    /**
     * Set by LocationChooseActivity from the area list reply, and null until an area is picked.
     */
    String areaId;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    /**
     * Set together with cityName when a city is picked in LocationChooseActivity.
     */
    String cityId;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    String areaName;

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    String cityName;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * Prices and product fields are kept as the raw strings received and are not parsed into
     * numbers.
     */
    String salePriceValue;

    public String getSalePriceValue() {
        return salePriceValue;
    }

    public void setSalePriceValue(String salePriceValue) {
        this.salePriceValue = salePriceValue;
    }


    String disPriceValue;

    public String getDisPriceValue() {
        return disPriceValue;
    }

    public void setDisPriceValue(String disPriceValue) {
        this.disPriceValue = disPriceValue;
    }



    String productprice;

    public String getProductprice() {
        return productprice;
    }

    public void setProductprice(String productprice) {
        this.productprice = productprice;
    }

    String productnam;

    public String getProductnam() {
        return productnam;
    }

    public void setProductnam(String productnam) {
        this.productnam = productnam;
    }

    String productId;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    String productDes;

    public String getProductDes() {
        return productDes;
    }

    public void setProductDes(String productDes) {
        this.productDes = productDes;
    }

    String productImge;

    public String getProductImge() {
        return productImge;
    }

    public void setProductImge(String productImge) {
        this.productImge = productImge;
    }


    String userMailId;

    public String getUserMailId() {
        return userMailId;
    }

    public void setUserMailId(String userMailId) {
        this.userMailId = userMailId;
    }

    /**
     * Set from the user_id in the login reply, and null until LoginActivity gets a successful
     * response.
     */
    String userID;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    String UserName;

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }


    /**
     * Starts as an empty string, like catID below, so a read before any setter call returns ""
     * rather than null.
     */
    String vID = "";

    public String getvID() {
        return vID;
    }

    public void setvID(String vID) {
        this.vID = vID;
    }


    /**
     * Holds the text category until a vendor name is set.
     */
    String vendorName = "category";

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }


    String catID = "";

    public String getCatID() {
        return catID;
    }

    public void setCatID(String catID) {
        this.catID = catID;
    }


    /**
     * The getter returns this same list, so adding to the returned list changes the shared state,
     * while the setter replaces the reference.
     */
    ArrayList<String> idList = new ArrayList<>();

    public ArrayList<String> getIdList() {
        return idList;
    }

    public void setIdList(ArrayList<String> idList) {
        this.idList = idList;
    }



}
