package com.common.myapplibrary.selectimage;

import android.app.Activity;

import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.util.List;

public class SelectPicUtils {
    private static SelectPicUtils instance;

    private SelectPicUtils() {
    }

    public static synchronized SelectPicUtils getInstance(Activity activity) {
        if (instance == null) {
            instance = new SelectPicUtils();
        }
        return instance;
    }

    /**
     * A picker config carrying the callback, the current selection and the most pictures to pick;
     * more than one allows multi-select.
     */
    public GalleryConfig initSelectPic(List<String> selected, int maxCount, IHandlerCallBack callBack) {
        return new GalleryConfig.Builder()
                .iHandlerCallBack(callBack)
                .pathList(selected)
                .maxSize(maxCount)
                .multiSelect(maxCount > 1)
                .build();
    }
}
