/*
 * Drives the ordering screens end to end under Robolectric against the local ShopServer: the
 * product form opened through AddCartFragment, the cart, payment and order history. openForm loads
 * a product into the AppControlls application object and opens the form, as the product grid
 * would. addToCart and pay then take that product through the cartAdd table in the activity's
 * database and on to the server's order endpoint. The server is started once per class, so users
 * and order numbers build up across tests; each test therefore registers its own email and checks
 * order numbers by pattern. Assertions read the screen only after shown, row or waitFor have run
 * the main looper.
 */
package com.gardavex.lannet.gardavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.gardavex.lannet.gardavex.fragments.AddCartFragment;
import com.gardavex.lannet.gardavex.fragments.MyTermsFragment;
import com.gardavex.lannet.gardavex.fragments.OrderPlaceFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

public class OrderingJobsTest extends ShopTestBase {

    /** Opens the order form with a catalogue product, as a tap on the product grid leaves it. */
    private static MainActivity openForm(String catId, String productId, String name, String price, String salePrice, String disPer) {
        MainActivity main = startMain("Asha", "1", "1");
        AppControlls app = (AppControlls) main.getApplication();
        app.setCatID(catId);
        app.setvID("101");
        app.setProductId(productId);
        app.setProductnam(name);
        app.setProductDes(name + ", baked fresh every morning");
        app.setProductprice(price);
        app.setSalePriceValue(salePrice);
        app.setDisPriceValue(disPer);
        app.setProductImge("prod" + productId + ".png");
        // shown runs the pending transaction, so on return the new form is the fragment in the
        // content frame and its views can be found.
        main.oprnList(new AddCartFragment());
        shown(main);
        return main;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    /**
     * Clicking the button opens a PopupMenu; calling its registered listener directly with the
     * item at that zero-based index acts as a tap on that item.
     */
    private static void pickMenuItem(View root, int buttonId, int item) {
        click(root, buttonId);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(item));
    }

    private static void fill(View root, String mobile, String address, String message, String date) {
        ((EditText) root.findViewById(R.id.mobtxt)).setText(mobile);
        ((EditText) root.findViewById(R.id.dadres)).setText(address);
        ((EditText) root.findViewById(R.id.msgcake)).setText(message);
        ((EditText) root.findViewById(R.id.dttm)).setText(date);
    }

    private static int cartRows(MainActivity main) {
        // Counts every cartAdd row through the activity's own database handle; the cursor is
        // closed so that repeated calls within one test leave nothing open.
        Cursor c = main.db.rawQuery("SELECT * FROM cartAdd", null);
        int n = c.getCount();
        c.close();
        return n;
    }

    /** Adds the open form's product to the cart with all fields filled and a quantity of one. */
    private static void addToCart(MainActivity main) {
        View form = shown(main).getView();
        // One tap raises the quantity from its starting 0 to 1; at 0 the add button refuses with a
        // price toast instead.
        click(form, R.id.plusbtn);
        fill(form, "5550142", "5 Elm Road", "Happy birthday", "24/12/2026 -10:30");
        click(form, R.id.adcarrtbtn);
    }

    @Test
    public void formShowsProductAndPictureDialog() {
        MainActivity main = openForm("1", "1", "Chocolate Truffle Cake", "450", "405", "10");
        View form = shown(main).getView();
        assertEquals("Chocolate Truffle Cake, baked fresh every morning", text(form, R.id.prdestxt));
        assertEquals("450", text(form, R.id.pricetxt));
        // The quantity starts at 0, and the price field shows the listed price exactly as given,
        // "450" rather than a computed "450.0".
        assertEquals("0", text(form, R.id.textvalu));
        // Tapping the product picture opens a dialog, and its close icon dismisses that dialog.
        click(form, R.id.proimg);
        Dialog picture = ShadowDialog.getLatestDialog();
        assertTrue(picture.isShowing());
        picture.findViewById(R.id.close_ioc).performClick();
        assertFalse(picture.isShowing());
    }

    @Test
    public void formMenusQuantityAndPickersSetTheirFields() {
        MainActivity main = openForm("1", "1", "Chocolate Truffle Cake", "450", "405", "10");
        View form = shown(main).getView();
        pickMenuItem(form, R.id.cakemenubtn, 1);
        assertEquals("Heart", text(form, R.id.cakemenubtn));
        click(form, R.id.plusbtn);
        click(form, R.id.plusbtn);
        assertEquals("2", text(form, R.id.textvalu));
        // Worked number: the listed price 450 times quantity 2 gives 900.0, shown as a double.
        assertEquals("900.0", text(form, R.id.pricetxt));
        pickMenuItem(form, R.id.simplemenubtn, 1);
        assertEquals("2 Kg", text(form, R.id.simplemenubtn));
        // Choosing 2 Kg doubles the shown price: 450 × 2 × 2 = 1800.0.
        assertEquals("1800.0", text(form, R.id.pricetxt));
        // Back to quantity 1 at 2 Kg: 450 × 1 × 2 = 900.0.
        click(form, R.id.minusbtbn);
        assertEquals("900.0", text(form, R.id.pricetxt));
        // From quantity 1, two more taps reach 0 and then stay there, so the quantity never goes
        // negative and the price becomes 0.0.
        click(form, R.id.minusbtbn);
        click(form, R.id.minusbtbn);
        assertEquals("0", text(form, R.id.textvalu));
        assertEquals("0.0", text(form, R.id.pricetxt));

        click(form, R.id.dttm);
        // Runs the transaction that adds the date picker fragment; without it findFragmentByTag
        // would not find it yet.
        shown(main);
        DatePickerDialog date = (DatePickerDialog) ((DialogFragment) main.getFragmentManager().findFragmentByTag("datePicker")).getDialog();
        // DatePicker months count from 0, so 11 is December and shows as 12 in the field.
        date.updateDate(2026, 11, 24);
        date.onClick(date, DialogInterface.BUTTON_POSITIVE);
        TimePickerDialog time = (TimePickerDialog) ((DialogFragment) main.getFragmentManager().findFragmentByTag("timePicker")).getDialog();
        time.updateTime(10, 30);
        time.onClick(time, DialogInterface.BUTTON_POSITIVE);
        // Confirming both pickers writes day/month/year, a space and a dash, then hour:minute;
        // addToCart types the same text by hand.
        assertEquals("24/12/2026 -10:30", text(form, R.id.dttm));
    }

    @Test
    public void addToCartChecksFieldsInOrderThenStoresTheDiscountedRow() {
        MainActivity main = openForm("1", "1", "Chocolate Truffle Cake", "450", "405", "10");
        View form = shown(main).getView();
        int[] fields = {R.id.dadres, R.id.mobtxt, R.id.msgcake, R.id.dttm};
        String[] errors = {"Delivery Address mandatory  ", "Mobile mandatory  ", "Message mandatory  ", "Date time mandatory  "};
        String[] values = {"5 Elm Road", "5550142", "Happy birthday", "24/12/2026 -10:30"};
        // Each tap on add sets the error on the first empty field, in the order address, mobile,
        // message, date. Filling that field lets the next tap reach the next one. The messages end
        // in two spaces, and assertEquals needs them.
        for (int i = 0; i < fields.length; i++) {
            click(form, R.id.adcarrtbtn);
            assertEquals(errors[i], ((EditText) form.findViewById(fields[i])).getError().toString());
            ((EditText) form.findViewById(fields[i])).setText(values[i]);
        }
        // Plus then minus leaves the quantity at 0, which is refused with a toast and no cart row
        // even though every field is filled.
        click(form, R.id.plusbtn);
        click(form, R.id.minusbtbn);
        click(form, R.id.adcarrtbtn);
        assertEquals("Price not Acceptabl ", ShadowToast.getTextOfLatestToast());
        assertEquals(0, cartRows(main));
        // At quantity 1 the add succeeds, and the cart screen, OrderPlaceFragment, replaces the
        // form.
        click(form, R.id.plusbtn);
        click(form, R.id.adcarrtbtn);
        assertTrue(shown(main) instanceof OrderPlaceFragment);
        Cursor c = main.db.rawQuery("SELECT catid || '|' || proid || '|' || qty || '|' || pricecake || '|' || mrpprice"
                + " || '|' || disper || '|' || deliveryaddress || '|' || dttime FROM cartAdd", null);
        assertTrue(c.moveToFirst());
        // The row stores the sale price 405 as pricecake and the listed 450 as mrpprice, with
        // discount 10 and the chosen delivery text; the form itself showed 450.
        assertEquals("1|1|1|405.0|450.0|10|5 Elm Road|24/12/2026 -10:30", c.getString(0));
        c.close();
    }

    @Test
    public void categoryTwoNeedsAWeightAndCategoryThreeOnlyAMobile() {
        // A category 2 product with the default weight is refused with a minimum-weight toast,
        // even with every field filled.
        MainActivity main = openForm("2", "3", "Black Forest Cake", "600", "600", "0");
        View form = shown(main).getView();
        addToCart(main);
        assertEquals("This Order Requires min. weight(2kg) ", ShadowToast.getTextOfLatestToast());
        assertEquals(0, cartRows(main));
        // The form keeps the fields addToCart filled, so choosing 2 Kg and tapping add is enough
        // to store the row.
        pickMenuItem(form, R.id.simplemenubtn, 1);
        click(form, R.id.adcarrtbtn);
        assertEquals(1, cartRows(main));

        // Category 3 hides layoutl and needs only a mobile number; the category 2 row stays in the
        // cart, so the count goes from 1 to 2.
        main = openForm("3", "4", "Birthday Candle Set", "120", "108", "10");
        form = shown(main).getView();
        assertEquals(View.GONE, form.findViewById(R.id.layoutl).getVisibility());
        click(form, R.id.plusbtn);
        click(form, R.id.adcarrtbtn);
        // With the mobile empty, the refusal comes as a toast rather than as a field error.
        assertEquals(" Mandatory fields!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, cartRows(main));
        ((EditText) form.findViewById(R.id.mobtxt)).setText("5550142");
        click(form, R.id.adcarrtbtn);
        assertEquals(2, cartRows(main));
        assertTrue(shown(main) instanceof OrderPlaceFragment);
    }

    @Test
    public void cartListsRowsWithTotalAndClearEmptiesIt() throws Exception {
        MainActivity main = openForm("1", "2", "Vanilla Cupcakes", "150", "150", "0");
        addToCart(main);
        main = openForm("1", "1", "Chocolate Truffle Cake", "450", "405", "10");
        addToCart(main);
        View cart = shown(main).getView();
        // The total is sale price times quantity summed over the rows: 150 + 405 = 555.0.
        assertEquals("Pay Now 555.0", text(cart, R.id.adcarrtbtn));
        ((ListView) main.findViewById(R.id.left_drawer)).performItemClick(null, 4, 4);
        shown(main);
        main.onBackPressed();
        cart = shown(main).getView();
        assertEquals("Pay Now 555.0", text(cart, R.id.adcarrtbtn));
        // cartqtytxt sits in the activity's decor view, outside the fragment, and shows the number
        // of cart rows, here 2.
        assertEquals("2", text(main.getWindow().getDecorView(), R.id.cartqtytxt));
        // Row 1 holds the product added second.
        View second = row(main, R.id.addcarlistView, 1);
        assertEquals("Chocolate Truffle Cake", text(second, R.id.pronam));
        // The description is cut short and ended with four dots.
        assertEquals("Chocolate Truffle Cake, baked ....", text(second, R.id.prodes));
        assertEquals("405.0", text(second, R.id.propri));
        assertEquals("450.0", text(second, R.id.propri1));
        // The percentage text is built from the stored disper value 10.
        assertEquals("Discount 10%", text(second, R.id.perc));
        // Clear deletes every cart row and then starts MainActivity again.
        click(cart, R.id.clrbtn);
        assertEquals(0, cartRows(main));
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens the cart and presses Pay Now, then proceed with cash on delivery. */
    private static void pay(MainActivity main) {
        // placeorder belongs to the activity layout rather than the fragment, so it is found
        // through the activity; it opens the cart, whose adcarrtbtn is Pay Now.
        main.findViewById(R.id.placeorder).performClick();
        click(shown(main).getView(), R.id.adcarrtbtn);
        ShadowDialog.getLatestDialog().findViewById(R.id.proccessedbtn).performClick();
    }

    private static Dialog successDialog() throws InterruptedException {
        // The order post finishes off the main thread. The success dialog is recognised by its
        // done button, which the progress and charge dialogs lack.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.donebtn) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void payOver200PostsTheOrderAndDoneEmptiesTheCartButAFailedPostKeepsIt() throws Exception {
        ((AppControlls) RuntimeEnvironment.getApplication()).setUserID(registerUser("noor@example.com", "pw1", "Noor"));
        // The user must exist on the server, because placeOrder answers "0" for any row whose uId
        // it does not know.
        MainActivity main = openForm("1", "1", "Chocolate Truffle Cake", "450", "405", "10");
        addToCart(main);
        // With requests failing, the progress dialog closes, no success dialog follows and the
        // cart row is kept for a retry.
        AppControlls.baseURl = unreachableBaseUrl();
        pay(main);
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.donebtn));
        assertEquals(1, cartRows(main));

        AppControlls.baseURl = server.baseUrl();
        pay(main);
        Dialog success = successDialog();
        assertEquals("Rs.405.0", text(success.getWindow().getDecorView(), R.id.amounttxt));
        // The server counter starts at 1 and keeps rising across this class's tests, and the
        // number is shown behind two zeros, so only the pattern is checked.
        assertTrue(text(success.getWindow().getDecorView(), R.id.ordenogenerate).matches("00[1-9][0-9]*"));
        // Done empties the cart, starts a fresh MainActivity and finishes this one.
        success.findViewById(R.id.donebtn).performClick();
        assertEquals(0, cartRows(main));
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void payUpTo200AddsTheDeliveryChargeAndEmptyCartIsRefused() throws Exception {
        ((AppControlls) RuntimeEnvironment.getApplication()).setUserID(registerUser("ivo@example.com", "pw2", "Ivo"));
        MainActivity main = startMain("Ivo", "1", "1");
        pay(main);
        // With no cart rows, Pay Now only shows the Cart Empty toast.
        assertEquals("Cart Empty", ShadowToast.getTextOfLatestToast());

        main = openForm("1", "2", "Vanilla Cupcakes", "150", "150", "0");
        addToCart(main);
        pay(main);
        Dialog charge = ShadowDialog.getLatestDialog();
        assertEquals("Product amount 150.0", text(charge.getWindow().getDecorView(), R.id.productamt));
        // At 150 the total becomes 200.0, so 50 is added before the order is sent. At 405, as in
        // the previous test, pay goes straight to the success dialog with no such prompt.
        assertEquals("Total amount 200.0", text(charge.getWindow().getDecorView(), R.id.totl));
        charge.findViewById(R.id.yesbtn).performClick();
        assertEquals("Rs.200.0", text(successDialog().getWindow().getDecorView(), R.id.amounttxt));
    }

    @Test
    public void historyListsTheOrdersThisUserPlaced() throws Exception {
        AppControlls app = (AppControlls) RuntimeEnvironment.getApplication();
        String tara = registerUser("tara@example.com", "pw3", "Tara");
        app.setUserID(tara);
        // Two separate orders for Tara. The cupcakes at 150 stop at the delivery-charge dialog,
        // which yes accepts; the truffle at 405 does not.
        for (String[] product : new String[][]{{"2", "Vanilla Cupcakes", "150", "0"}, {"1", "Chocolate Truffle Cake", "450", "10"}}) {
            MainActivity main = openForm("1", product[0], product[1], product[2], product[2], product[3]);
            addToCart(main);
            pay(main);
            if (product[2].equals("150")) {
                ShadowDialog.getLatestDialog().findViewById(R.id.yesbtn).performClick();
            }
            successDialog().findViewById(R.id.donebtn).performClick();
        }
        // Otto's order goes to the same server, and Tara's history must leave it out. Waiting for
        // the success dialog is enough, since the server has stored the order by then.
        app.setUserID(registerUser("otto@example.com", "pw4", "Otto"));
        MainActivity other = openForm("1", "2", "Vanilla Cupcakes", "150", "150", "0");
        addToCart(other);
        pay(other);
        ShadowDialog.getLatestDialog().findViewById(R.id.yesbtn).performClick();
        successDialog();

        app.setUserID(tara);
        MainActivity main = startMain("Tara", "1", "1");
        ListView drawer = (ListView) main.findViewById(R.id.left_drawer);
        // Drawer position 3 opens the order history for the user id set in AppControlls.
        drawer.performItemClick(null, 3, 3);
        View second = row(main, R.id.orderhtry, 1);
        // Two entries means only Tara's orders are listed; Otto's order would make three.
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.orderhtry)).getAdapter().getItemCount());
        assertEquals("Chocolate Truffle Cake", text(second, R.id.pronam));
        assertEquals("Rs.405.0", text(second, R.id.pricepro));
        assertEquals("Qty.1", text(second, R.id.qtypro));
        assertEquals("5 Elm Road", text(second, R.id.addresspro));
        // Only the time part of the stored "24/12/2026 -10:30" is shown.
        assertEquals("10:30", text(second, R.id.dtpro));
    }

    @Test
    public void privacyPageLoadsTheTermsAsset() {
        MainActivity main = startMain("Asha", "1", "1");
        ((ListView) main.findViewById(R.id.left_drawer)).performItemClick(null, 4, 4);
        assertTrue(shown(main) instanceof MyTermsFragment);
        // The page loads a bundled asset, not a server page.
        assertEquals("file:///android_asset/terms.html",
                shadowOf((WebView) main.findViewById(R.id.viewpages)).getLastLoadedUrl());
    }
}
