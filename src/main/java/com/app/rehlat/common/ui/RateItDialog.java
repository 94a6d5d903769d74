/*
 * Builds and immediately shows a two-panel rating prompt. The first panel offers rating now,
 * declining or postponing, and declining swaps in a second panel that offers feedback or closing.
 * Rating opens the app's store page. Feedback is handed to AppUtils after the saved locale is
 * reapplied. Both close paths play an exit animation on the root layout before closing the dialog,
 * which is the only state the instance keeps.
 */
package com.app.rehlat.common.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.app.rehlat.R;
import com.app.rehlat.common.utils.AppUtils;
import com.app.rehlat.common.utils.LocaleHelper;

public class RateItDialog {

    private Dialog dialog;

    private static final String TAG = RateItDialog.class.getSimpleName();

    /**
     * All wiring and showing happens here, so constructing an instance is what displays the
     * prompt. mContext must be an Activity, because it is cast to one before the dialog is shown.
     */
    public RateItDialog(final Context mContext, Activity activity) {

        dialog = new Dialog(mContext, R.style.Theme_CustomDialog_dialog);
        dialog.setContentView(R.layout.dialog_rateit);
        dialog.getWindow().setLayout(AppUtils.getDeviceWidth(mContext), WindowManager.LayoutParams.MATCH_PARENT);

        final Animation animationHide = AnimationUtils.loadAnimation(mContext, R.anim.fadein);
        final Animation animationShow = AnimationUtils.loadAnimation(mContext, R.anim.fadeout);

        final LinearLayout rl = (LinearLayout) dialog.findViewById(R.id.dialog_rateit);
        rl.setAnimation(animationHide);

        final FrameLayout rateItLayout = (FrameLayout) dialog.findViewById(R.id.rateItLayout);
        final LinearLayout leave_feedback_layout = (LinearLayout) dialog.findViewById(R.id.leave_feedback_layout);

        dialog.findViewById(R.id.rateit_ratenow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                playStoreRating(mContext);
            }
        });

        dialog.findViewById(R.id.rateit_notsomuch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Declining does not close the dialog; it hides the rating panel and reveals the
                // feedback panel inside the same window.
                rateItLayout.setVisibility(View.GONE);
                leave_feedback_layout.setVisibility(View.VISIBLE);
            }
        });

        dialog.findViewById(R.id.rateit_remindmelater).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialogDismiss(animationShow, rl);
            }
        });

        dialog.findViewById(R.id.rateit_leavefeedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                LocaleHelper.setLocale(mContext, LocaleHelper.getLanguage(mContext));
                AppUtils.feedBack(mContext);
            }
        });

        dialog.findViewById(R.id.rateit_notnow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialogDismiss(animationShow, rl);
            }
        });

        // The dialog is shown only while the activity is not finishing; otherwise it is built but
        // never displayed.
        if (!((Activity) mContext).isFinishing())
            dialog.show();
    }

    private void playStoreRating(Context mContext) {

        Uri uri = Uri.parse("market://details?id=" + mContext.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

        try {
            mContext.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // When no installed app handles the market scheme, the same details page is opened
            // over http so that a browser can show it.
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + mContext.getPackageName())));
        }
    }

    /**
     * The listener is set on the shared animation on every call, replacing any earlier one.
     * Dismissal happens only in onAnimationEnd, so the dialog stays open until the exit animation
     * completes.
     */
    private void dialogDismiss(Animation animationShow, LinearLayout rl) {

        animationShow.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                dialog.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        rl.startAnimation(animationShow);
    }
}
