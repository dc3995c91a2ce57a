/*
 * Holds one category's name, tagline and image path, fixed at construction; the category adapter
 * reads them to fill a row and appends imagepath to the image base URL.
 */
package com.gardavex.lannet.gardavex.pojoclass;

/**
 * One category row: name, tagline and image path as received.
 */
public class CategoryModel {
    private String name;
    private String tagline;
    private String imagepath;

    public CategoryModel(String name, String tagline, String imagepath) {
        this.name = name;
        this.tagline = tagline;
        this.imagepath = imagepath;
    }

    public String getName() {
        return name;
    }

    public String getTagline() {
        return tagline;
    }

    public String getImagepath() {
        return imagepath;
    }
}
