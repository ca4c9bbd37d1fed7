/*
 * Shows a static beginner's guide screen: it inflates its layout, sets the title and shows a back
 * button that finishes the activity, loading no data and keeping no state.
 */
package com.teltenex.hosttab;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltenex.gps.R;

/**新手指导*/

public class Guide extends FragmentActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.guide_activity);
		
		((TextView)findViewById(R.id.main_title)).setText("新手指南");
		
		ImageView back = (ImageView) findViewById(R.id.back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
			}
		});
	}
}
