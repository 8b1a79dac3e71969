/*
 * Builds the addresses and form parameters for two web scripts on one host. One script receives
 * device records (date, time, company name, version code, device identifier), the other payout
 * details (contact, bank number, IFSC code, spin and coin totals, payment option, dollar price).
 * The read URLs add action=readAll to each script's base, while the two builders return loopj
 * RequestParams tagged action=insert for posting to the matching add URL. SCRIPT_HOST is read once
 * when the class loads, so the system property must be set before any field here is first touched.
 */
package com.jk524.spintoearn.utilities;

import android.util.Log;

import com.loopj.android.http.RequestParams;

public class Configuration {

    /**
     * The sheet scripts' host; the system property spintoearn.script.host points it elsewhere.
     */
    private static final String SCRIPT_HOST = System.getProperty("spintoearn.script.host", "https://script.google.com");
    /**
     * Both bases share SCRIPT_HOST, so changing that property moves every URL below together.
     */
    private static final String MAIN_URL = SCRIPT_HOST + "/macros/s/YOUR_ID_SCRIPT_ID/exec";
    private static final String APP_SCRIPT_WEB_APP_URL = SCRIPT_HOST + "/macros/s/YOUR_USER_SCRIPT_ID/exec";
    public static final String ADD_ID_URL = MAIN_URL;
    public static final String ADD_USER_URL = APP_SCRIPT_WEB_APP_URL;
    /**
     * The list URLs differ from the add URLs only by the readAll query, so a POST to the add URL
     * and a GET here reach the same script.
     */
    public static final String LIST_ID_URL = MAIN_URL + "?action=readAll";
    public static final String LIST_USER_URL = APP_SCRIPT_WEB_APP_URL + "?action=readAll";
    /**
     * Not final, so callers can change it globally at runtime.
     */
    public static int TIMEOUT = 60000;

    private static final String KEY_ACTION = "action";
    private static final String KEY_ID_DATE = "Date";
    private static final String KEY_ID_TIME = "Time";

    private static final String KEY_ID_COMPANY_NAME = "Company_Name";
    private static final String KEY_ID_VERSION_CODE = "Version_Code";

    /**
     * KEY_DATE and KEY_TIME repeat the strings in KEY_ID_DATE and KEY_ID_TIME; both builders use
     * only these two.
     */
    private static final String KEY_DATE = "Date";
    private static final String KEY_TIME = "Time";
    private static final String KEY_ID = "Generated_ID";
    private static final String KEY_NAME_EMAIL_MOBILE = "NameEmailMobile";
    private static final String KEY_MOBILE_BANK_NO = "MobileBank_No";
    private static final String KEY_IFSC_CODE = "IFSC_Code";
    private static final String KEY_DEVICE_IDENTIFIER_ID = "Device_Identifier_ID";
    private static final String KEY_TOTAL_SPINS = "Total_Spins";
    private static final String KEY_TOTAL_COINS = "Total_Coins";
    private static final String KEY_SEL_PYMNT_OPTION = "Selected_Payment_Option";
    private static final String KEY_CURRENT_DLR_PRC = "Current_Dollar_Price";


    /**
     * Puts the ten caller strings, unchanged and unchecked, under fixed field names plus
     * action=insert. The field names are the constants above, so editing a constant changes what
     * the receiving script gets.
     */
    public static RequestParams set_details_params(String date,
                                                   String time,
                                                   String generated_id,
                                                   String name_email_mobile,
                                                   String mobilebank_no,
                                                   String ifsc_code,
                                                   String total_spins,
                                                   String total_coins,
                                                   String selected_payment_option,
                                                   String current_dollar_price) {
        RequestParams params = new RequestParams();
        // The insert action travels with the data in the same parameter set rather than in the
        // URL.
        params.put(KEY_ACTION, "insert");
        params.put(KEY_DATE, date);
        params.put(KEY_TIME, time);
        params.put(KEY_ID, generated_id);
        params.put(KEY_NAME_EMAIL_MOBILE, name_email_mobile);
        params.put(KEY_MOBILE_BANK_NO, mobilebank_no);
        params.put(KEY_IFSC_CODE, ifsc_code);
        params.put(KEY_TOTAL_SPINS, total_spins);
        params.put(KEY_TOTAL_COINS, total_coins);
        params.put(KEY_SEL_PYMNT_OPTION, selected_payment_option);
        params.put(KEY_CURRENT_DLR_PRC, current_dollar_price);
        return params;
    }

    /**
     * Same pattern for the device record: five caller strings plus action=insert, with nothing
     * validated.
     */
    public static RequestParams set_id_params(String date,
                                                   String time,
                                                   String company_name,
                                                   String version_code,
                                                   String device_identifier_id) {
        RequestParams params = new RequestParams();
        params.put(KEY_ACTION, "insert");
        params.put(KEY_DATE, date);
        params.put(KEY_TIME, time);
        params.put(KEY_ID_COMPANY_NAME, company_name);
        params.put(KEY_ID_VERSION_CODE, version_code);
        params.put(KEY_DEVICE_IDENTIFIER_ID, device_identifier_id);
        // Writes the assembled parameters to the log at error level on each call before returning
        // them.
        Log.e("Sign Up Parameters: ", params.toString());
        return params;
    }

}
