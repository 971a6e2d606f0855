package com.torderex.dailyvice;

import static org.junit.Assert.assertNotNull;

import com.torderex.dailyvice.activities.AuthSplashActivity;
import com.torderex.dailyvice.activities.EligibilityActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LaunchTest extends AppTest {

    @Test
    public void newUserGoesToPhoneNumberScreen() throws Exception {
        Robolectric.buildActivity(AuthSplashActivity.class).setup();
        idleFor(3000);
        assertNotNull(next(EligibilityActivity.class));
    }
}
