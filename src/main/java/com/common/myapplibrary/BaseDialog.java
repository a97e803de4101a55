package com.common.myapplibrary;

import android.app.AlertDialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialogs whose window content is a layout of the caller's.
 */
public class BaseDialog {

    /**
     * Returns the dialog already shown, full width, placed by gravity, with layoutResId as its
     * content. Its views are reached through getWindow().findViewById.
     */
    public static AlertDialog creatDialog(Context context, int layoutResId, int gravity) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(layoutResId);
        window.setGravity(gravity);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // AlertDialog blocks the soft keyboard when it is shown without an input field; the
        // layout set afterwards may hold an EditText.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        return dialog;
    }
}
