package com.wellaren.fragment;

import android.support.v4.app.Fragment;

import com.fc.barca.hd.wallpaper.R;

/**
 * The app's screens' fragment.
 */
public class BaseFragment extends Fragment {

	/**
	 * Shows the screen in the main content frame in place of this one; Back returns here.
	 */
	protected void open(Fragment fragment) {
		getFragmentManager().beginTransaction().replace(R.id.main_content_frame, fragment)
				.addToBackStack(null).commit();
	}
}
