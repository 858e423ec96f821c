/*
 * Loads the messages of one chat room from the backend and lets the user post to it. A secured GET
 * and a secured POST both go to the same endpoint, "chats/" plus the encoded room name. Both
 * results come back through onReceiveAPIResult, and the request code tells them apart. A
 * successful post clears the input and triggers a fresh GET, so the list always comes from the
 * server and is never appended locally. The messages list is the adapter's backing store, and
 * showMessages refills it in place. A 401 on either call wipes the stored preferences and opens
 * the login screen.
 */
package com.miverex.wso2con.mobile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.miverex.wso2con.mobile.proxy.APIResultCallBack;
import com.miverex.wso2con.mobile.util.CommonDialogUtils;
import com.miverex.wso2con.mobile.util.PhoneState;
import com.miverex.wso2con.mobile.util.Preference;
import com.miverex.wso2con.mobile.util.Utilities;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The chat room named by the "chat_room" extra: lists its messages from the backend and posts a
 * new one.
 */
public class ChatActivity extends Activity implements APIResultCallBack {

    /**
     * Request codes passed to callSecuredAPI and echoed back to onReceiveAPIResult. That method
     * ignores any result carrying another code.
     */
    private static final int REQUEST_MESSAGES = 321, REQUEST_POST = 322;
    /**
     * Stored as view tags and read back in onClick to pick the action. The panel, the icon and the
     * title all carry TAG_BTN_BACK, so any of the three closes the screen.
     */
    private final int TAG_BTN_BACK = 0, TAG_BTN_SEND = 1;

    Context context;
    ImageView back_button;
    TextView textView1;
    RelativeLayout btnPanel;
    ListView lvMessages;
    EditText txtMessage;
    Button btnSubmit;
    /**
     * email is null when the preferences file holds no "email" entry. In that case the POST sends
     * a null "user" value.
     */
    private String chatRoom, email;
    /**
     * The ArrayAdapter built in onCreate wraps this same list. showMessages must clear and add to
     * it rather than replace it, or the list view would stop seeing updates.
     */
    private ArrayList<String> messages = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        context = this;

        // Is null if the starting intent has no "chat_room" extra. roomEndpoint then uses an empty
        // name.
        chatRoom = getIntent().getStringExtra("chat_room");
        email = getSharedPreferences(Preference.PREFERENCES_FILE, Context.MODE_PRIVATE)
                .getString("email", null);

        btnPanel = (RelativeLayout) findViewById(R.id.btnPanel);
        btnPanel.setTag(TAG_BTN_BACK);
        btnPanel.setOnClickListener(onClickListener_BUTTON_CLICKED);

        back_button = (ImageView) findViewById(R.id.back_button);
        back_button.setTag(TAG_BTN_BACK);
        back_button.setOnClickListener(onClickListener_BUTTON_CLICKED);

        textView1 = (TextView) findViewById(R.id.textView1);
        textView1.setTag(TAG_BTN_BACK);
        textView1.setOnClickListener(onClickListener_BUTTON_CLICKED);
        textView1.setText(chatRoom);

        lvMessages = (ListView) findViewById(R.id.listview);
        // simple_list_item_1 renders each string as one text row.
        lvMessages.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                messages));
        txtMessage = (EditText) findViewById(R.id.txtMessage);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        btnSubmit.setTag(TAG_BTN_SEND);
        btnSubmit.setOnClickListener(onClickListener_BUTTON_CLICKED);

        // Runs last, after every view is bound, because the result handler touches txtMessage and
        // lvMessages.
        loadMessages();
    }

    private String roomEndpoint() {
        // Uri.encode keeps the room name inside one path segment. For example, "Dev Room" becomes
        // "chats/Dev%20Room", and a null room becomes "chats/".
        return "chats/" + Uri.encode(chatRoom == null ? "" : chatRoom);
    }

    private void loadMessages() {
        // Without a network connection, no request is made and only the dialog is shown.
        if (PhoneState.isNetworkAvailable(context)) {
            Utilities.callSecuredAPI(this, roomEndpoint(), "GET", null, this, REQUEST_MESSAGES);
        } else {
            CommonDialogUtils.showNetworkUnavailableMessage(this);
        }
    }

    View.OnClickListener onClickListener_BUTTON_CLICKED = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The cast is valid only because onCreate gives every view using this listener an
            // Integer tag.
            int iTag = (Integer) v.getTag();
            switch (iTag) {
                case TAG_BTN_BACK:
                    // Switches the back icon to its active drawable just before the activity
                    // finishes. onResume switches it back.
                    back_button.setBackgroundResource(R.drawable.top_icon_active);
                    finish();
                    break;
                case TAG_BTN_SEND:
                    // Input is trimmed, so empty or whitespace-only text sends nothing.
                    String message = txtMessage.getText().toString().trim();
                    if (message.equals("")) {
                        break;
                    }
                    if (PhoneState.isNetworkAvailable(context)) {
                        Map<String, String> requestParams = new HashMap<String, String>();
                        requestParams.put("user", email);
                        requestParams.put("message", message);
                        // The text field keeps its content until the server answers with status
                        // 200.
                        Utilities.callSecuredAPI(ChatActivity.this, roomEndpoint(), "POST",
                                requestParams, ChatActivity.this, REQUEST_POST);
                    } else {
                        CommonDialogUtils.showNetworkUnavailableMessage(ChatActivity.this);
                    }
                    break;
            }
        }
    };

    @Override
    public void onReceiveAPIResult(Map<String, String> result, int requestCode) {
        // Drops results for request codes this screen never issued.
        if (requestCode != REQUEST_MESSAGES && requestCode != REQUEST_POST) {
            return;
        }
        // Status is compared as a string. A missing status is null, matches neither literal, and
        // takes the final error branch.
        String status = result.get("status");
        if ("200".equals(status)) {
            if (requestCode == REQUEST_POST) {
                // After a successful post, the input is cleared and the room is reloaded, so the
                // new message appears only once the server returns it.
                txtMessage.setText("");
                loadMessages();
            } else {
                showMessages(result.get("response"));
            }
        } else if ("401".equals(status)) {
            Toast.makeText(context, "Your session has expired, please login again!",
                    Toast.LENGTH_LONG).show();
            // The email is nulled first and then the whole preference file is cleared, before the
            // login screen opens on top of this one.
            Preference.putString(context, "email", null);
            Preference.clearPreferences(context);
            startActivity(new Intent(ChatActivity.this, LoginActivity.class));
        } else {
            // Covers every status other than 200 and 401, including a missing one.
            Toast.makeText(context, "Server not responding, please try again",
                    Toast.LENGTH_LONG).show();
        }
    }

    // Each message of the room's array {user, message} becomes one row "user: message"
    private void showMessages(String response) {
        // Clearing happens before parsing. A null or malformed response therefore leaves an empty
        // list, while an error partway through the array keeps the rows parsed so far.
        messages.clear();
        try {
            // A null response throws here and is caught below.
            JSONArray jArrayMessages = new JSONArray(response.trim());
            for (int i = 0; i < jArrayMessages.length(); i++) {
                JSONObject jObjectMessage = jArrayMessages.getJSONObject(i);
                // optString gives "" for a missing key. An entry with no user therefore shows as
                // ": text".
                messages.add(jObjectMessage.optString("user") + ": "
                        + jObjectMessage.optString("message"));
            }
        } catch (Exception e) {
            // Parse errors are only printed. The adapter is still notified, so the list shows
            // whatever was parsed.
            e.printStackTrace();
        }
        ((ArrayAdapter<?>) lvMessages.getAdapter()).notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        // Restores the inactive back icon when the screen returns to the foreground.
        back_button.setBackgroundResource(R.drawable.top_icon);
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any menu items.
        return true;
    }
}
