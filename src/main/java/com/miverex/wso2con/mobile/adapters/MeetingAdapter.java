/*
 * Shows meetings in a ListView, inflating a fresh meeting_row for each item of the given list.
 * Each row's message, button visibility and status colour are chosen from the meeting's status
 * string. That string is compared against "canceled", "pending", "accepted" and "updated". The
 * accept and cancel icons forward the meeting id, plus date and time for cancel, to a
 * MeetingAdapterCallBack set through setCallback; without a callback the taps do nothing.
 */
package com.miverex.wso2con.mobile.adapters;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miverex.wso2con.mobile.R;
import com.miverex.wso2con.mobile.models.Meeting;
import com.miverex.wso2con.mobile.proxy.MeetingAdapterCallBack;

import java.util.ArrayList;

public class MeetingAdapter extends ArrayAdapter<Meeting> {

    private static final String TAG = Meeting.class.toString();

    /**
     * Set through setCallback; both click handlers check it for null before use.
     */
    private MeetingAdapterCallBack meetingAdapterCallBack;

    /**
     * Row backgrounds are picked by position from this array; both entries are white, so every row
     * gets the same colour.
     */
    private int[] colors = new int[]{Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF")};

    private View rowView = null;

    /**
     * Same list passed to super; getCount and getItem read it directly.
     */
    private ArrayList<Meeting> meetingList = null;
    private LayoutInflater inflater = null;
    private Context context;

    public MeetingAdapter(Context context, Activity activity, ArrayList<Meeting> resultList) {
        super(activity, R.layout.meeting_row, resultList);
        this.context = context;
        meetingList = resultList;
        // System service used for inflating give layout Xml.
        inflater = (LayoutInflater) activity.getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);

        Log.e(TAG, TAG);
    }

    public void setCallback(MeetingAdapterCallBack meetingAdapterCallBack) {
        this.meetingAdapterCallBack = meetingAdapterCallBack;
    }

    @Override
    public int getCount() {
        return meetingList.size();
    }

    @Override
    public Meeting getItem(int position) {
        return meetingList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id.
        return position;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Meeting initMeetingItem = meetingList.get(position);
        // Object of container class
        final ViewHolderAds holder = new ViewHolderAds();

		/*
         * Retrieve and inflate the XML layout for this rowView
		 * of the ListView.
		 */
        rowView = inflater.inflate(R.layout.meeting_row, parent, false);
        holder.txtDate = (TextView) rowView.findViewById(R.id.txtDate);
        holder.txtTime = (TextView) rowView.findViewById(R.id.txtTime);
        holder.txtAssignee = (TextView) rowView.findViewById(R.id.txtAssignee);
        holder.txtStatus = (TextView) rowView.findViewById(R.id.txtStatus);
        holder.imgAcceptMeeting = (ImageView) rowView.findViewById(R.id.imgAcceptMeeting);
        holder.imgCancelMeeting = (ImageView) rowView.findViewById(R.id.imgCancelMeeting);

        // Status, assignee and venue are used without null checks, so each must be non-null for
        // any meeting shown.
        if (initMeetingItem != null) {
            holder.txtStatus.setText("Meeting " + initMeetingItem.getStatus().trim());
            holder.txtTime.setText(initMeetingItem.getTime());
            holder.txtDate.setText(initMeetingItem.getDate());
            // A canceled meeting shows an apology. A missing assignee or venue, or a pending
            // status, shows only the venue when there is one and otherwise leaves the layout text.
            // Any other case names the assignee and the venue.
            if (initMeetingItem.getStatus().equals("canceled")) {
                holder.txtAssignee.setText("Sorry the meeting has been canceled");
            } else if (initMeetingItem.getAssignee().equals("") || initMeetingItem.getVenue().equals("") ||
                       initMeetingItem.getStatus().equals("pending")) {
                if (!initMeetingItem.getVenue().equals("")) {
                    holder.txtAssignee.setText("Please come to " + initMeetingItem.getVenue());
                }
            } else {
                holder.txtAssignee.setText(initMeetingItem.getAssignee() + " will talk to you at " +
                                           initMeetingItem.getVenue());
            }

            // Accepted and pending show only cancel, updated shows both buttons and canceled hides
            // both; any other status keeps the layout's defaults.
            if (initMeetingItem.getStatus().equals("accepted") || initMeetingItem.getStatus().equals("pending")) {
                holder.imgAcceptMeeting.setVisibility(View.GONE);
                holder.imgCancelMeeting.setVisibility(View.VISIBLE);
            } else if (initMeetingItem.getStatus().equals("updated")) {
                holder.imgAcceptMeeting.setVisibility(View.VISIBLE);
                holder.imgCancelMeeting.setVisibility(View.VISIBLE);
            } else if (initMeetingItem.getStatus().equals("canceled")) {
                holder.imgAcceptMeeting.setVisibility(View.GONE);
                holder.imgCancelMeeting.setVisibility(View.GONE);
            }

            // Only accepted (green) and updated (orange) change the status text colour.
            if (initMeetingItem.getStatus().equals("accepted")) {
                holder.txtStatus.setTextColor(Color.parseColor("#008000"));
            } else if (initMeetingItem.getStatus().equals("updated")) {
                holder.txtStatus.setTextColor(Color.parseColor("#FF6600"));
            }

            // The listener captures this row's meeting, so the id sent always belongs to the row
            // that was tapped.
            holder.imgAcceptMeeting.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (meetingAdapterCallBack != null) {
                        meetingAdapterCallBack.accept(initMeetingItem.getId());
                    }

                }
            });

            holder.imgCancelMeeting.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (meetingAdapterCallBack != null) {
                        // Cancel also passes the meeting's date and time strings exactly as shown
                        // in the row.
                        meetingAdapterCallBack.cancel(initMeetingItem.getId(), initMeetingItem.getDate(), initMeetingItem.getTime());
                    }
                }
            });
        }
        rowView.setDrawingCacheEnabled(false);
        // Stores the recycled view passed in as the tag; the returned row is always newly
        // inflated.
        rowView.setTag(convertView);
        // position % 2 alternates between the two entries; for example, position 5 uses colors[1].
        int colorPos = position % colors.length;
        rowView.setBackgroundColor(colors[colorPos]);
        return rowView;
    }

    /**
     * Holder class is used for holding the views
     */
    public static class ViewHolderAds {
        private TextView txtAssignee;
        private TextView txtStatus;
        private TextView txtTime;
        private TextView txtDate;
        private ImageView imgAcceptMeeting;
        private ImageView imgCancelMeeting;
    }
}
