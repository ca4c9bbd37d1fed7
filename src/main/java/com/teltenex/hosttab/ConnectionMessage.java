/*
 * Shows connection messages for one phone number, reloaded from the server each time the screen
 * resumes. onCreate builds the title bar and stores the instance in the static field. onResume
 * posts the phoneNo extra of the launching intent. A successful reply is parsed into models and
 * bound to the list through an adapter that also gets that number.
 */
package com.teltenex.hosttab;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.teltenex.adapter.ConnectionMessageAdp;
import com.teltenex.gps.R;
import com.teltenex.http.Request;
import com.teltenex.moudle.ConnectionMessageMoudle;
import com.teltenex.othermobile.ReturnsMobile;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;

/** 连接消息*/

public class ConnectionMessage extends FragmentActivity {

	private ListView listView;
	private List<ConnectionMessageMoudle> list;
	/**
	 * Set to the live instance in onCreate and cleared in onDestroy.
	 */
	public static ConnectionMessage connec;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notification_activity);
		
		intoTitle();
		
		 connec=this;
	}
	
	@Override
	protected void onResume() {
		
		super.onResume();
		
		intoView();
	}
	
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		
		// The check keeps a newer instance, created before this one is destroyed, from losing its
		// reference.
		if (connec == this) {
			connec = null;
		}
	}
	

	private void intoTitle() {
		
		((TextView) findViewById(R.id.main_title)).setText("连接消息");

		ImageView back = (ImageView) findViewById(R.id.back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
			}
		});
	}

	
	/**加载数据*/
	private void intoView() {
		
		listView = (ListView) findViewById(R.id.message_lv);
		
		RequestParams params = new RequestParams();
		params.put("phone", getIntent().getStringExtra("phoneNo"));
		Request.postParams(
				"https://203.0.113.10:8080/gps/linkMsgMobileController/loadLinkMsg.do",
				params, new TextHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, String responseString) {

						Gson gson = new Gson();
						ReturnsMobile ret = gson.fromJson(responseString,
								ReturnsMobile.class);
						if (ret.isSuccess()) {

							// The payload is written back to JSON and reparsed with a TypeToken so
							// that it becomes a typed list of message models.
							list = gson.fromJson(
									gson.toJson(ret.getObject()),
									new TypeToken<List<ConnectionMessageMoudle>>() {
									}.getType());
							ConnectionMessageAdp adp = new ConnectionMessageAdp(
									ConnectionMessage.this, list,
									getIntent().getStringExtra("phoneNo"));

							listView.setAdapter(adp);
							adp.notifyDataSetChanged();
						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString,
							Throwable throwable) {
						// Only transport failures land here; a reply whose success flag is false
						// leaves the old list in place and shows nothing.
						Toast.makeText(ConnectionMessage.this, "加载失败", Toast.LENGTH_SHORT).show();
					}

				});

	}
}
