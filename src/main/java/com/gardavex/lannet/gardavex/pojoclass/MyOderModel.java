/*
 * Holds one order entry as seven strings: product name, description, price, quantity, address,
 * image and date, each with a getter and a setter. Values are stored as given, with no parsing or
 * checks, so price, quantity and date stay plain text and any of them may be null.
 */
package com.gardavex.lannet.gardavex.pojoclass;

public class MyOderModel {
    String proMyOderName;
    String proMydes;
    String proMyPrice;
    String proMyQty;
    String proMyAddress;
    String proMyImage;
    String proMydate;

    /**
     * Arguments are assigned in the order name, description, price, quantity, address, image,
     * date; since all are String, swapping two still compiles and silently stores them in the
     * wrong fields.
     */
    public MyOderModel(String pOdername,String pDes,String pmyprice,String pqty,String paddress,String pimage,String pdate)
    {
        proMyOderName=pOdername;
        proMydes=pDes;
        proMyPrice=pmyprice;
        proMyQty=pqty;
        proMyAddress=paddress;
        proMyImage=pimage;
        proMydate=pdate;
    }

    public String getProMydes() {
        return proMydes;
    }

    public void setProMydes(String proMydes) {
        this.proMydes = proMydes;
    }

    public String getProMyOderName() {
        return proMyOderName;
    }

    public void setProMyOderName(String proMyOderName) {
        this.proMyOderName = proMyOderName;
    }

    public String getProMydate() {
        return proMydate;
    }

    public void setProMydate(String proMydate) {
        this.proMydate = proMydate;
    }

    public String getProMyImage() {
        return proMyImage;
    }

    public void setProMyImage(String proMyImage) {
        this.proMyImage = proMyImage;
    }

    public String getProMyAddress() {
        return proMyAddress;
    }

    public void setProMyAddress(String proMyAddress) {
        this.proMyAddress = proMyAddress;
    }

    public String getProMyQty() {
        return proMyQty;
    }

    public void setProMyQty(String proMyQty) {
        this.proMyQty = proMyQty;
    }

    public String getProMyPrice() {
        return proMyPrice;
    }

    public void setProMyPrice(String proMyPrice) {
        this.proMyPrice = proMyPrice;
    }
}
