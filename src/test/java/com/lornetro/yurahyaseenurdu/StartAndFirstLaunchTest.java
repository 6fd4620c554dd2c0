package com.lornetro.yurahyaseenurdu;

import static com.lornetro.yurahyaseenurdu.AppDriver.follow;
import static com.lornetro.yurahyaseenurdu.AppDriver.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.lornetro.urduyasin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartAndFirstLaunchTest {

    private static Activity clickTag(Activity activity, String tag) {
        activity.getWindow().getDecorView().findViewWithTag(tag).performClick();
        AppDriver.idle();
        return activity;
    }

    @Test
    public void freshInstallAsksLanguageOnceThenGoesHome() {
        Activity first = follow(launch(SplashActivity.class));
        assertTrue(first instanceof InitialLanguageActivity);
        assertEquals("English", ((TextView) first.findViewById(R.id.tv_app_language_first)).getText().toString());
        assertEquals("Urdu (Abul A'la Maududi)",
                ((TextView) first.findViewById(R.id.tv_translation_first)).getText().toString());

        assertTrue(follow(clickTag(first, "3")) instanceof HomeActivity);
        assertTrue(follow(launch(SplashActivity.class)) instanceof HomeActivity);
    }
}
