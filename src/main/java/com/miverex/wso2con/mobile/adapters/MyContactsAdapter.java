/*
 * Shows saved contacts in a list, one row per Contact with its name and designation, and lets the
 * user delete a contact from its row. Tapping a row's arrow image opens a confirmation dialog.
 * Confirming deletes the contact from the SQLite store through the helper, then removes it from
 * the backing list, and the list is redrawn. ArrayAdapter is given the same ArrayList that
 * contactObjArray holds, so remove() shrinks the list that getCount and getItem read.
 */
package com.miverex.wso2con.mobile.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miverex.wso2con.mobile.R;
import com.miverex.wso2con.mobile.helpers.WSO2ConSQLiteHelper;
import com.miverex.wso2con.mobile.models.Contact;

import java.util.ArrayList;

public class MyContactsAdapter extends ArrayAdapter<Contact> {

	private static final String TAG = MyContactsAdapter.class.toString();
	private Context context;

	/**
	 * Created in the constructor from the given context. It is used only to delete a contact when
	 * the user confirms.
	 */
	WSO2ConSQLiteHelper helper = null;
	private View rowView = null;

	public static class ViewHolderAds {
		private TextView txtName;
		private TextView txtDesig;
		private ImageView imgArrow;
	}
	
	private int iddel = 0;
	private int curposition = 0;

	private ArrayList<Contact> contactObjArray = null;
	/**
	 * Both entries are the same white, so the alternating pick in getView gives every row the same
	 * background.
	 */
	private int[] colors = new int[] { Color.parseColor("#FFFFFF"),	Color.parseColor("#FFFFFF") };
	private LayoutInflater inflater = null;

	/**
	 * MyContactsAdapter - Constructor
	 * 
	 * @param activity
	 * @param contactObjArray
	 */
	public MyContactsAdapter(Context context, Activity activity,
			ArrayList<Contact> contactObjArray) {
		// The list passed to super is the same object stored below, so ArrayAdapter's remove() and
		// this class's getCount stay in step.
		super(activity, R.layout.my_contacts_row, contactObjArray);
		this.context=context;
		this.contactObjArray = contactObjArray;
		helper = new WSO2ConSQLiteHelper(context);
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Log.e(TAG, TAG);
	}

	/**
	 * getCount - @override
	 */
	@Override
	public int getCount() {
		return contactObjArray.size();
	}

	/**
	 * getItem - @override
	 */
	@Override
	public Contact getItem(int position) {
		return contactObjArray.get(position);
	}

	/**
	 * getItemId - @override
	 */
	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so the ids of later rows shift down by one when a
		// contact above them is removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final Contact initContactItem = contactObjArray.get(position);

		ViewHolderAds holderAds = new ViewHolderAds();

		// A fresh row is inflated on every call and convertView is not reused, so each row starts
		// from the layout's defaults.
		rowView = inflater.inflate(R.layout.my_contacts_row, parent, false);

		// ----Caching the objects----\\
		holderAds.txtName = (TextView) rowView.findViewById(R.id.txtName);
		holderAds.txtDesig = (TextView) rowView.findViewById(R.id.txtDesig);
		holderAds.imgArrow = (ImageView) rowView.findViewById(R.id.imgArrow);
		
		// Handles the buttons of the delete confirmation dialog
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The button roles are the reverse of their labels: "No" is set as the positive
                // button and "Yes" as the negative one, so the delete happens under
                // BUTTON_NEGATIVE.
                switch (which){
                case DialogInterface.BUTTON_POSITIVE:
                	//No button clicked
                	dialog.dismiss();
            	    break;

                case DialogInterface.BUTTON_NEGATIVE:
                	//Yes button clicked
            	    helper.deleteContact(initContactItem.getId());
            	    remove(initContactItem);  
            	    notifyDataSetChanged();
                	
                    break;
                }
            }
        };
		
		
		holderAds.imgArrow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				iddel= initContactItem.getId();
				curposition=position;
			    // The dialog is built from the constructor's context, not the activity, so that
			    // context must be one that can show a dialog window.
			    AlertDialog.Builder builder = new AlertDialog.Builder(context);
			    builder.setTitle("Delete Contact");
			    builder.setMessage("Are you sure you want to delete the contact?").setNegativeButton("Yes", dialogClickListener)
			        .setPositiveButton("No", dialogClickListener).show();
			}
		});
	
		// A null name or designation shows as empty text; any other value is trimmed before
		// display.
		if (initContactItem != null) {
			// Designation
			holderAds.txtDesig.setText((initContactItem.getDesignation() == null ? ""
					: initContactItem.getDesignation().trim()));

			// Name
			holderAds.txtName.setText((initContactItem.getName() == null ? ""
					: initContactItem.getName().trim()));

		}

		rowView.setDrawingCacheEnabled(false);
		rowView.setTag(convertView);

		// ---------Alternate the row colors-------------\\

		int colorPos = position % colors.length;
		// The colour index is position % 2; for example, row 3 gives index 1.
		rowView.setBackgroundColor(colors[colorPos]);

		return rowView;

	}

}
