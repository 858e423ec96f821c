/*
 * Shows the signed-in user's name, designation and company from the local database, along with a
 * QR code of their email. The code is the kind of email text that MyContactsActivity accepts when
 * scanning. If no user is stored, the email saved in preferences is shown and encoded instead, and
 * the other two fields are hidden. TextToImageEncode turns the text into a square black-and-white
 * bitmap. The back panel and back icon close the screen.
 */
package com.miverex.wso2con.mobile;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.miverex.wso2con.mobile.helpers.WSO2ConSQLiteHelper;
import com.miverex.wso2con.mobile.models.User;
import com.miverex.wso2con.mobile.proxy.APIResultCallBack;
import com.miverex.wso2con.mobile.util.Utilities;

import java.util.Map;

public class MyInfoActivity extends Activity implements APIResultCallBack {

    Activity activity;
    Context context;

    private final int TAG_BTN_BACK = 0;
    ImageView back_button;
    RelativeLayout btnPanel;

    TextView txtName,txtDesignation,txtCompany;
    ImageView imgQRCode;


    Bitmap bitmap;
    /**
     * Used as both dimensions of the requested code and as the row stride when pixels are copied
     * into the bitmap.
     */
    public static final int QRcodeWidth = 1000 ;

    private User user;
    private String username;
    WSO2ConSQLiteHelper helper = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info);
        context = MyInfoActivity.this;
        activity = MyInfoActivity.this;

        SharedPreferences sharedPref = activity.getSharedPreferences("com.miverex.wso2con.mobile", Context.MODE_PRIVATE);
        String email = sharedPref.getString("email", null);
        // May be null, and that value is also used as the fallback name and QR text below.
        Utilities.callSecuredAnalyticsAPI(context, this, email, 13, "");

        helper = new WSO2ConSQLiteHelper(context);
        // A null user selects the fallback branch, which shows the preferences email only.
        user = helper.getUser();

        back_button = (ImageView) findViewById(R.id.back_button);
        back_button.setTag(TAG_BTN_BACK);
        back_button.setOnClickListener(onClickListener_BUTTON_CLICKED);

        //back button
        btnPanel = (RelativeLayout) findViewById(R.id.btnPanel);
        btnPanel.setTag(TAG_BTN_BACK);
        btnPanel.setOnClickListener(onClickListener_BUTTON_CLICKED);

        txtName = (TextView) findViewById(R.id.txtName);
        txtCompany = (TextView) findViewById(R.id.txtCompany);
        txtDesignation = (TextView) findViewById(R.id.txtDesignation);

        imgQRCode = (ImageView) findViewById(R.id.imgQRCode);
        if(user != null) {
            txtName.setText(user.getName());
            txtDesignation.setText(user.getDesignation());
            txtCompany.setText(user.getCompany());
            try {
                // A WriterException is only logged. An encoder rejection makes the method return
                // null, which leaves the image empty.
                bitmap = TextToImageEncode(user.getEmail());
                imgQRCode.setImageBitmap(bitmap);
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }else {
            txtName.setText(email);
            txtDesignation.setVisibility(View.GONE);
            txtCompany.setVisibility(View.GONE);
            try {
                bitmap = TextToImageEncode(email);
                imgQRCode.setImageBitmap(bitmap);
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Encodes the text into a BitMatrix of QRcodeWidth pixels per side. It then maps each set
     * module to black and each clear one to white in a row-major pixel array and builds a bitmap
     * from it. An IllegalArgumentException from the writer returns null. A WriterException goes to
     * the caller.
     */
    Bitmap TextToImageEncode(String Value) throws WriterException
    {
        BitMatrix bitMatrix = null;
        Bitmap bitmap = null;
        try {
            // QR_CODE is reached as a static constant through DATA_MATRIX, so the format used is
            // QR_CODE.
            // A null value is encoded as empty text, which the writer rejects like any other.
            bitMatrix = new MultiFormatWriter().encode(
                    Value == null ? "" : Value,
                    BarcodeFormat.DATA_MATRIX.QR_CODE,
                    QRcodeWidth, QRcodeWidth, null);

        } catch (IllegalArgumentException Illegalargumentexception) {

            // Still null at this point, so the caller gets no image.
            return bitmap;
        }
        int bitMatrixWidth = bitMatrix.getWidth();
        int bitMatrixHeight = bitMatrix.getHeight();
        int[] pixels = new int[bitMatrixWidth * bitMatrixHeight];

        for (int y = 0; y < bitMatrixHeight; y++) {
            // Row-major index: with width 1000, pixel (x=3, y=2) goes to 2*1000+3 = 2003.
            int offset = y * bitMatrixWidth;
            for (int x = 0; x < bitMatrixWidth; x++){
                pixels[offset + x] = bitMatrix.get(x, y) ?
                        Color.parseColor("#000000"):Color.parseColor("#ffffff");
            }
        }

        // ARGB_4444 uses less memory than ARGB_8888 and still holds pure black and white.
        bitmap = Bitmap.createBitmap(bitMatrixWidth, bitMatrixHeight, Bitmap.Config.ARGB_4444);
        bitmap.setPixels(pixels, 0, QRcodeWidth, 0, 0, bitMatrixWidth, bitMatrixHeight);
        return bitmap;
    }
    public void goback() {
        this.finish();
    }

    protected void onDestroy()	{
        super.onDestroy();
        System.gc();
        this.finish();
    }

    protected void onResume(){
        back_button.setBackgroundResource(R.drawable.top_icon);
        super.onResume();
    }

    /**
     * Any API result delivered to this screen is ignored.
     */
    @Override
    public void onReceiveAPIResult(Map<String, String> stringStringMap, int requestCode) {

    }

    View.OnClickListener onClickListener_BUTTON_CLICKED = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // Both registered views carry TAG_BTN_BACK, so any tap shows the active icon and
            // finishes.
            int iTag = (int) v.getTag();

            switch (iTag) {

                case TAG_BTN_BACK:
                    back_button.setBackgroundResource(R.drawable.top_icon_active);
                    goback();
                    break;

                default:
                    break;
            }
        }
    };

}
