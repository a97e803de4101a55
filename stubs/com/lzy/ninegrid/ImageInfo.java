// Stand-in for NineGridView's ImageInfo (jeasonlzy ninegridview 0.2.x): one picture's thumbnail URL
// (the big image is for the preview, which is not part of the stand-in).
package com.lzy.ninegrid;

import java.io.Serializable;

public class ImageInfo implements Serializable {
    private String thumbnailUrl;

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setBigImageUrl(String bigImageUrl) {
    }
}
