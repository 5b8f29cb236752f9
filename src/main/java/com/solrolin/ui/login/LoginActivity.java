/*
 * Runs the sign-in screen, which collects a dial code, phone number and password, checks them and
 * sends a login request. initializeComponent first binds the views and then wires the request
 * helper, the country picker and the click listeners, so those listeners always attach to views
 * that already exist. A tap on continue goes through checkValidation to callLoginApi. The reply
 * comes back to onWebRequestResponse and then to handleLoginResponse, which saves the returned
 * user and opens the dashboard in place of this screen.
 */
package com.solrolin.ui.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrolin.MyApplication;
import com.solrolin.R;
import com.solrolin.appbase.AppBaseActivity;
import com.solrolin.countrypiker.CountryPicker;
import com.solrolin.countrypiker.CountryPickerListener;
import com.solrolin.model.request.LoginRequestModel;
import com.solrolin.model.response.LoginResposeModel;
import com.solrolin.rest.WebRequestHelper;
import com.solrolin.ui.dashboard.DashboardActivity;
import com.fcm.NotificationPrefs;
import com.medy.retrofitwrapper.WebRequest;
import com.utilities.DeviceUtils;
import com.utilities.Utils;

public class LoginActivity extends AppBaseActivity {
    private TextView txt_header;
    private TextView tv_continue, tv_country_code;
    private ImageView img_back;
    /**
     * Built once in initCountryPicker and shown again on each tap of the code label, so the same
     * listener handles every selection.
     */
    CountryPicker countryPicker;
    WebRequestHelper webRequestHelper;
    EditText edt_phone_number, edt_password;

    @Override
    public void initializeComponent() {
        // findViews must run before init, because init sets click listeners on the views that
        // findViews looks up.
        findViews();
        init();
    }

    private void findViews() {
        txt_header = findViewById(R.id.txt_header);
        txt_header.setText(getString(R.string.login));

        tv_continue = findViewById(R.id.tv_continue);
        tv_country_code = findViewById(R.id.tv_country_code);
        img_back = findViewById(R.id.img_back);

        edt_phone_number = findViewById(R.id.edt_phone_number);
        edt_password = findViewById(R.id.edt_password);

        // This default dial code stays until the picker's listener replaces it with the dial code
        // the user selects.
        tv_country_code.setText("+91");
    }

    private void init() {
        webRequestHelper = new WebRequestHelper(this);

        initCountryPicker();

        // All three views share onClick below, which tells them apart by view id.
        tv_continue.setOnClickListener(this);
        tv_country_code.setOnClickListener(this);
        img_back.setOnClickListener(this);
    }

    private void callLoginApi() {
        // The helper is created in init, so this guard only skips the request if init has not run.
        if (webRequestHelper != null) {
            // Strips every plus sign so the server gets digits only: "+91" becomes "91".
            String phone_code = tv_country_code.getText().toString().replaceAll("\\+", "");

            displayProgressBar(false);

            LoginRequestModel model = new LoginRequestModel();
            // Device id, type and push token go with each login request, next to the credentials.
            model.device_id = DeviceUtils.getUniqueDeviceId();
            model.device_type = DEVICE_TYPE;
            model.device_token = NotificationPrefs.getInstance(this).getNotificationToken();

            model.phone_code = phone_code;
            model.phone_number = edt_phone_number.getText().toString();
            model.password = edt_password.getText().toString();
            // Passing this activity makes the reply arrive in onWebRequestResponse.
            webRequestHelper.loginUser(model, this);
        }
    }

    /**
     * Stops at the first rule that fails, shows its message and returns false. The rules are: a
     * non-blank phone number, a trimmed phone length from 6 to 15 characters, and a non-blank
     * password. For example, "12345" fails with 5 characters, while "  123456  " trims to 6 and
     * passes.
     */
    private boolean checkValidation() {
        if (TextUtils.isEmpty(edt_phone_number.getText().toString().trim())) {
            Utils.displayToast(this, "Please enter mobile number");
            return false;
        } else if (edt_phone_number.getText().toString().trim().length() < 6
                || edt_phone_number.getText().toString().trim().length() > 15) {
            Utils.displayToast(this, "Please enter valid mobile number");
            return false;
        } else if (TextUtils.isEmpty(edt_password.getText().toString().trim())) {
            Utils.displayToast(this, "Please enter password");
            return false;
        } else
            return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_country_code:
                callCounrty();
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_continue:
                if (checkValidation()) {
                    callLoginApi();
                }
                break;
        }
    }

    private void initCountryPicker() {
        countryPicker = CountryPicker.newInstance("Select Country");
        countryPicker.setIsFlagShow(true);
        countryPicker.setIsNameShow(true);
        countryPicker.setIsPostalCode(true);
        countryPicker.setListener(new CountryPickerListener() {
            @Override
            public void onSelectCountry(String name, String code, String dialCode, int flagDrawableResID) {
                // Whatever form dialCode takes, callLoginApi strips any plus sign before sending
                // it.
                tv_country_code.setText(dialCode);
                countryPicker.dismiss();
            }
        });
    }

    private void callCounrty() {
        countryPicker.show(getSupportFragmentManager(), "Country piker");
    }

    private void gotoDeskBoard() {
        // Finishing this screen keeps the back button on the dashboard from coming back to login.
        sendActivity(this, DashboardActivity.class);
        finish();
    }

    @Override
    public void onWebRequestResponse(WebRequest request) {
        // The progress bar is closed first so that it is cleared on every outcome, including the
        // 401 early return.
        dismissProgressBar();
        super.onWebRequestResponse(request);
        // A 401 ends here once the base class has received the reply.
        if (request.getResponseCode() == 401) {
            return;
        }
        if (request.checkSuccess()) {

            // Any other successful id is ignored.
            switch (request.getWebRequestId()) {
                case ID_LOGIN:
                    handleLoginResponse(request);
                    break;
            }
        } else {
            String error = request.getErrorMessageFromResponse();
            // A failure with no usable message closes the progress bar and shows nothing.
            if (isValidString(error)) {
                showErrorMsg(error);
            }
        }
    }

    private void handleLoginResponse(WebRequest request) {
        LoginResposeModel response = request.getResponsePojo(LoginResposeModel.class);
        // A body that does not map to the response model is dropped without any message.
        if (response == null) {
            return;
        }
        if (!response.isError()) {
            if (response.getData() != null) {
                MyApplication.getInstance().getUserPrefs().saveLoggedInUser(response.getData());
                Utils.displayToast(this, response.getMessage());
                gotoDeskBoard();
            } else {
                Utils.displayToast(this, response.getMessage());
            }
        } else {
            // An error message is not shown once the activity is already finishing.
            if (isFinishing()) {
                return;
            }
            showErrorMsg(response.getMessage());
        }
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_login;
    }
}
