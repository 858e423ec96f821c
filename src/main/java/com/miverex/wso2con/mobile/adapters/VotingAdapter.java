/*
 * Lists voting topics, one row per Vote with the topic, its vote count, and up and down vote
 * images whose artwork reflects the user's own vote. Clicks on the images are sent to a
 * VotingAdapterCallBack set through setCallback, together with the vote's id and its didVote
 * value. The adapter changes no counts itself, so a new count shows only after the list data is
 * updated and the rows are redrawn.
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
import com.miverex.wso2con.mobile.models.Vote;
import com.miverex.wso2con.mobile.proxy.VotingAdapterCallBack;

import java.util.ArrayList;

public class VotingAdapter extends ArrayAdapter<Vote> {

	private static final String TAG = VotingAdapter.class.toString();
	private Context context;
	/**
	 * Null until setCallback is called. The click handlers read it at click time, and clicks are
	 * ignored while it is null.
	 */
	private VotingAdapterCallBack votingAdapterCallBack;

	private final int TAG_ITEM1_CLICKED = 0;

	/**
	 * Both entries are white, so the alternating pick below gives every row the same background.
	 */
	private int[] colors = new int[] { Color.parseColor("#FFFFFF"),
			Color.parseColor("#FFFFFF") };

	private View rowView = null;

	public static class ViewHolderAds {
		private TextView txtTopic;
		private TextView txtVoteCount;
		private ImageView imgDownVote;
		private ImageView imgUpVote;
	}

	private ArrayList<Vote> voteList = null;
	private LayoutInflater inflater = null;

	/**
	 * VotingAdapter - Constructor
	 * 
	 * @param activity
	 * @param voteList
	 */
	public VotingAdapter(Context context, Activity activity,
			ArrayList<Vote> voteList) {
		super(activity, R.layout.voting_row, voteList);
		this.context = context;
		this.voteList = voteList;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Log.e(TAG, TAG);
	}

	public void setCallback(VotingAdapterCallBack callback) {
		this.votingAdapterCallBack = callback;
	}

	/**
	 * getCount - @override
	 */
	@Override
	public int getCount() {
		return voteList.size();
	}

	/**
	 * getItem - @override
	 */
	@Override
	public Vote getItem(int position) {
		return voteList.get(position);
	}

	/**
	 * getItemId - @override
	 */
	@Override
	public long getItemId(int position) {
		// The position doubles as the item id.
		return position;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final Vote initVoteItem = voteList.get(position);

		ViewHolderAds holderAds = new ViewHolderAds();

		// A fresh row is inflated on every call, so a down image disabled below never carries over
		// to another row. Otherwise it keeps the layout's enabled state.
		rowView = inflater.inflate(R.layout.voting_row, parent, false);

		// ----Caching the objects----\\
		holderAds.txtTopic = (TextView) rowView.findViewById(R.id.txtTopic);
		holderAds.txtVoteCount = (TextView) rowView
				.findViewById(R.id.txtVoteCount);
		holderAds.imgDownVote = (ImageView) rowView
				.findViewById(R.id.imgDownVote);
		holderAds.imgUpVote = (ImageView) rowView.findViewById(R.id.imgUpVote);

		// getTopic() must not be null here, because it is trimmed without a check.
		if (initVoteItem != null) {

			// Topic
			holderAds.txtTopic.setText(initVoteItem.getTopic().trim());

			// VOTE COUNT
			holderAds.txtVoteCount
					.setText(String.valueOf(initVoteItem.getVotes()));

			// A didVote of 1 shows the t_up_g up image, and -1 shows the t_down_r down image. Any
			// other value, such as 0, shows both plain images.
			if (initVoteItem.getDidVote() == 1) {

				holderAds.imgUpVote.setBackgroundResource(R.drawable.t_up_g);
				holderAds.imgDownVote.setBackgroundResource(R.drawable.t_down);

			} else if (initVoteItem.getDidVote() == -1) {

				holderAds.imgUpVote.setBackgroundResource(R.drawable.t_up);
				holderAds.imgDownVote.setBackgroundResource(R.drawable.t_down_r);

			} else {

				holderAds.imgUpVote.setBackgroundResource(R.drawable.t_up);
				holderAds.imgDownVote.setBackgroundResource(R.drawable.t_down);

			}

			// DOWN VOTE BUTTON DISABLE
			if (initVoteItem.getVotes() <= 0) {
				// Down vote is disabled when the count is zero or below; for example, votes 0
				// disables it whatever didVote holds.
				holderAds.imgDownVote.setEnabled(false);
			}

			// A count of exactly 1 with didVote 1 also disables down vote. With votes 1 and
			// didVote 0 or -1, it stays enabled.
			if (initVoteItem.getDidVote() == 1 && initVoteItem.getVotes() == 1) {

				holderAds.imgDownVote.setEnabled(false);

			}

			holderAds.imgUpVote.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (votingAdapterCallBack != null) {
						// Both handlers pass the id and the didVote value read at click time from
						// the same Vote object this row was drawn from.
						votingAdapterCallBack.upVote(initVoteItem.getId(),
								initVoteItem.getDidVote());
					}
				}

			});

			holderAds.imgDownVote.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (votingAdapterCallBack != null) {
						votingAdapterCallBack.downVote(initVoteItem.getId(),
								initVoteItem.getDidVote());
					}
				}

			});

		}

		rowView.setDrawingCacheEnabled(false);
		rowView.setTag(convertView);

		// ---------Alternate the row colors-------------\\

		int colorPos = position % colors.length;
		// The index is position % 2; for example, position 4 gives 0. Both colours are the same
		// white.
		rowView.setBackgroundColor(colors[colorPos]);

		return rowView;

	}

}
