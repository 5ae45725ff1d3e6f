/*
 * Screen that shows OperationLogFragment inside the shared loader layout named by getLayoutRes.
 */
package com.obdavex.app.communitymanager.module.me.activity;

import com.d.lib.common.component.mvp.MvpBasePresenter;
import com.d.lib.common.component.mvp.app.v4.BaseFragmentActivity;
import com.obdavex.app.communitymanager.R;
import com.obdavex.app.communitymanager.module.me.fragment.OperationLogFragment;

public class OperationLogActivity extends BaseFragmentActivity<MvpBasePresenter> {

    @Override
    protected void init() {
        // A new fragment is made each time init runs. replace drops whatever already sits in
        // fragment_content. commitAllowingStateLoss avoids an exception if state was already
        // saved, but the change can then be lost on restore.
        OperationLogFragment fragment = new OperationLogFragment();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_content, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.lib_pub_activity_loader_fragment;
    }
}
