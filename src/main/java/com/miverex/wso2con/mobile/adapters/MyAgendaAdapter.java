/*
 * Lists the events in the user's agenda, inflating a fresh myagenda_row for each item. Each row
 * shows date, time span, venue, title and the speakers read through the SQLite helper. Tapping a
 * row's arrow opens a confirm dialog. Confirming deletes the agenda entry from the database,
 * cancels through AlarmManager any alarm stored for that event in WSO2ConConstants.pIntentMap, and
 * removes the event from the adapter so the list redraws. Rows alternate between white and light
 * grey backgrounds.
 */
package com.miverex.wso2con.mobile.adapters;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miverex.wso2con.mobile.R;
import com.miverex.wso2con.mobile.helpers.WSO2ConSQLiteHelper;
import com.miverex.wso2con.mobile.models.Event;
import com.miverex.wso2con.mobile.models.Speaker;
import com.miverex.wso2con.mobile.util.WSO2ConConstants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/*
 * Custom Adapter to display the events in My Agenda
 */
public class MyAgendaAdapter extends ArrayAdapter<Event> {

    private static final String TAG = MyAgendaAdapter.class.toString();


    // DB Handler
    WSO2ConSQLiteHelper helper = null;
    private View rowView = null;
    private int iddel = 0;
    private int curposition = 0;
    /**
     * Same list handed to super, so ArrayAdapter.remove in the delete path also shrinks what
     * getCount and getItem return.
     */
    private ArrayList<Event> eventObjArray = null;
    /**
     * Even positions get white and odd positions get #F6F6F6.
     */
    private int[] colors = new int[]{Color.parseColor("#FFFFFF"),
            Color.parseColor("#F6F6F6")};
    private LayoutInflater inflater = null;
    private Context context;

    public MyAgendaAdapter(Context context, Activity activity, ArrayList<Event> resultList) {
        super(activity, R.layout.myagenda_row, resultList);
        this.context = context;
        eventObjArray = resultList;
        // DB Helper
        helper = new WSO2ConSQLiteHelper(context);
        // System service used for inflating give layout Xml.
        inflater = (LayoutInflater) activity.getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);

        Log.e(TAG, TAG);
    }

    @Override
    public int getCount() {
        return eventObjArray.size();
    }

    @Override
    public Event getItem(int position) {
        return eventObjArray.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id, not the event's database id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Event initEventItem = eventObjArray.get(position);


        // Queried again every time a row is drawn.
        final ArrayList<Speaker> speakers = helper.getEventSpeakers(initEventItem.getId());

        String speakertext = "";

        // Every speaker returned adds a black name line and a smaller grey designation line, with
        // no filtering; with no speakers the text stays empty.
        for (Speaker spk : speakers) {
            speakertext = speakertext + "<br></br><font color='#000000'>" + spk.getName() + "</font>" + "<br></br><font color='#ffb3b3b3'><small>" + spk.getDesignation() + "</small></font>";
        }


        // Object of container class
        final ViewHolderAds holder = new ViewHolderAds();

		/*
         * Retrieve and inflate the XML layout for this rowView
		 * of the ListView.
		 */
        rowView = inflater.inflate(R.layout.myagenda_row, parent, false);
        holder.txtTime = (TextView) rowView.findViewById(R.id.txtTime);
        holder.txtTitle = (TextView) rowView.findViewById(R.id.txtTitle);
        holder.txtSpeakerName = (TextView) rowView.findViewById(R.id.txtSpeakerName);
        holder.imgArrow = (ImageView) rowView.findViewById(R.id.imgArrow);

        /*
         * Dialog Button on click
         *
         *
         */
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    // Yes is wired to BUTTON_NEGATIVE, so this case performs the delete.
                    case DialogInterface.BUTTON_NEGATIVE:

                        WSO2ConSQLiteHelper helper = new WSO2ConSQLiteHelper(context);
                        helper.deleteMyAgenda(initEventItem.getId());
                        // Removing a pending notification when the event is removed from my agenda
                        if (WSO2ConConstants.pIntentMap.containsKey(initEventItem.getId())) {
                            cancelAlarm(WSO2ConConstants.pIntentMap.remove(initEventItem.getId()));
                        }
                        // The database delete has already run; remove drops the event from the
                        // backing list and notifyDataSetChanged makes the ListView redraw without
                        // the row.
                        remove(initEventItem);
                        notifyDataSetChanged();

                        break;

                    case DialogInterface.BUTTON_POSITIVE:
                        dialog.dismiss();
                        break;
                }
            }
        };

        /*
         * Click on the arrow to delete the event from My Agenda
         *
         *
         */
        holder.imgArrow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                iddel = initEventItem.getId();
                curposition = position;

                // Use the Builder class for convenient dialog construction
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // Both buttons share dialogClickListener, whose switch tells them apart.
                builder.setTitle("Delete Event");
                builder.setMessage("Are you sure you want to delete the event?")
                        .setNegativeButton("Yes", dialogClickListener)
                        .setPositiveButton("No", dialogClickListener).show();

            }

        });

        // Display all the contents to listview.

        if (initEventItem != null) {

            // Both times must be in "yyyy-MM-dd HH:mm:ss" form; without both, no time is shown.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date dFrom = null;
            try {
                // A null time becomes an empty string, which fails to parse and leaves the Date
                // null, so the time line is left unset.
                dFrom = dateFormat.parse(initEventItem.getFromDateTime() == null ? "" : initEventItem.getFromDateTime());
            } catch (ParseException e1) {
                e1.printStackTrace();
            }

            Date dTo = null;
            try {
                dTo = dateFormat.parse(initEventItem.getToDateTime() == null ? "" : initEventItem.getToDateTime());
            } catch (ParseException e1) {
                e1.printStackTrace();
            }

            // HOUR runs 0 to 11 with AM_PM giving am or pm, so a start of 13:05 and an end of
            // 14:00 render as "1.05 pm-2.00 pm".
            if (dFrom != null && dTo != null) {
                Calendar cal = Calendar.getInstance();
                String am_pm = "am";
                cal.setTime(dFrom);
                if (cal.get(Calendar.AM_PM) == Calendar.AM) {
                    am_pm = "am";
                } else if (cal.get(Calendar.AM_PM) == Calendar.PM) {
                    am_pm = "pm";
                }

                // calendar to get the date
                SimpleDateFormat dt = new SimpleDateFormat("dd/MM/yyyy");
                // The date is taken from the start time only and formatted as day/month/year.
                String date = dt.format(cal.getTime());

                String from_time = "";
                // The minute is zero-padded: 9:00 gives "9.00", 9:05 gives "9.05" and 9:30 "9.30".
                if ((cal.get(Calendar.HOUR) + "." + cal.get(Calendar.MINUTE)).trim().endsWith(".0")) {
                    from_time = (cal.get(Calendar.HOUR) + "." + cal.get(Calendar.MINUTE)).trim() + "0";
                } else {
                    from_time = cal.get(Calendar.HOUR) + "." + String.format("%02d", cal.get(Calendar.MINUTE));
                }

                String from = from_time + " " + am_pm;

                // HOUR 0 stands for twelve, so "0.15 am" becomes "12.15 am".
                if (from.startsWith("0.")) {
                    from = from.replace("0.", "12.");
                }

                // The Calendar and am_pm are reused for the end time and reset before use.
                cal.setTime(dTo);
                if (cal.get(Calendar.AM_PM) == Calendar.AM) {
                    am_pm = "am";
                } else if (cal.get(Calendar.AM_PM) == Calendar.PM) {
                    am_pm = "pm";
                }

                String to_time = "";

                if ((cal.get(Calendar.HOUR) + "." + cal.get(Calendar.MINUTE)).trim().endsWith(".0")) {
                    to_time = (cal.get(Calendar.HOUR) + "." + cal.get(Calendar.MINUTE)).trim() + "0";
                } else {
                    to_time = cal.get(Calendar.HOUR) + "." + String.format("%02d", cal.get(Calendar.MINUTE));
                }

                String to = to_time + " " + am_pm;

                if (to.startsWith("0.")) {
                    to = to.replace("0.", "12.");
                }

                // Joins the date, three spaces, the start-end span and then the venue after " - ".
                holder.txtTime.setText(date + "   " + from + "-" + to + " - " + initEventItem.getVenue());
            }

            // A null title shows as empty; otherwise surrounding whitespace is trimmed.
            holder.txtTitle.setText(initEventItem.getTitle() == null ? "" : initEventItem.getTitle().trim());
            holder.txtSpeakerName.setText(Html.fromHtml(speakertext));
        }
        rowView.setDrawingCacheEnabled(false);

        rowView.setTag(convertView);
        int colorPos = position % colors.length;
        // Alternates colours by index: position 4 uses colors[0] and position 5 uses colors[1].
        rowView.setBackgroundColor(colors[colorPos]);
        return rowView;
    }

    /**
     * A method used to cancel a pending alarm
     *
     * @param pendingIntent PendingIntent associated with the cancelling alarm
     */
    private void cancelAlarm(PendingIntent pendingIntent) {
        // Fetches AlarmManager from the stored Context; cancel drops any alarm set with a matching
        // PendingIntent.
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // Cancelling an alarm that is associated with the give pendingIntent
        alarmManager.cancel(pendingIntent);
    }

    /**
     * Holder class is used for holding the views
     */
    public static class ViewHolderAds {
        /**
         * A new holder is built per row and is only reached through that row's arrow listener.
         */
        private TextView txtTime;
        private TextView txtTitle;
        private TextView txtSpeakerName;
        private ImageView imgArrow;
    }

}
