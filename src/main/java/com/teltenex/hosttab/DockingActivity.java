/*
 * Fragment form of the phone docking screen: the user types a recipient number, and a tap posts it
 * to the server's save endpoint together with the logged-in number from the log preferences. Views
 * are bound in onCreateView and the click listener is attached in onStart. Every outcome ends in a
 * dialog showing the server's message or a fixed failure text.
 */
package com.teltenex.hosttab;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public class DockingActivity extends Fragment {

	private View view;
	private OrderActivity oActivity;
	private TextView docking;
	private String phoneNo;
	private EditText phone;
	private TextView title;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		view = inflater.inflate(R.layout.activity_docking, null, false);
		// An empty string is read, and later sent as linkmanPhone, when no number is stored under
		// phoneNo.
		phoneNo = getActivity().getSharedPreferences("log", FragmentActivity.MODE_PRIVATE).getString("phoneNo", "");
		title = (TextView) view.findViewById(R.id.main_title);
		title.setText("电话对接");
		phone = (EditText) view
				.findViewById(R.id.et_phone_number_login_information);
		docking = (TextView) view.findViewById(R.id.tv_docking);
		
		return view;
	}
	
	@Override
	public void onStart() {
		
		super.onStart();
		
		intoView();
	}
	
	/**加载数据*/
	private void intoView(){
		
		docking.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				RequestParams params = new RequestParams();

				params.put("linkmanPhone", phoneNo);

				// Only an entry of exactly 11 characters is sent; any other length clears the
				// field and shows a toast without making a request.
				if (phone.getText().toString().length() != 11) {

					phone.setText("");
					Toast.makeText(getActivity(), "请输入正确号码", 500).show();
				} else {
					params.put("recipientPhone", phone.getText().toString());
					// This form always sends 0, while the activity form can take the id from an
					// intent extra.
					params.put("sysMsgId", 0);
					Request.postParams(
							"https://203.0.113.10:8080/gps/linkMsgMobileController/saveLinkMsg.do",
							params, new TextHttpResponseHandler() {

								@Override
								public void onSuccess(int statusCode, Header[] headers,
										String responseString) {
									Gson gson = new Gson();
									ReturnsMobile ret = gson.fromJson(responseString,
											ReturnsMobile.class);

									// Both branches show the server's message, so success and
									// rejection differ only in its text.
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
	
	
	@Override
	public void onPause() {
		
		super.onPause();
		
		// Clears the typed number on pause while the button is clickable, which holds once onStart
		// has attached its listener.
		if(docking.isClickable()){
			
			phone.setText("");
		}
	}
	
	
	/**弹出框*/
	private void dialog(String msg) {

		// The reply can arrive after the fragment has detached, when getActivity returns null and
		// no dialog can be built.
		if (getActivity() == null) {
			return;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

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
