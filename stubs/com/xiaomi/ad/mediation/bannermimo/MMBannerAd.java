/*
 * Stand-in for the MiMo mediation ad SDK (not shipped in the plug-in): one loaded banner, shown as
 * a plain clickable strip in the request's container; once destroyed it reports no more clicks.
 */
package com.xiaomi.ad.mediation.bannermimo;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdConfig;

public class MMBannerAd {

    public interface AdBannerActionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int errorCode, String message);
    }

    private final String tagId;
    private final MMAdConfig config;
    private TextView view;

    MMBannerAd(String tagId, MMAdConfig config) {
        this.tagId = tagId;
        this.config = config;
    }

    public void show(AdBannerActionListener listener) {
        ViewGroup container = config.bannerContainer();
        if (container == null) {
            listener.onAdRenderFail(-200, "no banner container");
            return;
        }
        float density = container.getResources().getDisplayMetrics().density;
        view = new TextView(container.getContext());
        view.setText("Ad " + tagId);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0, 90, 160));
        view.setOnClickListener(v -> listener.onAdClicked());
        container.addView(view, new ViewGroup.LayoutParams(
                (int) (config.viewWidth * density), (int) (config.viewHeight * density)));
        listener.onAdShow();
    }

    public void destroy() {
        // Releases the ad; removing its view from the container is left to the caller.
        if (view != null) {
            view.setOnClickListener(null);
            view = null;
        }
    }
}
