package com.obdavex.app.communitymanager.client;

import com.obdavex.app.communitymanager.R;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.util.Log;

import com.obdavex.app.communitymanager.Fragment.BaseFragment;
import com.obdavex.app.communitymanager.Fragment.me.CommunityAddressBookFragment;
import com.obdavex.app.communitymanager.Fragment.me.CommunityMeInformationFragment;
import com.obdavex.app.communitymanager.Fragment.me.CommunityMeSettingFragment;
import com.obdavex.app.communitymanager.Fragment.square.CommunityMeSignInFragment;
import com.obdavex.app.communitymanager.Fragment.square.CommunityMeSignOutFragment;
import com.obdavex.app.communitymanager.model.entity.EventBusObject;
import com.obdavex.app.communitymanager.model.entity.square.SignEntityWrapper;

import de.greenrobot.event.EventBus;

import java.io.Serializable;

/**
 * 第一层设置
 */
public class CommunityMeFirstActivity extends BaseActivity  {

    /**
     * type picks the fragment in initView. Only 1, 2, 5, 8 and 9 create one, and any other value
     * leaves the page empty.
     */
    private short type = 0;// 0 默认，1 基本资料，2 通讯录，5 设置，8 签到，9 签退
    private String id = "";
    private SignEntityWrapper mSignEntityWrapper = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.empty_layout);
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        type = intent.getShortExtra("type", (short) 0);
        // Both launchers put extras, so getExtras() returns a bundle. "object" is set only by the
        // second launcher, and instanceof also rejects null.
        Serializable serializable = getIntent().getExtras().getSerializable("object");
        if (serializable instanceof SignEntityWrapper) {
            mSignEntityWrapper = (SignEntityWrapper) serializable;
        }
        Log.i(TAG, "id:" + id + " type:" + type);
        // A recreated screen gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            initView();
        }
    }

    private void initView() {
        BaseFragment fragment = null;
        switch (type) {
            case 1:
                fragment = new CommunityMeInformationFragment();
                break;
            case 2:
                fragment = new CommunityAddressBookFragment();
                break;
            case 5:
                fragment = new CommunityMeSettingFragment();
                break;
            // Sign-in gets the id. It is null when the page is started through the launcher that
            // passes a SignEntityWrapper.
            case 8:
                fragment = new CommunityMeSignInFragment();
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                fragment.setArguments(bundle);
                break;
            // Sign-out gets the wrapper. It is null when the page is started through the id
            // launcher.
            case 9:
                fragment = new CommunityMeSignOutFragment();
                Bundle item = new Bundle();
                item.putSerializable("SignEntityWrapper", mSignEntityWrapper);
                fragment.setArguments(item);
                break;
        }
        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.enpty_frame_layout, fragment);
            transaction.commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        onRefreshStatusBarColor(true);
    }

    public void onEvent(EventBusObject object) {
        if ("EVENT_STATE_HOME_TAB_ITEM_CHANGE".equals(object.getKey())) {
            // Only type 100 of the tab change event concerns this page.
            if (100 == object.getType()) {
                onRefreshStatusBarColor(true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Starts the page with an id and no "object" extra, so mSignEntityWrapper stays null.
     */
    public static void entryActivity(Context context, String id, short type) {
        Intent intent = new Intent(context, CommunityMeFirstActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public static void entryActivity(Context context, short type, SignEntityWrapper info) {
        Intent intent = new Intent(context, CommunityMeFirstActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("type", type);
        Bundle bundle = new Bundle();
        bundle.putSerializable("object", info);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
