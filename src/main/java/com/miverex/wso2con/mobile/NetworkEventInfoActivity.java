/*
 * Fills a detail screen from the NetworkEvent passed as a serializable intent extra. The title,
 * the joined from–to times, the venue and the description go into text views. Picasso loads the
 * trimmed image URL into imgEvent, using speaker_pic both as placeholder and as error image. The
 * panel, the back icon and the title all finish the activity.
 */
package com.miverex.wso2con.mobile;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miverex.wso2con.mobile.models.NetworkEvent;
import com.squareup.picasso.Picasso;

/**
 * Shows the details of the network event passed as "event_obj": title, time, venue, description
 * and image.
 */
public class NetworkEventInfoActivity extends Activity {

    ImageView back_button;
    TextView textView1;
    RelativeLayout btnPanel;
    /**
     * Tag set on the three header views. The click listener does not read it.
     */
    private final int TAG_BTN_BACK = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_event_info);

        btnPanel = (RelativeLayout) findViewById(R.id.btnPanel);
        btnPanel.setTag(TAG_BTN_BACK);
        btnPanel.setOnClickListener(onClickListener_BUTTON_CLICKED);

        back_button = (ImageView) findViewById(R.id.back_button);
        back_button.setTag(TAG_BTN_BACK);
        back_button.setOnClickListener(onClickListener_BUTTON_CLICKED);

        textView1 = (TextView) findViewById(R.id.textView1);
        textView1.setTag(TAG_BTN_BACK);
        textView1.setOnClickListener(onClickListener_BUTTON_CLICKED);

        // When the extra is missing, none of the fields are filled and the layout keeps its own
        // defaults.
        NetworkEvent event = (NetworkEvent) getIntent().getSerializableExtra("event_obj");
        if (event != null) {
            ((TextView) findViewById(R.id.txtTitle)).setText(event.getTitle());
            ((TextView) findViewById(R.id.txtDate)).setText(event.getFromDateTime() + " - "
                    + event.getToDateTime());
            ((TextView) findViewById(R.id.txtVenue)).setText(event.getVenue());
            ((TextView) findViewById(R.id.txtDescription)).setText(event.getDescription());
            // A null or blank URL skips loading entirely, so imgEvent keeps whatever the layout
            // gives it.
            if (event.getImageURL() != null && !event.getImageURL().trim().equals("")) {
                Picasso.with(this).load(event.getImageURL().trim())
                        .placeholder(R.drawable.speaker_pic).error(R.drawable.speaker_pic)
                        .into((ImageView) findViewById(R.id.imgEvent));
            }
        }
    }

    View.OnClickListener onClickListener_BUTTON_CLICKED = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // No tag check is made: every view wired to this listener closes the screen.
            back_button.setBackgroundResource(R.drawable.top_icon_active);
            finish();
        }
    };

    @Override
    protected void onResume() {
        // Resets the back icon that the click handler switched to its active drawable.
        back_button.setBackgroundResource(R.drawable.top_icon);
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}
