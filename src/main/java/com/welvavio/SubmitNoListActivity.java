/*
 * Shows a message screen built from an optional "message" extra and offers two ways back to the
 * home tab. The text comes from the no_list_show_message string resource, formatted with that
 * extra or with "委托" when the extra is absent, and is rendered as HTML. The back image and the
 * go-to-home button both start NavActivity with tag 0 and then finish this activity.
 */
package com.welvavio;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class SubmitNoListActivity extends BaseActivity {

	private Button mbtnGoToHome;
	
	private ImageView mimgback;
	

	private TextView mtxvMessage;
	private String mstrMessage;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_submit_no_list);
		
		// Falls back to "委托" only when the "message" key is absent from the intent.
		if (getIntent().hasExtra("message")) {
			mstrMessage = getIntent().getStringExtra("message");
		} else {
			mstrMessage = "委托";
		}
		
		this.mbtnGoToHome = (Button) this.findViewById(R.id.btn_go_to_home);
		this.mimgback = (ImageView) this.findViewById(R.id.img_back);
		this.mtxvMessage = (TextView) this.findViewById(R.id.txv_message);
		
		// getString fills the resource's format argument with mstrMessage, and Html.fromHtml then
		// turns any markup in the result into styled text.
		this.mtxvMessage.setText(Html.fromHtml(getResources().getString(R.string.no_list_show_message, mstrMessage)));

		this.mimgback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(SubmitNoListActivity.this, NavActivity.class);
				intent.putExtra("tag", 0);
				startActivity(intent);
				// Finishing after startActivity takes this screen off the back stack, so pressing
				// back from home does not return here.
				finish();

			}
		});

		this.mbtnGoToHome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(SubmitNoListActivity.this, NavActivity.class);
				intent.putExtra("tag", 0);
				startActivity(intent);
				finish();
			}
		});
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Unlike the other screens, this one consumes the back key by returning true after
		// finishing. Other keys go to the superclass handler.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
