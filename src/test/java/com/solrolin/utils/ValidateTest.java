/*
 * Robolectric tests for Validate, taken from a DashboardActivity built fresh before each test.
 * Each check under test returns false on bad input and shows an error dialog, and shown() reads
 * that dialog's tv_message text. For this reason each assertEquals comes right after the failing
 * check whose message it expects.
 */
package com.solrolin.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.solrolin.AppHarness;
import com.solrolin.R;
import com.solrolin.ui.dashboard.DashboardActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

public class ValidateTest extends AppHarness {

    private DashboardActivity activity;
    private Validate validate;

    @Before
    public void open() {
        // setup() drives the activity through creation and resume, so getValidate is read from a
        // fully started screen.
        activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        validate = activity.getValidate();
    }

    private EditText field(String text) {
        EditText editText = new EditText(activity);
        editText.setText(text);
        return editText;
    }

    /** The message the last failed check showed in the error dialog. */
    private String shown() {
        // Only the newest dialog is read, so the message always belongs to the check called just
        // before.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString();
    }

    @Test
    public void emailOrMobileTakesTheMobileRulesForDigitsOnly() {
        assertFalse(validate.validEmailOrMobile(field(" ")));
        assertEquals("Please enter your valid email / mobile number.", shown());
        // Five digits go to the mobile rules and fall short of the 7-digit minimum.
        assertFalse(validate.validEmailOrMobile(field("98765")));
        assertEquals("Mobile number should contain 7 to 15 digits.", shown());
        // The leading '+' makes the text not digits only, so it gets the email message even though
        // it looks like a phone number.
        assertFalse(validate.validEmailOrMobile(field("+919876543210")));
        assertEquals("You have entered an invalid email address.", shown());
        assertTrue(validate.validEmailOrMobile(field("9876543210")));
        assertTrue(validate.validEmailOrMobile(field("driver@example.com")));
        assertFalse(validate.validMobilePattern(field("123-4567")));
        assertEquals("You have entered an invalid mobile number.", shown());
    }

    @Test
    public void passwordsAreCheckedUntrimmed() {
        // Leading blanks are rejected rather than trimmed away.
        assertFalse(validate.validPassword(field("  abc")));
        assertEquals("Your password can't start or end with a blank space.", shown());
        // Five characters fail and six pass, which pins the lower bound at 6.
        assertFalse(validate.validPasswordLength(field("abcde")));
        assertEquals("You must be provide at least 6 to 30 characters for password.", shown());
        assertTrue(validate.validPasswordLength(field("abcdef")));
        // The two strings differ only in the case of the last letter, so the match is
        // case-sensitive.
        assertFalse(validate.validConfirmPassword("abcdef", field("abcdeF")));
        assertEquals("Password and confirm password does not match.", shown());
        assertFalse(validate.validOtp("123", 4));
        assertEquals("You have entered an invalid OTP.", shown());
    }

    @Test
    public void choicesDatesAndDocumentsReportTheFirstMissingStep() {
        TextView country = new TextView(activity);
        TextView state = new TextView(activity);
        state.setTag("picked");
        // The state has a tag but the country is empty, and the country is reported first.
        assertFalse(validate.validCity(country, state, state, true));
        assertEquals("Please select Country first.", shown());
        country.setText("India");
        assertFalse(validate.validState(country, new TextView(activity), false));
        assertEquals("Please select State.", shown());

        Calendar from = Calendar.getInstance();
        Calendar to = (Calendar) from.clone();
        assertTrue(validate.validDatesValidation(from, to));
        // Equal dates pass, while a "to" one day before "from" fails.
        to.add(Calendar.DAY_OF_MONTH, -1);
        assertFalse(validate.validDatesValidation(from, to));
        assertEquals("Invalid dates", shown());

        // A null number with type 2 passes, while an empty one with type 1 fails.
        assertTrue(validate.validDocumentNumber(null, 2));
        assertFalse(validate.validDocumentNumber("", 1));
        assertEquals("Enter registeration number.", shown());
        // Nine characters are rejected against the 10 required.
        assertFalse(validate.validPanCardNumber("ABCDE1234"));
        assertEquals("PAN card number should contain 10 digits.", shown());
    }
}
