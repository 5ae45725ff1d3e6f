/*
 * Shows a QR code image fetched with Glide from a fixed address, under a title bar whose left text
 * goes back. The layout is inflated in onCreateView and bound in onActivityCreated, because
 * initViews reads getView(). The image loads each time the views are set up.
 */
package com.obdavex.app.communitymanager.Fragment.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obdavex.app.communitymanager.Fragment.BaseFragment;
import com.obdavex.app.communitymanager.R;
import com.obdavex.app.communitymanager.widget.title.TitleCommonLayout;

public class CommunityMeQrCodeFragment extends BaseFragment {
    private TitleCommonLayout titleLayout;
    private TextView titleLeftText;
    private TextView titleText;
    private ImageView qrImage;

    View.OnClickListener clickListener = new QrCodeClickListener(this);

    private void loadQrImage(String url) {
        // A failed load shows the empty-community picture. With no disk cache, the image is
        // fetched again when it is not held in memory, so a changed image on the server appears.
        // dontAnimate sets the image without a transition.
        RequestOptions options = new RequestOptions()
                .error(R.drawable.pic_community_empty)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .dontAnimate();
        // Glide.with(activity) ties the request to the activity's lifecycle, not the fragment's.
        Glide.with(getActivity()).load(url).apply(options).into(qrImage);
    }

    private void initViews() {
        View contentView = getView();
        titleLayout = (TitleCommonLayout) contentView.findViewById(R.id.title_layout);
        titleLeftText = titleLayout.getTitle_bar_left_txt();
        titleText = titleLayout.getTitle_bar_title_txt();
        qrImage = contentView.findViewById(R.id.ivQr);
        // Uses the same card layout as the free-edition QR screen, but leaves the logo and tip
        // text as the layout defines them.
        titleText.setText(R.string.community_me_qr_title);
        titleLeftText.setOnClickListener(clickListener);
        loadQrImage("https://qr.example/apkdownload/erweima.png");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = inflater.inflate(R.layout.card_community_me_qrcode_layout, null);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * The only wired view is the back button: it goes back to the screen below.
     */
    static class QrCodeClickListener implements View.OnClickListener {
        private final BaseFragment fragment;

        QrCodeClickListener(BaseFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            // Assumes the fragment is still attached when tapped.
            fragment.getSelfActivity().onBackPressed();
        }
    }
}
