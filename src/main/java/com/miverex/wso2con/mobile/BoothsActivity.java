/*
 * Lists the booths of one conference from the local SQLite database, in two sets chosen by the
 * left and right bottom panels. The screen opens with getAllBooths called with 2. Each panel press
 * reloads the static list with 1 (left) or 2 (right) and recolours both panels so the chosen one
 * is orange. It then either shows the list or, when the result is empty, hides the list and shows
 * the sponsors panel. Tapping a booth opens its link through an ACTION_VIEW intent, and every
 * header view finishes the screen.
 */
package com.miverex.wso2con.mobile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miverex.wso2con.mobile.adapters.BoothAdapter;
import com.miverex.wso2con.mobile.helpers.WSO2ConSQLiteHelper;
import com.miverex.wso2con.mobile.models.Booth;
import com.miverex.wso2con.mobile.proxy.APIResultCallBack;
import com.miverex.wso2con.mobile.util.Utilities;

import java.util.ArrayList;
import java.util.Map;

public class BoothsActivity extends Activity implements APIResultCallBack{

    private ListView lvActualList;
    public BoothAdapter initBoothAdapter;
    /**
     * This list is static, so each load replaces the list shared by every instance. It always
     * holds the result of the latest getAllBooths call.
     */
    public static ArrayList<Booth> alBoothObjectArray;
    /**
     * Stays 0 when the intent has no conf_id extra, and is used for every booth query.
     */
    private int confID = 0;
    Activity activity;
    Context context;
    WSO2ConSQLiteHelper helper;
    LinearLayout linSponsors, layout;

    RelativeLayout btnPanel, relayoutleft, relayoutright;

    TextView textView1;

    ImageView back_button;

    private final int
            TAG_BTN_BACK = 0, TAG_BTN_LEFT = 1, TAG_BTN_RIGHT = 2;
    /**
     * Dispatches on the view tag: back finishes the screen, left queries with 1 and right with 2.
     * For left and right, the chosen panel turns con_orange and the other con_green, so exactly
     * one panel is highlighted.
     */
    View.OnClickListener onClickListener_BUTTON_CLICKED = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            int iTag = (Integer) v.getTag();

            switch (iTag) {
                case TAG_BTN_BACK:
                    back_button.setBackgroundResource(R.drawable.top_icon_active);
                    goback();
                    break;

                case TAG_BTN_LEFT:
                    relayoutleft.setBackgroundColor(ContextCompat.getColor(context, R.color.con_orange));
                    relayoutright.setBackgroundColor(ContextCompat.getColor(context, R.color.con_green));
                    // Clears the current rows before the list is refilled or hidden.
                    lvActualList.removeAllViewsInLayout();
                    alBoothObjectArray = helper.getAllBooths(confID, 1);
                    if((alBoothObjectArray).size() > 0) {
                        linSponsors.setVisibility(View.GONE);
                        // displayBooths makes the list visible again, which undoes a hide left by
                        // an earlier empty result.
                        displayBooths(alBoothObjectArray);
                    }else {
                        // With no booths for this value, the list is hidden and the sponsors panel
                        // takes its place.
                        lvActualList.setVisibility(View.GONE);
                        linSponsors.setVisibility(View.VISIBLE);
                    }
                    break;
                case TAG_BTN_RIGHT:
                    relayoutright.setBackgroundColor(ContextCompat.getColor(context, R.color.con_orange));
                    relayoutleft.setBackgroundColor(ContextCompat.getColor(context, R.color.con_green));
                    lvActualList.removeAllViewsInLayout();
                    alBoothObjectArray = helper.getAllBooths(confID, 2);
                    if((alBoothObjectArray).size() > 0) {
                        linSponsors.setVisibility(View.GONE);
                        displayBooths(alBoothObjectArray);
                    }else {
                        lvActualList.setVisibility(View.GONE);
                        linSponsors.setVisibility(View.VISIBLE);
                    }
                    break;

            }

        }
    };



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booths);

        context = this;
        activity = this;

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("conf_id")) {
                confID = extras.getInt("conf_id");
            }
        }

        SharedPreferences somePrefs = activity.getSharedPreferences("com.miverex.wso2con.mobile", Context.MODE_PRIVATE);
        String email = somePrefs.getString("email", null);

        Utilities.callSecuredAnalyticsAPI(context, this, email, 3, "");

        linSponsors = (LinearLayout) findViewById(R.id.linSponsors);

        layout = (LinearLayout) findViewById(R.id.progressbar_view);
        lvActualList = (ListView) findViewById(R.id.listview);

        btnPanel = (RelativeLayout) findViewById(R.id.btnPanel);
        btnPanel.setTag(TAG_BTN_BACK);
        btnPanel.setOnClickListener(onClickListener_BUTTON_CLICKED);

        relayoutleft = (RelativeLayout) findViewById(R.id.relayoutleft);
        relayoutleft.setTag(TAG_BTN_LEFT);
        relayoutleft.setOnClickListener(onClickListener_BUTTON_CLICKED);

        relayoutright = (RelativeLayout) findViewById(R.id.relayoutright);
        relayoutright.setTag(TAG_BTN_RIGHT);
        relayoutright.setOnClickListener(onClickListener_BUTTON_CLICKED);

        back_button = (ImageView) findViewById(R.id.back_button);
        back_button.setTag(TAG_BTN_BACK);
        back_button.setOnClickListener(onClickListener_BUTTON_CLICKED);

        // The title text is tagged as back too, so tapping it also finishes the screen.
        textView1 = (TextView) findViewById(R.id.textView1);
        textView1.setTag(TAG_BTN_BACK);
        textView1.setOnClickListener(onClickListener_BUTTON_CLICKED);

        helper = new WSO2ConSQLiteHelper(context);
        // The first load uses 2, the same value the right panel uses. No panel colour is set here.
        alBoothObjectArray = helper.getAllBooths(confID, 2);
        if((alBoothObjectArray).size() > 0) {
            displayBooths(alBoothObjectArray);
        }else {
            // Unlike the panel handlers, this path hides an empty list without making the sponsors
            // panel visible.
            lvActualList.setVisibility(View.GONE);
        }
    }

    public void goback() {
        finish();
    }

    private void displayBooths(ArrayList<Booth> result) {
        lvActualList.setVisibility(View.VISIBLE);
        // A new adapter is built on each call, so the list always shows exactly the array passed
        // in.
        initBoothAdapter = new BoothAdapter(context, activity, result);
        lvActualList.setAdapter(initBoothAdapter);
        //Perform item on click event
        lvActualList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
                // The booth is read back from the list, so the tapped position maps to the same
                // element of the array given to the adapter.
                Booth sp = (Booth) lvActualList.getItemAtPosition(position);
                Intent intentbrowser = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(sp.getLinks()));
                // The booth's link string is parsed as a URI and handed to whichever app handles
                // ACTION_VIEW for it, started in a new task.
                intentbrowser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intentbrowser);

            }
        });
    }

    @Override
    public void onReceiveAPIResult(Map<String, String> result, int requestCode) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
        finish();
    }

    @Override
    protected void onResume() {
        // Restores the normal back icon after a back press has set the active one.
        back_button.setBackgroundResource(R.drawable.top_icon);
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}
