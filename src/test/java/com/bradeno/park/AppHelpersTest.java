package com.bradeno.park;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.bradeno.park.model.UserModel;
import com.bradeno.park.tool.ResolveJsonUtil;
import com.bradeno.park.tool.SetUtil;
import com.bradeno.park.tool.ToastUtil;
import com.bradeno.park.ui.MiandActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The app-level helpers that no screen calls yet (job 48). */
public class AppHelpersTest extends ParkTestBase {

    @Test
    public void jsonHelpersRoundTripAModel() {
        UserModel user = new UserModel();
        user.setUserName("admin");
        String json = ResolveJsonUtil.ObjectToJson(user);
        assertEquals("admin", ResolveJsonUtil.getModel(json, UserModel.class).getUserName());
        assertEquals(2, ResolveJsonUtil.getModelArray("[" + json + "," + json + "]", UserModel.class).size());
        assertNull(ResolveJsonUtil.ObjectToJson(null));
        assertNull(ResolveJsonUtil.getModel("not json", UserModel.class));
    }

    @Test
    public void longToastAndPopupWindowRestoringTheWindow() {
        ToastUtil.showLong("已保存");
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
        MiandActivity screen = Robolectric.buildActivity(MiandActivity.class).setup().get();
        View anchor = screen.findViewById(R.id.vTvContent);
        SetUtil.showPopupWindow(screen, anchor, Arrays.asList("日", "月"), 100, null);
        SetUtil.HidePopupWindow();
        assertEquals(1.0f, screen.getWindow().getAttributes().alpha, 0f);
    }
}
