/*
 * Shows the live-camera slots of a grid, one LiveBean per tile inflated from item_live_normal. A
 * slot with an empty liveUrl shows a placeholder that opens the camera list for its position. A
 * slot with an address shows its name and passes the TextureView, loading text, position and
 * address to the shared LivePlayerManager. The fullscreen button opens LiveDetailActivity with the
 * slot's address, name and position. Both listeners start screens from the host activity, so
 * setActivity must be called before any tap.
 */
package com.obdavex.app.communitymanager.adpater.recyclerAdapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obdavex.app.communitymanager.R;
import com.obdavex.app.communitymanager.client.LiveActivity;
import com.obdavex.app.communitymanager.client.LiveDetailActivity;
import com.obdavex.app.communitymanager.client.LiveListActivity;
import com.obdavex.app.communitymanager.model.entity.LiveRelevant.LiveBean;
import com.obdavex.app.communitymanager.utils.LivePlayerManager;

public class LiveAdapter extends SimpleRecyclerAdapter<LiveBean> {

    /**
     * The host screen used to start the camera list and the full-screen player; it stays null
     * until setActivity is called.
     */
    Activity activity;

    @NonNull
    @Override
    public SimpleViewHolder<LiveBean> onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Passing this adapter makes SimpleViewHolder install row click and long-click handlers
        // that report to this adapter's listeners.
        LiveViewHolder viewHolder = new LiveViewHolder(
                LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_live_normal, viewGroup, false), this);
        return viewHolder;
    }
    class LiveViewHolder extends SimpleViewHolder<LiveBean> {

        private TextureView liveView;
        private TextView communityText;
        private ImageView fullscreenButton;
        private TextView loadingText;

        LinearLayout normalLayout;
        private LinearLayout defaultLayout;


        public LiveViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(LiveBean item, int position) {
            super.onBind(item, position);
            // Which layout shows depends only on whether liveUrl is null or empty.
            if (TextUtils.isEmpty(item.liveUrl)) {
                normalLayout.setVisibility(View.GONE);
                defaultLayout.setVisibility(View.VISIBLE);
            } else {
                defaultLayout.setVisibility(View.GONE);
                normalLayout.setVisibility(View.VISIBLE);
                communityText.setText(item.communityName);
                // A TextView must be selected for marquee ellipsizing to scroll, if the layout
                // uses it for the name.
                communityText.setSelected(true);
            }

            // The listeners are replaced on every bind, so a recycled holder reports its current
            // item and position, not those of an earlier row.
            defaultLayout.setOnClickListener(new PlaceholderClickListener(this, position));
            fullscreenButton.setOnClickListener(new FullscreenClickListener(this, item, position));

            // Playback is requested on every bind, including when liveUrl is empty;
            // LivePlayerManager decides what to do with an empty address.
            playLive(liveView, loadingText, position, item.liveUrl);
        }

        /**
         * Only this constructor looks up the child views that onBind uses.
         */
        public LiveViewHolder(View itemView, @Nullable LiveAdapter adapter) {
            super(itemView, adapter);
            normalLayout = itemView.findViewById(R.id.item_live_normal);
            liveView = itemView.findViewById(R.id.live_view);
            communityText = itemView.findViewById(R.id.live_community);

            defaultLayout = itemView.findViewById(R.id.item_live_default);
            fullscreenButton = itemView.findViewById(R.id.fullscreen_action);
            loadingText = itemView.findViewById(R.id.loading);
        }
    }


    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }


    private void playLive(TextureView view, TextView loadingText, int position, String url) {
        LivePlayerManager.getInstance().play(view, loadingText, position, url);
    }

    /** An empty slot: pick a camera for it. */
    class PlaceholderClickListener implements View.OnClickListener {
        /**
         * The slot index captured at bind time.
         */
        private final int position;

        PlaceholderClickListener(LiveViewHolder holder, int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Uses the adapter's activity field, which setActivity must already have filled.
            LiveListActivity.start(activity, position);
        }
    }

    /** The slot's camera full screen. */
    class FullscreenClickListener implements View.OnClickListener {
        private final LiveBean item;
        private final int position;

        FullscreenClickListener(LiveViewHolder holder, LiveBean item, int position) {
            this.item = item;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The extras use LiveActivity's key constants, so the full-screen screen must read the
            // same keys.
            Intent intent = new Intent(activity, LiveDetailActivity.class);
            intent.putExtra(LiveActivity.EXTRA_LIVE_URL, item.liveUrl);
            intent.putExtra(LiveActivity.EXTRA_NAME, item.communityName);
            intent.putExtra(LiveActivity.EXTRA_POSITION, position);
            activity.startActivity(intent);
        }
    }
}
