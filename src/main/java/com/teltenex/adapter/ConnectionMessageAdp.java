/*
 * Shows each connection message as one text row, worded by whether the user's own number started
 * the docking or was its target.
 */
package com.teltenex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.teltenex.gps.R;
import com.teltenex.moudle.ConnectionMessageMoudle;

import java.util.List;

/**连接消息列表*/

public class ConnectionMessageAdp extends ArrayAdapter<ConnectionMessageMoudle> {

	private String phoneNo;

	public ConnectionMessageAdp(Context context, List<ConnectionMessageMoudle> list,
			String phoneNo) {
		super(context, R.layout.message_item, list);
		this.phoneNo = phoneNo;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The cast needs the root of message_item to be a TextView.
		TextView row = (TextView) super.getView(position, convertView, parent);
		ConnectionMessageMoudle msg = getItem(position);
		// With phoneNo 13900000001, a message from 13900000001 to 13900000002 reads as sent to
		// 13900000002, and one from 13900000003 reads as received from 13900000003.
		if (msg.getLinkmanPhone().equals(phoneNo)) {
			row.setText("已向 " + msg.getRecipientPhone() + " 发起对接");
		} else {
			row.setText(msg.getLinkmanPhone() + " 向您发起对接");
		}
		return row;
	}
}
