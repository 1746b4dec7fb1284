// Stand-in for the gif loading dialog library (not served by any registry): a modal progress dialog,
// one per Context, so that a later getInstance(context) hides the dialog an earlier one showed.
package com.raltalix.gifloadingdialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import java.util.WeakHashMap;

public class LoadingDialog {
    private static final WeakHashMap<Context, LoadingDialog> instances = new WeakHashMap<>();
    private final Dialog dialog;

    private LoadingDialog(Context context) {
        dialog = context == null ? null : new Dialog(context);
        if (dialog != null) {
            dialog.setCancelable(false);
            dialog.setContentView(new ProgressBar(context));
        }
    }

    public static LoadingDialog getInstance(Context context) {
        LoadingDialog instance = instances.get(context);
        if (instance == null) {
            instance = new LoadingDialog(context);
            if (context != null) instances.put(context, instance);
        }
        return instance;
    }

    public void showDialog() {
        if (dialog != null && !dialog.isShowing()) dialog.show();
    }

    public void hideDialog() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }
}
