/*
 * Shows the latest conference stored in the local SQLite database: its description, website, a
 * date range and a logo loaded through Picasso. onCreate reads the conference id from the
 * launching intent, calls the analytics API, wires one shared click listener to the header and the
 * two bottom panels by their view tags, then fills the views. The left panel opens the Organisers
 * chat room and the right panel opens the feedback screen for the same conference id. Analytics
 * results come back through onReceiveAPIResult, which ignores them.
 */
package com.miverex.wso2con.mobile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.miverex.wso2con.mobile.helpers.WSO2ConSQLiteHelper;
import com.miverex.wso2con.mobile.models.Conference;
import com.miverex.wso2con.mobile.proxy.APIResultCallBack;
import com.miverex.wso2con.mobile.util.Utilities;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

public class AboutConActivity extends Activity implements APIResultCallBack{


    private Context context;
    private Activity activity;

    private Intent intent;

    private ImageView back_button, imgCon;

    private RelativeLayout btnPanel, relayoutleft, relayoutright;

    private LinearLayout bottomButtons;

    private TextView txtDate, txtDescription, txtWebsite;

    /**
     * Taken from the conf_id extra. It stays 0 when the intent carries none, and is passed
     * unchanged to the feedback screen.
     */
    private int confID;
    private Conference con;

    /**
     * These values are stored as view tags. onClick unboxes the tag of the clicked view and
     * switches on it, so any view given this listener must also be given one of these tags.
     */
    private final int
            TAG_BTN_BACK = 0, TAG_BTN_LEFT = 1, TAG_BTN_RIGHT = 2;
    View.OnClickListener onClickListener_BUTTON_CLICKED = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            int iTag = (Integer) v.getTag();

            switch (iTag) {
                case TAG_BTN_BACK:
                    // The pressed drawable is set before finishing, and onResume restores the
                    // normal one.
                    back_button.setBackgroundResource(R.drawable.top_icon_active);
                    goback();
                    break;

                case TAG_BTN_LEFT:
                    intent = new Intent(AboutConActivity.this, ChatActivity.class);
                    // The chat screen receives the room name as a string, and this panel always
                    // opens the Organisers room.
                    intent.putExtra("chat_room", "Organisers");
                    startActivity(intent);
                    break;
                case TAG_BTN_RIGHT:
                    intent = new Intent(AboutConActivity.this, CFQActivity.class);
                    intent.putExtra("conf_id", confID);
                    startActivity(intent);
                    break;

            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_con);
        this.context = this;
        this.activity = this;

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("conf_id")) {
                confID = extras.getInt("conf_id");
            }
        }

        // The saved email is null when none was stored, and that null is passed to the analytics
        // call unchanged.
        SharedPreferences somePrefs = activity.getSharedPreferences("com.miverex.wso2con.mobile", Context.MODE_PRIVATE);
        String email = somePrefs.getString("email", null);

        Utilities.callSecuredAnalyticsAPI(context, this, email, 1, "");

        WSO2ConSQLiteHelper helper = new WSO2ConSQLiteHelper(context);
        // This may return null when no conference is stored. In that case every text view keeps
        // its layout content and no logo is loaded.
        con = helper.getLatestConference();

        bottomButtons = (LinearLayout) findViewById(R.id.bottomButtons);

        btnPanel = (RelativeLayout) findViewById(R.id.btnPanel);
        btnPanel.setTag(TAG_BTN_BACK);
        btnPanel.setOnClickListener(onClickListener_BUTTON_CLICKED);

        back_button = (ImageView) findViewById(R.id.back_button);
        back_button.setTag(TAG_BTN_BACK);
        back_button.setOnClickListener(onClickListener_BUTTON_CLICKED);

        relayoutright = (RelativeLayout) findViewById(R.id.relayoutright);
        relayoutright.setTag(TAG_BTN_RIGHT);
        relayoutright.setOnClickListener(onClickListener_BUTTON_CLICKED);

        relayoutleft = (RelativeLayout) findViewById(R.id.relayoutleft);
        relayoutleft.setTag(TAG_BTN_LEFT);
        relayoutleft.setOnClickListener(onClickListener_BUTTON_CLICKED);

        txtDescription = (TextView) findViewById(R.id.txtDescription);
        txtDate = (TextView) findViewById(R.id.txtDate);
        txtWebsite = (TextView) findViewById(R.id.txtWebsite);
        imgCon = (ImageView) findViewById(R.id.imgCon);

        if (con != null) {

            txtDescription.setText(con.getDescription());
            txtWebsite.setText(con.getWebsite());

            try {
                // Dates are stored as yyyy-MM-dd; 2027-03-12 to 2027-03-14 gives "12 - 14 March".
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                // A null date becomes an empty string, which parse rejects with a ParseException.
                // The catch below then leaves the date text untouched.
                Date dFrom = dateFormat.parse(((con.getStartDate() == null) ? "" : con.getStartDate()));

                Date dTo = dateFormat.parse(((con.getEndDate() == null) ? "" : con.getEndDate()));

                //set convert the date to the format
                Calendar cal = Calendar.getInstance();
                cal.setTime(dFrom);

                // Only the day of the start date is shown, and the month comes from the end date.
                // So 2027-02-27 to 2027-03-02 reads as 27 - 02 March.
                String from = new SimpleDateFormat("dd").format(cal.getTime());
                String to = new SimpleDateFormat("dd MMMM").format(dTo);

                txtDate.setText(from + " - " +to);

            } catch (Exception e) {
                e.printStackTrace();

            }

            if (con.getLogo() != null) {
                // The URL is trimmed before loading. speaker_pic shows while the logo loads and
                // remains if loading fails.
                Picasso.with(context).load(con.getLogo().trim()).placeholder(R.drawable.speaker_pic)
                        .error(R.drawable.speaker_pic).into(imgCon);
            }

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
        finish();
    }

    @Override
    protected void onResume() {
        // Resets the back icon to its normal drawable, because a back press sets the active one.
        back_button.setBackgroundResource(R.drawable.top_icon);
        super.onResume();
    }

    public void goback() {
        finish();
    }

    @Override
    public void onReceiveAPIResult(Map<String, String> result, int requestCode) {

    }
}
