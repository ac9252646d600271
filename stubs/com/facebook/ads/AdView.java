// Stand-in for the Facebook Audience Network SDK, which no registry here serves: no network, no ads.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** An empty banner of the asked height; loading it fills nothing. */
public class AdView extends View implements Ad {
    private final String placementId;
    private final AdSize adSize;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    public void loadAd() {
        setVisibility(GONE);
    }

    public void destroy() {
    }
}
