/*
 * Lists the user's oxygen bar requests, one row per OxygenBar. Each row shows the date, time,
 * category and a status line, plus accept and cancel images whose visibility, like the status
 * colour, depends on the request status. Clicks on these images are handed to a
 * MeetingAdapterCallBack that the owner sets through setCallback; the adapter itself changes no
 * data. Until a callback is set, the images still show, but clicking them does nothing.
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
import com.miverex.wso2con.mobile.models.OxygenBar;
import com.miverex.wso2con.mobile.proxy.MeetingAdapterCallBack;

import java.util.ArrayList;

public class OxygenBarAdapter extends ArrayAdapter<OxygenBar> {

	private static final String TAG = Meeting.class.toString();
	/**
	 * Null until setCallback is called. Each click handler reads it at click time, so a callback
	 * set after the rows are drawn still takes effect.
	 */
	private MeetingAdapterCallBack meetingAdapterCallBack;
	/**
	 * Both entries are the same white, so every row gets the same background whatever its
	 * position.
	 */
	private int[] colors = new int[] { Color.parseColor("#FFFFFF"),
			Color.parseColor("#FFFFFF") };
	private View rowView = null;
	private ArrayList<OxygenBar> meetingList = null;
	private LayoutInflater inflater = null;
	private Context context;

	/**
	 * OxygenBarAdapter - Constructor
	 * 
	 * @param activity
	 * @param oxygenBarList
	 */
	public OxygenBarAdapter(Context context, Activity activity,
			ArrayList<OxygenBar> oxygenBarList) {
		super(activity, R.layout.oxygen_bar_row, oxygenBarList);
		this.context = context;
		this.meetingList = oxygenBarList;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Log.e(TAG, TAG);
	}

	public void setCallback(MeetingAdapterCallBack callback) {
		this.meetingAdapterCallBack = callback;
	}

	/**
	 * getCount - @override
	 */
	@Override
	public int getCount() {
		return meetingList.size();
	}

	/**
	 * getItem - @override
	 */
	@Override
	public OxygenBar getItem(int position) {
		return meetingList.get(position);
	}

	/**
	 * getItemId - @override
	 */
	@Override
	public long getItemId(int position) {
		// The position doubles as the item id.
		return position;
	}

	/**
	 * ViewHolderAds - Contains the view xml elements present in the
	 * oxygen_bar_row.xml file
	 * 
	 */
	public static class ViewHolderAds {
		private TextView txtDate;
		private TextView txtTime;
		private TextView txtCategory;
		private TextView txtStatus;
		private ImageView imgAcceptMeeting;
		private ImageView imgCancelMeeting;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final OxygenBar initMeetingItem = meetingList.get(position);

		ViewHolderAds holderAds = new ViewHolderAds();

		// A fresh row is inflated on every call, so visibility and text colour not set below fall
		// back to the layout's defaults.
		rowView = inflater.inflate(R.layout.oxygen_bar_row, parent, false);

		// ----Caching the objects----\\
		holderAds.txtDate = (TextView) rowView.findViewById(R.id.txtDate);
		holderAds.txtTime = (TextView) rowView.findViewById(R.id.txtTime);
		holderAds.txtCategory = (TextView) rowView
				.findViewById(R.id.txtCategory);
		holderAds.txtStatus = (TextView) rowView.findViewById(R.id.txtStatus);
		holderAds.imgAcceptMeeting = (ImageView) rowView
				.findViewById(R.id.imgAcceptMeeting);
		holderAds.imgCancelMeeting = (ImageView) rowView
				.findViewById(R.id.imgCancelMeeting);

		// getStatus() must not be null inside this block, because it is trimmed and compared with
		// equals() without a check. The label trims the status but the comparisons do not, so
		// "accepted " with a trailing space shows as "Request accepted" yet matches no branch
		// below.
		if (initMeetingItem != null) {

			// Status
			holderAds.txtStatus.setText("Request "
					+ initMeetingItem.getStatus().trim());

			// Time
			holderAds.txtTime.setText(initMeetingItem.getTime());

			// Date
			holderAds.txtDate.setText(initMeetingItem.getDate());
			
			// Category
			holderAds.txtCategory.setText(initMeetingItem.getCategory());

			// Show the accept and cancel buttons according to the status
			if (initMeetingItem.getStatus().equals("accepted")
					|| initMeetingItem.getStatus().equals("pending")) {
				// Accepted and pending requests show only the cancel image. A status other than
				// the four named keeps the layout's default visibility for both images.
				holderAds.imgAcceptMeeting.setVisibility(View.GONE);
				holderAds.imgCancelMeeting.setVisibility(View.VISIBLE);
				
			} else if (initMeetingItem.getStatus().equals("updated")) {
				// For an updated request, both the accept and the cancel image are shown.
				holderAds.imgAcceptMeeting.setVisibility(View.VISIBLE);
				holderAds.imgCancelMeeting.setVisibility(View.VISIBLE);
			} else if (initMeetingItem.getStatus().equals("canceled")) {
				// A canceled request hides both images, so its row offers no click actions.
				holderAds.imgAcceptMeeting.setVisibility(View.GONE);
				holderAds.imgCancelMeeting.setVisibility(View.GONE);
			}

			// Set Status Color
			if (initMeetingItem.getStatus().equals("accepted")) {
				// Only accepted and updated requests get a colour of their own; every other status
				// keeps the layout's text colour.
				holderAds.txtStatus.setTextColor(Color.parseColor("#008000"));
			} else if (initMeetingItem.getStatus().equals("updated")) {
				holderAds.txtStatus.setTextColor(Color.parseColor("#FF6600"));
			}

			holderAds.imgAcceptMeeting.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (meetingAdapterCallBack != null) {
						// Accept passes only the request id, while cancel also passes the date and
						// time of the same item.
						meetingAdapterCallBack.accept(initMeetingItem.getId());
					}
				}
			});

			holderAds.imgCancelMeeting.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (meetingAdapterCallBack != null) {
						meetingAdapterCallBack.cancel(initMeetingItem.getId(),
								initMeetingItem.getDate(),
								initMeetingItem.getTime());
					}
				}
			});

		}

		rowView.setDrawingCacheEnabled(false);
		rowView.setTag(convertView);

		// ---------Alternate the row colors-------------\\

		int colorPos = position % colors.length;
		// The index is position % 2, but both colours are white.
		rowView.setBackgroundColor(colors[colorPos]);

		return rowView;

	}

}
