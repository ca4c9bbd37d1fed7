/*
 * Activity form of the phone docking screen, opened with a recipient number and, optionally, a
 * sysMsg value in its intent extras. onCreate binds the views, prefills the recipient field from
 * the RecipientPhone extra and attaches the click listener. A tap checks the number, then posts it
 * with the logged-in number and a sysMsgId to the save endpoint. Every outcome ends in a dialog.
 */
package com.teltenex.hosttab;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.teltenex.gps.R;
import com.teltenex.http.Request;
import com.teltenex.othermobile.ReturnsMobile;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/**电话对接*/

public class DockingFragActivity extends FragmentActivity {

	private TextView docking;
	private String phoneNo;
	private EditText phone;
	private TextView title;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_docking);
		
		phoneNo = getSharedPreferences("log", MODE_PRIVATE).getString("phoneNo", "");
		
		title = (TextView) findViewById(R.id.main_title);
		title.setText("电话对接");
		
		ImageView back = (ImageView) findViewById(R.id.back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				finish();
			}
		});
		
		phone = (EditText) findViewById(R.id.et_phone_number_login_information);
		docking = (TextView) findViewById(R.id.tv_docking);
		
		// The prefilled recipient stays editable, so the user can change it before sending.
		phone.setText(getIntent().getStringExtra("RecipientPhone"));
		
		intoView();
	}
	
	/**加载数据*/
	private void intoView(){
		
		docking.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				RequestParams params = new RequestParams();

				params.put("linkmanPhone", phoneNo);
				
				// The rule matches the fragment form: anything but exactly 11 characters clears
				// the field and sends nothing.
				if (phone.getText().toString().length() != 11) {

					phone.setText("");
					Toast.makeText(DockingFragActivity.this, "请输入正确号码", 500).show();
				} else {
					params.put("recipientPhone", phone.getText().toString());
					
					// With the sysMsg extra missing or empty, sysMsgId is sent as 0.
					if(TextUtils.isEmpty(getIntent().getStringExtra("sysMsg"))){
						
						params.put("sysMsgId", 0);
					}else{
						
						// Keeps everything before the last dot, so an extra of "12.0" sends "12";
						// the extra must contain a dot for this substring to succeed.
						String sysMsgId = getIntent().getStringExtra("sysMsg").substring(0, getIntent().getStringExtra("sysMsg").lastIndexOf("."));
						params.put("sysMsgId", sysMsgId);
					}
					Request.postParams(
							"https://203.0.113.10:8080/gps/linkMsgMobileController/saveLinkMsg.do",
							params, new TextHttpResponseHandler() {

								@Override
								public void onSuccess(int statusCode, Header[] headers,
										String responseString) {
									Gson gson = new Gson();
									ReturnsMobile ret = gson.fromJson(responseString,
											ReturnsMobile.class);

									if (ret.isSuccess() == true) {

										dialog(ret.getMessage());
									} else {
										dialog(ret.getMessage());
									}

								}

								@Override
								public void onFailure(int statusCode, Header[] headers,
										String responseString, Throwable throwable) {

									dialog("对接失败");
								}
							});

				}

			}
		});
		
	}
	
	
	/**弹出框*/
	private void dialog(String msg) {

		// A reply that arrives after the activity has begun finishing is dropped instead of
		// opening a dialog on a closing window.
		if (isFinishing()) {
			return;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle("温馨提示:");
		builder.setMessage(msg);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				dialog.cancel();
			}
		});

		builder.show();
	}
	
}
