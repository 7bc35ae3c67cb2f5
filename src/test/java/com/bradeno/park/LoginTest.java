package com.bradeno.park;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.bradeno.park.ui.MiandActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginTest extends ParkTestBase {

    @Test
    public void agreementAndPrivacyPolicyShowTheirTexts() {
        for (int type = 0; type < 2; type++) {
            MiandActivity miand = Robolectric.buildActivity(MiandActivity.class,
                    new Intent().putExtra("Type", type)).setup().get();
            TextView content = miand.findViewById(R.id.vTvContent);
            assertEquals(miand.getString(type == 0 ? R.string.content_user_agreement : R.string.content_privacy_policy),
                    content.getText().toString());
        }
    }

    @Test
    public void seededUserLogsIn() {
        assertEquals("a1", loginAs("admin", "123456").getAgentid());
    }
}
