// Stand-in for the ad SDK's PublisherAdView (no registry serves that SDK): an empty banner view
// that loads no ad and tells its listener so.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;

public class PublisherAdView extends View {
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdSize[] adSizes;
    private String adUnitId;
    private AdListener adListener;

    public PublisherAdView(Context context) {
        super(context);
    }

    public void setAdSizes(AdSize... adSizes) {
        this.adSizes = adSizes;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** With no ad loaded the banner takes no room. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    public void loadAd(PublisherAdRequest request) {
        if (adListener != null) {
            // This stub reports no fill at once, while the SDK's view first requests an ad.
            adListener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
        }
    }

    /** Releases the banner: its listener is told nothing more. */
    public void destroy() {
        adListener = null;
    }
}
