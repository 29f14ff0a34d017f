/*
 * Supplies rows and sticky section headers for a list of TrainCenterData items. Each row shows a
 * thumbnail loaded through FinalBitmap, plus title and starring text. A click starts
 * VideoPlayerActivity with a one-item video list carrying the item's subtitles, then sends an
 * analytics event. Headers group rows by index code and show the item's topic in upper case. Items
 * are read from the list at each call, so a list swapped in with setItems shows only after the
 * caller notifies the adapter.
 */
package com.ixbetia.golfsense.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.ixbetia.golfsense.data.models.TrainCenterData;
import com.ixbetia.golfsense.util.FontManager;
import com.ixbetia.golfsense.util.MixpanelTracker;
import com.ixbetia.golfsense.util.SubtitleParser;
import com.ixbetia.videoplayer.VideoPlayerActivity;
import com.ixbetia.videoplayer.model.VideoItem;
import com.ixbetia.ztennis.R;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class TrainCenterAdapter extends BaseAdapter implements SectionIndexer, StickyListHeadersAdapter {

    /**
     * Used to inflate views and, cast to Activity, to start the player with a transition, so it
     * must be an Activity.
     */
    Context context;
    /**
     * Every element is cast to TrainCenterData.
     */
    List items;
    private FinalBitmap imageLoader;

    private LayoutInflater inflater;


    public TrainCenterAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(this.context);
        imageLoader = FinalBitmap.create(context);
    }

    /**
     * Only swaps the reference; TrainCenterFragment calls notifyDataSetChanged right after.
     */
    public void setItems(List items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int paramInt) {
        return items.get(paramInt);
    }

    @Override
    public long getItemId(int paramInt) {
        return paramInt;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemViewHolder mHolder;
        // A null convertView means a fresh row: it is inflated, its views are found and styled
        // once, and the holder is stored in its tag. A recycled row gets its holder back from the
        // tag.
        if (convertView == null) {
            mHolder = new ItemViewHolder(this);

            convertView = inflater.inflate(R.layout.fragment_train_center_item, parent, false);

            mHolder.rootView = convertView;

            mHolder.imageContainer = (RelativeLayout) convertView.findViewById(R.id.video_img_view);
            mHolder.videoImage = (ImageView) convertView.findViewById(R.id.video_img_iv);
            mHolder.playButton = (ImageView) convertView.findViewById(R.id.video_img_btn);

            mHolder.titleView = (TextView) convertView.findViewById(R.id.video_item_tv_01);
            mHolder.titleView.setTypeface(FontManager.getInstance().getStrongTypeface());
            mHolder.starringView = (TextView) convertView.findViewById(R.id.video_item_tv_02);
            mHolder.starringView.setTypeface(FontManager.getInstance().getRomanTypeface());

            mHolder.position = position;
            convertView.setTag(mHolder);
        } else {
            mHolder = (ItemViewHolder) convertView.getTag();
        }

        TrainCenterData data = (TrainCenterData) items.get(position);


        imageLoader.display(mHolder.videoImage, Uri.parse(data.getVideo_img_url()).toString());

        mHolder.titleView.setText(data.getTitleString());
        mHolder.starringView.setText(data.getStarringString());

        // A new listener is set on every bind, so a recycled row opens the item it now shows
        // through the captured position.
        mHolder.rootView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Read again at click time, so the click uses whatever item sits at that position
                // in the current list.
                TrainCenterData data = (TrainCenterData) items.get(position);
                final Intent intent = new Intent(context, VideoPlayerActivity.class);
                ArrayList<VideoItem> videoList = new ArrayList<VideoItem>();

                // Any exception while building the video item or starting the player is printed
                // and dropped; the analytics block below still runs.
                try {

                    VideoItem videoItem = new VideoItem();

                    videoItem.setTitle(data.getTitleString());
                    videoItem.setVideoUrl(data.getVideo_url());

                    String unique_hash = data.getUnique_hashString();
                    videoItem.setUniqueHash(unique_hash);
                    final SubtitleParser subtitleParser = SubtitleParser.getInstance(context);
                    // Subtitles are looked up by the item's unique hash.
                    List subtitles = subtitleParser.parseSubtitles(unique_hash);
                    videoItem.setSubtitles(subtitles);

                    videoList.add(videoItem);

                    intent.putExtra(VideoPlayerActivity.EXTRA_VIDEO_LIST, videoList);

                    context.startActivity(intent);
                    ((Activity)context).overridePendingTransition(R.anim.activity_out_to_left, R.anim.activity_int_to_left);
                } catch (Exception e1) {
                    e1.printStackTrace();

                }

                // Kept in its own try so an analytics failure can't affect the launch above.
                try {

                    final JSONObject prop = new JSONObject();
                    prop.put("focus_page", "training_center");

                    MixpanelTracker.trackEventWithProperties("event.watch_video", prop);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


        return convertView;
    }

    @Override
    public Object[] getSections() {
        // Section indexing is stubbed out: there are no sections, and every lookup maps to 0.
        return null;
    }

    @Override
    public int getPositionForSection(int i) {
        return 0;
    }

    @Override
    public int getSectionForPosition(int i) {
        return 0;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // Same recycling as getView: the title view is found and styled only when the header is
        // first inflated.
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder(this);
            convertView = inflater.inflate(R.layout.fragment_train_center_head_item, parent, false);
            holder.titleView = (TextView) convertView.findViewById(R.id.zepp_academy_title_name);
            holder.titleView.setTypeface(FontManager.getInstance().getBoldItalicTypeface());
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }


        TrainCenterData data = (TrainCenterData) items.get(position);

        // A null or empty topic shows "#" instead.
        if (!TextUtils.isEmpty(data.getTopicString())) {
            holder.titleView.setText(data.getTopicString().toUpperCase());
        } else {
            holder.titleView.setText("#");
        }

        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        TrainCenterData data = (TrainCenterData) items.get(position);

        // Adjacent rows with the same index code share one sticky header.
        return data.getIndex_code();
    }

}
