/*
 * Supplies an Android list with one image row per booth, drawn from the list the caller passes in.
 * getCount, getItem and getItemId all read that same list, and the item id is simply the position.
 * getView inflates a new sponsor_row on every call. It then either loads the booth logo from its
 * address with Picasso or falls back to a bundled picture set as the image view's background.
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

import com.squareup.picasso.Picasso;
import com.miverex.wso2con.mobile.R;
import com.miverex.wso2con.mobile.models.Booth;

import java.util.ArrayList;

/**
 * Expo booths adapter.
 */
public class BoothAdapter extends ArrayAdapter<Booth> {
    private static final String TAG = BoothAdapter.class.toString();
    private final int TAG_ITEM1_CLICKED = 0;
    private Context context;

    private View rowView = null;
    private ArrayList<Booth> boothObjArray = null;
    private LayoutInflater inflater = null;

    /**
     * Constructor.
     * @param context   - Base context.
     * @param activity  - Base activity.
     * @param resultList - Base result list.
     */
    public BoothAdapter(Context context, Activity activity, ArrayList<Booth> resultList) {
        // The activity, not the context argument, backs the superclass and the inflater. The
        // context is used only for Picasso and for resources in getView.
        super(activity, R.layout.sponsor_row, resultList);
        // Get a reference to the LayoutInflater
        this.context = context;
        // The caller's list is kept, not copied, so items the caller adds or removes show up in
        // getCount and getView the next time the list is drawn.
        boothObjArray = resultList;
        inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        Log.e(TAG, TAG);
    }

    @Override
    public int getCount() {
        return boothObjArray.size();
    }

    @Override
    public Booth getItem(int position) {
        return boothObjArray.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Start more info activity.
     * @param speaker - Booth object.
     */
    public void startMoreInfoActivity(Booth speaker) {
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Booth initBoothItem = boothObjArray.get(position);

        final ViewHolderAds holder = new ViewHolderAds();
        // Get rowView from inflater
        rowView = inflater.inflate(R.layout.sponsor_row, parent, false);

        // Get icon view from the rowView
        holder.imgBooth = (ImageView) rowView.findViewById(R.id.imgSponsor);

        // Set icon
        if (initBoothItem != null) {

            // A logo that is null, empty or only whitespace counts as missing. Otherwise the
            // trimmed text is handed to Picasso as the image address.
            if (initBoothItem.getLogo() != null && !initBoothItem.getLogo().trim().equals("")) {
                Picasso.with(context).load(initBoothItem.getLogo().trim()).into(holder.imgBooth);
            } else {
                // setBackground needs API 16, which is why getView is marked for Jelly Bean. The
                // fallback is set as the background, not as the image content.
                holder.imgBooth.setBackground(context.getResources().getDrawable(R.drawable.speaker_pic));
            }
        }
        rowView.setDrawingCacheEnabled(false);
        // The tag is the view the list offered for recycling, which may be null, not the holder
        // built above.
        rowView.setTag(convertView);
        return rowView;
    }

    public static class ViewHolderAds {
        private ImageView imgBooth;
    }

}
