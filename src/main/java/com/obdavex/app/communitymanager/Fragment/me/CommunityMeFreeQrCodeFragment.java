/*
 * Shows a QR code for downloading the app, with the free-edition logo, a tip text and a back
 * button. The layout is inflated in onCreateView. initViews runs in onActivityCreated because it
 * reads getView(), which is set only after onCreateView returns. The QR bitmap is encoded from a
 * constant string on each run of initViews, with no network access.
 */
package com.obdavex.app.communitymanager.Fragment.me;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdavex.app.communitymanager.Fragment.BaseFragment;
import com.obdavex.app.communitymanager.R;
import com.obdavex.app.communitymanager.widget.title.TitleCommonLayout;

public class CommunityMeFreeQrCodeFragment extends BaseFragment {
    private TitleCommonLayout titleLayout;
    private TextView titleLeftText;
    private TextView titleText;
    private ImageView qrImage;
    private ImageView logoImage;
    private TextView tipText;

    /**
     * Created at field initialisation. It only uses the fragment when clicked, and the back text
     * is the only view wired to it.
     */
    View.OnClickListener clickListener = new FreeQrCodeClickListener(this);

    private void initViews() {
        View contentView = getView();
        titleLayout = (TitleCommonLayout) contentView.findViewById(R.id.title_layout);
        titleLeftText = titleLayout.getTitle_bar_left_txt();
        titleText = titleLayout.getTitle_bar_title_txt();
        qrImage = contentView.findViewById(R.id.ivQr);
        logoImage = contentView.findViewById(R.id.icon_logo);
        tipText = contentView.findViewById(R.id.txQr);
        // The same card layout as the plain QR screen is reused; this screen makes the logo
        // visible and sets its own image and tip.
        logoImage.setVisibility(View.VISIBLE);
        logoImage.setImageResource(R.drawable.ic_launcher_free);
        tipText.setText(R.string.community_me_qr_tip_free);
        titleText.setText(R.string.community_me_community_qr_title);
        titleLeftText.setOnClickListener(clickListener);

        String url = "http://a.app.qq.com/o/simple.jsp?pkgname=com.obdavex.app.supercommunity";
        // The encoder returns the bitmap directly, so encoding happens on the main thread during
        // onActivityCreated.
        Bitmap bitmap = com.dtr.zxing.activity.QrCodeEncoder.encodeLarge(url);
        qrImage.setImageBitmap(bitmap);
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
    static class FreeQrCodeClickListener implements View.OnClickListener {
        private final BaseFragment fragment;

        FreeQrCodeClickListener(BaseFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            // Assumes the fragment is still attached when the back text is tapped.
            fragment.getSelfActivity().onBackPressed();
        }
    }
}
