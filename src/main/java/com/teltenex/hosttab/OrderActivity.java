/*
 * Main screen: puts a DockingActivity fragment straight into the window content.
 */
package com.teltenex.hosttab;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**主界面: 承载电话对接页*/

public class OrderActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Skipped on recreation, when the fragment manager restores the fragment itself.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, new DockingActivity()).commit();
		}
	}
}
