/*
 * Lets the user choose a city and one of its projects, then sign in by scanning a QR code.
 * SignPresenter loads the cities once the view exists. onCitiesLoaded picks a city and asks for
 * its projects, and onProjectsLoaded picks a project, each keeping the chosen bean as its
 * TextView's tag. SignClickListener reads those tags to open the patrol report or to start the
 * scanner, and onActivityResult passes the scanned text to QrUtil. A sign-in state event on
 * EventBus closes the page.
 */
package com.obdavex.app.communitymanager.Fragment.word;

import de.greenrobot.event.EventBus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.d.lib.common.util.ViewHelper;
import com.dtr.zxing.activity.CaptureActivity;
import com.obdavex.app.communitymanager.Fragment.BaseFragment;
import com.obdavex.app.communitymanager.R;
import com.obdavex.app.communitymanager.client.CommunityMeThirdLevelActivity;
import com.obdavex.app.communitymanager.common.MainApplication;
import com.obdavex.app.communitymanager.model.entity.EventBusObject;
import com.obdavex.app.communitymanager.model.entity.basis.ManagerEntityWrapper;
import com.obdavex.app.communitymanager.model.entity.basis.ManagerEntityWrapper.PmPropertysBean;
import com.obdavex.app.communitymanager.module.workbench.model.SignInfoModel;
import com.obdavex.app.communitymanager.mvp.sign.presenter.SignPresenter;
import com.obdavex.app.communitymanager.mvp.sign.view.SignView;
import com.obdavex.app.communitymanager.utils.logic.QrUtil;
import com.obdavex.app.communitymanager.widget.dialog.AnimtionDialog;
import com.obdavex.app.communitymanager.widget.dialog.ListDialog;
import com.obdavex.app.communitymanager.widget.title.TitleCommonLayout;

import java.util.ArrayList;
import java.util.List;

public class CommunityMeSignFragment extends BaseFragment implements SignView {

    /**
     * Kept across view recreation: onCreateView hands back the same view and presenter instead of
     * inflating again.
     */
    private View rootView;

    private TitleCommonLayout titleLayout;
    private TextView leftText, titleText;
    TextView cityText, projectText;
    private TextView patrolText, signButton;

    SignPresenter presenter;
    /**
     * Set while the loading dialog is shown, so a second showLoadingDialog does not show it again;
     * dismissLoadingDialog clears it.
     */
    private boolean loading;

    /**
     * The lists the pickers index by position. onCitiesLoaded and onProjectsLoaded replace their
     * contents on each load.
     */
    List<ManagerEntityWrapper.PmPropertysBean> cities = new ArrayList<>();
    List<ManagerEntityWrapper.PmPropertysBean> projects = new ArrayList<>();

    /**
     * Runs again when the kept view is reused, re-reading the same views and re-attaching the same
     * listener.
     */
    private void bindView(View parent) {
        titleLayout = (TitleCommonLayout) ViewHelper.findViewById(parent, R.id.title_layout);
        leftText = titleLayout.getTitle_bar_left_txt();
        titleText = titleLayout.getTitle_bar_title_txt();

        cityText = (TextView) ViewHelper.findViewById(parent, R.id.community_sign_in_city_state);
        cityText = (TextView) ViewHelper.findViewById(parent, R.id.community_sign_in_city_state);
        projectText = (TextView) ViewHelper.findViewById(parent, R.id.community_sign_in_project_state);
        signButton = (TextView) ViewHelper.findViewById(parent, R.id.community_me_sign_btn);
        patrolText = (TextView) ViewHelper.findViewById(parent, R.id.community_me_sign_in_patrol_txt);
        signButton = (TextView) ViewHelper.findViewById(parent, R.id.community_me_sign_btn);

        leftText.setOnClickListener(clickListener);
        cityText.setOnClickListener(clickListener);
        projectText.setOnClickListener(clickListener);
        patrolText.setOnClickListener(clickListener);
        signButton.setOnClickListener(clickListener);
    }

    private void init() {
        titleText.setText(R.string.sign_in_item);
    }

    View.OnClickListener clickListener = new SignClickListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first call builds the presenter and the view. Later calls first detach the kept view
        // from its old parent, since adding a view that already has a parent throws
        // IllegalStateException.
        if (rootView == null) {
            presenter = new SignPresenter(getActivity().getApplicationContext(), getActivity());
            rootView = getActivity().getLayoutInflater().inflate(R.layout.card_community_me_sign_layout, null);
            bindView(rootView);
            init();
        } else {
            if (rootView.getParent() != null) {
                ViewGroup viewGroup = (ViewGroup) rootView.getParent();
                viewGroup.removeView(rootView);
            }
            bindView(rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter attached here is detached in onDestroyView; loadCities starts the chain
        // from city to project.
        if (presenter != null) {
            presenter.attachView(this);
        }
        // Registered here and unregistered in onDestroyView, so each view lifetime registers once.
        EventBus.getDefault().register(this);
        presenter.loadCities();
    }

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (presenter != null) {
            presenter.detachView(false);
        }
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("QrUtil", "198 resultCode:" + resultCode);
        // 1001 is the request code the sign button uses to start the scanner. Only a successful
        // scan is handled, and its text is read from the "result" extra.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            String scanResult = bundle.getString("result");
            QrUtil qrCodeHandler = new QrUtil(getSelfActivity());
            qrCodeHandler.checkQr(scanResult);
        }
    }

    /**
     * A sign-in state event from another screen closes this page.
     */
    public void onEventMainThread(EventBusObject object) {
        if ("EVENT_STATE_SIGN_IN_STATE".equals(object.getKey())) {
            Activity activity = getSelfActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    @Override
    public void showLoadingDialog() {
        if (loading) return;
        loading = true;
        if (getActivity() != null) {
            AnimtionDialog.getInstanceShare(getActivity()).show();
        }
    }

    @Override
    public void dismissLoadingDialog() {
        loading = false;
        if (getActivity() != null) {
            AnimtionDialog.getInstanceShare(getActivity()).onDismiss();
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void finishPage() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().finish();
        }
    }


    /**
     * Builds the picker from the names in propertys and shows nothing when that list is empty. The
     * caller passes the city label currently shown as selectedGuid. CitySelectListener maps the
     * picked position back into the same list, so names and beans must share their order.
     */
    private void showCitySelector(List<PmPropertysBean> propertys,
                                  String selectedGuid) {
        List<String> items = SignPresenter.toNameList(propertys);
        if (items.size() > 0) {
            ListDialog dialog = ListDialog.getInstance(getContext(),
                    getString(R.string.community_sign_in_select_city),
                    new ArrayList<>(items), selectedGuid, new CitySelectListener(this, propertys));
            dialog.show();
        }
    }

    /**
     * Works like the city picker, but a pick only updates the project label and its tag.
     */
    final void showProjectSelector(List<PmPropertysBean> propertys,
                                          String selectedGuid) {
        List<String> items = SignPresenter.toNameList(propertys);
        if (items.size() > 0) {
            ListDialog dialog = ListDialog.getInstance(getContext(),
                    getString(R.string.community_sign_in_select_project),
                    new ArrayList<>(items), selectedGuid, new ProjectSelectListener(this, propertys));
            dialog.show();
        }
    }

    @Override
    public void onProjectsLoaded(String cityItemGuid, @NonNull List<PmPropertysBean> pmPropertys) {
        projects.clear();
        projects.addAll(pmPropertys);

        // Prefers the project SignInfoModel.lastProject returns, else the first one; the tag holds
        // the bean that the patrol and sign buttons use. An empty list shows the tip and clears
        // the tag, so the patrol button then does nothing.
        if (pmPropertys.size() > 0) {
            PmPropertysBean lastProject = SignInfoModel.lastProject(pmPropertys);
            if (lastProject == null) {
                lastProject = pmPropertys.get(0);
            }
            projectText.setText(lastProject.getPtyName());
            projectText.setTag(lastProject);
        } else {
            projectText.setText(MainApplication.getInstance().getString(R.string.community_sign_in_select_tip));
            projectText.setTag(null);
        }
    }

    @Override
    public void onCitiesLoaded(@NonNull List<PmPropertysBean> pmPropertys) {
        cities.clear();
        cities.addAll(pmPropertys);
        // Chooses the city the same way, then requests its projects, which ends in
        // onProjectsLoaded. With no cities, no project request is made and the project label keeps
        // its previous state.
        if (pmPropertys.size() > 0) {
            PmPropertysBean lastCom = SignInfoModel.lastCom(pmPropertys);
            if (lastCom == null) {
                lastCom = pmPropertys.get(0);
            }
            cityText.setText(lastCom.getPtyName());

            cityText.setTag(lastCom);
            presenter.loadProjects(lastCom.getPtyGuid());
        } else {
            cityText.setText(MainApplication.getInstance().getString(R.string.community_sign_in_select_tip));
            cityText.setTag(null);
        }
    }

    @Override
    public void setState(int stateCode) {
    }

    @Override
    public void onEmpty() {
    }

    @Override
    public void onMessage(String msg) {
    }

    /**
     * Back closes the page; city and project open their pickers; patrol opens the chosen project's
     * patrol report; sign remembers the choice and scans the property's QR code (request 1001).
     */
    static class SignClickListener implements View.OnClickListener {
        private final CommunityMeSignFragment fragment;

        SignClickListener(CommunityMeSignFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            Activity activity = fragment.getSelfActivity();
            if (activity == null) {
                return;
            }
            // Null until a project has been loaded or picked. Patrol needs it, while sign saves it
            // as it is.
            PmPropertysBean project = (PmPropertysBean) fragment.projectText.getTag();
            if (v == fragment.leftText) {
                activity.finish();
            } else if (v == fragment.cityText) {
                fragment.showCitySelector(fragment.cities, fragment.cityText.getText().toString());
            } else if (v == fragment.projectText) {
                fragment.showProjectSelector(fragment.projects, fragment.projectText.getText().toString());
            } else if (v == fragment.patrolText && project != null) {
                CommunityMeThirdLevelActivity.startWithGuid(activity, project.getPtyProjectGuid(), (short) 21);
            } else if (v == fragment.signButton) {
                SignInfoModel.saveProjects((PmPropertysBean) fragment.cityText.getTag(), project);
                fragment.startActivityForResult(new Intent(activity, CaptureActivity.class), 1001);
            }
        }
    }

    /** A picked city is shown and its projects are loaded. */
    static class CitySelectListener implements ListDialog.IListItemBtnClickListener {
        private final CommunityMeSignFragment fragment;
        private final List<PmPropertysBean> propertys;

        CitySelectListener(CommunityMeSignFragment fragment, List<PmPropertysBean> propertys) {
            this.fragment = fragment;
            this.propertys = propertys;
        }

        @Override
        public void onClick(int pos) {
            // The position indexes the list the picker was built from, which is the fragment's
            // cities list passed in by the click.
            PmPropertysBean city = propertys.get(pos);
            fragment.cityText.setText(city.getPtyName());
            fragment.cityText.setTag(city);
            fragment.presenter.loadProjects(city.getPtyGuid());
        }
    }

    /**
     * A picked project is shown, and its bean is kept as the tag that the patrol and sign buttons
     * read.
     */
    static class ProjectSelectListener implements ListDialog.IListItemBtnClickListener {
        private final CommunityMeSignFragment fragment;
        private final List<PmPropertysBean> propertys;

        ProjectSelectListener(CommunityMeSignFragment fragment, List<PmPropertysBean> propertys) {
            this.fragment = fragment;
            this.propertys = propertys;
        }

        @Override
        public void onClick(int pos) {
            fragment.projectText.setText(propertys.get(pos).getPtyName());
            fragment.projectText.setTag(propertys.get(pos));
        }
    }
}
