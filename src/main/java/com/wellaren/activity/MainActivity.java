package com.wellaren.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.wellaren.context.ApplicationContext;
import com.wellaren.forum.ui.ForumAccountFragment;
import com.wellaren.fragment.ExploreFragment;
import com.wellaren.manager.AppSetupManager;
import com.fc.barca.hd.wallpaper.R;

/**
 * The launcher: shows the config's forum module in the content frame; its options item opens
 * Explore there.
 */
public class MainActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		AppSetupManager.setup(this);
		if (savedInstanceState == null) {
			ApplicationContext appContext = (ApplicationContext) getApplicationContext();
			getSupportFragmentManager().beginTransaction().replace(R.id.main_content_frame,
					ForumAccountFragment.newInstance(appContext.moduleManager.getCurrentModule().id))
					.commit();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() != R.id.menu_explore)
			return super.onOptionsItemSelected(item);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.main_content_frame, new ExploreFragment()).addToBackStack(null)
				.commit();
		return true;
	}
}
