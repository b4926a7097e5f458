/*
 * Read-only banner item with an image URL, a link URL and a title.
 */
package com.cyvivo.miyue.model.main;

import java.io.Serializable;

public class BannerModel implements Serializable {
    private String imageUrl, linkUrl, title;

    public String getImageUrl() { return imageUrl; }
    public String getLinkUrl() { return linkUrl; }
    public String getTitle() { return title; }
}
