/*
 * Form-field checks for sign-up, login and document screens. Each validation method reads an
 * EditText, TextView, string or Calendar and returns true if the value passes; otherwise it shows
 * one message through the activity's showErrorMsg and returns false. Composite checks run their
 * parts in order and stop at the first failure, so one call shows at most one message; for
 * example, validCity checks country, then state, then city. A selector field counts as filled
 * either by a non-null tag or by non-blank text, chosen by the isTag flag.
 */
package com.solrolin.utils;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.solrolin.appbase.AppBaseActivity;

import java.util.Calendar;
import java.util.regex.Pattern;

public class Validate {

    /**
     * Document type code for which validDocumentNumber requires a number; any other code passes
     * unchecked.
     */
    private static final int REGISTRATION_TAXI_DOC = 1;
    private static final String PROFILE_PHOTO_EMPTY = "Please select a photo of your Profile photo.";
    private static final String AADHAR_CARD_NUMBER_IMAGE_EMPTY = "Please select a photo of your Aadhaar Card.";
    private static final String CARD_NUMBER_IMAGE_EMPTY = "Please select a photo of your Pan Card.";
    private static final String DRIVING_LICENSE_IMAGE_MSG_EMPTY = "Please select a photo of your Driving License.";
    private static final String TAXI_IMAGE_MSG_EMPTY = "Please upload taxi image.";
    private static final String REGISTRATION_IMAGE_MSG_EMPTY = "Select registration image.";
    private static final String INSURANCE_PHOTO_EMPTY = "Select insurance image.";
    private static final String PERMIT_IMAGE_MSG_EMPTY = "Select permit image.";
    private static final String POLLUTION_IMAGE_MSG_EMPTY = "Select pollution image.";
    private static final String YEAR_EMPTY = "Please select year.";
    private static final String EMAIL_OR_MOBILE_MSG_EMPTY = "Please enter your valid email / mobile number.";
    private static final String EMAIL_MSG_EMPTY = "Please enter your valid email.";
    private static final String EMAIL_MSG_INVALID = "You have entered an invalid email address.";
    private static final String EMAIL_REGEX = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
    private static final String AADHAR_CARD_NUMBER_MSG_VALIDATION = "Aadhaar card number should contain 12 digits.";
    private static final String AADHAR_CARD_NUMBER_MSG_EMPTY = "Enter aadhar card number.";
    private static final String MOBILENUMBER_MSG_EMPTY = "Please enter your mobile number.";
    private static final String MOBILENUMBER_MSG_INVALID = "You have entered an invalid mobile number.";
    /**
     * An optional leading plus, then 7 to 15 digits and nothing else; "+1234567" matches.
     */
    private static final String MOBILE_REGEX = "^[+]?[0-9]{7,15}$";
    private static final String MOBILE_CODE_MSG_EMPTY = "Select mobile code.";
    private static final String MOBILENUMBER_VALIDATION = "Mobile number should contain 7 to 15 digits.";
    private static final String REGISTRATION_NUMBER_MSG_EMPTY = "Enter registeration number.";
    private static final String CARD_NUMBER_MSG_VALIDATION = "PAN card number should contain 10 digits.";
    private static final String CARD_NUMBER_MSG_EMPTY = "Please enter pan card number.";
    private static final String COLOR_EMPTY = "Please select color.";
    private static final String TAXI_BRAND__EMPTY = "Please select brand.";
    private static final String TAXI_BRAND_VALIDATION = "Please select brand first.";
    private static final String TAXI_MODELS_EMPTY="Please select model.";
    private static final String LICENSE_PLATE_NUMBER_EMPTY="Please enter license plate number.";
    private static final String PASSWORD_MSG_EMPTY = "Please enter your password.";
    private static final String OTP_MSG_EMPTY = "Please enter your OTP.";
    private static final String FIRST_NAME_MSG_EMPTY = "Please enter your first name.";
    private static final String FIRST_NAME_MSG_INVALID = "Your first name can't start or end with a blank space.";
    private static final String FIRST_NAME_MSG_INVALID_LENGTH = "First name should be 3 to 20 Alphabetic Characters only.";
    private static final String LAST_NAME_MSG_INVALID_LENGTH = "Last name should be 3 to 20 Alphabetic Characters only.";
    private static final String LAST_NAME_MSG_EMPTY = "Please enter your last name.";
    private static final String LAST_NAME_MSG_INVALID = "Your last name can't start or end with a blank space.";
    private static final String COUNTRY_MSG_EMPTY = "Please select Country.";
    private static final String COUNTRY_MSG_VALIDATION = "Please select Country first.";
    private static final String STATE_MSG_EMPTY = "Please select State.";
    private static final String STATE_MSG_VALIDATION = "Please select State first.";
    private static final String CITY_MSG_EMPTY = "Please select City.";
    private static final String CITY_MODEL_MSG_EMPTY = "Service is not available in current city.";
    private static final String EXPIRY_DATE_EMPTY = "Select expiry date.";
    private static final String INVALID_DATE_EMPTY = "Invalid dates";
    private static final String CONFIRM_PASSWORD_MSG_EMPTY = "Please enter your confirm password.";
    private static final String PASSWORD_MSG_INVALID_LENGTH = "You must be provide at least 6 to 30 characters for password.";
    private static final String CONFIRM_PASSWORD_MSG_INVALID = "Password and confirm password does not match.";
    private static final String PASSWORD_MSG_INVALID = "Your password can't start or end with a blank space.";
    private static final String OTP_MSG_INVALID = "You have entered an invalid OTP.";



    /**
     * The only instance state; showErrorMessage is its only reader.
     */
    private AppBaseActivity context;

    public Validate(AppBaseActivity context){
        this.context = context;
    }

    /**
     * Trimmed input made only of digits is treated as a phone number and anything else as an
     * email. For example, "12345" goes to validMobileNumber and fails the 7-digit minimum, while
     * "+1234567" is not digits-only because of the plus, so it is checked as an email and fails.
     */
    public boolean validEmailOrMobile(EditText editText){
        String emailOrMobile = editText.getText().toString().trim();
        if(emailOrMobile.length() == 0){
            showErrorMessage(EMAIL_OR_MOBILE_MSG_EMPTY);
            return false;
        }else{
            if(TextUtils.isDigitsOnly(emailOrMobile)){
                return validMobileNumber(editText);
            }else {
                return validEmailAddress(editText);
            }
        }
    }



    /**
     * The empty check comes first so a blank field gets the "enter your email" message rather than
     * the invalid-format one.
     */
    public boolean validEmailAddress(EditText editText){
        if(editText.getText().toString().trim().length()==0){
            showErrorMessage(EMAIL_MSG_EMPTY);
            return false;
        }
        return  validEmailPattern(editText);
    }

    public boolean validEmailPattern(EditText editText){
        if (!Pattern.matches(EMAIL_REGEX, editText.getText().toString().trim())) {
            showErrorMessage(EMAIL_MSG_INVALID);
            return false;
        }
        return  true;
    }

    public boolean validMobileNumber(EditText editText){
        String mobileNumber = editText.getText().toString().trim();
        if(mobileNumber.length()==0){
            showErrorMessage(MOBILENUMBER_MSG_EMPTY);
            return false;
        }else if((mobileNumber.length()<7) || (mobileNumber.length()>15)){
            showErrorMessage(MOBILENUMBER_VALIDATION);
            return false;
        }
        return  validMobilePattern(editText);
    }

    public boolean validMobilePattern(EditText editText){
        if (!Pattern.matches(MOBILE_REGEX, editText.getText().toString().trim())) {
            showErrorMessage(MOBILENUMBER_MSG_INVALID);
            return false;
        }
        return  true;
    }

    /**
     * The text is not trimmed, so surrounding spaces are rejected rather than dropped; for
     * example, " abc" fails with the blank-space message. No length rule applies here.
     */
    public boolean validPassword(EditText editText){
        String password = editText.getText().toString();
        if(password.length() == 0){
            showErrorMessage(PASSWORD_MSG_EMPTY);
            return false;
        }else if(!password.equals(password.trim())){
            showErrorMessage(PASSWORD_MSG_INVALID);
            return false;
        }
        return true;
    }

    /**
     * The same checks as validPassword, followed by a length of 6 to 30 characters; "abc12" (5)
     * fails with the length message.
     */
    public boolean validPasswordLength(EditText editText)
    {
        String password = editText.getText().toString();
        if(password.length() == 0){
            showErrorMessage(PASSWORD_MSG_EMPTY);
            return false;
        }
        else if(!password.equals(password.trim())){
            showErrorMessage(PASSWORD_MSG_INVALID);
            return false;
        }
        else if((password.length() < 6)||(password.length()>30))
        {
            showErrorMessage(PASSWORD_MSG_INVALID_LENGTH);
            return false;
        }
        return true;
    }


    /**
     * Compares raw, untrimmed strings, so password must be non-null and in the same form as the
     * first field's text. An empty confirmation gets its own message before any mismatch is
     * reported.
     */
    public boolean validConfirmPassword(String password,EditText editText){
        String confirmPassword = editText.getText().toString();
        if(confirmPassword.length() == 0){
            showErrorMessage(CONFIRM_PASSWORD_MSG_EMPTY);
            return false;
        }else if(!password.equals(confirmPassword)){
            showErrorMessage(CONFIRM_PASSWORD_MSG_INVALID);
            return false;
        }
        return true;
    }

    /**
     * Only a minimum is enforced. With limit 4, "123" fails and "12345" passes. otp must be
     * non-null.
     */
    public boolean validOtp(String otp,int limit){
        if(otp.length() == 0){
            showErrorMessage(OTP_MSG_EMPTY);
            return false;
        }else if(otp.length() < limit){
            showErrorMessage(OTP_MSG_INVALID);
            return false;
        }
        return true;
    }

    /**
     * Works on trimmed text, and the length must be 3 to 30 characters; for example, "Al" fails
     * with the length message.
     */
    public boolean validFirstName(EditText editText){
        String firstName = editText.getText().toString().trim();
        if(firstName.length() == 0){
            showErrorMessage(FIRST_NAME_MSG_EMPTY);
            return false;
        }else if(!firstName.equals(firstName.trim())){
            showErrorMessage(FIRST_NAME_MSG_INVALID);
            return false;
        }else if((firstName.length() < 3)||(firstName.length()>30))
        {
            showErrorMessage(FIRST_NAME_MSG_INVALID_LENGTH);
            return false;
        }
        return true;
    }

    /**
     * Same rules as validFirstName, with the last-name messages.
     */
    public boolean validLastName(EditText editText){
        String lastName = editText.getText().toString().trim();
        if(lastName.length() == 0){
            showErrorMessage(LAST_NAME_MSG_EMPTY);
            return false;
        }else if(!lastName.equals(lastName.trim())){
            showErrorMessage(LAST_NAME_MSG_INVALID);
            return false;
        }
        else if((lastName.length() < 3)||(lastName.length()>30))
        {
            showErrorMessage(LAST_NAME_MSG_INVALID_LENGTH);
            return false;
        }
        return true;
    }

    public boolean validCountry(TextView textView,boolean isTag){
        return  validCountryValidation(textView,isTag,COUNTRY_MSG_EMPTY);
    }

    /**
     * A missing country reports "Please select Country first." and the state is not checked.
     */
    public boolean validState(TextView countryTv,TextView stateTv,boolean isTag){
        if(!validCountryValidation(countryTv,isTag,COUNTRY_MSG_VALIDATION)){
            return false;
        }
        if(!validStateValidation(stateTv,isTag,STATE_MSG_EMPTY)){
            return false;
        }
        return true;
    }

    /**
     * Stops at the first unset level. With a country chosen and no state, it shows "Please select
     * State first." and never looks at the city.
     */
    public boolean validCity(TextView countryTv,TextView stateTv,TextView cityTv,boolean isTag){
        if(!validCountryValidation(countryTv,isTag,COUNTRY_MSG_VALIDATION)){
            return false;
        }
        if(!validStateValidation(stateTv,isTag,STATE_MSG_VALIDATION)){
            return false;
        }
        if(!validCityValidation(cityTv,isTag,CITY_MSG_EMPTY)){
            return false;
        }
        return true;
    }

    /**
     * With isTag, a non-null tag means selected and the text is ignored; otherwise the trimmed
     * text must be non-empty. validStateValidation, validCityValidation, validMobileCode,
     * validationBrandModel, validationTaxiModel and validColorOfTaxi apply this same rule.
     */
    public boolean validCountryValidation(TextView textView,boolean isTag,String msg) {
        if (isTag) {
            if (textView.getTag() == null) {
                showErrorMessage(msg);
                return false;
            }
        } else if (textView.getText().toString().trim().isEmpty()) {
            showErrorMessage(msg);
            return false;
        }
        return true;
    }

    public boolean validStateValidation(TextView textView,boolean isTag,String msg) {
        if (isTag) {
            if (textView.getTag() == null) {
                showErrorMessage(msg);
                return false;
            }
        } else if (textView.getText().toString().trim().isEmpty()) {
            showErrorMessage(msg);
            return false;
        }
        return true;
    }


    public boolean validCityValidation(TextView textView,boolean isTag,String msg) {
        if (isTag) {
            if (textView.getTag() == null) {
                showErrorMessage(msg);
                return false;
            }
        } else if (textView.getText().toString().trim().isEmpty()) {
            showErrorMessage(msg);
            return false;
        }
        return true;
    }


    public boolean validMobileCode(TextView textView,boolean isTag){
        if (isTag) {
            if (textView.getTag() == null) {
                showErrorMessage(MOBILE_CODE_MSG_EMPTY);
                return false;
            }
        } else if (textView.getText().toString().trim().isEmpty()) {
            showErrorMessage(MOBILE_CODE_MSG_EMPTY);
            return false;
        }
        return true;
    }


    /**
     * Only rejects null; the caller supplies the message to show.
     */
    public boolean isValidDate(Calendar calendar, String errorMsg){
        if(calendar == null){
            showErrorMessage(errorMsg);
            return false;
        }
        return true;
    }


    public boolean validExpiryDate(Calendar expiryDate){
        return isValidDate(expiryDate,EXPIRY_DATE_EMPTY);
    }



    /**
     * Both dates must be set and fromCal must not come after toCal. after() is strict, so equal
     * calendars pass, while a from date one day past the to date fails with "Invalid dates".
     */
    public boolean validDatesValidation(Calendar fromCal, Calendar toCal){
        if(!isValidDate(fromCal,INVALID_DATE_EMPTY)){
            return false;
        }
        if(!isValidDate(toCal,INVALID_DATE_EMPTY)){
            return false;
        }
        if(fromCal.after(toCal)){
            showErrorMessage(INVALID_DATE_EMPTY);
            return false;
        }


        return true;
    }


    /**
     * Returns true for any type other than REGISTRATION_TAXI_DOC, even with a null string. For
     * that type, only a null or zero-length string fails.
     */
    public boolean validDocumentNumber(String string,int type){
        if (type != REGISTRATION_TAXI_DOC || isValidString(string)) {
            return true;
        }
        showErrorMessage(REGISTRATION_NUMBER_MSG_EMPTY);
        return false;
    }


    /**
     * Checks presence and an exact length of 10 characters, not which characters they are;
     * "ABCDEFGHIJ" passes and a 9-character value fails.
     */
    public boolean validPanCardNumber(String string){
        if (!isValidString(string)) {
            showErrorMessage(CARD_NUMBER_MSG_EMPTY);
            return false;
        }else if(string.length() != 10){
            showErrorMessage(CARD_NUMBER_MSG_VALIDATION);
            return false;
        }
        return true;
    }


    /**
     * Exactly 12 characters are required. The string is neither trimmed nor checked for digits.
     */
    public boolean validAadharCardNumber(String string){
        if (!isValidString(string)) {
            showErrorMessage(AADHAR_CARD_NUMBER_MSG_EMPTY);
            return false;
        }else if(string.length() != 12){
            showErrorMessage(AADHAR_CARD_NUMBER_MSG_VALIDATION);
            return false;
        }
        return true;
    }

    public boolean validLicenseNumber(String string){
        if (!isValidString(string)) {
            showErrorMessage(LICENSE_PLATE_NUMBER_EMPTY);
            return false;
        }
        return true;
    }


    /**
     * Uses the "Please select brand." message, while validTaxiModel reports the same brand field
     * with "Please select brand first."
     */
    public boolean validBrandModel(TextView textView,boolean isTag){
        return  validationBrandModel(textView,isTag,TAXI_BRAND__EMPTY);

    }

    private boolean validationBrandModel(TextView textView,boolean isTag,String errorMsg){
        if (isTag) {
            if (textView.getTag() == null) {
                showErrorMessage(errorMsg);
                return false;
            }
        } else if (textView.getText().toString().trim().isEmpty()) {
            showErrorMessage(errorMsg);
            return false;
        }
        return true;
    }

    private boolean validationTaxiModel(TextView textView,boolean isTag,String errorMsg){
        if (isTag) {
            if (textView.getTag() == null) {
                showErrorMessage(errorMsg);
                return false;
            }
        } else if (textView.getText().toString().trim().isEmpty()) {
            showErrorMessage(errorMsg);
            return false;
        }
        return true;
    }


    /**
     * The brand is checked before the model, so an unset brand is reported instead of the model.
     */
    public boolean validTaxiModel(TextView brandTv,TextView modelTv,boolean isTag){
        if(!validationBrandModel(brandTv,isTag,TAXI_BRAND_VALIDATION)){
            return false;
        }
        if(!validationTaxiModel(modelTv,isTag,TAXI_MODELS_EMPTY)){
            return false;
        }
        return true;
    }

    public boolean validColorOfTaxi(TextView textView,boolean isTag){
        if (isTag) {
            if (textView.getTag() == null) {
                showErrorMessage(COLOR_EMPTY);
                return false;
            }
        } else if (textView.getText().toString().trim().isEmpty()) {
            showErrorMessage(COLOR_EMPTY);
            return false;
        }
        return true;
    }

    /**
     * Null or zero-length fails. The string is not trimmed, so "  " passes.
     */
    private boolean isValidString(String text){
        return !(text == null || text.isEmpty());
    }


    /**
     * With a null context no message is shown, but callers still return false.
     */
    public void showErrorMessage(String text){
        if(context == null){
            return;
        }
        context.showErrorMsg(text);
    }


    private boolean isValidObject(Object object) {
        return object != null;
    }







}
