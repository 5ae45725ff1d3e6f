/*
 * Tests for the WeChat-info fragment with a bound and an unbound seeded user: the push toggle,
 * setting the head image from WeChat and unbinding. The test object registers itself with EventBus
 * so that onEvent collects the image URLs the fragment announces. The second test pauses Glide to
 * keep the WeChat image from loading and checks that nothing is uploaded.
 */
package com.obdavex.app.communitymanager.otherme;

import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.obdavex.app.communitymanager.Fragment.me.CommunityMeWeChatInfoFragment;
import com.obdavex.app.communitymanager.R;
import com.obdavex.app.communitymanager.client.CommunityMeFirstActivity;
import com.obdavex.app.communitymanager.common.DataManager;
import com.obdavex.app.communitymanager.model.entity.EventBusObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class WeChatInfoTest extends OtherMeTestBase {

    /**
     * Holds the payload of each image-change event received while the test is registered.
     */
    private final List<String> images = new ArrayList<>();

    /**
     * EventBus (de.greenrobot.event) calls public onEvent methods on registered objects; only the
     * image-change key is collected here.
     */
    public void onEvent(EventBusObject event) {
        if ("EVENT_STATE_SETTING_IMAGE_CHANGE".equals(event.getKey())) images.add((String) event.getObject());
    }

    @Test
    public void boundUserTogglesPushSetsTheHeadImageAndUnbinds() {
        String guid = saveLogin("13800000001").getString("empGuid");
        CommunityMeFirstActivity host = host(new CommunityMeWeChatInfoFragment());
        waitUntil("bind state", () -> host.findViewById(R.id.bind_wechat).getVisibility() == View.VISIBLE);
        assertEquals("伟", text(host, R.id.community_me_nick_name));
        // The button shows the push-on text first, and a click turns it to the push-off text after
        // the server answers.
        assertEquals(CommunityMeWeChatInfoFragment.pushOnText, text(host, R.id.open_push_button));
        host.findViewById(R.id.open_push_button).performClick();
        waitUntil("push off", () -> CommunityMeWeChatInfoFragment.pushOffText.equals(text(host, R.id.open_push_button)));

        // External storage is reported as mounted for the head-image step.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registering before the click makes sure the event is caught; the test unregisters once
        // the event has arrived.
        EventBus.getDefault().register(this);
        ImageView head = host.findViewById(R.id.community_me_head_img);
        // Glide has loaded the WeChat image once the view holds a BitmapDrawable.
        waitUntil("WeChat head image", () -> head.getDrawable() instanceof BitmapDrawable);
        host.findViewById(R.id.community_setting_head).performClick();
        dialog().findViewById(R.id.confirm_dialog_ok).performClick();
        waitUntil("head image announced", () -> images.size() == 1);
        EventBus.getDefault().unregister(this);
        // The announced URL is the one the server stores for the employee, and the login entity is
        // updated to the same URL.
        assertEquals(server.employee("13800000001").getString("empFaceImgUrl"), images.get(0));
        assertEquals(images.get(0), DataManager.getInstance().getLoginEntity().getEmpFaceImgUrl());

        host.findViewById(R.id.untie_bind).performClick();
        // The bound view stays shown until the unbind is confirmed.
        assertEquals(View.VISIBLE, host.findViewById(R.id.bind_wechat).getVisibility());
        dialog().findViewById(R.id.confirm_dialog_ok).performClick();
        waitUntil("unbound", () -> host.findViewById(R.id.no_bind_wechat).getVisibility() == View.VISIBLE);
        assertTrue(server.requests().contains("unbindWechat"));
    }

    @Test
    public void beforeTheWechatHeadImageArrivesNothingIsUploaded() {
        saveLogin("13800000001");
        CommunityMeWeChatInfoFragment fragment = new CommunityMeWeChatInfoFragment();
        CommunityMeFirstActivity host = host(fragment);
        RequestManager glide = Glide.with(fragment);
        // Pausing after the lifecycle has started keeps Glide from loading the head image, so the
        // view has no drawable.
        idle(0); // its lifecycle starts (which resumes requests), then the head image is held back
        glide.pauseRequests();
        waitUntil("bound account", () -> "伟".equals(text(host, R.id.community_me_nick_name)));
        assertNull(((ImageView) host.findViewById(R.id.community_me_head_img)).getDrawable());
        host.findViewById(R.id.community_setting_head).performClick();
        dialog().findViewById(R.id.confirm_dialog_ok).performClick();
        idle(100);
        // Without a loaded image, confirming only shows a toast and sends no upload request.
        assertEquals("未获取到微信头像", ShadowToast.getTextOfLatestToast());
        assertFalse(server.requests().contains("uploadHeadImage"));
    }

    @Test
    public void unboundUserIsOfferedBinding() {
        // The second seeded user has no WeChat binding, so the fragment offers binding.
        saveLogin("13800000002");
        CommunityMeFirstActivity host = host(new CommunityMeWeChatInfoFragment());
        waitUntil("bind state", () -> host.findViewById(R.id.no_bind_wechat).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, host.findViewById(R.id.bind_wechat).getVisibility());
        assertEquals("绑定微信", text(host, R.id.copyToWechat));
    }
}
