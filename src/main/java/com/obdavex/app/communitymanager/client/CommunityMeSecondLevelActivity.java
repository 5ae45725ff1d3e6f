package com.obdavex.app.communitymanager.client;

import com.obdavex.app.communitymanager.R;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.util.Log;

import com.obdavex.app.communitymanager.Fragment.BaseFragment;
import com.obdavex.app.communitymanager.Fragment.me.CommunityMeAmendPasswordFragment;
import com.obdavex.app.communitymanager.Fragment.me.CommunityMeInformationSettingFragment;
import com.obdavex.app.communitymanager.Fragment.me.CommunityMeResetPasswordFragment;
import com.obdavex.app.communitymanager.Fragment.me.CommunityMeResetPhoneFragment;
import com.obdavex.app.communitymanager.Fragment.me.CommunityMeSettingNetworkFragment;
import com.obdavex.app.communitymanager.model.entity.EventBusObject;

import de.greenrobot.event.EventBus;

/**
 * 第二层设置
 */
public class CommunityMeSecondLevelActivity extends BaseActivity  {
    private int id = 0;
    /**
     * type picks the fragment in initView. Values outside 2–7 create none and leave the page
     * empty.
     */
    private short type = 0;// 2修改个人信息3重置手机 4重置密码，5.修改密码，6重置网络，7。弥补网络
    /**
     * Forwarded to the password fragments. It is 0 when the launcher did not pass a source.
     */
    private short source = 0;

    private BaseFragment fragment = null;

    /**
     * Null unless the page is started through the launcher taking a phone. It is forwarded as
     * "phone".
     */
    private String param = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.empty_layout);
        Intent intent = getIntent();
        id = intent.getIntExtra("id", 0);
        type = intent.getShortExtra("type", (short) 0);
        source = intent.getShortExtra("source", (short) 0);
        param = intent.getStringExtra("param");
        Log.i(TAG, "id:" + id + " type:" + type + " source:" + source);
        // A recreated screen gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            initView();
        }
    }

    private void initView() {
        // One bundle serves every case, but only the cases that fill it attach it to their
        // fragment.
        Bundle bundle = new Bundle();
        switch (type) {
            case 2:
                fragment = new CommunityMeInformationSettingFragment();
                break;
            case 3:
                fragment = new CommunityMeResetPhoneFragment();
                break;
            case 4:
                fragment = new CommunityMeResetPasswordFragment();
                bundle.putShort("source", source);
                bundle.putString("phone", param);
                fragment.setArguments(bundle);
                break;
            case 5:
                fragment = new CommunityMeAmendPasswordFragment();
                bundle.putShort("source", source);
                bundle.putString("phone", param);
                fragment.setArguments(bundle);
                break;
            // Types 6 and 7 share one fragment and are told apart only by the fixed source 1 or 2.
            // The intent's source is not used for them.
            case 6:
                fragment = new CommunityMeSettingNetworkFragment();
                bundle.putShort("source", (short) 1);
                fragment.setArguments(bundle);
                break;
            case 7:
                fragment = new CommunityMeSettingNetworkFragment();
                bundle.putShort("source", (short) 2);
                fragment.setArguments(bundle);
                break;
        }
        // Added once, in the first onCreate. An unknown type leaves the container empty.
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
     * The launchers differ only in which extras they set. Omitted ones read back as id 0, source 0
     * and param null.
     */
    public static void entryActivity(Context context, int id, short type) {
        Intent intent = new Intent(context, CommunityMeSecondLevelActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public static void entryActivity(Context context, short type, short source) {
        Intent intent = new Intent(context, CommunityMeSecondLevelActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("type", type);
        intent.putExtra("source", source);
        context.startActivity(intent);
    }

    public static void entryActivity(Context context, short type, short source, String phone) {
        Intent intent = new Intent(context, CommunityMeSecondLevelActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("type", type);
        intent.putExtra("source", source);
        intent.putExtra("param", phone);
        context.startActivity(intent);
    }

    public static void entryActivity(Context context, short type) {
        Intent intent = new Intent(context, CommunityMeSecondLevelActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

}
