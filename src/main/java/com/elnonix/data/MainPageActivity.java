/*
 * Serves as a hub screen. Tapping one of three operator rows swaps the matching fragment into
 * fr_container and updates a details label, while two call-center buttons call a fixed number. The
 * activity registers itself as the single click listener for all five views, and onClick
 * dispatches by view id. The FragmentManager captured in onCreate is reused for each replace
 * transaction. Calls go through ACTION_CALL when CALL_PHONE is granted and through the dialer
 * otherwise, finishing the activity in both cases.
 */
package com.elnonix.data;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnonix.data.Fragment.FrHormuud;
import com.elnonix.data.Fragment.FrSomnet;
import com.elnonix.data.Fragment.FrSomtel;

public class MainPageActivity extends AppCompatActivity implements View.OnClickListener {

    Button btn_call;
    Button btn_call_two;
    Activity sActivity;
    String phone = "0610000000";
    TextView tv_prom;
    TextView tv_fh;



    LinearLayout ln_somtel;
    LinearLayout ln_hortel;
    LinearLayout ln_somnet;

    /**
     * Each flag is set to true when its row is tapped and is not reset anywhere in this class.
     */
    boolean bn_somtel = false;
    boolean bn_hortel = false;
    boolean bn_somnet = false;

    FragmentManager manager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.updated_main_activity);


        sActivity = this;

        tv_prom = findViewById(R.id.promt);
        tv_fh = findViewById(R.id.faahfaahin);

        ln_somnet = findViewById(R.id.somnet_ln);
        ln_somtel = findViewById(R.id.somtel_ln);
        ln_hortel = findViewById(R.id.hormuud_ln);
        btn_call = findViewById(R.id.btn_call_center);
        btn_call_two = findViewById(R.id.btn_call_center_two);


        ln_hortel.setOnClickListener(this);
        ln_somnet.setOnClickListener(this);
        ln_somtel.setOnClickListener(this);

        btn_call.setOnClickListener(this);
        btn_call_two.setOnClickListener(this);

        // Captured once here, then used by every fragment replace in onClick.
        manager = getSupportFragmentManager();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.exit_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.exit_menu) {
            finish();

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // This runs for every click, including the call buttons: the prompt is hidden and the
        // details label shown before dispatch.
        tv_prom.setVisibility(View.GONE);
        tv_fh.setVisibility(View.VISIBLE);

        switch (v.getId()) {
            case R.id.hormuud_ln :
                // Logs the flag before it is set, so the first tap logs "false ".
                Log.d("TAG",bn_hortel+" ");
                FrHormuud hormuud = FrHormuud.newInstance();
                // replace removes whichever operator fragment is currently in fr_container, so
                // only one is shown at a time.
                manager.beginTransaction().replace(R.id.fr_container,hormuud).commit();
                bn_hortel = true;
                tv_fh.setText(R.string.faahfaahinhormuud);

                break;
            case R.id.somnet_ln :
                FrSomnet somnet = FrSomnet.newInstance();
                manager.beginTransaction().replace(R.id.fr_container,somnet).commit();
                bn_somnet = true;
                tv_fh.setText(R.string.faahfaahin);
                break;
            case R.id.somtel_ln :
                FrSomtel somtel = FrSomtel.newInstance();
                manager.beginTransaction().replace(R.id.fr_container,somtel).commit();
                bn_somtel = true;
                tv_fh.setText(R.string.faahfaahinsomtel);

                break;
            case R.id.btn_call_center :
                call();
                break;
            case R.id.btn_call_center_two :
                call();
                break;
        }

    }

    /**
     * Places a direct call when CALL_PHONE is held. Without it, a SecurityException would result,
     * so the dialer opens instead; both paths close the screen.
     */
    public void call() {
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

    /**
     * Follows the same flow and number as call().
     */
    public void callTwo() {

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


}
