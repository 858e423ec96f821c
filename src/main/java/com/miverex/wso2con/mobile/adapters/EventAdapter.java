/*
 * Lists conference events in a ListView. Each row is built from an Event in the given list plus
 * that event's speakers, which are read through the SQLite helper. Every getView call inflates a
 * fresh agenda_row and fills a holder. It paints the flag icon green and disables it when the
 * event's id appears in the optional MyAgenda list. Tapping an enabled flag opens a confirm dialog
 * whose Yes button stores a MyAgenda record and marks the flag in place. If setCallback was called
 * beforehand, Yes also reports the event through EventAdapterCallBack.
 */
package com.miverex.wso2con.mobile.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.miverex.wso2con.mobile.models.MyAgenda;
import com.miverex.wso2con.mobile.models.Speaker;
import com.miverex.wso2con.mobile.proxy.EventAdapterCallBack;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Backed by the list handed to ArrayAdapter; count and items are read from eventObjArray directly
 * instead of through the superclass.
 */
public class EventAdapter extends ArrayAdapter<Event> {

    private static final String TAG = EventAdapter.class.toString();

    /**
     * Optional listener that stays null until setCallback runs; the add path checks for null
     * before calling it.
     */
    private EventAdapterCallBack eventAdapterCallBack;

    // DB Handler
    private WSO2ConSQLiteHelper helper = null;
    /**
     * Holds the row most recently inflated by getView; each call overwrites it before returning
     * it.
     */
    private View rowView = null;
    private int iddel = 0;
    private int curposition = 0;

    /**
     * Same list passed to super, read by getCount, getItem and getView.
     */
    private ArrayList<Event> eventObjArray = null;
    /**
     * Events already in the user's agenda; the three-argument constructor leaves this null, which
     * skips the already-added check in getView.
     */
    private ArrayList<MyAgenda> myAgendaObjArray = null;

    private LayoutInflater inflater = null;
    private Context context;

    /**
     * With this form no row starts out marked as added, since no MyAgenda list is kept.
     */
    public EventAdapter(Context context, Activity activity, ArrayList<Event> resultList) {
        super(activity, R.layout.agenda_row, resultList);
        this.context = context;
        eventObjArray = resultList;
        // DB Helper
        helper = new WSO2ConSQLiteHelper(context);
        // System service used for inflating give layout Xml.
        inflater = (LayoutInflater) activity.getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);

        Log.e(TAG, TAG);
    }

    /**
     * Use this form when rows whose event id matches an entry in myAgendas should open already
     * marked as added.
     */
    public EventAdapter(Context context, Activity activity, ArrayList<Event> resultList,
                        ArrayList<MyAgenda> myAgendas) {
        super(activity, R.layout.agenda_row, resultList);
        this.context = context;
        eventObjArray = resultList;
        myAgendaObjArray = myAgendas;
        // DB Helper
        helper = new WSO2ConSQLiteHelper(context);
        // System service used for inflating give layout Xml.
        inflater = (LayoutInflater) activity.getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);

        Log.e(TAG, TAG);
    }

    public void setCallback(EventAdapterCallBack eventAdapterCallBack) {
        this.eventAdapterCallBack = eventAdapterCallBack;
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
        // The row index doubles as the id; it is not the event's database id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Event initEventItem = eventObjArray.get(position);

        // A database query runs each time a row is drawn, not once per list.
        final ArrayList<Speaker> speakers = helper.getEventSpeakers(initEventItem.getId());
        String speakertext = "";

        // Each speaker with both a name and a designation adds two HTML lines, the name and then a
        // smaller designation; speakers missing either are left out, and with no speakers the text
        // stays empty.
        for (Speaker spk : speakers) {
            if (spk != null && spk.getName() != null && spk.getDesignation() != null) {
                speakertext = speakertext + "<br></br><font color='#000000'>" + spk.getName() +
                              "</font>" + "<br></br><font color='#000000' ><small>" +
                              spk.getDesignation() + "</small></font>";
            }

        }
        // Object of container class
        final ViewHolderAds holder = new ViewHolderAds();

		/*
         * Retrieve and inflate the XML layout for this rowView
		 * of the ListView.
		 */
        rowView = inflater.inflate(R.layout.agenda_row, parent, false);
        // A new row and holder are built on every call and convertView is not reused, so this
        // holder lives only in the listeners below that capture it.
        holder.txtTime = (TextView) rowView.findViewById(R.id.txtTime);
        holder.txtTitle = (TextView) rowView.findViewById(R.id.txtTitle);
        holder.txtSpeakerName = (TextView) rowView.findViewById(R.id.txtSpeakerName);
        holder.imgArrow = (ImageView) rowView.findViewById(R.id.imgArrow);
        holder.imgFlag = (ImageView) rowView.findViewById(R.id.imgFlag);

        // Compares event ids one by one; a match paints the flag green and disables it, so no
        // second add can be started from this row.
        if (myAgendaObjArray != null && myAgendaObjArray.size() > 0) {
            for (MyAgenda myAgenda : myAgendaObjArray) {
                if (myAgenda != null) {
                    if (initEventItem.getId() == myAgenda.getId()) {
                        holder.imgFlag.setBackgroundResource(R.drawable.agenda_g);
                        holder.imgFlag.setEnabled(false);
                    }
                }
            }
        }

        // For alert Dialog Onclick
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {


            /*
             * Dialog Button on click for My Agenda
             *
             *
             */
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Yes is registered as BUTTON_NEGATIVE and No as BUTTON_POSITIVE, so the negative
                // case is the confirm path.
                switch (which) {
                    case DialogInterface.BUTTON_NEGATIVE:

                        // Saves the event id and conference id as a MyAgenda row, then updates the
                        // flag on the spot without waiting for a list refresh.
                        WSO2ConSQLiteHelper helper = new WSO2ConSQLiteHelper(context);
                        MyAgenda agenda = new MyAgenda();
                        agenda.setId(initEventItem.getId());
                        agenda.setConferenceId(initEventItem.getConferenceId());
                        helper.addMyAgenda(agenda);

                        holder.imgFlag.setBackgroundResource(R.drawable.agenda_g);
                        holder.imgFlag.setEnabled(false);

                        // Skipped when no callback was set through setCallback.
                        if (eventAdapterCallBack != null) {
                            eventAdapterCallBack.eventAddedToMyAgenda(initEventItem);
                        }

                        break;

                    case DialogInterface.BUTTON_POSITIVE:

                        dialog.dismiss();

                        break;
                }
            }
        };

        holder.imgFlag.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                iddel = initEventItem.getId();
                curposition = position;

                // One listener serves both buttons; its switch tells them apart by the which
                // value.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);

                builder.setTitle("Add to My Agenda");

                builder.setMessage("Are you sure you want to add the event to your agenda?")
                        .setNegativeButton("Yes", dialogClickListener)
                        .setPositiveButton("No", dialogClickListener).show();
            }
        });

        if (initEventItem != null) {

            // Both times must be in "yyyy-MM-dd HH:mm:ss" form; without both, no time is shown.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date dFrom = null;
            try {
                // A null time is swapped for an empty string, which fails to parse; the Date then
                // stays null and the time text is left unset.
                dFrom = dateFormat.parse((initEventItem.getFromDateTime() == null) ? "" : initEventItem
                        .getFromDateTime());
            } catch (ParseException e1) {
                e1.printStackTrace();
            }

            Date dTo = null;
            try {
                dTo = dateFormat.parse((initEventItem.getToDateTime() == null) ? "" : initEventItem.getToDateTime());
            } catch (ParseException e1) {
                e1.printStackTrace();
            }

            // Calendar.HOUR runs 0 to 11 and AM_PM supplies am or pm, so a start of 13:05 and an
            // end of 14:00 give "1.05 pm-2.00 pm".
            if (dFrom != null && dTo != null) {
                Calendar cal = Calendar.getInstance();
                String am_pm = "am";
                cal.setTime(dFrom);
                if (cal.get(Calendar.AM_PM) == Calendar.AM) {
                    am_pm = "am";
                } else if (cal.get(Calendar.AM_PM) == Calendar.PM) {
                    am_pm = "pm";
                }

                String from_time = "";
                // The minute is zero-padded: 9:00 gives "9.00", 9:05 gives "9.05" and 9:30 "9.30".
                if ((cal.get(Calendar.HOUR) + "." + cal.get(Calendar.MINUTE)).trim().endsWith(".0")) {
                    from_time = (cal.get(Calendar.HOUR) + "." + cal.get(Calendar.MINUTE)).trim() + "0";
                } else {
                    from_time = cal.get(Calendar.HOUR) + "." + String.format("%02d", cal.get(Calendar.MINUTE));
                }

                String from = from_time + " " + am_pm;

                // Noon and midnight have HOUR 0, so "0.30 pm" becomes "12.30 pm".
                if (from.startsWith("0.")) {
                    from = from.replace("0.", "12.");
                }

                // The same Calendar and am_pm variable are reused for the end time; both are reset
                // before use.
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

                // Same 0-to-12 hour fix as for the start time.
                if (to.startsWith("0.")) {
                    to = to.replace("0.", "12.");
                }

                holder.txtTime.setText(from + "-" + to);
            }

            // A null title shows as empty; otherwise surrounding whitespace is trimmed.
            holder.txtTitle.setText((initEventItem.getTitle() == null) ? "" : initEventItem.getTitle().trim());
            // Html.fromHtml renders the speaker markup built above, including the font and small
            // tags.
            holder.txtSpeakerName.setText(Html.fromHtml(speakertext));

            // Event types 2, 3 and 4 show the arrow and the flag. Other types with a null, empty
            // or "na" description hide the arrow and make the flag invisible and disabled. Any
            // other case keeps the layout's defaults. The null test comes first, so
            // equalsIgnoreCase never runs on null.
            if (initEventItem.getEventTypeId() == 3 || initEventItem.getEventTypeId() == 4 ||
                initEventItem.getEventTypeId() == 2) {
                holder.imgArrow.setVisibility(View.VISIBLE);
                holder.imgArrow
                        .setImageDrawable(context.getResources().getDrawable(R.drawable.arrow_r));
                holder.imgFlag.setVisibility(View.VISIBLE);
            } else if (((initEventItem.getDescription() == null) ||
                        (initEventItem.getDescription().equalsIgnoreCase("na"))) ||
                       (initEventItem.getDescription().equals(""))) {
                holder.imgArrow.setVisibility(View.GONE);
                holder.imgArrow.setImageDrawable(null);
                holder.imgFlag.setVisibility(View.INVISIBLE);
                holder.imgFlag.setEnabled(false);
            }
        }

        rowView.setDrawingCacheEnabled(false);
        // The tag holds the recycled view passed in rather than a holder; nothing in this class
        // reads it back.
        rowView.setTag(convertView);

        return rowView;
    }

    /**
     * Holder class is used for holding the views
     */
    public static class ViewHolderAds {
        /**
         * These views are looked up once per row and captured by that row's listeners.
         */
        private TextView txtTime;
        private TextView txtTitle;
        private TextView txtSpeakerName;
        private ImageView imgArrow;
        private ImageView imgFlag;
    }

}
