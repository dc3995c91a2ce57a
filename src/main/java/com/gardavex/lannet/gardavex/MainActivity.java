/*
 * Sets up the main shopping screen: a full-screen layout whose content frame starts with the
 * category fragment, a left navigation drawer, a location header and a cart badge. Fragments are
 * swapped into R.id.content_frame by oprnList, which records history for Back, or by oprnList1,
 * which does not. City, area and user name come from the shared AppControlls application object.
 * The local SQLite database is opened last in onCreate, because creating the cart table
 * immediately counts its rows into cartqtytxt. The database stays open until onDestroy.
 */
package com.gardavex.lannet.gardavex;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gardavex.lannet.gardavex.adapters.CustomListAdapter;
import com.gardavex.lannet.gardavex.fragments.CategorysFragments;
import com.gardavex.lannet.gardavex.fragments.MyOrdersFragment;
import com.gardavex.lannet.gardavex.fragments.MyTermsFragment;
import com.gardavex.lannet.gardavex.fragments.OrderPlaceFragment;

import java.util.ArrayList;
import java.util.Arrays;

public class MainActivity extends AppCompatActivity {
    String userNamestr;
    Typeface fonts;
    /**
     * Opened in CreateDB and closed in onDestroy; getCartSize reads it, so it must be open before
     * the cart count is refreshed.
     */
    SQLiteDatabase db;
    private DrawerLayout dLayout;
    ListView dList;
    private ImageView menuclick;
    CustomListAdapter adapter1;
    private String[] menu;
    private Integer[] menuIcons;
    private ArrayList<String> menuList;
    TextView loctext, areatext,cartqtytxt;
    RelativeLayout placeorder;
    AppControlls gObject;
    SessionManager session;
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why these calls come
        // first.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.content_main);
        fonts =  Typeface.createFromAsset( getAssets(),"fonts/avenir-light.ttf");
        Fragment CatFrag = new CategorysFragments();
        // Uses the variant without a back stack entry, so the first category screen is the bottom
        // of the fragment history and Back from it reaches the activity's default handling.
        oprnList1(CatFrag);
        gObject = ((AppControlls) getApplicationContext());
        session = new SessionManager(getApplicationContext());
        loctext = (TextView) findViewById(R.id.loctext);
        areatext = (TextView) findViewById(R.id.areatext);
        loctext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this,LocationChooseActivity.class));
                // finish() removes this screen, so the location chooser does not sit on top of it;
                // the area text below does the same.
                finish();
            }
        });
        areatext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this,LocationChooseActivity.class));
                finish();
            }
        });
        // Both values are read from the application-wide AppControlls object, which holds the
        // current location choice.
        loctext.setText(gObject.getCityName());
        areatext.setText(gObject.getAreaName());
        loctext.setTypeface(fonts);
        areatext.setTypeface(fonts);
        placeorder = (RelativeLayout) findViewById(R.id.placeorder);
        placeorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment order = new OrderPlaceFragment();
                oprnList(order);
            }
        });
        cartqtytxt = (TextView)findViewById(R.id.cartqtytxt);

        userNamestr = gObject.getUserName();

        cartqtytxt.setTypeface(fonts);
        // drawerSet needs userNamestr, read just above, for its first menu row; CreateDB comes
        // after cartqtytxt is bound because it ends by calling getCartSize, which updates that
        // view.
        drawerSet();
        CreateDB();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with openOrCreateDatabase in CreateDB.
        db.close();
    }

    /**
     * Replaces the content frame and records the transaction under "Home", so Back can return to
     * the fragment shown before.
     */
    public void oprnList(Fragment callFrag){
        FragmentManager req_mnt=getFragmentManager();
        FragmentTransaction req_transion=req_mnt.beginTransaction();
        req_transion.replace(R.id.content_frame,callFrag).addToBackStack("Home" );
        req_transion.commit();
    }
    @Override
    public void onBackPressed() {
        // While fragments remain on the back stack, Back pops one; only when none remain does the
        // activity's default handling run.
        if (getFragmentManager().getBackStackEntryCount() == 0) {
            super.onBackPressed();
        } else {
            getFragmentManager().popBackStack();
        }
    }
    public void oprnList1(Fragment callFrag){
        FragmentManager req_mnt=getFragmentManager();
        FragmentTransaction req_transion=req_mnt.beginTransaction();
        req_transion.replace(R.id.content_frame,callFrag);
        req_transion.commit();
    }
    /*Drawer Layout creation*/
    public void drawerSet() {
        dLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        menuclick = (ImageView) findViewById(R.id.drawericon);
        menuclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dLayout.openDrawer(Gravity.LEFT);
            }
        });
        // Row order matters: onItemClick maps positions 0 to 5 onto these entries, and menuIcons
        // must keep the same order and length for CustomListAdapter.
        menu = new String[]{userNamestr, "Category", "Cart", "My History", "Privacy & Policy","Log Out"};
        menuList = new ArrayList<String>();
        menuList.addAll(Arrays.asList(menu));

        menuIcons = new Integer[]{R.drawable.pro,R.drawable.category_icon,R.drawable.cart_icon,R.drawable.hitry,R.drawable.privacy_policy_icon, R.drawable.logout_icon};
        dList = (ListView) findViewById(R.id.left_drawer);
        adapter1 = new CustomListAdapter(this, menu,menuIcons);
        dList.setAdapter(adapter1);
        dList.setSelector(android.R.color.darker_gray);

        dList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id){
                // Row 0 shows the user name and only closes the drawer.
                if (position == 0) {
                    dLayout.closeDrawers();
                } else if (position == 1) {
                    Fragment CatFr = new CategorysFragments();
                    oprnList(CatFr);
                    dLayout.closeDrawers();
                }else if (position == 2) {
                    Fragment adCart = new OrderPlaceFragment();
                    oprnList(adCart);
                    dLayout.closeDrawers();
                }else if (position == 3) {
                    Fragment mytrms = new MyOrdersFragment();
                    oprnList(mytrms);
                    dLayout.closeDrawers();
                    dLayout.closeDrawers();
                }else if (position == 4) {
                    Fragment mytrms = new MyTermsFragment();
                    oprnList(mytrms);
                    dLayout.closeDrawers();
                    dLayout.closeDrawers();
                }else if (position == 5) {
                    // Logging out is handed to SessionManager; the drawer is then closed.
                    session.logoutUser();
                    dLayout.closeDrawers();
                }
            }
        });
    }

    /*Cart items count show*/
    public int getCartSize() {
        // Counts cart rows by reading each row's first column into a list. With three rows the
        // badge shows "3" and 3 is returned; an empty table returns 0, hides the badge and shows a
        // toast.
        int num = 0;
        Cursor c = db.rawQuery("SELECT * FROM cartAdd", null);
        if (c.getCount() == 0) {
            Toast.makeText(MainActivity.this, "Cart is Emply now!", Toast.LENGTH_LONG).show();
            cartqtytxt.setVisibility(View.GONE);
        } else {
            ArrayList<String> idLs = new ArrayList<>();
            while (c.moveToNext()) {
                idLs.add( c.getString(0));
            }
            num = idLs.size();
            cartqtytxt.setVisibility(View.VISIBLE);
            cartqtytxt.setText(""+num);
        }
        c.close();
        return num;
    }

    /***
     * local DB Creation And table creation
     ***/

    public void CreateDB() {

        // Opens, or creates on first run, a private database named "cake", then makes sure the
        // cart table exists.
        db = openOrCreateDatabase("cake", Context.MODE_PRIVATE, null);
        createTableCart();
    }
    public void createTableCart() {
        // IF NOT EXISTS lets this run on every launch without touching saved rows; every column
        // except the autoincrement id is text.
        db.execSQL("CREATE TABLE IF NOT EXISTS cartAdd(id INTEGER PRIMARY KEY AUTOINCREMENT,uid VARCHAR,catid VARCHAR,vid VARCHAR,proid VARCHAR,proimg VARCHAR,proname VARCHAR,prodes VARCHAR,deliveryaddress VARCHAR,mobileno VARCHAR,dttime VARCHAR,msg VARCHAR,qty VARCHAR,cakecust VARCHAR,weightcake VARCHAR,pricecake VARCHAR,mrpprice VARCHAR,disper VARCHAR);");
        getCartSize();
    }


}
