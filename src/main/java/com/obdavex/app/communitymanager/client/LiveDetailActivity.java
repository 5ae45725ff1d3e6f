/*
 * Plays one live camera stream in a TextureView with IjkMediaPlayer and lets the user switch
 * camera, save a screenshot or leave. Playback cannot begin until the view's SurfaceTexture
 * exists. onCreate attaches SurfaceListener only when a URL arrived, and that listener's
 * availability callback stores the texture and calls startPlayer. A camera switch goes through
 * LiveListActivity for a result, and onActivityResult swaps the URL and restarts through
 * refreshView, reusing the same player and Surface. Pause and resume follow the activity
 * lifecycle. On back, the current position, URL and name are posted on EventBus as a
 * LiveActivity.LiveUrlEvent.
 */
package com.obdavex.app.communitymanager.client;

import com.obdavex.app.communitymanager.R;

import de.greenrobot.event.EventBus;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdavex.app.communitymanager.model.entity.live.LiveMonitorDetailWrapper;
import com.obdavex.app.communitymanager.utils.LogUtil;
import com.obdavex.app.communitymanager.utils.ui.ToastUtil;
import com.obdavex.app.communitymanager.widget.dialog.DialogManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class LiveDetailActivity extends BaseActivity {

    private ImageView backButton;
    private TextView switchCameraButton;
    /**
     * Hosts the video; it is also read back as a bitmap for screenshots and resized by
     * adjustVideoHeight.
     */
    TextureView videoView;
    private TextView communityNameText;
    private LinearLayout closeLiveButton;
    private LinearLayout screenshotButton;
    /**
     * Status overlay shown while buffering, switching or after an error, and hidden once the
     * player is prepared.
     */
    TextView loadingText;

    View.OnClickListener clickListener = new ClickListener(this);

    /**
     * The HLS URL now playing; it is compared with each picked camera's URL to decide whether to
     * restart.
     */
    String liveUrl;
    String cameraName;
    /**
     * Index handed in by the caller, passed to LiveListActivity and echoed back in its result and
     * in the back event.
     */
    int position;

    /**
     * Created on the first startPlayer and then reused through reset for every later camera.
     */
    private IjkMediaPlayer mMediaPlayer = null;
    /**
     * Wraps surfaceTexture; it is made once on the first start and kept across camera switches.
     */
    Surface surface;
    SurfaceTexture surfaceTexture;

    /**
     * Called from onDestroy, so nothing plays on this screen after it runs.
     */
    private void releasePlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
        }
        if (surface != null) {
            surface.release();
        }
    }

    private void bindViews() {
        backButton = (ImageView) findViewById(R.id.back_live);
        switchCameraButton = (TextView) findViewById(R.id.switch_camera);
        videoView = (TextureView) findViewById(R.id.live_video);
        communityNameText = (TextView) findViewById(R.id.community_name);
        closeLiveButton = (LinearLayout) findViewById(R.id.close_live);
        screenshotButton = (LinearLayout) findViewById(R.id.screenshot);
        // Selecting the title lets it scroll as a marquee, if the layout gives it that ellipsize
        // mode.
        communityNameText.setSelected(true);
        loadingText = (TextView) findViewById(R.id.loading);

        // One shared listener serves all four buttons and tells them apart by view id.
        backButton.setOnClickListener(clickListener);
        switchCameraButton.setOnClickListener(clickListener);
        closeLiveButton.setOnClickListener(clickListener);
        screenshotButton.setOnClickListener(clickListener);
    }

    /**
     * The title always updates, but playback restarts only when the texture already exists;
     * otherwise SurfaceListener starts the latest liveUrl once the texture appears.
     */
    private void refreshView() {
        communityNameText.setText(cameraName);
        if(surfaceTexture == null){
            return;
        }
        startPlayer(liveUrl);
    }

    /**
     * Keeps the display awake while watching and dismisses the keyguard for this window.
     */
    private void keepScreenOn() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }

    /**
     * Handles the camera picked in LiveListActivity. The title joins company, project and camera,
     * and a part with an empty name is dropped along with its dash. For example, company "A",
     * project "" and camera "Gate" give "A-Gate". Playback restarts only when the URL changed, so
     * picking the same camera keeps the stream running, though the title and position still
     * update.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            position = data.getIntExtra(LiveListActivity.EXTRA_POSITION, 0);
            LiveMonitorDetailWrapper.Bean bean = (LiveMonitorDetailWrapper.Bean) data.
                    getSerializableExtra(LiveListActivity.EXTRA_MONITOR);
            String name = bean.project.ptyName;
            name = TextUtils.isEmpty(name) ? "" : name + "-";
            String comName = bean.com.ptyName;
            comName = TextUtils.isEmpty(comName) ? "" : comName + "-";
            cameraName = comName + name + bean.monitorDetail.cameraName;
            if (!TextUtils.equals(liveUrl, bean.monitorDetail.hlsUrl)) {
                liveUrl = bean.monitorDetail.hlsUrl;
                refreshView();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes the screen first; the event then carries whichever camera was last shown
        // here, including one switched to.
        super.onBackPressed();
        EventBus.getDefault().post(new LiveActivity.LiveUrlEvent(position, liveUrl, cameraName));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_detail);
        bindViews();
        // liveUrl must be read before setupTextureListener, which attaches nothing when the URL is
        // empty.
        liveUrl = getIntent().getStringExtra("live_url");
        position = getIntent().getIntExtra("position", 0);
        cameraName = getIntent().getStringExtra("name");
        communityNameText.setText(cameraName);
        keepScreenOn();
        setupTextureListener(videoView);
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases this screen's own player; the grid's players are the grid's (it stops them in
        // onStop and, back in front, has started them again before this runs).
        releasePlayer();
        EventBus.getDefault().unregister(this);
    }

    /**
     * greenrobot EventBus delivers this on the main thread by method name. A dismiss-all event
     * closes the shared dialog, finishes this screen and flags DialogManager as dismissed.
     */
    public void onEventMainThread(DialogManager.DismissEvent event) {
        if (event.dismissAll) {
            if (DialogManager.getInstance().getDialog() != null) {
                DialogManager.getInstance().getDialog().dismiss();
            }
            getSelfActivity().finish();
            DialogManager.getInstance().dismissed = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes only once a player exists; before the first texture arrives there is nothing to
        // start.
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
        }
    }


    /**
     * Needs surfaceTexture to be set, which both callers ensure. The first call creates the player
     * and shows "Buffering...". Later calls reset the existing player to idle so a new data source
     * can be set, and show "Switching camera...". An IOException from setDataSource is printed and
     * preparation still goes ahead. Each call installs fresh prepared and error listeners.
     */
    private void startPlayer(String url) {
        loadingText.setVisibility(View.VISIBLE);
        if (mMediaPlayer == null) {
            mMediaPlayer = new IjkMediaPlayer();
            loadingText.setText("缓冲中...");
        } else {
            mMediaPlayer.reset();
            loadingText.setText("摄像头切换中...");
        }

        try {
            mMediaPlayer.setDataSource(url);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The Surface survives reset, so it is created once and handed to the player again on each
        // start.
        if (surface == null) {
            surface = new Surface(surfaceTexture);
        }
        mMediaPlayer.setSurface(surface);
        // Preparation runs in the background; PreparedListener starts playback and ErrorListener
        // reports failure.
        mMediaPlayer.prepareAsync();
        mMediaPlayer.setOnPreparedListener(new PreparedListener(this));
        mMediaPlayer.setOnErrorListener(new ErrorListener(this));
    }

    /**
     * Writes the bitmap twice. saveBitmapToFile stores it in the supermanager folder at quality
     * 100, then this method stores it in DCIM/Camera at quality 90. It then adds it to MediaStore,
     * broadcasts a media scan for the DCIM file and shows a success toast. For bitName
     * "live_<millis>", the DCIM copy is DCIM/Camera/live_<millis>.jpg. Write failures are caught
     * inside, and the MediaStore insert, broadcast and toast still run.
     */
    public static void saveScreenshot(Context context, Bitmap bitmap, String bitName) {
        saveBitmapToFile(bitmap, bitName);
        String fileName = null;
        String filepath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
        //系统相册目录
        File file = null;
        FileOutputStream outputStream = null;
        try {
            file = new File(filepath, bitName + ".jpg");
            fileName = file.toString();
            outputStream = new FileOutputStream(fileName);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
        } catch (Exception e) {
            e.getStackTrace();
        } finally {
            try {
                //关闭流
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        //保存图片后发送广播通知更新数据库
        MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, fileName, null);
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        context.sendBroadcast(intent);
        ToastUtil.show("图片保存成功");
    }

    /**
     * mkdir creates only the single supermanager level under external storage. FileOutputStream
     * truncates the file, so an existing <bitName>.jpg is overwritten. Both exceptions are
     * printed, not thrown.
     */
    public static void saveBitmapToFile(Bitmap bitmap, String bitName) {
        File folder = new File(Environment.getExternalStorageDirectory(),
                "supermanager");
        if (!folder.exists()) {
            folder.mkdir();
        }
        bitName = bitName + ".jpg";
        File file = new File(folder, bitName);
        FileOutputStream fOut;
        try {
            fOut = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            fOut.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setupTextureListener(TextureView textureView){
        // Without a view or a URL no listener is attached, so the player is never created.
        if(textureView != null && !TextUtils.isEmpty(liveUrl)){
            textureView.setSurfaceTextureListener(new SurfaceListener(this));
        }
    }

    /**
     * Scales the view to the video's aspect ratio at full screen width. A 1280x720 video on a
     * 1080px-wide screen gives f = 0.5625 and a height of 607, since the float 607.5 is truncated.
     * A zero video height gives f = 0, which leaves the layout untouched.
     */
    private void adjustVideoHeight(int videoWidth, int videoHeight) {
        float f = (float) videoHeight / videoWidth * 1.0f;
        LogUtil.d("cy--11111","f:"+f);
        if (f == 0) {
            return;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        ViewGroup.LayoutParams params = videoView.getLayoutParams();
        params.height = (int) (screenWidth * f);
        videoView.setLayoutParams(params);
    }

    /** Back and close leave (back reports the camera to LiveActivity); switch picks another camera; screenshot saves the frame. */
    class ClickListener implements View.OnClickListener {
        ClickListener(LiveDetailActivity activity) {
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.back_live) {
                onBackPressed();
            } else if (id == R.id.switch_camera) {
                // Opened for a result and carrying position; the pick comes back in
                // onActivityResult.
                LiveListActivity.start(getSelfActivity(), position);
            } else if (id == R.id.close_live) {
                finish();
            } else if (id == R.id.screenshot) {
                // getBitmap returns null while the texture is not yet available, which leads to
                // the "no picture to capture yet" toast.
                Bitmap frame = videoView.getBitmap();
                if (frame != null) {
                    saveScreenshot(getSelfActivity(), frame, "live_" + System.currentTimeMillis());
                } else {
                    ToastUtil.show("暂无画面可截图");
                }
            }
        }
    }

    class PreparedListener implements IMediaPlayer.OnPreparedListener {
        PreparedListener(LiveDetailActivity activity) {
        }

        @Override
        public void onPrepared(IMediaPlayer mp) {
            loadingText.setVisibility(View.GONE);
            // Starting here, not in startPlayer, because prepareAsync returns before the stream is
            // ready.
            mp.start();
        }
    }

    class ErrorListener implements IMediaPlayer.OnErrorListener {
        ErrorListener(LiveDetailActivity activity) {
        }

        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            // Shows "playback failed"; returning true reports the error as handled.
            loadingText.setVisibility(View.VISIBLE);
            loadingText.setText("播放失败");
            return true;
        }
    }

    /** Playback starts once the video surface exists. */
    class SurfaceListener implements TextureView.SurfaceTextureListener {
        SurfaceListener(LiveDetailActivity activity) {
        }

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
            // Keeps the texture so refreshView can restart playback later without waiting for this
            // callback again.
            surfaceTexture = texture;
            startPlayer(liveUrl);
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
            // Returning false tells the TextureView not to release the texture itself, leaving it
            // alive for the Surface the player draws into.
            return false;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture texture) {
        }
    }
}
