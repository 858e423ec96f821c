/*
 * Shows one conference's venue: its name and address, a Google Map marker at its coordinates, and
 * a pager over its floor-plan images. onCreate reads the conf_id extra and loads the Conference
 * and its floor plans through WSO2ConSQLiteHelper. It then wires each tappable view to one
 * listener keyed by Integer tags, shows the first plan and asks the MapFragment for its map, which
 * arrives later in onMapReady. The listener's two tabs switch between the floor-plan panel and the
 * address panel. Its next and previous buttons move arrFloorIndex around the plan list with
 * wraparound, then call setFloorImage, which loads the chosen image with Picasso.
 */
package com.miverex.wso2con.mobile;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.squareup.picasso.Picasso;
import com.miverex.wso2con.mobile.helpers.WSO2ConSQLiteHelper;
import com.miverex.wso2con.mobile.models.Conference;
import com.miverex.wso2con.mobile.models.FloorPlan;
import com.miverex.wso2con.mobile.proxy.APIResultCallBack;
import com.miverex.wso2con.mobile.util.Utilities;

import java.util.ArrayList;
import java.util.Map;

public class VenueActivity extends Activity implements OnMapReadyCallback, APIResultCallBack {

    Context context;
    Activity activity;
    private GoogleMap googleMap;
    LinearLayout linButtons, addresspanel;
    RelativeLayout btnPanel;
    RelativeLayout relayoutleft, relayoutright, floorpanel;
    ImageView back_button, nextFloorPlanBtn, prevFloorPlanBtn, floorPlanView;
    TextView mapLbl, textView1, txtVenue, txtAddress;
    private FloorPlan floorPlan = null;
    WSO2ConSQLiteHelper helper;

    private Conference con;

    /**
     * Position in alFloorPlanOjectArray of the plan on screen; with three plans, next from 2 gives
     * 0 and previous from 0 gives 2.
     */
    private int arrFloorIndex = 0;
    /**
     * Static, so one list is shared by every instance and outlives the activity; each onCreate
     * that has a conf_id replaces it.
     */
    public static ArrayList<FloorPlan> alFloorPlanOjectArray = null;

    private WebView webviewMap;

    private final int TAG_BTN_BACK = 0;
    private final int TAG_BTN_LEFT = 1;
    private final int TAG_BTN_RIGHT = 2;
    private final int TAG_BTN_NEXT_FLOOR = 3;
    private final int TAG_BTN_PREV_FLOOR = 4;

    private int confID = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_venue);

        context = this;
        activity = this;

        Bundle getParams = getIntent().getExtras();

        // The activity must be started with a conf_id extra, since later steps read con and the
        // plan list directly.
        if (getParams != null) {
            if (getParams.containsKey("conf_id")) {
                confID = getParams.getInt("conf_id");
                helper = new WSO2ConSQLiteHelper(context);
                con = helper.getConference(confID);
                alFloorPlanOjectArray = helper.getAllFloorPlans(confID);
            }
        }

        // Reads the email saved under the "email" key of this app's private preferences, or null
        // if none was stored.
        SharedPreferences pref = activity.getSharedPreferences("com.miverex.wso2con.mobile", Context.MODE_PRIVATE);
        String user_email = pref.getString("email", null);

        // Sends an analytics event with this activity as the result callback; onReceiveAPIResult
        // discards whatever comes back.
        Utilities.callSecuredAnalyticsAPI(context, this, user_email, 21, "");

        addresspanel = (LinearLayout) findViewById(R.id.addresspanel);
        linButtons = (LinearLayout) findViewById(R.id.linButtons);
        floorpanel = (RelativeLayout) findViewById(R.id.floorpanel);
        relayoutleft = (RelativeLayout) findViewById(R.id.relayoutleft);
        relayoutleft.setTag(TAG_BTN_LEFT);
        relayoutleft.setOnClickListener(onClickListener_BUTTON_CLICKED);

        relayoutright = (RelativeLayout) findViewById(R.id.relayoutright);
        relayoutright.setTag(TAG_BTN_RIGHT);
        relayoutright.setOnClickListener(onClickListener_BUTTON_CLICKED);

        webviewMap = (WebView) findViewById(R.id.webMap);

        webviewMap.getSettings().setBuiltInZoomControls(true);
        webviewMap.getSettings().setJavaScriptEnabled(true);
        webviewMap.getSettings().setSupportZoom(true);
        webviewMap.getSettings().setUseWideViewPort(true);
        webviewMap.setInitialScale(4);
        webviewMap.loadUrl("file:///android_asset/map.html");

        // Starts in the state the left tab selects: floor panel shown, address panel and web map
        // hidden.
        webviewMap.setVisibility(View.GONE);
        addresspanel.setVisibility(View.GONE);
        floorpanel.setVisibility(View.VISIBLE);

        btnPanel = (RelativeLayout) findViewById(R.id.btnPanel);
        btnPanel.setTag(TAG_BTN_BACK);
        btnPanel.setOnClickListener(onClickListener_BUTTON_CLICKED);

        back_button = (ImageView) findViewById(R.id.back_button);
        back_button.setTag(TAG_BTN_BACK);
        back_button.setOnClickListener(onClickListener_BUTTON_CLICKED);

        nextFloorPlanBtn = (ImageView) findViewById(R.id.nextFloorPlanBtn);
        nextFloorPlanBtn.setTag(TAG_BTN_NEXT_FLOOR);
        nextFloorPlanBtn.setOnClickListener(onClickListener_BUTTON_CLICKED);

        prevFloorPlanBtn = (ImageView) findViewById(R.id.prevFloorPlanBtn);
        prevFloorPlanBtn.setTag(TAG_BTN_PREV_FLOOR);
        prevFloorPlanBtn.setOnClickListener(onClickListener_BUTTON_CLICKED);

        floorPlanView = (ImageView) findViewById(R.id.floorPlanView);
        mapLbl = (TextView) findViewById(R.id.mapLbl);

        textView1 = (TextView) findViewById(R.id.textView1);
        textView1.setTag(TAG_BTN_BACK);
        textView1.setOnClickListener(onClickListener_BUTTON_CLICKED);

        txtVenue = (TextView) findViewById(R.id.txtVenue);
        txtAddress = (TextView) findViewById(R.id.txtAddress);

        txtVenue.setText(con.getVenue());
        txtAddress.setText(con.getAddress());

        // Shows the plan at index 0 on start, if there is one.
        setFloorImage();

        MapFragment mapFragment = (MapFragment) getFragmentManager()
                .findFragmentById(R.id.map);
        // The map is delivered later to onMapReady, so map setup does not happen inside onCreate.
        mapFragment.getMapAsync(this);

    }

    @Override
    public void onMapReady(GoogleMap map) {
        // Coordinates are stored as strings; a value that does not parse as a number throws
        // NumberFormatException here.
        double latitude = Double.parseDouble(con.getLocationLat());
        double longitude = Double.parseDouble(con.getLocationLong());

        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        // The marker and the camera use the same point, with the camera centred on the venue at
        // zoom 14.
        CameraPosition googlePlex = CameraPosition.builder()
                .target(new LatLng(latitude, longitude)).zoom(14).build();
        map.moveCamera(CameraUpdateFactory.newCameraPosition(googlePlex));
        map.addMarker(new MarkerOptions()
                .position(new LatLng(latitude, longitude)).title(con.getVenue()));
        // Animates toward the same position that moveCamera already set.
        map.animateCamera(CameraUpdateFactory
                .newCameraPosition(googlePlex));
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
    }

    @Override
    public void onReceiveAPIResult(Map<String, String> result, int transID) {
    }

    /**
     * Shows the plan at arrFloorIndex, which must be within the list's bounds; with no plans
     * nothing is shown. A null entry leaves the previous label and image in place. A missing or
     * blank URL keeps the old image. A load failure shows speaker_pic.
     */
    private void setFloorImage() {
        // A conference without floor plans has none to show.
        if (alFloorPlanOjectArray.isEmpty()) {
            return;
        }
        floorPlan = alFloorPlanOjectArray.get(arrFloorIndex);
        if (floorPlan != null) {
            mapLbl.setText(floorPlan.getName());
            // The URL is trimmed both for the blank check and for the load, so surrounding spaces
            // never reach Picasso.
            if (floorPlan.getFloorPlanURL() != null && !floorPlan.getFloorPlanURL().trim().equals("")) {
                // Picasso shows speaker_pic while the image loads, then puts the plan image into
                // floorPlanView.
                Picasso.with(context).load(floorPlan.getFloorPlanURL().trim()).placeholder(R.drawable.speaker_pic).error(R.drawable.speaker_pic).into(floorPlanView);
            }
        }
    }

    public void goback() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
        finish();
    }

    @Override
    protected void onResume() {
        // Resets the back icon that a click switched to its active drawable.
        back_button.setBackgroundResource(R.drawable.top_icon);
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    View.OnClickListener onClickListener_BUTTON_CLICKED = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int iTag;
            // Every view on this listener carries one of the TAG_BTN constants as an Integer; any
            // other tag would fail the cast or the unboxing.
            iTag = ((Integer) v.getTag()).intValue();
            switch (iTag) {
                case TAG_BTN_BACK:
                    back_button.setBackgroundResource(R.drawable.top_icon_active);
                    goback();
                    break;
                case TAG_BTN_LEFT:

                    // The selected tab is painted con_orange and the other con_green.
                    relayoutleft.setBackgroundColor(ContextCompat.getColor(context, R.color.con_orange));
                    relayoutright.setBackgroundColor(ContextCompat.getColor(context, R.color.con_green));
                    webviewMap.setVisibility(View.GONE);
                    addresspanel.setVisibility(View.GONE);
                    floorpanel.setVisibility(View.VISIBLE);
                    break;
                // Unlike the left tab, this leaves webviewMap's visibility alone, so it stays as
                // onCreate or the left tab left it.
                case TAG_BTN_RIGHT:
                    relayoutright.setBackgroundColor(ContextCompat.getColor(context, R.color.con_orange));
                    relayoutleft.setBackgroundColor(ContextCompat.getColor(context, R.color.con_green));
                    addresspanel.setVisibility(View.VISIBLE);
                    floorpanel.setVisibility(View.GONE);
                    break;
                case TAG_BTN_NEXT_FLOOR:
                    // Wraps from the last plan to the first; with an empty list size()-1 is -1, so
                    // the index just grows, and setFloorImage returns before reading it.
                    if (arrFloorIndex == (alFloorPlanOjectArray.size() - 1)) {
                        arrFloorIndex = 0;
                        setFloorImage();
                    }
                    else {
                        arrFloorIndex++;
                        setFloorImage();
                    }
                    break;
                case TAG_BTN_PREV_FLOOR:
                    // Wraps from the first plan to the last; with an empty list the index becomes
                    // -1, which setFloorImage never reads because it returns early.
                    if (arrFloorIndex == 0) {
                        arrFloorIndex = alFloorPlanOjectArray.size() - 1;
                        setFloorImage();
                    }
                    else {
                        arrFloorIndex--;
                        setFloorImage();
                    }
                    break;
                default:
                    break;
            }
        }
    };

}
