/*
 * A full-screen dialog that shows the splash image stretched over the screen until its owner fades
 * it out with fadeOut and then closes it with discard.
 */
package com.catchers.priberen.mi;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

public class ZCSplashDialog extends Dialog {

    private final ImageView splashView;

    public ZCSplashDialog(Context context) {
        super(context, android.R.style.Theme_NoTitleBar_Fullscreen);
        // Back presses cannot close it; only discard does.
        setCancelable(false);
        splashView = new ImageView(context);
        splashView.setImageResource(R.drawable.splash);
        splashView.setScaleType(ImageView.ScaleType.FIT_XY);
        setContentView(splashView);
    }

    public void fadeOut(int duration, Animation.AnimationListener listener) {
        AlphaAnimation fade = new AlphaAnimation(1f, 0f);
        fade.setDuration(duration);
        // fillAfter keeps the image transparent after the fade, so it does not reappear before the
        // listener dismisses the dialog.
        fade.setFillAfter(true);
        fade.setAnimationListener(listener);
        splashView.startAnimation(fade);
    }

    public void discard() {
        dismiss();
    }
}
