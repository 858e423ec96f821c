/*
 * Shows the speaker list, one row per Speaker with a photo, name and designation, on backgrounds
 * that alternate between two shades. Photos are fetched asynchronously by Picasso from the
 * speaker's trimmed photo string. A speaker without a photo gets the bundled speaker_pic drawable
 * instead.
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

import com.squareup.picasso.Picasso;
import com.miverex.wso2con.mobile.R;
import com.miverex.wso2con.mobile.models.Speaker;

import java.util.ArrayList;

public class SpeakerAdapter extends ArrayAdapter<Speaker> {

	private static final String TAG = SpeakerAdapter.class.toString();
	private Context context;

	private final int TAG_ITEM1_CLICKED = 0;

	private View rowView = null;

	public static class ViewHolderAds {
		private TextView txtName;
		private TextView txtDesig;
		private ImageView profilePic;
	}

	private ArrayList<Speaker> speakerObjArray = null;
	private int[] colors = new int[] { Color.parseColor("#FFFFFF"),
			Color.parseColor("#F6F6F6") };
	private LayoutInflater inflater = null;

	/**
	 * SpeakerAdapter - Constructor
	 * 
	 * @param activity
	 * @param speakerObjArray
	 */
	public SpeakerAdapter(Context context, Activity activity,
			ArrayList<Speaker> speakerObjArray) {
		super(activity, R.layout.speaker_row, speakerObjArray);
		this.context=context;
		this.speakerObjArray = speakerObjArray;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Log.e(TAG, TAG);
	}

	/**
	 * getCount - @override
	 */
	@Override
	public int getCount() {
		return speakerObjArray.size();
	}

	/**
	 * getItem - @override
	 */
	@Override
	public Speaker getItem(int position) {
		return speakerObjArray.get(position);
	}

	/**
	 * getItemId - @override
	 */
	@Override
	public long getItemId(int position) {
		// The position doubles as the item id.
		return position;
	}

	public void startMoreInfoActivity(Speaker speaker) {

	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Speaker initSpeakerItem = speakerObjArray.get(position);

		ViewHolderAds holderAds = new ViewHolderAds();

		// A fresh row is inflated on every call, so no image or text from an earlier speaker can
		// carry over.
		rowView = inflater.inflate(R.layout.speaker_row, parent, false);

		// ----Caching the objects----\\
		holderAds.profilePic = (ImageView) rowView
				.findViewById(R.id.profilePic);
		holderAds.txtName = (TextView) rowView.findViewById(R.id.txtName);
		holderAds.txtDesig = (TextView) rowView.findViewById(R.id.txtDesig);

		if (initSpeakerItem != null) {

			// A null photo is logged as an empty string instead of calling trim() on null.
			Log.e("PROFILE PIC : ", initSpeakerItem.getPhoto() == null ? ""
					: initSpeakerItem.getPhoto().trim());

			// Loading image asynchronously
			if (initSpeakerItem.getPhoto() != null && !initSpeakerItem.getPhoto().trim().equals("")) {
				// speaker_pic shows while the photo loads and also replaces it if the load fails.
				Picasso.with(context)
						.load(initSpeakerItem.getPhoto().trim())
						.placeholder(R.drawable.speaker_pic)
						.error(R.drawable.speaker_pic)
						.into(holderAds.profilePic);
			} else {
				// With no usable photo string, speaker_pic is set as the view's background, not as
				// its image content. setBackground needs API 16, which the TargetApi annotation on
				// this method marks.
				holderAds.profilePic.setBackground(context.getResources()
						.getDrawable(R.drawable.speaker_pic));
			}

			// Name
			holderAds.txtName.setText((initSpeakerItem.getName() == null ? ""
					: initSpeakerItem.getName().trim()));

			// Designation
			holderAds.txtDesig.setText((initSpeakerItem.getDesignation() == null ? ""
					: initSpeakerItem.getDesignation().trim()));

		}

		rowView.setDrawingCacheEnabled(false);
		// This adapter stores the holder itself as the tag, though getView does not read it back.
		rowView.setTag(holderAds);

		// ---------Alternate the row colors-------------\\

		int colorPos = position % colors.length;
		// The colour index is position % 2, so neighbouring rows differ in shade.
		rowView.setBackgroundColor(colors[colorPos]);

		return rowView;

	}

}
