/*
 * Shows one product chosen on an earlier screen and saves it as an order row in a local SQLite
 * table before moving on to the order screen. The name, description, prices and image come from
 * the shared application object. The user picks quantity, cake type, weight and a delivery date
 * and time. onCreateView binds the views and opens the database, and onDestroyView closes it. The
 * price label is recomputed as unit price times weight times quantity whenever quantity or weight
 * changes. The add button checks the fields for the current category, applies the discount
 * percentage, inserts the row and opens the next screen; the two nested dialog fragments write the
 * picked date and time back into the date-time field through their target fragment.
 */
package com.gardavex.lannet.gardavex.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.TimePickerDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.gardavex.lannet.gardavex.AppControlls;
import com.gardavex.lannet.gardavex.MainActivity;
import com.gardavex.lannet.gardavex.R;
import com.sdsmdg.tastytoast.TastyToast;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class AddCartFragment extends Fragment implements View.OnClickListener {

TextView  headername,addcartqtytxt,cakemenubtn,simplemenubtn,adcarrtbtn,prdestxt,pricetxt;
    EditText dadres,mobtxt,dttm,msgcake;
    String proName,date1;
    MainActivity addcartqtyObje;
    SQLiteDatabase db;
    ImageView proimg;
    AppControlls gObject;
    String saleprice;
    String disperStr;
    Typeface fonts;
    MainActivity manual_child;
    /**
     * Quantity counter shown in textvalu. It starts at zero, and the minus button never takes it
     * below zero.
     */
    double total=0;
    /**
     * Sale price parsed in onCreateView; the price calculations in this class use MRPPrice rather
     * than this value.
     */
    double pricevalue=1;
    /**
     * Weight in kg taken from the weight menu. It stays 1 until a weight is picked, so the price
     * is then unit price times quantity.
     */
    double selectedWeight=1;
    /**
     * Holds the unit price string until the add button runs. From then it holds the shown price
     * before discount, which is stored in the mrpprice column.
     */
    String MRPPrice="";
    String weightSelect="";
    TextView plusbtn,minusbtn,textvalu;
LinearLayout layoutl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.detail_product, null);
        // The application object carries the selected product and category between screens, and
        // every product value below is read from it.
        gObject=(AppControlls)getActivity().getApplicationContext();
        fonts= Typeface.createFromAsset(getActivity().getAssets(), "fonts/avenir-light.ttf");

        dttm=(EditText)view.findViewById(R.id.dttm);

        layoutl = (LinearLayout) view.findViewById(R.id.layoutl);
         // Category "3" hides this block, and the add button likewise asks only for a mobile
         // number in that category.
         if(gObject.getCatID().equals("3"))
        {
            layoutl.setVisibility(View.GONE);
        }
         else
         {
             layoutl.setVisibility(View.VISIBLE);
         }

        manual_child=new MainActivity();
        headername =(TextView) getActivity().findViewById(R.id.headername);
        headername.setText("Add Cart");
        addcartqtyObje=new MainActivity();
        addcartqtytxt=(TextView) getActivity().findViewById(R.id.cartqtytxt);

        prdestxt=(TextView)view.findViewById(R.id.prdestxt);
        msgcake=(EditText)view.findViewById(R.id.msgcake);
        dttm=(EditText)view.findViewById(R.id.dttm);
        dttm.setOnClickListener(this);

        mobtxt=(EditText)view.findViewById(R.id.mobtxt);
        dadres=(EditText)view.findViewById(R.id.dadres);
        adcarrtbtn=(TextView)view.findViewById(R.id.adcarrtbtn);
        adcarrtbtn.setOnClickListener(this);
        final String destr=gObject.getProductDes();
        proName=gObject.getProductnam();
        prdestxt.setText(destr);
         disperStr=gObject.getDisPriceValue();
         saleprice=gObject.getSalePriceValue();
        MRPPrice=gObject.getProductprice();
        // Double.parseDouble throws NumberFormatException for a non-numeric string, so the sale
        // price must already be numeric when this screen opens.
        pricevalue=Double.parseDouble(saleprice);

        pricetxt=(TextView)view.findViewById(R.id.pricetxt);
        // The label starts at the unit price and is replaced by a computed total once quantity or
        // weight changes.
        pricetxt.setText(""+MRPPrice);


        proimg=(ImageView)view.findViewById(R.id.proimg);
        final String imgstr=gObject.getProductImge();
        Picasso.with(getActivity()).load(gObject.imageViewURl+imgstr)
                .placeholder(R.drawable.logo1)
                .error(R.drawable.logo1)
                .into(proimg);


        proimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping the image opens it full screen in a dialog, which the close icon or the
                // back button dismisses.
                final Dialog pop=new Dialog(getActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                pop.requestWindowFeature(Window.FEATURE_NO_TITLE);
                pop.setContentView(R.layout.image_view);
                pop.setCancelable(true);
                ImageView imgviw=(ImageView)pop.findViewById(R.id.imgviw);

                Picasso.with(getActivity()).load(gObject.imageViewURl+imgstr)
                        .placeholder(R.drawable.logo1)
                        .error(R.drawable.logo1)
                        .into(imgviw);

                ImageView donebtn1 = (ImageView) pop.findViewById(R.id.close_ioc);
                donebtn1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pop.dismiss();
                    }
                });

                pop.show();
            }
        });


        simplemenubtn=(TextView)view.findViewById(R.id.simplemenubtn);
        // The text "1" marks that no weight has been chosen. The add button rejects category "2"
        // while it still reads "1", because a picked weight always shows as "<weight> Kg".
        simplemenubtn.setText("1");


        cakemenubtn=(TextView)view.findViewById(R.id.cakemenubtn);
        cakemenubtn.setText("Simple");
        textvalu=(TextView)view.findViewById(R.id.textvalu);
        plusbtn=(TextView)view.findViewById(R.id.plusbtn);
        minusbtn=(TextView)view.findViewById(R.id.minusbtbn);
        plusbtn.setOnClickListener(this);
        minusbtn.setOnClickListener(this);

        cakemenubtn.setOnClickListener(this);
        simplemenubtn.setOnClickListener(this);

        // Opened last so that db exists before any click can reach AddCartValue; it is closed
        // again in onDestroyView.
        CreateDB();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with CreateDB in onCreateView, so each created view opens and closes its own
        // database handle.
        db.close();
    }

    /**
     * Static, as the framework requires of a fragment class; it writes into the dttm field of the
     * AddCartFragment set as its target. It defaults to today.
     */
    public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        /**
         * Calendar months count from 0, hence month+1. The field is overwritten, so any earlier
         * date and time are dropped.
         */
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Replace the field text with the chosen date
            ((AddCartFragment) getTargetFragment()).dttm.setText(day+"/"+(month+1)+"/"+year);
        }
    }


    public static class TimePickerFragment extends DialogFragment
            implements TimePickerDialog.OnTimeSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current time as the default values for the picker
             final Calendar c = Calendar.getInstance();
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);

            // Records in the target's date1 the moment the dialog opens, formatted yyyy-MM-dd
            // HH:mm:ss; the time the user then picks does not change it.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String formattedDate = df.format(c.getTime());
            ((AddCartFragment) getTargetFragment()).date1=formattedDate;
            // Create a new instance of TimePickerDialog and return it
            return new TimePickerDialog(getActivity(), this, hour, minute,
                    DateFormat.is24HourFormat(getActivity()));
        }

        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            // Append the chosen time to the field text
            EditText dttm = ((AddCartFragment) getTargetFragment()).dttm;
            // The date is set first, so the field ends up as day/month/year -hour:minute. Neither
            // part is zero-padded, so 9:05 shows as 9:5.
            dttm.setText(dttm.getText()+" -"+hourOfDay+":"+minute);
        }
    }


    @Override
    public void onClick(View v) {

        if(v.getId()==R.id.cakemenubtn)
        {
            PopupMenu popup = new PopupMenu(getActivity(), cakemenubtn);
            //Inflating the Popup using xml file
            popup.getMenuInflater().inflate(R.menu.cakemenu, popup.getMenu());

            //registering popup with OnMenuItemClickListener
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // The chosen type only changes this label, and the label text is what gets
                    // stored in the cakecust column.
                    cakemenubtn.setText(item.getTitle());
                    return true;
                }
            });
            popup.show();//showing popup menu
        }

        else if(v.getId()==R.id.simplemenubtn)
        {
            PopupMenu popup = new PopupMenu(getActivity(), simplemenubtn);
            //Inflating the Popup using xml file
            popup.getMenuInflater().inflate(R.menu.cake_weight, popup.getMenu());

            //registering popup with OnMenuItemClickListener
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    Toast.makeText(getActivity(),"You Clicked : " + item.getTitle(),Toast.LENGTH_SHORT).show();
                    // Menu titles must be numeric because each title is parsed as the weight.
                    // Example: MRPPrice "250", weight "2" and quantity 3 give 250*2*3 = 1500.0 on
                    // the price label.
                    selectedWeight=Double.parseDouble(item.getTitle()+"");
                    weightSelect=item.getTitle()+"";
                    pricetxt.setText(Double.parseDouble(MRPPrice)*selectedWeight*Double.parseDouble(textvalu.getText().toString())+"");
                    simplemenubtn.setText(item.getTitle()+" Kg");
                    return true;
                }
            });
            popup.show();//showing popup menu

        }

        else if(v.getId()==R.id.minusbtbn)
        {
            // Decrements only while above zero. At zero, a press hides the activity's cart
            // quantity label instead.
            if (total>0)
            {
                total=total-1;
                textvalu.setText(""+(int)total);
                // Same formula as the weight menu. Example: MRPPrice "250", weight 1, quantity
                // going from 2 to 1 gives 250.0. Dropping to 0 gives "0.0", which the add button
                // rejects outside category "3".
                double temvale=Double.parseDouble(MRPPrice)*selectedWeight*Double.parseDouble(textvalu.getText().toString());
                pricetxt.setText(""+temvale);
                Toast.makeText(getActivity(),"minus value",Toast.LENGTH_LONG).show();
            }

            else if (total==0){
                addcartqtytxt.setVisibility(View.GONE);

            }
        }
        else if(v.getId()==R.id.plusbtn) {
            // Since total never goes below zero, this holds on every press.
            if (total == 0||total>0) {
                total=total+1;
                textvalu.setText("" + (int) total);
                double temvale=Double.parseDouble(MRPPrice)*selectedWeight*Double.parseDouble(textvalu.getText().toString());
                pricetxt.setText(""+temvale);
                Toast.makeText(getActivity(),"plus value",Toast.LENGTH_LONG).show();


            }



        }

        else if(v.getId()==R.id.adcarrtbtn)
        {


            // Checks run in this order: the category "2" weight rule, then the category "3" path
            // that needs only a mobile number, then for other categories the address, mobile,
            // message, date-time and a non-zero price. The first failure shows its message and
            // nothing is saved.
            if(gObject.getCatID().equals("2")&&simplemenubtn.getText().toString().equals("1"))
            {
                TastyToast.makeText(getActivity(), "This Order Requires min. weight(2kg) ", TastyToast.LENGTH_LONG, TastyToast.WARNING);
            }
            else
            {
                if(gObject.getCatID().equals("3"))
                {

                    if( mobtxt.getText().toString().equalsIgnoreCase("")){
                        TastyToast.makeText(getActivity(), " Mandatory fields!", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                    }

                    else
                    {

                        // A discount of "0" stores the shown price as both the sale price and the
                        // pre-discount price.
                        if(disperStr.equals("0"))
                        {
                            MRPPrice=pricetxt.getText().toString();
                        }
                        else
                        {

                            // Example: discount "10" and shown price "500.0" give 50.0 off, so
                            // MRPPrice becomes "500.0" and the label "450.0". If either string
                            // fails to parse, the exception is printed and the row is still
                            // inserted with the label and MRPPrice unchanged.
                            try {
                                double pst = Double.parseDouble(disperStr);
                                double pr = Double.parseDouble(pricetxt.getText().toString());
                                double tempdata = (pst / 100.0f) * pr;
                                double temtotl = pr - tempdata;
                                MRPPrice=pr+"";
                               pricetxt.setText(temtotl+"");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Arguments follow the column order of the INSERT in AddCartValue, and the
                        // label's final text is saved as pricecake.
                        AddCartValue(gObject.getUserID(), gObject.getCatID(), gObject.getvID(), gObject.getProductId(),gObject.getProductImge(),proName,gObject.getProductDes(),
                                dadres.getText().toString(),mobtxt.getText().toString(),dttm.getText().toString(),msgcake.getText().toString(),
                                textvalu.getText().toString(),cakemenubtn.getText().toString(),simplemenubtn.getText().toString(),pricetxt.getText().toString(),MRPPrice,disperStr);
                        Fragment orderFrg=new OrderPlaceFragment();
                        // Runs even if the insert failed, since AddCartValue only shows a toast on
                        // error.
                        oprnList(orderFrg);
                    }
                }

                else if(dadres.getText().toString().equalsIgnoreCase(""))
            {
                dadres.setError("Delivery Address mandatory  ");

            }

            else if(mobtxt.getText().toString().equalsIgnoreCase(""))
            {
                mobtxt.setError("Mobile mandatory  ");
            }

            else if(msgcake.getText().toString().equalsIgnoreCase(""))
            {
                msgcake.setError("Message mandatory  ");
            }

            else if(dttm.getText().toString().equalsIgnoreCase(""))
            {
                dttm.setError("Date time mandatory  ");
            }
            else if( pricetxt.getText().toString().equals("0.0")){
                TastyToast.makeText(getActivity(), "Price not Acceptabl ", TastyToast.LENGTH_LONG, TastyToast.WARNING);
            }
            else
            {

                // Same discount step as in the category "3" path above.
                if(disperStr.equals("0"))
                {
                    MRPPrice=pricetxt.getText().toString();
                }
                else
                {
                    try {
                        double pst = Double.parseDouble(disperStr);
                        double pr = Double.parseDouble(pricetxt.getText().toString());
                        double tempdata = (pst / 100.0f) * pr;
                        double temtotl = pr - tempdata;
                        MRPPrice=pr+"";
                        pricetxt.setText(temtotl+"");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                AddCartValue(gObject.getUserID(), gObject.getCatID(), gObject.getvID(), gObject.getProductId(),gObject.getProductImge(),proName,gObject.getProductDes(),
                        dadres.getText().toString(),mobtxt.getText().toString(),dttm.getText().toString(),msgcake.getText().toString(),
                        textvalu.getText().toString(),cakemenubtn.getText().toString(),simplemenubtn.getText().toString(),pricetxt.getText().toString(),MRPPrice,disperStr);
                Fragment orderFrg=new OrderPlaceFragment();
                oprnList(orderFrg);
            }
        }}
        else if(v.getId() == R.id.dttm ) {

            // The date picker opens over the time picker, so the date is chosen first
            showTruitonTimePickerDialog(v);
            showTruitonDatePickerDialog(v);
        }
    }
    public void showTruitonDatePickerDialog(View v) {
        DialogFragment newFragment = new AddCartFragment.DatePickerFragment();
        // The target lets the dialog write back into dttm after the fragment manager shows it.
        newFragment.setTargetFragment(this, 0);
        newFragment.show(getFragmentManager(), "datePicker");
    }
    public void showTruitonTimePickerDialog(View v) {
        DialogFragment newFragment = new AddCartFragment.TimePickerFragment();
        newFragment.setTargetFragment(this, 0);
        newFragment.show(getFragmentManager(), "timePicker");
    }

    public void oprnList(android.app.Fragment callFrag){
        FragmentManager req_mnt = getFragmentManager();
        // Adding to the back stack lets Back return to this screen after the replace.
        android.app.FragmentTransaction req_transion = req_mnt.beginTransaction().addToBackStack("category");

        req_transion.replace(R.id.content_frame, callFrag);
        req_transion.commit();
    }

    public void  CreateDB()
    {
        // Opens or creates the database "cake" in private mode.
        db = getActivity().openOrCreateDatabase("cake", Context.MODE_PRIVATE, null);
        // Runs the CREATE on every view creation; IF NOT EXISTS leaves an existing table and its
        // rows untouched.
        createTableCart();
    }

    public void createTableCart(){

        // Every value is stored as text, and SQLite generates the id.
        db.execSQL("CREATE TABLE IF NOT EXISTS cartAdd(id INTEGER PRIMARY KEY AUTOINCREMENT,uid VARCHAR,catid VARCHAR," +
                "vid VARCHAR,proid VARCHAR,proimg VARCHAR,proname VARCHAR,prodes VARCHAR,deliveryaddress VARCHAR,mobileno VARCHAR,dttime VARCHAR,msg VARCHAR," +
                "qty VARCHAR,cakecust VARCHAR,weightcake VARCHAR,pricecake VARCHAR,mrpprice VARCHAR,disper VARCHAR);");

    }

    public void AddCartValue(String uid,String catId,String vId,String proId,String proimg,String proName,String proDes,
                             String deliveryAddress,String mobile,String dttm,String msg,String qtycake,String cakecustom,
                             String weightcake,String pricecake,String mrp,String disp)
    {
        try {
            // The 17 placeholders are bound in order from the array, so values travel as arguments
            // instead of being joined into the SQL text.
            db.execSQL("INSERT INTO cartAdd (uid,catid,vid,proid,proimg,proname,prodes,deliveryaddress,mobileno,dttime,msg,qty,cakecust," +
                    "weightcake,pricecake,mrpprice,disper) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);",
                    new Object[]{uid,catId,vId,proId,proimg,proName,proDes,deliveryAddress,mobile,dttm,msg,qtycake,cakecustom,
                            weightcake,pricecake,mrp,disp});
            Toast.makeText(getActivity(), "Add Card Successfully!", Toast.LENGTH_LONG).show();


        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Try again!", Toast.LENGTH_LONG).show();
        }

    }

}
