/*
 * Serializable advert record parsed from stored JSON. AdvertUtil sorts adverts by position 1 and 2
 * and ignores any other value.
 */
package com.cyvivo.miyue.advert.model;

import java.io.Serializable;

/**
 * 广告，position 1 启动页，2 退出
 */
public class AdvertDo implements Serializable {
    private long id;
    private String imageUrl;
    private String linkUrl;
    private String appName;
    private int position;

    public long getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getAppName() {
        return appName;
    }

    public int getPosition() {
        return position;
    }
}
