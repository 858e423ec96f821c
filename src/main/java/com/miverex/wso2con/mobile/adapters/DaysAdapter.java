/*
 * Lists agenda days as simple rows that show only the trimmed day name. getView inflates a new
 * days_row each time and fills its single text view from the Agenda at that position. The caller's
 * list backs getCount, getItem and getItemId, and the item id is the position.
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
import android.widget.TextView;

import com.miverex.wso2con.mobile.R;
import com.miverex.wso2con.mobile.models.Agenda;

import java.util.ArrayList;

/**
 * Agenda days adapter.
 */
public class DaysAdapter extends ArrayAdapter<Agenda> {
    private static final String TAG = DaysAdapter.class.toString();
    private final int TAG_ITEM1_CLICKED = 0;
    @SuppressWarnings("unused")
    private Context context;

    private View rowView = null;
    private ArrayList<Agenda> daysObjArray = null;
    private LayoutInflater inflater = null;

    /**
     * Constructor.
     * @param context   - Base context.
     * @param activity  - Base activity.
     * @param resultList - Base result list.
     */
    public DaysAdapter(Context context, Activity activity, ArrayList<Agenda> resultList) {
        // The superclass is given agenda_row, while getView below inflates days_row on its own.
        super(activity, R.layout.agenda_row, resultList);
        // Get a reference to the LayoutInflater
        this.context = context;
        daysObjArray = resultList;
        inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        Log.e(TAG, TAG);
    }

    @Override
    public int getCount() {
        return daysObjArray.size();
    }

    @Override
    public Agenda getItem(int position) {
        return daysObjArray.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Start more info activity.
     * @param agenda - Agenda object.
     */
    public void startMoreInfoActivity(Agenda agenda) {
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Agenda initSpeakerItem = daysObjArray.get(position);

        final ViewHolderAds holder = new ViewHolderAds();
        // Get rowView from inflater
        rowView = inflater.inflate(R.layout.days_row, parent, false);

        // Get name view from the rowView
        holder.txtName = (TextView) rowView.findViewById(R.id.txtName);

        // Set name
        if (initSpeakerItem != null) {
            // A null name shows as empty text; any other name has its leading and trailing spaces
            // trimmed.
            holder.txtName.setText(initSpeakerItem.getName() == null ? "" : initSpeakerItem.getName().trim());
        }
        rowView.setDrawingCacheEnabled(false);
        // The tag is the recycled view the list passed in, which may be null, not the holder.
        rowView.setTag(convertView);
        return rowView;
    }

    public static class ViewHolderAds {
        private TextView txtName;
    }

}
