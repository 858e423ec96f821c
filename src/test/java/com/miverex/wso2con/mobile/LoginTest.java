/*
 * Robolectric tests of the sign-in path. A first launch lands on LoginActivity, whose sign-up link
 * fires a browser view intent and whose empty or wrong entries raise alerts. Its result callback
 * turns status codes 304 and 301 into their own messages. A successful login must fill the local
 * SQLite tables with the downloaded conference data, store one user and open MenuActivity for
 * conference 11. Once that user is stored, a later launch goes straight to the menu.
 */
package com.miverex.wso2con.mobile;

import static com.miverex.wso2con.mobile.Driver.next;
import static com.miverex.wso2con.mobile.Driver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;

import com.miverex.wso2con.mobile.helpers.WSO2ConSQLiteHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    BackendServer backend;

    @Before
    public void setUp() {
        backend = Driver.backend();
    }

    @Test
    public void firstRunOpensLoginWhoseSignUpGoesToTheBrowser() {
        Driver.startApp();
        LoginActivity login = next(LoginActivity.class);
        login.findViewById(R.id.txtSignUp).performClick();
        Intent browser = Driver.app().getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://register.example/user/register", browser.getDataString());
    }

    @Test
    public void missingFieldsAndWrongPasswordAreRefused() {
        Driver.startApp();
        LoginActivity login = next(LoginActivity.class);
        EditText email = login.findViewById(R.id.txtUname), password = login.findViewById(R.id.txtPassword);
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals("Please enter email", Driver.lastAlert());
        email.setText(Driver.EMAIL);
        // A password of spaces alone counts as missing, so this click gives the same alert an
        // empty field would.
        password.setText("  ");
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals("Please enter password", Driver.lastAlert());
        password.setText("wrong");
        login.findViewById(R.id.btnLogin).performClick();
        String failed = login.getString(R.string.error_authentication_failed);
        // The wrong password is only refused after the server answers, so the test polls for the
        // alert instead of asserting at once.
        waitFor(() -> failed.equals(Driver.lastAlert()));
        assertEquals(null, Driver.app().getNextStartedActivity());
        // The result callback is driven by hand here: 304 gives a retry alert, while 301 opens a
        // dialog titled Connection failure.
        login.onReceiveAPIResult(null, 304);
        assertEquals("Server not responding, please try again", Driver.lastAlert());
        login.onReceiveAPIResult(null, 301);
        assertEquals("Connection failure", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void loginStoresTheConferenceDataAndOpensTheMenu() {
        MenuActivity menu = Driver.login();
        assertEquals(11, menu.getIntent().getIntExtra("conf_id", 0));
        SQLiteDatabase db = new WSO2ConSQLiteHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
        // Row counts each table must hold after the first download, down to the single row for the
        // signed-in user.
        String[][] expected = {{"conferences", "2"}, {"agendas", "3"}, {"tracks", "4"}, {"events", "5"},
                {"speakers", "3"}, {"speakerEvents", "5"}, {"sponsors", "2"}, {"booths", "4"},
                {"networkEvents", "2"}, {"video", "1"}, {"floorPlans", "2"}, {"cfq", "3"}, {"user", "1"}};
        for (String[] table : expected) {
            assertEquals(table[0], Long.parseLong(table[1]),
                    android.database.DatabaseUtils.queryNumEntries(db, table[0]));
        }
        assertNotNull(new WSO2ConSQLiteHelper(menu).getUser());
        assertEquals("Alice Perera", new WSO2ConSQLiteHelper(menu).getUser().getName());
    }

    @Test
    public void secondLaunchGoesStraightToTheMenu() {
        // Logging in first leaves a stored user, and that is what lets the new launch skip the
        // login screen.
        Driver.login();
        Driver.startApp();
        MenuActivity menu = next(MenuActivity.class);
        assertEquals(11, menu.getIntent().getIntExtra("conf_id", 0));
    }
}
