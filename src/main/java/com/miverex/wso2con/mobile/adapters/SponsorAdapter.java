/*
 * Shows sponsor logos as a list, one image row per Sponsor, with no text and no alternating
 * background. Logos load asynchronously through Picasso from the trimmed logo string. When a
 * sponsor has no logo, the speaker_pic drawable is set as the image's background.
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
import com.miverex.wso2con.mobile.models.Sponsor;

import java.util.ArrayList;

public class SponsorAdapter extends ArrayAdapter<Sponsor> {

	private static final String TAG = SponsorAdapter.class.toString();
	private Context context;

	private final int TAG_ITEM1_CLICKED = 0;

	private View rowView = null;

	public static class ViewHolderAds {
		private ImageView imgSponsor;
	}

	private ArrayList<Sponsor> sponsorObjArray = null;
	private LayoutInflater inflater = null;

	/**
	 * SponsorAdapter - Constructor
	 * 
	 * @param activity
	 * @param sponsorObjArray
	 */
	public SponsorAdapter(Context context, Activity activity,
			ArrayList<Sponsor> sponsorObjArray) {
		super(activity, R.layout.sponsor_row, sponsorObjArray);
		this.context = context;
		this.sponsorObjArray = sponsorObjArray;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Log.e(TAG, TAG);
	}

	/**
	 * getCount - @override
	 */
	@Override
	public int getCount() {
		return sponsorObjArray.size();
	}

	/**
	 * getItem - @override
	 */
	@Override
	public Sponsor getItem(int position) {
		return sponsorObjArray.get(position);
	}

	/**
	 * getItemId - @override
	 */
	@Override
	public long getItemId(int position) {
		// The position doubles as the item id.
		return position;
	}

	public void startMoreInfoActivity(Sponsor speaker) {

	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Sponsor initSpeakerItem = sponsorObjArray.get(position);

		ViewHolderAds holderAds = new ViewHolderAds();

		// A fresh row is inflated on every call, so a new row never shows an earlier sponsor's
		// logo.
		rowView = inflater.inflate(R.layout.sponsor_row, parent, false);

		// ----Caching the objects----\\
		holderAds.imgSponsor = (ImageView) rowView
				.findViewById(R.id.imgSponsor);

		// A null entry leaves the row with the layout's empty image.
		if (initSpeakerItem != null) {

			// Loading image asynchronously
			if (initSpeakerItem.getLogo() != null && !initSpeakerItem.getLogo().trim().equals("")) {
				// No placeholder or error drawable is set here, unlike in the speaker list.
				Picasso.with(context).load(initSpeakerItem.getLogo().trim())
						.into(holderAds.imgSponsor);
			} else {
				// This sets speaker_pic as the view's background, not its image. setBackground
				// needs API 16, which the TargetApi annotation on this method marks.
				holderAds.imgSponsor.setBackground(context.getResources()
						.getDrawable(R.drawable.speaker_pic));
			}

		}

		rowView.setDrawingCacheEnabled(false);
		rowView.setTag(convertView);

		return rowView;

	}

}
