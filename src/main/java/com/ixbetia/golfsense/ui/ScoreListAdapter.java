/*
 * Supplies rows for a list of swing records. Each row shows its position, the short form of the
 * record's creation time, a club name built from its two club types, a score view styled by the
 * score's level, and a favourite star. getView inflates a fresh row on every call and fills it
 * from the element at that position, cast to ZGSwingsBean. Count and items come straight from the
 * wrapped list, and item ids are the positions.
 */
package com.ixbetia.golfsense.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixbetia.golfsense.data.models.ScoreData;
import com.ixbetia.golfsense.data.models.ZGSwingsBean;
import com.ixbetia.golfsense.util.ClubSubTypeManager;
import com.ixbetia.golfsense.util.DateUtils;
import com.ixbetia.golfsense.util.FontManager;
import com.ixbetia.ztennis.R;

import java.util.List;

public class ScoreListAdapter extends BaseAdapter
{
    private Context context;
    /**
     * Raw list; every element must be a ZGSwingsBean, or getView throws ClassCastException.
     */
    private List    swingList;

    /**
     * These fields hold only the views of the row built by the latest getView call; each call
     * overwrites them.
     */
    private ImageView favoriteIcon;
    private TextView  clubCodeView;
    private TextView  timeView;
    private TextView  clubNameView;
    private SwingScoreProView scoreView;


    public ScoreListAdapter(Context context, List swingList)
    {
        this.context = context;
        this.swingList = swingList;
    }

    @Override
    public int getCount()
    {
        return swingList.size();
    }

    @Override
    public Object getItem(int i)
    {
        return swingList.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup)
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        // convertView is not reused, so each call inflates a new row; with a null root, the
        // layout's own root layout parameters are not applied.
        View homeListItem = inflater.inflate(R.layout.home_list_item, null);

        clubCodeView = (TextView)homeListItem.findViewById(R.id.club_list_item_code);
        clubCodeView.setTypeface(FontManager.getInstance().getAvenirBook());
        // Shows the row position, counting from 0.
        clubCodeView.setText("" + position);

        timeView = (TextView)homeListItem.findViewById(R.id.club_list_item_time);
        timeView.setTypeface(FontManager.getInstance().getForzaBoldItalic());

        clubNameView = (TextView)homeListItem.findViewById(R.id.club_list_item_club_name);
        clubNameView.setTypeface(FontManager.getInstance().getAvenirBook());

        scoreView = (SwingScoreProView)homeListItem.findViewById(R.id.club_score);
        favoriteIcon = (ImageView)homeListItem.findViewById(R.id.club_star_img);

        ZGSwingsBean swingsBean = (ZGSwingsBean)swingList.get(position);
        String dateTimeStr = DateUtils.formatShortTime(swingsBean.getClient_created());
        timeView.setText(dateTimeStr);

        clubNameView.setText(ClubSubTypeManager.getInstance().getSubTypeName1(swingsBean.getClub_type_1(), swingsBean.getClub_type_2()));

        // ScoreData maps the score to a level. Levels 1, 2 and 3 each pick one colour, passed as
        // both the first and third colour argument, with the same second colour and sizes. Any
        // other level leaves the score view unstyled.
        int score_level = ScoreData.sharedInstance().getScoreLevel((int) swingsBean.getScore());
        switch(score_level)
        {
            case 1:
                scoreView.setScoreAndStyle((int) swingsBean.getScore(),
                        Color.argb(255, 0xA4, 0xD4, 0x66),
                        Color.argb(0x20, 0x7e, 0x7e, 0x7e),
                        Color.argb(255, 0xA4, 0xD4, 0x66),
                        37, 37, 20,18, 6);
                break;

            case 2:
                scoreView.setScoreAndStyle((int) swingsBean.getScore(),
                        Color.argb(255, 0xff, 0xd4, 0x6c),
                        Color.argb(0x20, 0x7e, 0x7e, 0x7e),
                        Color.argb(255, 0xff, 0xd4, 0x6c),
                        37, 37, 20,18, 6);
                break;

            case 3:
                scoreView.setScoreAndStyle((int) swingsBean.getScore(),
                        Color.argb(255, 0xee, 0x57, 0x4b),
                        Color.argb(0x20, 0x7e, 0x7e, 0x7e),
                        Color.argb(255, 0xee, 0x57, 0x4b),
                        37, 37, 20,18, 6);
                break;
        }

        // Only the value 1 counts as favourite; any other value sets the star to GONE, so it takes
        // no space.
        if (swingsBean.getIs_favorite() == 1)
        {
            favoriteIcon.setVisibility(View.VISIBLE);
        }
        else
        {
            favoriteIcon.setVisibility(View.GONE);
        }

        return homeListItem;
    }
}
