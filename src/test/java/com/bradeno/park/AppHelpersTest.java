/*
 * Calls app helpers directly under Robolectric: JSON conversion of a model, a long toast, a popup
 * window shown and then hidden, and the two-button select dialog. Each test checks only results
 * visible through return values or shadows, such as the latest toast text, the window's alpha or
 * whether a dialog is still showing.
 */
package com.bradeno.park;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.bradeno.park.model.UserModel;
import com.bradeno.park.tool.ResolveJsonUtil;
import com.bradeno.park.tool.SetUtil;
import com.bradeno.park.tool.ToastUtil;
import com.bradeno.park.ui.MiandActivity;
import com.bradeno.park.widget.SelectDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The app-level helpers that no screen calls yet. */
public class AppHelpersTest extends ParkTestBase {

    @Test
    public void jsonHelpersRoundTripAModel() {
        UserModel user = new UserModel();
        user.setUserName("admin");
        String json = ResolveJsonUtil.ObjectToJson(user);
        assertEquals("admin", ResolveJsonUtil.getModel(json, UserModel.class).getUserName());
        assertEquals(2, ResolveJsonUtil.getModelArray("[" + json + "," + json + "]", UserModel.class).size());
        // Null input and text that is not JSON both must give null rather than throw.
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
        // Hiding the popup must leave the activity window fully opaque, alpha 1.0, with no
        // tolerance.
        assertEquals(1.0f, screen.getWindow().getAttributes().alpha, 0f);
    }

    @Test
    public void selectDialogClosesOnOkAndOnCancel() {
        MiandActivity screen = Robolectric.buildActivity(MiandActivity.class).setup().get();
        // The same flow runs once per button, each time on a fresh dialog, so both OK and Cancel
        // must dismiss it.
        for (int button : new int[]{R.id.vBtnOk, R.id.vBtnCancel}) {
            SelectDialog dialog = new SelectDialog(screen);
            dialog.setInitialization("删除记录", "确定", "取消");
            dialog.show();
            Dialog shown = ShadowDialog.getLatestDialog();
            shown.findViewById(button).performClick();
            // Runs pending main-looper work, so a dismissal posted by the click takes effect
            // before the check.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(shown.isShowing());
        }
    }
}
