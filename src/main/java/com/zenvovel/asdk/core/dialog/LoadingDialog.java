package com.zenvovel.asdk.core.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.zenvovel.asdk.core.util.ResUtils;

/**
 * Modal spinner shown while a request runs. dismiss may come from any thread: Dialog posts it to
 * the thread that created the dialog.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Activity activity) {
        super(activity, ResUtils.getIdentifier("zenvovel_asdk_dialog_style", "style"));
        setContentView(ResUtils.getIdentifier("zenvovel_asdk_dialog_loading", "layout"));
        // The user cannot close it, so whoever shows it must also dismiss it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Started in onStart because an AnimationDrawable does not run until started, and the view
        // exists only after setContentView.
        ImageView loadingIv = findViewById(ResUtils.getIdentifier("zenvovel_asdk_dialog_loading_iv", "id"));
        Drawable drawable = loadingIv == null ? null : loadingIv.getDrawable();
        // A missing view or a non-animated drawable just leaves the image still.
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
    }
}
