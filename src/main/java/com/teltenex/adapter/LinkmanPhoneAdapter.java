/*
 * Lists system messages as text rows. Tapping a row opens DockingFragActivity aimed back at the
 * number that sent the message, and carries the message id along.
 */
package com.teltenex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.teltenex.gps.R;
import com.teltenex.hosttab.DockingFragActivity;
import com.teltenex.moudle.LinkmanPhoneMoudle;

import java.util.List;

/**系统消息列表; 点击一条即回接该号码*/

public class LinkmanPhoneAdapter extends ArrayAdapter<LinkmanPhoneMoudle> {

	public LinkmanPhoneAdapter(Context context, List<LinkmanPhoneMoudle> list,
			String phoneNo) {
		super(context, R.layout.message_item, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		TextView row = (TextView) super.getView(position, convertView, parent);
		final LinkmanPhoneMoudle msg = getItem(position);
		row.setText(msg.getContent());
		// The listener is replaced on every bind, so a recycled row opens the message it now
		// shows, not the one it held before.
		row.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(getContext(), DockingFragActivity.class);
				intent.putExtra("RecipientPhone", msg.getLinkmanPhone());
				intent.putExtra("sysMsg", msg.getId());
				getContext().startActivity(intent);
			}
		});
		return row;
	}
}
