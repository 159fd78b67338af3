/*
 * Shows nine data-bundle entries, each labelled with a price and a megabyte amount, and converts a
 * tap into the USSD code *799*<account>*<amount>#. onCreate first wires fixed amounts 1–6, 10, 15
 * and 20, then picks a label source. If Helper's lookups look complete, getDataFromSh fills
 * priceList and valueList; otherwise the labels come from string resources. Each of those paths
 * re-registers the nine listeners: Stringclick uses the fixed amounts and click uses priceList
 * values, replacing the listeners set in onCreate. Every tap ends in checkPerm, which sends the
 * code by ACTION_CALL when CALL_PHONE is granted and through the dialer otherwise.
 */
package com.elnonix.data;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.elnonix.data.Utils.Helper;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    /**
     * tv_1..tv_9 are the nine entries in screen order, addressed individually when labels are set.
     */
    TextView tv_1, tv_2, tv_3, tv_4, tv_5, tv_6, tv_7, tv_8, tv_9, txt_contactUs, show_code;
    ArrayList<TextView> textV;
    String UDate;
    String GDate;
    Context ctx;
    Helper helper = new Helper();
    /**
     * Filled by getDataFromSh in index order 0..8. setData and click read position i-1 for entry
     * i, so both need all nine entries present.
     */
    final List<String> valueList = new ArrayList<>();
    final List<String> priceList = new ArrayList<>();
    String ChargeFee = "0";

    /**
     * Account number inserted into every USSD code this screen builds.
     */
    String acc = "12345678";

    /**
     * Static so that the static getOpenSMS can read it. call() and whatsApp() also use it.
     */
    static String phone = "0610000000";
    TextView contact;

    Activity sActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        sActivity = this;

        tv_1 = findViewById(R.id.text_1);
        tv_2 = findViewById(R.id.text_2);
        tv_3 = findViewById(R.id.text_3);
        tv_4 = findViewById(R.id.text_4);
        tv_5 = findViewById(R.id.text_5);
        tv_6 = findViewById(R.id.text_6);
        tv_7 = findViewById(R.id.text_7);
        tv_8 = findViewById(R.id.text_8);
        tv_9 = findViewById(R.id.text_9);

        textV = new ArrayList<>();

        txt_contactUs = findViewById(R.id.txt_contact);

        txt_contactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                call();

        }

        });

        TextView textviewOne = findViewById(R.id.text_1);
        textV.add(textviewOne);

        // text_1 .. text_9 have consecutive ids
        for (int i = 1; i <= 9; i++) {

            TextView temp = findViewById(R.id.text_1 + i - 1);
            temp.setTag(i);
            temp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if ((int) view.getTag() == 1) {
                        ChargeFee = "1";
                    } else if ((int) view.getTag() == 2) {
                        ChargeFee = "2";
                    } else if ((int) view.getTag() == 3) {
                        ChargeFee = "3";
                    } else if ((int) view.getTag() == 4) {
                        ChargeFee = "4";
                    } else if ((int) view.getTag() == 5) {
                        ChargeFee = "5";
                    } else if ((int) view.getTag() == 6) {
                        ChargeFee = "6";
                    } else if ((int) view.getTag() == 7) {
                        // Entries 7 to 9 map to 10, 15 and 20 rather than to their tag; for
                        // example, tag 8 sets ChargeFee to "15".
                        ChargeFee = "10";
                    } else if ((int) view.getTag() == 8) {
                        ChargeFee = "15";
                    } else if ((int) view.getTag() == 9) {
                        ChargeFee = "20";
                    }

                    checkPerm(ChargeFee);
                }
            });
            textV.add(temp);
        }

        // The key "price7"/"value7" pair serves as a completeness probe for stored data.
        String price = helper.getPrice("price7", this);
        String value = helper.getValue("value7", this);

        // The single | evaluates both comparisons. If either lookup is an empty string, resource
        // labels and fixed amounts are used.
        if (price.equals("") | value.equals("")) {
            getDataFromStrings();
        } else {
            getDataFromSh(this);
        }

    }

    /**
     * Loads keys "price0".."price8" and "value0".."value8" through Helper, then decides between
     * stored labels and resource labels.
     */
    private void getDataFromSh(Context context) {

        for (int index = 0; index < 9; index++) {

            String price = "price" + index;
            String value = "value" + index;

            // On lists that start empty, add(index, …) with ascending indexes appends, so position
            // k holds the value for key "pricek".
            priceList.add(index, helper.getPrice(price, context));
            valueList.add(index, helper.getValue(value, context));

        }

        // A second check reads "price6"/"value6" straight from the "MyPref" preferences file. If
        // either is empty, the lists stay filled, but labels and fees fall back to resources and
        // fixed amounts.
        SharedPreferences myP = getSharedPreferences("MyPref", MODE_PRIVATE);
        String price = myP.getString("price6", "");
        String value = myP.getString("value6", "");

        if (price.equals("") | value.equals("")) {
            getDataFromStrings();
        } else {
            setData(priceList, valueList);
        }

    }

    /**
     * Uses the built-in resource labels, then pairs them with the fixed amounts through
     * Stringclick.
     */
    private void getDataFromStrings(){

        tv_1.setText(R.string.onedollar);
        tv_2.setText(R.string.twodollar);
        tv_3.setText(R.string.threedollar);
        tv_4.setText(R.string.fourdollar);
        tv_5.setText(R.string.fivedollar);
        tv_6.setText(R.string.sixdollar);
        tv_7.setText(R.string.tendollar);
        tv_8.setText(R.string.fifteendollar);
        tv_9.setText(R.string.twentydollar);

        Stringclick();

    }

    /**
     * Each label becomes "$price", a newline, then "value MB"; for example, price "2" and value
     * "500" show "$2" over "500 MB". The lists must hold at least nine entries.
     */
    protected void setData(List<String> price, List<String> value) {


        tv_1.setText("$" + price.get(0) + "\n" + value.get(0) + " MB");
        tv_2.setText("$" + price.get(1) + "\n" + value.get(1) + " MB");
        tv_3.setText("$" + price.get(2) + "\n" + value.get(2) + " MB");
        tv_4.setText("$" + price.get(3) + "\n" + value.get(3) + " MB");
        tv_5.setText("$" + price.get(4) + "\n" + value.get(4) + " MB");
        tv_6.setText("$" + price.get(5) + "\n" + value.get(5) + " MB");
        tv_7.setText("$" + price.get(6) + "\n" + value.get(6) + " MB");
        tv_8.setText("$" + price.get(7) + "\n" + value.get(7) + " MB");
        tv_9.setText("$" + price.get(8) + "\n" + value.get(8) + " MB");

        click();

    }

    /**
     * Re-registers fixed-amount listeners identical to those from onCreate. setOnClickListener
     * replaces the earlier listener, so tapping behaves the same as before.
     */
    private void Stringclick() {

        TextView textview1 = findViewById(R.id.text_1);
        textV.add(textview1);

        for (int i = 1; i <= 9; i++) {

            TextView temp = findViewById(R.id.text_1 + i - 1);
            temp.setTag(i);
            temp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if ((int) view.getTag() == 1) {
                        ChargeFee = "1";
                    } else if ((int) view.getTag() == 2) {
                        ChargeFee = "2";
                    } else if ((int) view.getTag() == 3) {
                        ChargeFee = "3";
                    } else if ((int) view.getTag() == 4) {
                        ChargeFee = "4";
                    } else if ((int) view.getTag() == 5) {
                        ChargeFee = "5";
                    } else if ((int) view.getTag() == 6) {
                        ChargeFee = "6";
                    } else if ((int) view.getTag() == 7) {
                        ChargeFee = "10";
                    } else if ((int) view.getTag() == 8) {
                        ChargeFee = "15";
                    } else if ((int) view.getTag() == 9) {
                        ChargeFee = "20";
                    }

                    checkPerm(ChargeFee);
                }
            });
            textV.add(temp);
        }

    }

    /**
     * Replaces each entry's listener with one that charges the stored price, keeping the amount in
     * the USSD code in step with the label.
     */
    private void click(){

        TextView textviewOne = findViewById(R.id.text_1);
        textV.add(textviewOne);

        for (int i = 1; i <= 9; i++) {

            TextView temp = findViewById(R.id.text_1 + i - 1);
            temp.setTag(i);
            temp.setOnClickListener(new View.OnClickListener() {
                @Override
                                     public void onClick(View view) {

                                         if ((int) view.getTag() == 1) {
                                             // Tag i reads priceList.get(i-1). For example, if
                                             // that list's element at index 2 is "3", tapping the
                                             // third entry sends *799*12345678*3#.
                                             ChargeFee = priceList.get(0);
                                         } else if ((int) view.getTag() == 2) {
                                             ChargeFee = priceList.get(1);
                                         } else if ((int) view.getTag() == 3) {
                                             ChargeFee = priceList.get(2);
                                         } else if ((int) view.getTag() == 4) {
                                             ChargeFee = priceList.get(3);
                                         } else if ((int) view.getTag() == 5) {
                                             ChargeFee = priceList.get(4);
                                         } else if ((int) view.getTag() == 6) {
                                             ChargeFee = priceList.get(5);
                                         } else if ((int) view.getTag() == 7) {
                                             ChargeFee = priceList.get(6);
                                         } else if ((int) view.getTag() == 8) {
                                             ChargeFee = priceList.get(7);
                                         } else if ((int) view.getTag() == 9) {
                                             ChargeFee = priceList.get(8);

                                         }
                                         checkPerm(ChargeFee);
                                     }
                                 });
            textV.add(temp);

        }
    }

    /**
     * Chooses direct USSD execution when CALL_PHONE is held, and the prefilled dialer otherwise.
     */
    public void checkPerm(String charge) {
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            dial(charge);
        } else {
            ussd(charge);
        }
    }

    private void ussd(String charge) {
        String code = "*799*" + acc + "*" + charge + "#";
        // '#' is escaped to %23 so that it stays part of the dialled string instead of starting a
        // URI fragment.
        String ussd = Uri.encode(code);
        // Request code 1 tags this launch. Unlike dial(), this path keeps the activity open.
        startActivityForResult(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ussd)), 1);

    }

    private void dial(String charge) {
        // Built from the ChargeFee field, which the tap handler has just set to the same value it
        // passes in.
        String code = "*799*" + acc + "*" + ChargeFee + "#";

        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", code, null));
        startActivity(intent);
        finish();

    }

    // for the open new facebook page intent
    public final Intent newFacebookIntent(PackageManager pm, String url) {
        Uri uri = Uri.parse(url);
        try {
            ApplicationInfo applicationInfo = pm.getApplicationInfo("com.facebook.katana", 0);
            if (applicationInfo.enabled) {
                uri = Uri.parse("fb://facewebmodal/f?href=" + url);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // NameNotFoundException means the package is absent, so the web URL is kept.
            e.printStackTrace();
        }
        return new Intent(Intent.ACTION_VIEW, uri);
    }

    //Code for the open new Sms intent
    public static final Intent getOpenSMS(Context context) {

        // Opens the messaging app addressed to the fixed phone number.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("sms:" + phone));
        return intent;

    }

    // for contac us directly to the this phone number
    public void call() {

        // Uses the same permission split as checkPerm: direct ACTION_CALL when allowed, otherwise
        // the dialer, finishing the activity either way.
        Intent callintent = new Intent(Intent.ACTION_CALL);
        callintent.setData(Uri.parse("tel:" + phone));

        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

            startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null)));
            finish();

        } else {

            startActivity(callintent);
            finish();

        }
    }

    private void whatsApp() {
        try {
            Intent sendIntent = new Intent(Intent.ACTION_MAIN);
            sendIntent.setComponent(new ComponentName("com.whatsapp", "com.whatsapp.Conversation"));
            // This overrides the ACTION_MAIN passed to the constructor, so the intent goes out as
            // ACTION_SEND.
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "");
            String jid="252"+phone+"@s.whatsapp.net";
            sendIntent.putExtra("jid",jid);
            sendIntent.setPackage("com.whatsapp");
            // Any exception, such as the target package being missing, is caught and ignored.
            startActivity(sendIntent);
        } catch (Exception e) {

        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.exit_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The exit item finishes the activity, and the call still reaches super.
            case R.id.exit_menu:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
