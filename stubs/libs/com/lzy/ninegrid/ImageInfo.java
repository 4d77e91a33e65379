// Stand-in for NineGridView (com.lzy.ninegrid): one picture of a grid, as a thumbnail URL and a full-size URL.
package com.lzy.ninegrid;

public class ImageInfo {

    String thumbnailUrl;
    String bigImageUrl;

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }
}
