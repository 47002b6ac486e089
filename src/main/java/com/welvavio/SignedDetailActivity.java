/*
 * Shows the signing detail screen with a back button in the title bar, and lets a tapped button
 * place a phone call to the number shown in its label.
 */
package com.welvavio;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * 签约详情
 *
 */

public class SignedDetailActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signed_detail);
        this.initWithCommonTitle("签约详情", ButtonType.Back, ButtonType.None);
        this.initWithUI();
    }

    private void initWithUI() {
        TextView tvTiltle = (TextView) findViewById(R.id.tvTiltle);
        TextView tvAddress = (TextView) findViewById(R.id.tvAddress);
        TextView tvPrice = (TextView) findViewById(R.id.tvPrice);
        TextView tvType = (TextView) findViewById(R.id.tvType);
        TextView tvSaleType = (TextView) findViewById(R.id.tvSaleType);
        TextView tvSellType = (TextView) findViewById(R.id.tvSellType);
        TextView tvManager = (TextView) findViewById(R.id.tvManager);
        Button btnPhone = (Button) findViewById(R.id.btnPhone);
    }

    public void toCall(View parent) {
        // The tapped view must be a Button, and its text becomes the number in a tel: URI.
        // ACTION_CALL starts the call directly, which on Android requires the CALL_PHONE
        // permission.
        Button btn = (Button) parent;
        Intent intentCallOwer = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + btn.getText().toString()));
        startActivity(intentCallOwer);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press with no repeat finishes the activity, and false is returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            finish();
        }
        return false;
    }
}
