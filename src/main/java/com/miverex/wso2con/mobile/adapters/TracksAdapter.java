/*
 * Lists tracks by name, one text row per Track, with a null name shown as empty text. Rows get no
 * click handling and no background colouring in this adapter.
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
import com.miverex.wso2con.mobile.models.Track;

import java.util.ArrayList;

public class TracksAdapter extends ArrayAdapter<Track> {

	private static final String TAG = TracksAdapter.class.toString();
	private Context context;

	private final int TAG_ITEM1_CLICKED = 0;

	private View rowView = null;

	public static class ViewHolderAds {
		private TextView txtName;
	}

	private ArrayList<Track> trackObjArray = null;
	private LayoutInflater inflater = null;

	/**
	 * TracksAdapter - Constructor
	 * 
	 * @param activity
	 * @param trackObjArray
	 */
	public TracksAdapter(Context context, Activity activity,
			ArrayList<Track> trackObjArray) {
		// ArrayAdapter is given agenda_row, but getView builds each row from days_row, and its
		// txtName view is the one filled.
		super(activity, R.layout.agenda_row, trackObjArray);
		this.context = context;
		this.trackObjArray = trackObjArray;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Log.e(TAG, TAG);
	}

	/**
	 * getCount - @override
	 */
	@Override
	public int getCount() {
		return trackObjArray.size();
	}

	/**
	 * getItem - @override
	 */
	@Override
	public Track getItem(int position) {
		return trackObjArray.get(position);
	}

	/**
	 * getItemId - @override
	 */
	@Override
	public long getItemId(int position) {
		// The position doubles as the item id.
		return position;
	}

	public void startMoreInfoActivity(Track agenda) {

	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Track initTrackItem = trackObjArray.get(position);

		ViewHolderAds holderAds = new ViewHolderAds();

		// A fresh row is inflated on every call instead of reusing convertView.
		rowView = inflater.inflate(R.layout.days_row, parent, false);

		// ----Caching the objects----\\
		holderAds.txtName = (TextView) rowView.findViewById(R.id.txtName);

		// A null entry leaves the row's text at the layout default; a null name shows as empty
		// text, and any other name is trimmed.
		if (initTrackItem != null) {

			// Name
			holderAds.txtName.setText((initTrackItem.getName() == null ? ""
					: initTrackItem.getName().trim()));

		}

		rowView.setDrawingCacheEnabled(false);
		rowView.setTag(convertView);

		return rowView;

	}

}
