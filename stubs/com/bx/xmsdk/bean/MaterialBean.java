package com.bx.xmsdk.bean;

/**
 * Stand-in for XiaoMan's ad material: an image and the ids that report it.
 */
public class MaterialBean {
    public String materialPath;
    public String placeId;
    public String placeMaterialId;
    public String materialId;

    public String getMaterialPath() {
        return materialPath;
    }

    public String getPlaceId() {
        return placeId;
    }

    public String getPlaceMaterialId() {
        return placeMaterialId;
    }

    public String getMaterialId() {
        return materialId;
    }
}
