/*
 * Hosts a screen with a side navigation drawer and a log-out option menu. onCreate wires the
 * drawer, its list adapter and an ActionBarDrawerToggle attached to the toolbar. The toggle is
 * then kept in step through onPostCreate and onConfigurationChanged. The hardware menu key opens
 * or closes the drawer. Choosing log out asks for confirmation, resets the login preferences and
 * starts FirstActivity on top of a cleared task.
 */
package com.normenia.events;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.normenia.global.MyFunctions;
import com.normenia.interfaces.YesNoAlert;
import com.normenia.main.CustomMenuItem;
import com.normenia.main.Drawer_Menu;
import com.normenia.main.FirstActivity;
import com.garladex.futuristicschools.R;

/**
 * The ViewPager.OnPageChangeListener callbacks below have empty bodies, and the viewPager field is
 * never assigned here.
 */
@SuppressWarnings("deprecation")
public class EventsTabHost extends Activity implements ViewPager.OnPageChangeListener {

	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private Toolbar toolbar;
	private ActionBarDrawerToggle mDrawerToggle;
	ViewPager viewPager = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.events_tabhost);

		mDrawerLayout = findViewById(R.id.drawer_layout);
		mDrawerList = findViewById(R.id.left_drawer);
		toolbar = findViewById(R.id.toolbar);

		// The shadow is drawn on the START edge, the side the drawer list opens from.
		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

		// Set the adapter for the list view
		mDrawerList.setAdapter(new Drawer_Menu(this));

		MyFunctions.changeActionBarColor(this);

		// The toggle is tied to the toolbar so its navigation icon opens and closes mDrawerLayout;
		// both description strings are the app name.
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar,
				R.string.app_name, R.string.app_name);

		// Set the drawer toggle as the DrawerListener
		mDrawerLayout.setDrawerListener(mDrawerToggle);
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	// For Options menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.logout, menu);
		return true;
	}

	// For Side Menu
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Syncing after onCreate restores the toggle icon to match whether the drawer is open.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Forwarded so the toggle can refresh its state after a configuration change.
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The hardware menu key toggles the drawer and is consumed; every other key goes to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_MENU) {

			if (mDrawerLayout.isDrawerOpen(mDrawerList))
				mDrawerLayout.closeDrawer(mDrawerList);
			else
				mDrawerLayout.openDrawer(mDrawerList);
			return true;
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}

	// For Side Menu
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		final CustomMenuItem customMenuItem = new CustomMenuItem();
		// Pass the event to ActionBarDrawerToggle, if it returns
		// true, then it has handled the app icon touch event
		if (mDrawerToggle.onOptionsItemSelected(customMenuItem
				.getMenuItem(item))) {
			return true;
		}
		// Handle your other action bar items...
		switch (item.getItemId()) {
		case R.id.menu_logOut:

			// Nothing changes until the user confirms; the negative answer does nothing.
			MyFunctions.getConfirmDialog(EventsTabHost.this, "Log Out?",
					"Are You sure, You want to log out?", new YesNoAlert() {

						@Override
						public void PositiveMethod(DialogInterface dialog,
								int id) {
							// Stores the login type as the string "0" and isLogin as the integer
							// 0.
							MyFunctions.setSharedPrefs(getApplicationContext(), "loginType",
									"0");
							MyFunctions.setSharedPrefs(getApplicationContext(), "isLogin",
									0);

							Intent intent = new Intent(EventsTabHost.this,
									FirstActivity.class);
							// CLEAR_TASK together with NEW_TASK starts FirstActivity with every
							// other activity of the task removed.
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
									| Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
							startActivity(intent);
						}

						@Override
						public void NegativeMethod(DialogInterface dialog,
								int id) {
						}
					});
			break;

		default:
			break;
		}// ends Switch
		// Reached for every item the toggle did not take, log out included, after the switch has
		// run.
		return super.onOptionsItemSelected(item);
	}

}// ends Main
