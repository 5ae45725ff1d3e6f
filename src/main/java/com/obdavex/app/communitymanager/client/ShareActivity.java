/*
 * Shows the user's share link as a QR code and offers three ways to pass it on. onCreate requests
 * the link; ShareInfoCallback stores it in shareText and renders a QR bitmap (scaled, with rounded
 * corners and the app icon centered) into shareBitmap and the view. The WeChat button first asks
 * for storage permission through PermissionGroups, then composites the QR onto a background image
 * and shares it with the Umeng ShareAction. The SMS and "agent" buttons send shareText as plain
 * text. Until the response arrives shareText is "" and shareBitmap is null, so WeChat shows a
 * no-image toast and the text shares send an empty body.
 */
package com.obdavex.app.communitymanager.client;

import com.obdavex.app.communitymanager.R;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dtr.zxing.activity.QrCodeEncoder;
import com.obdavex.app.communitymanager.common.ModelManager;
import com.obdavex.app.communitymanager.common.sharedata.PermissionGroups;
import com.obdavex.app.communitymanager.utils.DimenUtil;
import com.obdavex.app.communitymanager.utils.LogUtil;
import com.obdavex.app.communitymanager.utils.ui.ToastUtil;
import com.obdavex.app.communitymanager.widget.title.TitleCommonLayout;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.obdavex.app.communitymanager.http.OnResponseListener;
import com.obdavex.app.communitymanager.model.entity.ShareUrlWrapper;

public class ShareActivity extends BaseActivity {
    private TextView wechatButton;
    private TextView msgButton;
    private TextView agentButton;
    private TitleCommonLayout titleLayout;
    private TextView leftTitleView;
    private TextView titleView;
    private TextView rightTitleView;
    /**
     * Null until ShareInfoCallback succeeds; releaseAndFinish recycles it.
     */
    Bitmap shareBitmap;
    ImageView qrCodeView;
    String shareText = "";

    private void initViews() {
        qrCodeView = (ImageView) findViewById(R.id.share_qrcode);
        wechatButton = (TextView) findViewById(R.id.wechat_btn);
        msgButton = (TextView) findViewById(R.id.msg_btn);
        agentButton = (TextView) findViewById(R.id.agent_btn);
        titleLayout = (TitleCommonLayout) findViewById(R.id.title_layout);
        leftTitleView = titleLayout.getTitle_bar_left_txt();
        titleView = titleLayout.getTitle_bar_title_txt();
        rightTitleView = titleLayout.getTitle_bar_right_txt();

        titleView.setText(R.string.share_action_title);
        titleView.setVisibility(View.VISIBLE);
        rightTitleView.setVisibility(View.INVISIBLE);
        leftTitleView.setTextColor(this.getResources().getColor(R.color.app_blue));
        Drawable drawable = this.getResources().getDrawable(R.drawable.icon_back_blue);

        // setCompoundDrawables draws with the drawable's own bounds, so the bounds must be set
        // first or the icon would not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        leftTitleView.setCompoundDrawables(drawable, null, null, null);
        leftTitleView.setOnClickListener(clickListener);

        wechatButton.setOnClickListener(clickListener);
        msgButton.setOnClickListener(clickListener);
        agentButton.setOnClickListener(clickListener);
    }

    /**
     * Field initializers run at construction, before onCreate, so clickListener is already set
     * when initViews attaches it even though it is declared later.
     */
    UMShareListener shareListener = new WechatShareListener(this);

    View.OnClickListener clickListener = new ShareClickListener(this);

    /**
     * Reached both from the back click and from onDestroy. The isRecycled check makes the second
     * pass skip recycling.
     */
    final void releaseAndFinish() {
        BaseActivity activity = getSelfActivity();
        if (activity != null) {
            activity.finish();
            if (shareBitmap != null && !shareBitmap.isRecycled()) {
                shareBitmap.recycle();
            }
        }
    }

    private void loadShareData() {
        // The reply arrives at ShareInfoCallback, which fills shareText and shareBitmap.
        ModelManager.getInstance().getRequestProvider().requestShareInfo(new ShareInfoCallback(this), this);
    }

    final void fetchShareInfo() {
        // Only asks for permission; SharePermissionCallback starts the WeChat share when it is
        // granted.
        PermissionGroups.request(this, new SharePermissionCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_layout);
        initViews();
        loadShareData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Target QR size in dp; createQrBitmap converts it to pixels with dip2px.
     */
    private int qrWidth = 200;
    private int qrHeight = 200;

    public Bitmap createQrBitmap(String shareQrContent) {
        Bitmap bitmap = QrCodeEncoder.encodeSmall(shareQrContent);
        Matrix matrix = new Matrix();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The scale is the target pixel size over the encoded size. For example, if dip2px(200)
        // gives 600 and the encoder returns 100 px, both factors are 6.
        matrix.postScale(DimenUtil.dip2px(qrWidth) / (float) width, DimenUtil.dip2px(qrHeight) / (float) height);
        Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        Bitmap roundBitmap = roundCorners(resizeBitmap, DimenUtil.dip2px(4.0F));
        // The encoder's bitmap is recycled once rounding returned a result; the scaled copy is
        // what gets passed on.
        if (roundBitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return addLogoOverlay(roundBitmap);
    }

    /**
     * Fills a rounded rectangle on a transparent ARGB canvas, then draws the bitmap with SRC_IN,
     * which keeps pixels only where the rectangle is. The corners outside the radius therefore
     * become transparent; the fill colour only supplies alpha.
     */
    public static Bitmap roundCorners(Bitmap bitmap, float pixel) {
        Bitmap target = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(target);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        canvas.drawRoundRect(rectF, pixel, pixel, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return target;
    }

    public Bitmap addLogoOverlay(Bitmap qrCode) {
        // The launcher icon is copied as a mutable ARGB bitmap, scaled to 40 dp square, and the
        // unscaled copy is recycled.
        Bitmap logoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher_free).copy(Bitmap.Config.ARGB_8888, true);
        Matrix matrix = new Matrix();
        int width = logoBitmap.getWidth();
        int height = logoBitmap.getHeight();
        matrix.postScale(DimenUtil.dip2px(40.0F) / (float) width, DimenUtil.dip2px(40.0F) / (float) height);
        Bitmap resizeBitmap = Bitmap.createBitmap(logoBitmap, 0, 0, width, height, matrix, true);
        if (resizeBitmap != null && !logoBitmap.isRecycled()) {
            logoBitmap.recycle();
        }
        Bitmap combineBitmap = Bitmap.createBitmap(qrCode);
        Canvas canvas = new Canvas(combineBitmap);
        Paint paint = new Paint();
        int canvasWidth = qrCode.getWidth();
        int canvasHight = qrCode.getHeight();
        int logoWidth = resizeBitmap.getWidth();
        int logoHeight = resizeBitmap.getHeight();
        paint.setColor(Color.GRAY);
        paint.setAlpha(0);
        canvas.drawRect(0, 0, qrCode.getWidth(), qrCode.getHeight(), paint);
        Paint newPaint = new Paint();
        // Centers the logo. For example, a 600 px QR and a 120 px logo give an offset of
        // (600-120)/2 = 240 on each axis.
        int originLeft = Math.abs(canvasWidth - logoWidth) / 2;
        int originTop = Math.abs(canvasHight - logoHeight) / 2;
        canvas.drawBitmap(resizeBitmap, originLeft, originTop, newPaint);
        canvas.save();
        canvas.restore();
        return combineBitmap;
    }


    public static void launch(Context context) {
        Intent intent = new Intent(context, ShareActivity.class);
        // Reuses an existing instance on top of the stack instead of stacking another. Without
        // FLAG_ACTIVITY_NEW_TASK, the context passed must be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public Bitmap composeShareImage(Bitmap qrBitmap) {
        // This local shareBitmap is the background image and shadows the field of the same name.
        Bitmap shareBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_bg).copy(Bitmap.Config.ARGB_8888, true);
        Bitmap combinedshareBitmap = Bitmap.createBitmap(shareBitmap);
        Canvas canvas = new Canvas(combinedshareBitmap);
        Paint paint = new Paint();
        int canvasWidth = shareBitmap.getWidth();
        int canvasHight = shareBitmap.getHeight();
        int logoWidth = qrBitmap.getWidth();
        int logoHeight = qrBitmap.getHeight();
        paint.setColor(Color.GRAY);
        paint.setAlpha(0);
        canvas.drawRect(0, 0, shareBitmap.getWidth(), shareBitmap.getHeight(), paint);
        Paint newPaint = new Paint();
        int originLeft = Math.abs(canvasWidth - logoWidth) / 2;
        // Centers the QR horizontally and places it two thirds down the free vertical space, less
        // 10 px. For example, a 1000 px background and a 600 px QR give 400/3 = 133 (integer
        // division), then 133*2 - 10 = 256.
        int originTop = Math.abs(canvasHight - logoHeight) / 3 * 2-10;
        canvas.drawBitmap(qrBitmap, originLeft, originTop, newPaint);
        canvas.save();
        canvas.restore();
        LogUtil.d("cy", "byteCount:" + combinedshareBitmap.getByteCount());
        return combinedshareBitmap;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseAndFinish();
    }

    final void shareToWeixin() {
        if (shareBitmap != null) {
            // A new combined image is built on every share.
            Bitmap combinedBitmap = composeShareImage(shareBitmap);
            UMImage image = new UMImage(getSelfActivity(), combinedBitmap);
            new ShareAction(getSelfActivity())
                    .setPlatform(SHARE_MEDIA.WEIXIN)
                    .withText("自在管家")
                    .withMedia(image)
                    .setCallback(shareListener)
                    .share();
        } else {
            ToastUtil.show("暂无图片可分享");
        }
    }

    class WechatShareListener implements UMShareListener {
        WechatShareListener(ShareActivity activity) {
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtil.show("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Shows the error's message as the toast text.
            ToastUtil.show(t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.show("分享已取消");
        }
    }

    /** Back closes; WeChat shares the QR image (storage permission first); SMS and "agent" send the link as text. */
    class ShareClickListener implements View.OnClickListener {
        ShareClickListener(ShareActivity activity) {
        }

        @Override
        public void onClick(View v) {
            if (v == wechatButton) {
                fetchShareInfo();
            } else if (v == msgButton) {
                // "smsto:" with no number lets the user choose the recipient; the body is the
                // share link.
                Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
                sms.putExtra("sms_body", shareText);
                startActivity(sms);
            } else if (v == agentButton) {
                // A chooser with no title lists every app that accepts plain text.
                Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, shareText);
                startActivity(Intent.createChooser(send, null));
            } else {
                releaseAndFinish();
            }
        }
    }

    /** The share link: shown as a QR code with the app icon. */
    class ShareInfoCallback extends OnResponseListener<ShareUrlWrapper> {
        ShareInfoCallback(ShareActivity activity) {
        }

        @Override
        public void onResponse(ShareUrlWrapper response) {
            // The same link string is both the text shared by SMS and "agent" and the QR content.
            shareText = response.getRecommendUrl();
            shareBitmap = createQrBitmap(shareText);
            qrCodeView.setImageBitmap(shareBitmap);
        }

        @Override
        public void onErrorResponse(String content, String errorMessage) {
            ToastUtil.show(errorMessage);
        }
    }

    class SharePermissionCallback implements PermissionGroups.Callback {
        SharePermissionCallback(ShareActivity activity) {
        }

        @Override
        public void onResult(boolean granted) {
            // Sharing continues only with the permission; a refusal just shows a toast and leaves
            // the screen open.
            if (granted) {
                shareToWeixin();
            } else {
                ToastUtil.show("请允许存储权限后再分享");
            }
        }
    }
}
