/* Stand-in for Google Analytics' tracker: a hit is logged under the screen name set, nothing more. */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    private String screenName;

    public void setScreenName(String name) {
        screenName = name;
    }

    /**
     * Only logs; the real tracker sends the hit.
     */
    public void send(Map<String, String> hit) {
        Log.i("AnalyticsStandIn", hit.get("hitType") + ": " + screenName);
    }
}
