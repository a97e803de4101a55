// Stand-in for GalleryPick's GalleryConfig (com.yancy.gallerypick), written from the app's callers.
// getBuilder() returns the builder bound to this config, so config.getBuilder().x().build()
// changes this config. The stand-in neither crops nor shows the current selection, so crop()
// and pathList() only keep the chain going.
package com.yancy.gallerypick.config;

import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.util.List;

public class GalleryConfig {
    private final Builder builder;
    private IHandlerCallBack iHandlerCallBack;
    private int maxSize = 1;
    private boolean multiSelect;

    private GalleryConfig(Builder builder) {
        this.builder = builder;
    }

    public Builder getBuilder() {
        return builder;
    }

    public IHandlerCallBack getIHandlerCallBack() {
        return iHandlerCallBack;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    public static class Builder {
        private final GalleryConfig config = new GalleryConfig(this);

        public Builder iHandlerCallBack(IHandlerCallBack callBack) {
            config.iHandlerCallBack = callBack;
            return this;
        }

        public Builder pathList(List<String> pathList) {
            return this;
        }

        public Builder maxSize(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        public Builder multiSelect(boolean multiSelect) {
            config.multiSelect = multiSelect;
            return this;
        }

        public Builder crop(boolean crop, float aspectRatioX, float aspectRatioY, int maxWidth, int maxHeight) {
            return this;
        }

        public GalleryConfig build() {
            return config;
        }
    }
}
