/*
 * Covers redeeming coins. The redeem screen opens the details form only at 5000 coins or more, and
 * the form checks its fields per payment option. A valid request deducts 5000 coins and adds a row
 * under the payout script id on the shared web server. A failing server must return the coins, and
 * a missing rate must leave the dollar price at its fallback. Row counts are taken before each
 * action because the server's rows persist between tests.
 */
package com.jk524.spintoearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import com.jk524.spintoearn.activity.RedeemActivity;
import com.jk524.spintoearn.activity.SendDetailsActivity;
import com.jk524.spintoearn.utilities.PrefManager;
import com.jk524.spintoearn.utilities.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class RedeemTest extends AppTestBase {
    /**
     * Script id that the server files payout rows under; it also forms the request path that
     * failedPayoutGivesTheCoinsBack replaces.
     */
    private static final String PAYOUTS = "YOUR_USER_SCRIPT_ID";

    /**
     * The PaymentType extra picks the option, which decides which fields the form requires.
     */
    private SendDetailsActivity form(String option) {
        Intent intent = new Intent(app, SendDetailsActivity.class).putExtra("PaymentType", option);
        return Robolectric.buildActivity(SendDetailsActivity.class, intent).setup().get();
    }

    private static void fill(SendDetailsActivity form, String name, String mobileBank, String ifsc) {
        ((EditText) form.findViewById(R.id.asd_etName)).setText(name);
        ((EditText) form.findViewById(R.id.asd_etMobileBank)).setText(mobileBank);
        ((EditText) form.findViewById(R.id.asd_etIFSC)).setText(ifsc);
    }

    @Test
    public void redeemOpensTheFormOnlyWith5000Coins() {
        RedeemActivity redeem = Robolectric.buildActivity(RedeemActivity.class).setup().get();
        int[] options = {R.id.ar_cvPaytm, R.id.ar_cvBankTransfer, R.id.ar_cvPayPal};
        String[] names = {"Paytm", "Bank Transfer", "PayPal"};
        for (int i = 0; i < options.length; i++) {
            PrefManager.setCoins(app, 4999);
            click(redeem, options[i]);
            // 4999 is one short: the option's toast appears and no screen starts, while exactly
            // 5000 is enough.
            assertEquals("If you have a 5000 coins, then you can get it in your " + names[i], ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(redeem).getNextStartedActivity());
            PrefManager.setCoins(app, 5000);
            click(redeem, options[i]);
            Intent next = shadowOf(redeem).getNextStartedActivity();
            assertEquals(SendDetailsActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(names[i], next.getStringExtra("PaymentType"));
        }
        // Offline is refused even with 5000 coins in hand.
        offline();
        click(redeem, R.id.ar_cvPaytm);
        assertEquals("Internet Require!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payoutRequestReachesThePayoutSheet() throws InterruptedException {
        // option, name, mobile or account, IFSC, then the sheet's NameEmailMobile and MobileBank_No
        String[][] cases = {
                {"Paytm", "Ravi Kumar", "9876543210", "", "Ravi Kumar", "9876543210"},
                {"Bank Transfer", "Ravi Kumar", "001234567890", "SBIN0001234", "Ravi Kumar", "001234567890"},
                {"PayPal", "ravi@example.com", "", "", "ravi@example.com", ""},
                {"PayPal", "9876543210", "", "", "", "9876543210"}};
        // The stored ID comes back as the row's Generated_ID.
        PrefManager.setID(app, "7");
        // The PayPal cases show the one name field split by its content: an email lands in
        // NameEmailMobile and a ten-digit number in MobileBank_No.
        for (String[] c : cases) {
            PrefManager.setCoins(app, 6000);
            PrefManager.setTotalSpins(app, 42);
            SendDetailsActivity form = form(c[0]);
            // Waits for the form to fetch the rate so the row can carry 83.2.
            await(() -> PrefManager.getCurrentDlrPrc(app).equals("83.2"));
            int rows = sheet(PAYOUTS).size();
            fill(form, c[1], c[2], c[3]);
            click(form, R.id.asd_tvRedeem);
            assertEquals("Send Payment Within 7 Business Day", ShadowToast.getTextOfLatestToast());
            // 6000 minus the 5000 redeemed leaves 1000.
            assertEquals(1000, PrefManager.getCoins(app));
            // Only Bank Transfer clears the spin total. The row below still shows 42 and 6000, the
            // values from before the deduction.
            assertEquals(c[0].equals("Bank Transfer") ? 0 : 42, PrefManager.getTotalSpins(app));
            await(() -> sheet(PAYOUTS).size() > rows);
            // The first row past the earlier count belongs to this request.
            Map<String, String> row = sheet(PAYOUTS).get(rows);
            assertEquals(c[0], row.get("Selected_Payment_Option"));
            assertEquals(c[4], row.get("NameEmailMobile"));
            assertEquals(c[5], row.get("MobileBank_No"));
            assertEquals(c[3], row.get("IFSC_Code"));
            assertEquals("7", row.get("Generated_ID"));
            assertEquals("6000", row.get("Total_Coins"));
            assertEquals("42", row.get("Total_Spins"));
            assertEquals("83.2", row.get("Current_Dollar_Price"));
            assertEquals(Utils.currentDate(), row.get("Date"));
        }
    }

    @Test
    public void failedPayoutGivesTheCoinsBack() throws InterruptedException {
        String script = "/macros/s/" + PAYOUTS + "/exec";
        // Answers this script's path with status 500 and, because the length is -1, no body. The
        // finally block removes it so later tests do not get the 500.
        WEB.server.createContext(script, exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        try {
            PrefManager.setCoins(app, 6000);
            SendDetailsActivity form = form("PayPal");
            fill(form, "ravi@example.com", "", "");
            click(form, R.id.asd_tvRedeem);
            // Coins go down on submit and come back after the failure, so waiting for 6000 again
            // shows the refund.
            await(() -> PrefManager.getCoins(app) == 6000);
            assertEquals(6000, PrefManager.getCoins(app));
            assertEquals("Request failed, coins returned. Try again", ShadowToast.getTextOfLatestToast());
        } finally {
            WEB.server.removeContext(script);
        }
    }

    @Test
    public void formRefusesWrongFields() throws InterruptedException {
        PrefManager.setCoins(app, 6000);
        // No case may add a row; this count is compared at the end.
        int rows = sheet(PAYOUTS).size();
        // option, name, mobile or account, IFSC, the field in error and its error text
        Object[][] cases = {
                {"Bank Transfer", "", "", "", R.id.asd_tilName, "Enter Account Name"},
                {"Bank Transfer", "Ravi 2", "", "", R.id.asd_tilName, "Enter Valid Account Name"},
                {"Bank Transfer", "Ravi", "", "", R.id.asd_tilMobileBank, "Enter Bank Account Number"},
                {"Bank Transfer", "Ravi", "0012345", "", R.id.asd_tilIFSC, "Enter IFSC Code"},
                {"Paytm", "Ravi", "", "", R.id.asd_tilMobileBank, "Enter Mobile Number"},
                {"Paytm", "Ravi", "98765", "", R.id.asd_tilMobileBank, "Enter Valid Mobile Number"},
                {"PayPal", "", "", "", R.id.asd_tilName, "Enter Email, Mobile Number or Name"}};
        // Each case leaves one field wrong. "Ravi 2" fails the letters-and-spaces rule. "0012345"
        // passes as an account number, so the error moves on to the missing IFSC. "98765" is short
        // of the ten Paytm digits.
        for (Object[] c : cases) {
            SendDetailsActivity form = form((String) c[0]);
            fill(form, (String) c[1], (String) c[2], (String) c[3]);
            form.findViewById(R.id.asd_tvRedeem).performClick();
            TextInputLayout field = form.findViewById((Integer) c[4]);
            // Task by task until the interstitial has closed and the form is checked, so the shake is still running.
            for (int i = 0; i < 20 && field.getError() == null; i++) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            assertEquals(c[5], String.valueOf(field.getError()));
            // The shake leaves an animation attached to the wrong field's text box.
            assertNotNull(field.getEditText().getAnimation());
        }
        // With automatic time off, a complete and valid form is refused before anything is sent:
        // five seconds later no row has been added and the coins are still 6000.
        autoTime(false);
        SendDetailsActivity form = form("Paytm");
        fill(form, "Ravi", "9876543210", "");
        click(form, R.id.asd_tvRedeem);
        assertEquals("Select Automatic Date & Time", ShadowToast.getTextOfLatestToast());
        await(() -> false);
        assertEquals(rows, sheet(PAYOUTS).size());
        assertEquals(6000, PrefManager.getCoins(app));
    }

    @Test
    public void dollarPriceStaysAt65WithoutTheRate() throws InterruptedException {
        // Removing the entry from the shared map leaves the server without this rate. The finally
        // block puts it back for the other tests, which expect 83.2.
        RATES.remove("USD_INR");
        try {
            form("Paytm");
            // A fixed 5 s wait, after which the price must still be the fallback.
            await(() -> false);
            assertEquals("65", PrefManager.getCurrentDlrPrc(app));
        } finally {
            RATES.put("USD_INR", "83.2");
        }
    }

    @Test
    public void validatorsAcceptAndRefuse() {
        // Names take letters and spaces only, at least one character; mobile numbers need exactly
        // ten digits.
        assertTrue(Utils.isValidName("Ravi Kumar"));
        assertFalse(Utils.isValidName("Ravi2"));
        assertFalse(Utils.isValidName("Ravi.Kumar"));
        assertFalse(Utils.isValidName(""));
        assertTrue(Utils.isValidMobileNumber("9876543210"));
        assertFalse(Utils.isValidMobileNumber("987654321"));
        assertFalse(Utils.isValidMobileNumber("98765432101"));
        assertFalse(Utils.isValidMobileNumber("98765-4321"));
    }
}
