/*
 * Collects a feedback message and checks only that it is not blank; on success the submit handler
 * shows a thank-you toast and closes the screen, and otherwise it shows an Empty Field alert. The
 * back controls and the submit button share one tag-dispatched click listener, and the
 * pressed-state images that listener sets are reset in onResume and by the alert's OK button.
 */
package com.miverex.wso2con.mobile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class FeedbackActivity extends Activity {

    Context context;
    Activity activity;

    TextView textView1;
    ImageView back_button;
    RelativeLayout btnPanel;

    Button  btnSubmit;
    EditText txtMessage;
    /**
     * Tags read by the shared click listener to tell back controls from submit.
     */
    private final int TAG_BTN_BACK = 0;
    private final int TAG_BTN_FEEDBACK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        context = this;
        activity = this;

        btnPanel = (RelativeLayout) findViewById(R.id.btnPanel);
        btnPanel.setTag(TAG_BTN_BACK);
        btnPanel.setOnClickListener(onClickListener_BUTTON_CLICKED);

        back_button = (ImageView) findViewById(R.id.back_button);
        back_button.setTag(TAG_BTN_BACK);
        back_button.setOnClickListener(onClickListener_BUTTON_CLICKED);

        textView1 = (TextView) findViewById(R.id.textView1);
        textView1.setTag(TAG_BTN_BACK);
        textView1.setOnClickListener(onClickListener_BUTTON_CLICKED);

        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        btnSubmit.setTag(TAG_BTN_FEEDBACK);
        btnSubmit.setOnClickListener(onClickListener_BUTTON_CLICKED);
        txtMessage = (EditText) findViewById(R.id.txtMessage);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    View.OnClickListener onClickListener_BUTTON_CLICKED = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Every view using this listener must have an Integer tag; any other tag value does
            // nothing.
            int iTag = (Integer)(v.getTag());
            switch (iTag) {
                case TAG_BTN_BACK:
                    back_button.setBackgroundResource(R.drawable.top_icon_active);
                    goback();
                    break;
                case TAG_BTN_FEEDBACK:
                    btnSubmit.setBackgroundResource(R.drawable.btn_submit_active);

                    // Because of trim, input made only of whitespace counts as empty.
                    if (txtMessage.getText() != null
                            && !txtMessage.getText().toString().trim().equals("")) {
                        Toast.makeText(context,"Your feedback has been recorded, Thank you!",Toast.LENGTH_LONG).show();
                        finish();
                    }else
                        showAlert("Please enter your feedback", "Empty Field");
                    break;
            }
        }
    };

    public void goback() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
        finish();
    }

    /**
     * The OK button restores the normal submit image that the click handler switched to active.
     */
    public void showAlert(String message, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setTitle(title);
        builder.setCancelable(true);

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                btnSubmit.setBackgroundResource(R.drawable.btn_submit);
                dialog.cancel();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * Resets both pressed-state images whenever the screen comes back to the foreground.
     */
    @Override
    protected void onResume() {
        back_button.setBackgroundResource(R.drawable.top_icon);
        btnSubmit.setBackgroundResource(R.drawable.btn_submit);
        super.onResume();
    }
}
