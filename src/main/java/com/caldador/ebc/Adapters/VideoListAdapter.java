/*
 * Binds a list of YouTube video records to rows of an UltimateRecyclerView, filling each row with
 * title, duration, publish date and a Glide-loaded thumbnail. Tapping a row passes its video ID to
 * the OnVideoSelectedListener given at construction. The row's overflow icon opens a popup menu
 * whose actions either store the video as a favourite through an ORM lookup-then-save or send a
 * plain-text share intent. Binding and the menu actions share the DATA list and index it with
 * header-adjusted positions. Rows bound past the furthest position reached so far slide in from
 * the left.
 */
package com.caldador.ebc.Adapters;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.PopupMenu;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.orm.query.Condition;
import com.orm.query.Select;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.animators.internal.ViewHelper;
import com.caldador.ebc.Model.YoutubeVideo;
import com.caldador.ebc.R;
import com.caldador.ebc.Resource.Utils;
import com.caldador.ebc.Service.OnVideoSelectedListener;

import java.util.List;

public class VideoListAdapter extends UltimateViewAdapter<RecyclerView.ViewHolder> {
    /**
     * Kept by reference, not copied, and indexed directly by both binding and the popup menu
     * actions.
     */
    private final List<YoutubeVideo> DATA;
    private static int TYPE_MUSIC = 1;
    private static int TYPE_ADS = 0;
    private Context context;

    private Interpolator mInterpolator = new LinearInterpolator();

    /**
     * Highest position that has animated so far. Starting at 5 means positions 0 to 5 appear
     * without the slide-in.
     */
    private int mLastPosition = 5;
    private final int ANIMATION_DURATION = 300;
    private OnVideoSelectedListener mCallBack;

    public VideoListAdapter(Context context, List<YoutubeVideo> data, OnVideoSelectedListener callback) {
        DATA = data;
        this.context = context;
        mCallBack = callback;
    }

    @Override
    public long generateHeaderId(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new UltimateRecyclerviewViewHolder(view);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_video_list_2, null);

        return new ViewHolder(v);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        try {
            // Binds only real data rows. With a custom header, position 0 is the header and data
            // rows run from 1 to DATA.size(); without one, they run from 0 to DATA.size()-1.
            // Example: with a header and 4 videos, position 4 passes and maps to DATA.get(3),
            // while position 0 is skipped.
            if (position < getItemCount() && (customHeaderView != null ? position <= DATA.size() : position < DATA.size()) && (customHeaderView == null || position > 0)) {
                final YoutubeVideo item = DATA.get(customHeaderView != null ? position - 1 : position);
                ((ViewHolder) holder).mTxtTitle.setText(item.getTitle());
                ((ViewHolder) holder).mTxtDuration.setText(item.getDuration());
                ((ViewHolder) holder).mTxtPublishedAt.setText(item.getPubDate());
                Glide.with(context).load(item.getThumbnails()).placeholder(R.mipmap.empty_photo).into(((ViewHolder) holder).mImgThumbnail);
                ((ViewHolder) holder).mImgMoreOption.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The index handed on is already header-adjusted, so showPopupMenu uses it
                        // directly on DATA.
                        showPopupMenu(((ViewHolder) holder).mImgMoreOption, customHeaderView != null ? position - 1 : position);
                    }
                });
                ((ViewHolder) holder).linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i("ListTest", "Clicked");
                        // Reports only the video ID, to the listener supplied to the constructor.
                        mCallBack.onVideoSelected(item.getVideoID());
                    }
                });
            }

            // Runs for any bound position beyond mLastPosition, even one the data guard above
            // skipped. Example: binding position 6 slides it in and raises mLastPosition to 6;
            // rebinding position 4 later goes to the else branch.
            if (position > mLastPosition) {
                for (Animator anim : getAdapterAnimations(holder.itemView, AdapterAnimationType.SlideInLeft)) {
                    anim.setDuration(ANIMATION_DURATION).start();
                    anim.setInterpolator(mInterpolator);
                }
                mLastPosition = position;
            } else {
                // Resets the row's animated view properties, so a recycled row that is not
                // animated shows at rest.
                ViewHelper.clear(holder.itemView);
            }
        }
        catch (Exception e) {

        }
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getAdapterItemCount() {
        // Counts data rows only; the header offset is handled by the position guard in
        // onBindViewHolder.
        return DATA.size();
    }

    public void sendFavoriteLog(int pos) {

    }

    /**
     * Looks up each row's child views once at creation, so binding only sets content and
     * listeners.
     */
    public static class ViewHolder extends UltimateRecyclerviewViewHolder implements View.OnClickListener{

        private TextView mTxtTitle;
        private TextView mTxtDuration;
        private TextView mTxtPublishedAt;
        private ImageView mImgThumbnail;
        private ImageView mImgMoreOption;
        private LinearLayout linearLayout;


        public ViewHolder(View itemView) {
            super(itemView);
            mTxtTitle = (TextView) itemView.findViewById(R.id.txtTitle);
            mTxtPublishedAt = (TextView) itemView.findViewById(R.id.txtPublishedAt);
            mTxtDuration = (TextView) itemView.findViewById(R.id.txtDuration);
            mImgThumbnail = (ImageView) itemView.findViewById(R.id.imgThumbnail);
            mImgMoreOption = (ImageView) itemView.findViewById(R.id.iv_more_options);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.layout_video_list);
        }

        @Override
        public void onClick(View v) {

        }
    }

    private void showPopupMenu(View v, final int position) {
        // inflate menu
        PopupMenu popup = new PopupMenu(context, v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_videos, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.action_add_favourite) {
                    // The favourite is saved only when no stored record has the same VIDEO_ID, so
                    // repeated taps add no duplicates; the toast tells the user which case
                    // occurred.
                    YoutubeVideo videoExist = Select.from(YoutubeVideo.class).where(Condition.prop("VIDEO_ID").eq(DATA.get(position).getVideoID())).first();
                    if (videoExist == null) {
                        DATA.get(position).save();
                        Utils.showToastMessage(context, "Video is successfully added to favorites");
                    }
                    else {
                        Utils.showToastMessage(context, "Video already saved to favorites.");
                    }
                }
                else if (item.getItemId() == R.id.action_share_to_friend) {
                    shareToFriend(position);
                }

                return false;
            }
        });
        popup.show();
    }

    /**
     * Builds a plain-text ACTION_SEND message from the app name, the title with its YouTube watch
     * link, the share_app text and the web link, then lets the user pick the target app from a
     * chooser titled with the app name.
     */
    private void shareToFriend(int pos) {
        String title = DATA.get(pos).getTitle();
        // A space keeps the title apart from the watch URL. The share_app text and the web link
        // follow on later lines.
        String sharingMsg = context.getResources().getString(R.string.app_name) + " \n \n " + title + " https://www.youtube.com/watch?v="
                + DATA.get(pos).getVideoID() + "\n \n" + context.getString(R.string.share_app) + " \n"
                + context.getResources().getString(R.string.share_app_link_2_web);
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        // The subject carries the title alone, without the link or app text.
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, sharingMsg);
        context.startActivity(Intent.createChooser(sharingIntent, context.getResources().getString(R.string.app_name)));
    }

}
