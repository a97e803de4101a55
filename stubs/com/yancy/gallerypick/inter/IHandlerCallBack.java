// Stand-in for GalleryPick's IHandlerCallBack (com.yancy.gallerypick), written from the app's callers.
package com.yancy.gallerypick.inter;

import java.util.List;

public interface IHandlerCallBack {
    void onStart();

    void onSuccess(List<String> photoList);

    void onCancel();

    void onFinish();

    void onError();
}
