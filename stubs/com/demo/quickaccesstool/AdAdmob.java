/*
 * Stand-in for the app's ad service (banner and full-screen ads from an ad SDK that is not part of
 * this build). It shows no ads and changes nothing; the screens run through it as they would
 * through the real one.
 */
package com.demo.quickaccesstool;

import android.app.Activity;
import android.widget.RelativeLayout;

public class AdAdmob {

    public AdAdmob(Activity activity) {
    }

    /**
     * The banner container stays empty.
     */
    public void BannerAd(RelativeLayout banner, Activity activity) {
    }

    /**
     * No full-screen ad is counted or shown.
     */
    public static void FullscreenAd_Counter(Activity activity) {
    }
}
