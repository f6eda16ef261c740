/*
 * Describes one size option with a name, an image, a numeric id, two boolean flags and an SKU
 * count, each exposed through a plain accessor pair.
 */
package com.solrotia.market.model;

public class SizeInfoModel {
    /**
     * name : x
     * image : aa
     * size_id : 12
     * isself : true
     * isexist : true
     */
    private String name;
    private String image;
    private int size_id;
    /**
     * The boolean getters are named isIsself and isIsexist, so JavaBeans introspection reports
     * their properties as isself and isexist, matching the field names.
     */
    private boolean isself;
    private boolean isexist;
    /**
     * Not in the field comment; it defaults to 0, which reads the same as a real count of zero.
     */
    private int sku_num;

    public boolean isIsexist() {
        return isexist;
    }

    public void setIsexist(boolean isexist) {
        this.isexist = isexist;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getSize_id() {
        return size_id;
    }

    public void setSize_id(int size_id) {
        this.size_id = size_id;
    }

    public int getSku_num() {
        return sku_num;
    }

    public void setSku_num(int sku_num) {
        this.sku_num = sku_num;
    }

    public boolean isIsself() {
        return isself;
    }

    public void setIsself(boolean isself) {
        this.isself = isself;
    }
}
