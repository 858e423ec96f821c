/*
 * Fills a list of conferences in which each row shows the name and location in capitals, a day
 * range and a month name. getView parses the start and end dates as yyyy-MM-dd and reads both days
 * from one shared Calendar. A date that fails to parse therefore takes whatever the calendar held
 * before. getCount, getItem and getItemId read the caller's list directly, with the position as
 * the id.
 */
package com.miverex.wso2con.mobile.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.miverex.wso2con.mobile.R;
import com.miverex.wso2con.mobile.models.Conference;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Conference list custom adapter.
 */
public class ConferenceAdapter extends ArrayAdapter<Conference> {
    private static final String TAG = ConferenceAdapter.class.toString();
    private final int TAG_ITEM1_CLICKED = 0;
    @SuppressWarnings("unused")
    private Context context;

    private View rowView = null;
    private ArrayList<Conference> confObjArray = null;
    private LayoutInflater inflater = null;

    /**
     * Constructor.
     * @param context
     *            - App context.
     * @param resultList
     *            - Conference list
     * @param activity
     *            - Main activity.
     */
    public ConferenceAdapter(Context context, Activity activity, ArrayList<Conference> resultList) {
        // The superclass gets location_row, the same layout that getView inflates for each row.
        super(activity, R.layout.location_row, resultList);
        // Get a reference to the LayoutInflater
        this.context = context;
        confObjArray = resultList;
        inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        Log.e(TAG, TAG);
    }

    @Override
    public int getCount() {
        return confObjArray.size();
    }

    @Override
    public Conference getItem(int position) {
        return confObjArray.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Start more info activity.
     * @param product
     *            - Conference object.
     */
    public void startMoreInfoActivity(Conference product) {
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Conference initConfItem = confObjArray.get(position);

        final ViewHolderAds holder = new ViewHolderAds();
        // Get rowView from inflater
        rowView = inflater.inflate(R.layout.location_row, parent, false);

        // Get text views from the rowView
        holder.txtName = (TextView) rowView.findViewById(R.id.txtName);
        holder.txtLocation = (TextView) rowView.findViewById(R.id.txtLocation);
        holder.txtDates = (TextView) rowView.findViewById(R.id.txtDates);
        holder.txtMonth = (TextView) rowView.findViewById(R.id.txtMonth);


        // Set name, location & dates
        if (initConfItem != null) {

            // Parsing uses a fixed English locale, so stored dates are read the same way whatever
            // the device's locale.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

            Date dFrom = null;
            try {
                // A null start date becomes an empty string. That makes parse throw
                // ParseException, and the catch leaves dFrom null.
                dFrom = dateFormat.parse(initConfItem.getStartDate() == null ? "" : initConfItem.getStartDate());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            Date dTo = null;
            try {
                dTo = dateFormat.parse(initConfItem.getEndDate() == null ? "" : initConfItem.getEndDate());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // The calendar starts at the current time, so with no usable start date the first day
            // shown is today's.
            Calendar cal = Calendar.getInstance();
            if (dFrom != null) {
                cal.setTime(dFrom);
            }
            // This is read before the end date is applied, so it holds the start day.
            String from = "" + cal.get(Calendar.DATE);
            if (dTo != null) {
                // Skipped when the end date is missing or unparsable. The start date then stays in
                // place, and both sides of the range show the same day.
                cal.setTime(dTo);
            }
            String to = "" + cal.get(Calendar.DATE);
            // The month name uses the device's default locale and comes from whichever date the
            // calendar last held, normally the end date. A range that crosses two months shows
            // only the later month.
            String month = new SimpleDateFormat("MMMM").format(cal.getTime());

            holder.txtName.setText(initConfItem.getName() == null ? "" : initConfItem.getName().toUpperCase());
            holder.txtLocation.setText(initConfItem.getLocation() == null ? "" : initConfItem.getLocation()
                    .toUpperCase());

            // For start day 16 and end day 18 this shows 16-18, with no leading zeros on the days.
            holder.txtDates.setText(from + "-" + to);
            holder.txtMonth.setText(month.toUpperCase());
        }
        rowView.setDrawingCacheEnabled(false);
        rowView.setTag(convertView);
        return rowView;
    }

    /**
     * ViewHolder class for holding row views.
     */
    public static class ViewHolderAds {
        private TextView txtName;
        private TextView txtLocation;
        private TextView txtDates;
        private TextView txtMonth;
    }

}
