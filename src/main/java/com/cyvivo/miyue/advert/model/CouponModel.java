/*
 * Coupon data that Gson fills from the server reply and a dialog shows; code has no getter.
 */
package com.cyvivo.miyue.advert.model;

import java.io.Serializable;

public class CouponModel implements Serializable {
    private String code;
    private String desc;
    private String imageUrl;

    public String getDesc() {
        return desc;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
