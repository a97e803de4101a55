// Stand-in for GalleryPick's GalleryPick (com.yancy.gallerypick), written from the app's callers:
// a plain stand-in for the device's gallery. open() picks the newest pictures (by last-modified)
// in the public Pictures folder, up to the configured count (one unless multi-select), and reports
// them through the config's callback: onStart, onSuccess(paths) or onError, then onFinish.
package com.yancy.gallerypick.config;

import android.app.Activity;
import android.os.Environment;

import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class GalleryPick {
    private static final GalleryPick INSTANCE = new GalleryPick();
    private GalleryConfig config;

    public static GalleryPick getInstance() {
        return INSTANCE;
    }

    public GalleryPick setGalleryConfig(GalleryConfig config) {
        this.config = config;
        return this;
    }

    public void open(Activity activity) {
        IHandlerCallBack callBack = config.getIHandlerCallBack();
        callBack.onStart();
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File[] files = dir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                String name = file.getName().toLowerCase(Locale.ROOT);
                return file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg")
                        || name.endsWith(".png") || name.endsWith(".webp") || name.endsWith(".gif")
                        || name.endsWith(".bmp"));
            }
        });
        if (files == null || files.length == 0) {
            callBack.onError();
        } else {
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    return Long.compare(b.lastModified(), a.lastModified());
                }
            });
            int count = Math.min(files.length, config.isMultiSelect() ? config.getMaxSize() : 1);
            List<String> paths = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                paths.add(files[i].getAbsolutePath());
            }
            callBack.onSuccess(paths);
        }
        callBack.onFinish();
    }
}
