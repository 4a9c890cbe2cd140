package com.torvenix.xdms.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.torvenix.xdms.AppTestRunner;
import com.torvenix.xdms.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J25. No test takes the branch with a network and background data: it fetches the ad's remote image. */
@RunWith(AppTestRunner.class)
public class AdPageActivityTest {

    @Test
    public void withoutANetworkTheStartScreenOpensAndSkipDoesTheSame() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);

        AdPageActivity ad = Robolectric.setupActivity(AdPageActivity.class);

        assertEquals(SplashActivity.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ad.isFinishing());
        ad.findViewById(R.id.btn_ad_skip).performClick();
        assertEquals(SplashActivity.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
    }
}
