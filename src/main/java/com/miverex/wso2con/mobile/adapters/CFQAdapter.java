/*
 * Shows each conference feedback question as a row with its text and a rating bar. Ratings the
 * user picks are written straight back into the question objects of the caller's list. Rows are
 * inflated afresh on every getView call, so the question object, not the view, keeps a rating when
 * a row scrolls away and is rebuilt. getItemId returns the position.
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
import android.widget.RatingBar;
import android.widget.TextView;

import com.miverex.wso2con.mobile.R;
import com.miverex.wso2con.mobile.models.ConferenceFeedbackQuestion;

import java.util.ArrayList;

public class CFQAdapter extends ArrayAdapter<ConferenceFeedbackQuestion> {
    private static final String TAG = CFQAdapter.class.toString();
    private final int TAG_ITEM1_CLICKED = 0;
    private Context context;

    private View rowView = null;
    private ArrayList<ConferenceFeedbackQuestion> cfqs = null;
    private LayoutInflater inflater = null;

    /**
     * Row background colours, chosen by position modulo the array length. Both entries are the
     * same white, so every row ends up white.
     */
    private int[] colors = new int[] { Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF") };


    public CFQAdapter(Context context, Activity activity, ArrayList<ConferenceFeedbackQuestion> resultList) {
        super(activity, R.layout.cfq_row, resultList);
        // Get a reference to the LayoutInflater
        this.context = context;
        cfqs = resultList;
        inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        Log.e(TAG, TAG);
    }

    @Override
    public int getCount() {
        return cfqs.size();
    }

    @Override
    public ConferenceFeedbackQuestion getItem(int position) {
        return cfqs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ConferenceFeedbackQuestion initCFQItem = cfqs.get(position);

        final ViewHolderAds holder = new ViewHolderAds();
        // Get rowView from inflater
        rowView = inflater.inflate(R.layout.cfq_row, parent, false);

        // Get rating bar & topic views from the rowView
        holder.cfqRatingBar = (RatingBar) rowView.findViewById(R.id.cfqRatingBar);
        holder.cfqTopic = (TextView) rowView.findViewById(R.id.cfqTopic);

        // Set topic & rating
        if (initCFQItem != null) {
            holder.cfqTopic.setText(initCFQItem.getQuestion().trim());
            // Restores the rating stored on the question, so a rebuilt row shows what the user
            // chose earlier.
            holder.cfqRatingBar.setRating(initCFQItem.getRating());
            // The listener captures this row's holder and question, so each row writes only to its
            // own item.
            holder.cfqRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating,
                                            boolean fromUser) {
                    holder.cfqRatingBar.setRating(rating);
                    // The float rating is cut to an int before it is stored, so a bar set to 3.5
                    // stores 3.
                    initCFQItem.setRating((int) (holder.cfqRatingBar.getRating()));
                }
            } );
        }
        rowView.setDrawingCacheEnabled(false);
        rowView.setTag(convertView);
        // With two colours, position 3 gives index 1 and position 4 gives index 0.
        int colorPos = position % colors.length;
        rowView.setBackgroundColor(colors[colorPos]);
        return rowView;
    }

    public static class ViewHolderAds {
        private TextView cfqTopic;
        private RatingBar cfqRatingBar;
    }
}
