/*
 * Hosts one fragment, chosen by the short type extra of the starting intent, inside an empty frame
 * layout. Only type 21 builds a fragment here: the patrol task list, which gets the ptyGuid extra
 * under "ptyProjectGuid". Any other type leaves the frame empty. The screen stays registered on
 * EventBus for its whole life, to refresh the status bar and react to login-failure events. The
 * static starters all use single-top and clear-top flags and differ only in the extras they put.
 */
package com.obdavex.app.communitymanager.client;

import com.obdavex.app.communitymanager.R;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obdavex.app.communitymanager.Fragment.BaseFragment;
import com.obdavex.app.communitymanager.Fragment.word.CommunityMePatrolTaskFragment;
import com.obdavex.app.communitymanager.model.entity.EventBusObject;

import de.greenrobot.event.EventBus;

public class CommunityMeThirdLevelActivity extends BaseActivity {

    private int id = 0;
    private short type = 0;
    private short source = 0;
    private String param = "";
    private String ptyGuid = "";

    private BaseFragment fragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration is paired with unregister in onDestroy; EventBus keeps a reference to every
        // registered subscriber until it is unregistered.
        EventBus.getDefault().register(this);
        setContentView(R.layout.empty_layout);

        Intent intent = getIntent();
        id = intent.getIntExtra("id", 0);
        // type is read as a short, so starters must put a short; an extra of another type under
        // this key reads as the default 0.
        type = intent.getShortExtra("type", (short) 0);
        // Null when the intent came from a starter other than startWithGuid.
        ptyGuid = intent.getStringExtra("ptyGuid");
        Log.i(TAG,"id:"+id+" type:"+type+" source:"+source);

        initFragment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initFragment(){
        // Only type 21 maps to a fragment here.
        if(type == 21){
            fragment = new CommunityMePatrolTaskFragment();
            Bundle bundle = new Bundle();
            // The guid is passed on under a different key than the intent's.
            bundle.putSerializable("ptyProjectGuid", ptyGuid);
            fragment.setArguments(bundle);
        }

        // With no fragment, nothing is committed and the frame stays empty.
        if(fragment!=null){
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.enpty_frame_layout,fragment);
            transaction.commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        onRefreshStatusBarColor(true);
    }

    public void onEvent(EventBusObject object) {

        // A tab-change event re-applies the status bar colour only when its type is 100.
        if ("EVENT_STATE_HOME_TAB_ITEM_CHANGE".equals(object.getKey())
                && 100 == object.getType()) {
            onRefreshStatusBarColor(true);
        }
        // Both login-failure keys lead to the same handler.
        if ("EVENT_STATE_USER_LOGIN_FAILURE".equals(object.getKey())) {
            handleLoginFailure();

        }else if("EVENT_STATE_USER_LOGIN_FAILURE_FORCE".equals(object.getKey())){
            handleLoginFailure();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // For type 9 only, back first posts the sign-state event, then finishes directly
            // instead of taking the default back handling.
            if (type == 9) {
                EventBus.getDefault().post(new EventBusObject("EVENT_STATE_SIGN_CONVERT_STATE"));
                getSelfActivity().finish();
                return false;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Clear-top with single-top brings an instance already in the task forward and closes the
     * screens above it, rather than creating a second one.
     */
    public static void startWithId(Context context, int id, short type) {
        Intent intent = new Intent(context, CommunityMeThirdLevelActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }


    public static void startWithType(Context context, short type) {
        Intent intent = new Intent(context, CommunityMeThirdLevelActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public static void startWithTypeSource(Context context, short type, short source) {
        Intent intent = new Intent(context, CommunityMeThirdLevelActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("type", type);
        intent.putExtra("source", source);
        context.startActivity(intent);
    }

    public static void startWithParam(Context context, short type, short source, String param) {
        Intent intent = new Intent(context, CommunityMeThirdLevelActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("type", type);
        intent.putExtra("source", source);
        intent.putExtra("param", param);
        context.startActivity(intent);
    }

    /**
     * The only starter that passes ptyGuid, which the type 21 fragment receives.
     */
    public static void startWithGuid(Context context, String guid, short type) {
        Intent intent = new Intent(context, CommunityMeThirdLevelActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("ptyGuid", guid);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
}
