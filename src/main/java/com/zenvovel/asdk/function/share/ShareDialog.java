/*
 * Shows a bottom-anchored, full-width dialog with a grid of share targets and a cancel button.
 * onCreate fills the grid through ShareAdapter over the supplied ShareItem list. Tapping a cell
 * builds params from the shared ShareParams with that item's scene, passes them to the item's
 * executeShare, and closes the dialog. show() displays the window, then sets its gravity, width
 * and window animation, and finally runs entry animations on the grid's current children. The item
 * list and params passed to the constructor are held by reference and read again on each click.
 */
package com.zenvovel.asdk.function.share;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.zenvovel.asdk.core.plugins.function.entity.ShareItem;
import com.zenvovel.asdk.core.plugins.function.entity.ShareParams;
import com.zenvovel.asdk.core.util.ResUtils;

import java.util.List;

public class ShareDialog extends Dialog {

    private Context context;

    private GridView gridView;

    private TextView cancelTv;

    private ShareAdapter shareAdapter;

    private List<ShareItem> shareItems;

    private ShareParams shareParams;

    public ShareDialog(Context context, List<ShareItem> shareItems, ShareParams shareParams) {
        // The theme is a style looked up by name at runtime, so that style must exist in the app's
        // resources.
        super(context, ResUtils.getIdentifier("zenvovel_asdk_dialog_style", "style"));
        this.context = context;
        this.shareItems = shareItems;
        this.shareParams = shareParams;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtils.getIdentifier("zenvovel_asdk_plugin_dialog_share_layout", "layout"));
        setCancelable(true);
        this.gridView = findViewById(ResUtils.getIdentifier("zenvovel_asdk_plugin_dialog_share_gv", "id"));
        this.cancelTv = findViewById(ResUtils.getIdentifier("zenvovel_asdk_plugin_dialog_cancel_tv", "id"));
        shareAdapter = new ShareAdapter(this.context, shareItems);
        this.gridView.setAdapter(shareAdapter);
        shareAdapter.notifyDataSetChanged();
        this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position indexes shareItems directly, which matches the cell because
                // the adapter reads the same list.
                ShareParams params = shareParams.clone(shareItems.get(position).getScene());
                shareItems.get(position).executeShare(params);
                dismiss();
            }
        });
        this.cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        // Calling super.show() first ensures onCreate has run, so gridView is set when startAnim
        // reads its children.
        super.show();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            int screenWidth = getScreenPixelsWidth(context);
            // Width comes from the display metrics in pixels, e.g. 1080 on a screen 1080 pixels
            // wide, so the dialog spans the full screen width.
            lp.width = screenWidth;
            window.setWindowAnimations(ResUtils.getIdentifier("popwindow_anim_style", "style"));
        }
        startAnimLayout();
        startAnim();
    }

    private int getScreenPixelsWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    /**
     * Duration in milliseconds, shared by both animation methods.
     */
    private int animDuration = 500;

    private void startAnimLayout() {
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f, 1f);
        animator.setDuration(animDuration);
        animator.setInterpolator(new OvershootInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float mAnimatorValue = (Float) animation.getAnimatedValue();
            }
        });
        animator.start();
    }

    // Slides each grid item in from below, one after another with a 100 ms stagger.
    private void startAnim() {
        // Only children the grid has already created are animated; if none exist yet, count is 0
        // and no animation runs.
        int count = gridView.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = gridView.getChildAt(i);
            // Every child is hidden 600 px below its place first, so a child with a later start
            // delay stays out of sight until its turn.
            child.setTranslationY(600);
            child.setAlpha(0);
        }
        long delay = 0;
        for (int i = 0; i < count; i++) {
            final View child = gridView.getChildAt(i);
            ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f);
            animator.setDuration(animDuration);
            animator.setInterpolator(new OvershootInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float animatorValue = (float) animation.getAnimatedValue();
                    // The value runs from 1 to 0 with overshoot: at 0.5 the child is 300 px down
                    // at half opacity, and a value of -0.1 briefly lifts it 60 px above its place
                    // before it settles at 0.
                    child.setTranslationY(600 * animatorValue);
                    child.setAlpha(1 - animatorValue);
                }
            });
            animator.setStartDelay(delay);
            animator.start();
            // Each child starts 100 ms after the one before, e.g. the third at 200 ms, so child i
            // finishes at about 100 * i + 500 ms.
            delay += 100;
        }
    }

}
