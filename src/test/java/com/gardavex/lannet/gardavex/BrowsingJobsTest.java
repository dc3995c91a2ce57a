/*
 * Robolectric tests for browsing: choosing a city and area, the main screen's badge and drawer,
 * then categories, vendors and the product grid, each leading to the next fragment. Tests start
 * MainActivity through startMain with a user name plus city and area ids, reach list rows through
 * row, and read the current fragment through shown, all from ShopTestBase. Choices made along the
 * way are stored on AppControlls, and the assertions read them from there. Lists filled from the
 * network are awaited with waitFor before their adapters are checked.
 */
package com.gardavex.lannet.gardavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gardavex.lannet.gardavex.fragments.AddCartFragment;
import com.gardavex.lannet.gardavex.fragments.CategorysFragments;
import com.gardavex.lannet.gardavex.fragments.MyOrdersFragment;
import com.gardavex.lannet.gardavex.fragments.MyTermsFragment;
import com.gardavex.lannet.gardavex.fragments.OrderPlaceFragment;
import com.gardavex.lannet.gardavex.fragments.ProdcutsFragment;
import com.gardavex.lannet.gardavex.fragments.VendorFragments;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class BrowsingJobsTest extends ShopTestBase {

    /** Taps a row of the field's drop-down list, as a person picks a suggestion. */
    private static void pick(AutoCompleteTextView field, int position) {
        // The drop-down must be shown so that Robolectric records its popup window, whose list
        // view then takes the click.
        field.showDropDown();
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().getListView();
        // The row view is built from the popup's adapter and clicked at the same position, which
        // runs the field's item-click listener just as a tap would.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void locationLoadsCitiesThenAreasAndOpensMain() throws Exception {
        LocationChooseActivity loc = Robolectric.buildActivity(LocationChooseActivity.class).setup().get();
        AutoCompleteTextView city = (AutoCompleteTextView) loc.findViewById(R.id.autocomplete);
        AutoCompleteTextView area = (AutoCompleteTextView) loc.findViewById(R.id.autocomplet2);
        // Cities arrive from the network, so the adapter is null until the reply is parsed.
        waitFor(() -> city.getAdapter() != null);
        assertEquals(2, city.getAdapter().getCount());
        pick(city, 0);
        waitFor(() -> area.getAdapter() != null);
        // The first city's area adapter is kept so a later wait can notice when a new list
        // replaces it.
        ListAdapter riverton = area.getAdapter();
        pick(area, 1);
        assertEquals("Market Square", area.getText().toString());
        // Picking another city must reload areas; the wait below ends only when a different
        // adapter is set.
        pick(city, 1);
        assertEquals("Lakeside", city.getText().toString());
        waitFor(() -> area.getAdapter() != riverton);
        assertEquals(2, area.getAdapter().getCount());
        // After the city changes, the area text no longer matches a valid choice, so the enter
        // button refuses with a toast and starts nothing.
        loc.findViewById(R.id.enterbtn).performClick();
        assertEquals("Please select valid Location", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(loc).getNextStartedActivity());
        pick(area, 1);
        assertEquals("North Hill", area.getText().toString());
        // The go button is clicked this time and must open the main screen with the chosen ids.
        loc.findViewById(R.id.gobtn).performClick();
        Intent next = shadowOf(loc).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        AppControlls app = (AppControlls) loc.getApplication();
        // The ids are the server ids of the picked rows: the second city has id 2 and its second
        // area has id 4.
        assertEquals("2", app.getCityId());
        assertEquals("4", app.getAreaId());
        // The main screen is built from the captured intent, so the labels it shows come from that
        // intent or from the application state.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals("Lakeside", ((TextView) main.findViewById(R.id.loctext)).getText().toString());
        assertEquals("North Hill", ((TextView) main.findViewById(R.id.areatext)).getText().toString());
    }

    @Test
    public void mainShowsLocationCartBadgeAndDrawerRows() throws Exception {
        MainActivity main = startMain("Ravi", "1", "1");
        TextView badge = (TextView) main.findViewById(R.id.cartqtytxt);
        // The badge stays hidden while the cart table is empty.
        assertEquals(View.GONE, badge.getVisibility());
        assertTrue(shown(main) instanceof CategorysFragments);
        assertEquals("Category List", ((TextView) main.findViewById(R.id.headername)).getText().toString());
        for (String name : new String[]{"Vanilla Cupcakes", "Red Velvet Cake"}) {
            // Rows go straight into the local cartAdd table; getCartSize then counts them and
            // shows the badge.
            main.db.execSQL("INSERT INTO cartAdd (proname, prodes, dttime, qty, pricecake, mrpprice, disper) VALUES (?, ?, ?, ?, ?, ?, ?)",
                    new Object[]{name, "Fresh", "16/12/2026 -10:30", "1", "150", "150", "0"});
        }
        // Two inserted rows give a cart size of 2 and a visible badge reading "2".
        assertEquals(2, main.getCartSize());
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", badge.getText().toString());

        ListView drawer = (ListView) main.findViewById(R.id.left_drawer);
        // Row 0 of the drawer shows the user's name, not a menu entry.
        assertEquals("Ravi", ((TextView) drawer.getAdapter().getView(0, null, drawer).findViewById(R.id.txt)).getText());
        Class<?>[] screens = {CategorysFragments.class, OrderPlaceFragment.class, MyOrdersFragment.class, MyTermsFragment.class};
        // Drawer rows 1 to 4 map to the four fragments in the screens array, indexed position - 1.
        for (int position = 1; position <= 4; position++) {
            drawer.performItemClick(null, position, position);
            assertEquals(screens[position - 1], shown(main).getClass());
        }
        main.findViewById(R.id.placeorder).performClick();
        assertEquals(OrderPlaceFragment.class, shown(main).getClass());
        // Tapping the location label goes back to the city and area chooser.
        main.findViewById(R.id.loctext).performClick();
        assertEquals(LocationChooseActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void categoriesAreListedAndTapOpensVendors() throws Exception {
        MainActivity main = startMain("Ravi", "1", "1");
        // Getting row 1 first makes sure the list has been filled before its count is read.
        View second = row(main, R.id.my_recycler_view, 1);
        assertEquals(3, ((RecyclerView) main.findViewById(R.id.my_recycler_view)).getAdapter().getItemCount());
        assertEquals("Cakes by Weight", ((TextView) second.findViewById(R.id.catname)).getText().toString());
        second.performClick();
        // Tapping a category stores its id on the application before the vendor fragment replaces
        // it.
        assertEquals("2", ((AppControlls) main.getApplication()).getCatID());
        assertTrue(shown(main) instanceof VendorFragments);
    }

    @Test
    public void vendorsOfCategoryCityAndAreaAreListedAndTapOpensProducts() throws Exception {
        // City 2 and area 3 give exactly one vendor for the first category.
        MainActivity main = startMain("Ravi", "2", "3");
        row(main, R.id.my_recycler_view, 0).performClick();
        View vendor = row(main, R.id.vinderls, 0);
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.vinderls)).getAdapter().getItemCount());
        assertEquals("Harbour Patisserie", ((TextView) vendor.findViewById(R.id.vendorname)).getText().toString());
        vendor.performClick();
        // The vendor's id is stored before the products fragment is shown.
        assertEquals("104", ((AppControlls) main.getApplication()).getvID());
        assertTrue(shown(main) instanceof ProdcutsFragment);
    }

    @Test
    public void noVendorShowsTheMessage() throws Exception {
        // City 2, area 4 and the third category give no vendors.
        MainActivity main = startMain("Ravi", "2", "4");
        row(main, R.id.my_recycler_view, 2).performClick();
        // shown is called so the pending fragment transaction runs before the wait starts.
        shown(main);
        waitFor(() -> main.findViewById(R.id.msg).getVisibility() == View.VISIBLE);
        // With no vendors the list gets no adapter, and only the message view is shown.
        assertNull(((RecyclerView) main.findViewById(R.id.vinderls)).getAdapter());
    }

    @Test
    public void productsGridShowsNameAndPriceAndTapOpensForm() throws Exception {
        MainActivity main = startMain("Ravi", "1", "1");
        row(main, R.id.my_recycler_view, 0).performClick();
        row(main, R.id.vinderls, 0).performClick();
        shown(main);
        GridView grid = (GridView) main.findViewById(R.id.grid);
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(2, grid.getAdapter().getCount());
        View second = grid.getAdapter().getView(1, null, grid);
        assertEquals("Vanilla Cupcakes", ((TextView) second.findViewById(R.id.grid_text)).getText().toString());
        // The price label is "Rs. " followed by the product's price.
        assertEquals("Rs. 150", ((TextView) second.findViewById(R.id.pricetxt)).getText().toString());
        // Tapping the first product stores its id, name and prices on the application, then opens
        // the order form.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        AppControlls app = (AppControlls) main.getApplication();
        assertEquals("1", app.getProductId());
        assertEquals("Chocolate Truffle Cake", app.getProductnam());
        assertEquals("450", app.getProductprice());
        // The expected values agree with each other: a price of 450 less 10 percent is 405.
        assertEquals("405", app.getSalePriceValue());
        assertEquals("10", app.getDisPriceValue());
        assertTrue(shown(main) instanceof AddCartFragment);
    }
}
