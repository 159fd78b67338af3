/*
 * Presents nine tappable amount entries and turns a tap into a USSD request of the form
 * *799*<account>*<amount>#. Each entry's click handler records its amount in ChargeFee and passes
 * it to checkPerm. When CALL_PHONE is granted, checkPerm sends the code directly with ACTION_CALL;
 * otherwise it opens the dialer prefilled with the code. The contact label follows the same
 * permission split to call the fixed support number. Both dialer fallbacks and the support call
 * finish the activity, while the direct USSD path leaves it open.
 */
package com.elnonix.data;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

public class Hormuud extends AppCompatActivity {

    TextView contact, show_code;
    ArrayList<TextView> textV;
    /**
     * Holds the last amount picked. It stays "0" until an entry is tapped, and dial() builds its
     * code from this field rather than from its argument.
     */
    String ChargeFee = "0";

    static String phone = "0610000000";
    /**
     * Account number placed between the two asterisk-delimited parts of every USSD code built
     * here.
     */
    String AccNo = "12345678";

    Activity sActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hormuud);

        sActivity = this;
        textV = new ArrayList<>();

        contact = findViewById(R.id.txt_contact);

        contact.setOnClickListener(new View.OnClickListener() {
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
            // The tag stores the entry's position 1..9, which the listener reads back to tell the
            // entries apart.
            temp.setTag(i);
            temp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Here tag i maps straight to the amount "i"; for example, tapping the third
                    // entry sets ChargeFee to "3".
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
                        ChargeFee = "7";
                    } else if ((int) view.getTag() == 8) {
                        ChargeFee = "8";
                    } else if ((int) view.getTag() == 9) {
                        ChargeFee = "9";
                    }
                    checkPerm(ChargeFee);
                }
            });
            textV.add(temp);
        }
    }

    /**
     * Calls the support number. The call is placed directly when CALL_PHONE is held and through
     * the dialer otherwise, and the screen closes in either case.
     */
    public void call() {
        Intent callintent = new Intent(Intent.ACTION_CALL);
        callintent.setData(Uri.parse("tel:" + phone));

        // Starting ACTION_CALL without CALL_PHONE raises a SecurityException, so the dialer is
        // opened instead; it needs no permission and leaves the user to press call.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

            startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null)));
            finish();

        } else {

            startActivity(callintent);
            finish();

        }
    }

    /**
     * Routes an amount to direct execution or to the prefilled dialer, depending on whether
     * CALL_PHONE is currently granted.
     */
    public void checkPerm(String charge){
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            dial(charge);
        } else {
            ussd(charge);
        }
    }

    private void ussd(String charge) {
        // With AccNo "12345678" and charge "3", this gives *799*12345678*3#.
        String code = "*799*" + AccNo + "*" + charge + "#";
        // Encoding turns '#' into %23. Left raw, it would start a URI fragment and be cut off the
        // number.
        String ussd = Uri.encode(code);
        startActivityForResult(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ussd)), 1);
    }

    private void dial(String charge) {
        // Uri.fromParts encodes the scheme-specific part itself, so no manual Uri.encode is needed
        // on this path.
        String code = "*799*" + AccNo + "*" + ChargeFee + "#";

        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", code, null));
        startActivity(intent);
        finish();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.exit_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The exit item closes the activity, but the call still falls through to super.
            case R.id.exit_menu:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
