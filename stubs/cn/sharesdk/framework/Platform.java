// Stand-in for ShareSDK's Platform (MobSDK ShareSDK 3.x), plain: share(params) sends nothing; it
// keeps the share as ShareSDK's last share and tells its listener, if any, that it completed.
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * The stub reaches no app and calls onComplete synchronously, before share returns. ShareSDK
     * shares asynchronously and may report an error or a cancel instead.
     */
    public void share(ShareParams params) {
        ShareSDK.lastSharePlatform = name;
        ShareSDK.lastShare = params;
        if (listener != null) {
            listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
        }
    }

    public static class ShareParams {
        private int shareType;
        private String title;
        private String text;
        private String imageUrl;
        private String url;

        public int getShareType() {
            return shareType;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
