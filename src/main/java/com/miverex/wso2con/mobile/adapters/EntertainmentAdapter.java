/*
 * Builds rows for networking events showing an image, title, date and venue, over the list the
 * caller passes in. Rows alternate between two background drawables by position. The date is
 * parsed from the event's from-date and printed as day, month name and year. Images load through
 * Picasso, with a bundled picture shown while loading and on failure. getCount, getItem and
 * getItemId read the caller's list directly, with the position as the id.
 */
package com.miverex.wso2con.mobile.adapters;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.miverex.wso2con.mobile.R;
import com.miverex.wso2con.mobile.models.NetworkEvent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Networking events adapter.
 */
public class EntertainmentAdapter extends ArrayAdapter<NetworkEvent> {
    private static final String TAG = EntertainmentAdapter.class.toString();
    private final int TAG_ITEM1_CLICKED = 0;
    private Context context;

    private View rowView = null;
    private ArrayList<NetworkEvent> networkObjArray = null;
    private LayoutInflater inflater = null;

    /**
     * Constructor.
     * @param context  - Base context.
     * @param activity - Base activity.
     * @param resultList - Base result list;
     */
    public EntertainmentAdapter(Context context, Activity activity, ArrayList<NetworkEvent> resultList) {
        super(activity, R.layout.entertainment_row, resultList);
        // Get a reference to the LayoutInflater
        this.context = context;
        networkObjArray = resultList;
        inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        Log.e(TAG, TAG);
    }

    @Override
    public int getCount() {
        return networkObjArray.size();
    }

    @Override
    public NetworkEvent getItem(int position) {
        return networkObjArray.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Starting more info activity.
     * @param speaker - Network event object.
     */
    public void startMoreInfoActivity(NetworkEvent speaker) {
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public View getView(final int position, View convertView, ViewGroup parent) {
        final NetworkEvent initNweItem = networkObjArray.get(position);

        final ViewHolderAds holder = new ViewHolderAds();
        // Get rowView from inflater
        rowView = inflater.inflate(R.layout.entertainment_row, parent, false);

        // Even positions get session1 and odd positions get session2, which gives striped rows.
        // For example, position 4 uses session1 and position 5 uses session2.
        if (position % 2 == 0) {
            rowView.setBackgroundResource(R.drawable.session1);
        } else {
            rowView.setBackgroundResource(R.drawable.session2);
        }

        // Get icon & text views from the rowView
        holder.profilePic = (ImageView) rowView.findViewById(R.id.profilePic);
        holder.txtName = (TextView) rowView.findViewById(R.id.txtName);
        holder.txtDate = (TextView) rowView.findViewById(R.id.txtDate);
        holder.txtLocation = (TextView) rowView.findViewById(R.id.txtLocation);

        // DateFormat.parse reads the leading yyyy-MM-dd part and ignores any time text that
        // follows it in the value.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

        Date dFrom = null;
        try {
            // A null from-date becomes an empty string. That fails to parse and leaves dFrom null.
            dFrom = dateFormat.parse(initNweItem.getFromDateTime() == null ? "" : initNweItem.getFromDateTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // If no date was parsed, the calendar keeps the current time, so day, month and year below
        // describe today.
        Calendar cal = Calendar.getInstance();
        if (dFrom != null) {
            cal.setTime(dFrom);
        }
        String from = "" + cal.get(Calendar.DATE);

        // The month name uses the device's default locale. The two-digit day pattern prints day 5
        // as 05.
        String month = new SimpleDateFormat("MMMM").format(cal.getTime());
        String date = new SimpleDateFormat("dd").format(cal.getTime());
        String year = new SimpleDateFormat("yyyy").format(cal.getTime());

        // Set icon, title, date & venue
        if (initNweItem != null) {
            // Only a null address takes the fallback branch. Any other value, trimmed, is passed
            // to Picasso.
            if (initNweItem.getImageURL() != null) {
                Log.e("NETWORK PIC : ", initNweItem.getImageURL().trim());
                // The placeholder shows while the image downloads, and the error drawable replaces
                // it if loading fails. Both use the same bundled picture.
                Picasso.with(context).load(initNweItem.getImageURL().trim())
                        .placeholder(R.drawable.speaker_pic).error(R.drawable.speaker_pic)
                        .into(holder.profilePic);
            } else {
                holder.profilePic.setBackground(context.getResources().getDrawable(R.drawable.speaker_pic));
            }

            holder.txtName.setText(initNweItem.getTitle() == null ? "" : initNweItem.getTitle().trim());
            // A null from-date shows a fixed fallback text. Otherwise the row shows the calendar's
            // day, month name and year separated by spaces, such as 05, the month and the year.
            holder.txtDate.setText(initNweItem.getFromDateTime() == null ? "16 June 2014" : date + " " + month
                    + " " + year);
            holder.txtLocation.setText(initNweItem.getVenue() == null ? "" : initNweItem.getVenue().trim());

        }
        rowView.setDrawingCacheEnabled(false);
        rowView.setTag(convertView);
        return rowView;
    }

    public static class ViewHolderAds {
        private ImageView profilePic;
        private TextView txtName;
        private TextView txtDate;
        private TextView txtLocation;
    }
}
