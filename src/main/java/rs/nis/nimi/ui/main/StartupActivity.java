/*
 * Main activity that sets the app theme, shows the launcher icon in the action bar, and hosts a
 * fragment container that the bottom navigation switches among three fragments. The three
 * fragments are created once per activity instance and reused. The options menu opens the
 * about-app screen, or a privacy or terms page in the browser, with slide animations. On every
 * creation the activity also subscribes the device to the news push topic. It uses Firebase when
 * Google services are available; otherwise it uses Huawei push, where a background thread fetches
 * a token and then turns on auto-init.
 */
package rs.nis.nimi.ui.main;

import android.app.ActivityOptions;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.huawei.agconnect.AGConnectOptionsBuilder;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.push.HmsMessaging;

import rs.nis.nimi.R;
import rs.nis.nimi.ui.main.about.AboutUsFragment;
import rs.nis.nimi.ui.main.contact.ContactFragment;
import rs.nis.nimi.ui.main.home.HomePageFragment;
import rs.nis.nimi.ui.main.menu.AboutAppActivity;
import rs.nis.nimi.util.PlatformUtils;

public class StartupActivity extends AppCompatActivity
{
	/* MEMBERS --------------------------------------------------------------------------------------------------------------------------------------------- */
	// fragments for bottom navigation
	private final Fragment homePageFragment = new HomePageFragment();
	private final Fragment contactFragment = new ContactFragment();
	private final Fragment aboutUsFragment = new AboutUsFragment();
	/**
	 * Read once when the activity object is built, then shared by onCreate and the navigation
	 * listener.
	 */
	private final FragmentManager fragmentManager = getSupportFragmentManager();

	/* LIFE CYCLE ------------------------------------------------------------------------------------------------------------------------------------------ */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Note: done before calling super.onCreate()
		setTheme(R.style.AppTheme);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_startup);

		if (getSupportActionBar() != null)
		{
			// add icon to action bar
			getSupportActionBar().setDisplayShowHomeEnabled(true);
			getSupportActionBar().setLogo(R.mipmap.ic_launcher);
			getSupportActionBar().setDisplayUseLogoEnabled(true);
		}

		// attach bottom navigation listener
		BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation_view);
		bottomNavigationView.setOnItemSelectedListener(mOnItemSelectedListener);

		// Only on a fresh start, because after recreation the fragment manager restores the
		// fragment that was shown, and replacing it here would discard it.
		if (savedInstanceState == null)
		{
			fragmentManager.beginTransaction().replace(R.id.fragment_container, homePageFragment).commit();
		}

		// Runs on every onCreate, including recreation after a configuration change.
		subscribeToNewsNotifications();
	}

	/* MENU ------------------------------------------------------------------------------------------------------------------------------------------------ */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.menu_startup, menu);
		// Returning true makes the inflated menu visible.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();

		if (id == R.id.menu_item_about_app)
		{
			startActivity(AboutAppActivity.class);
			return true;
		}
		else if (id == R.id.menu_item_privacy_policy)
		{
			startBrowser(Uri.parse("https://pages.flycricket.io/sample-app/privacy.html"));
			return true;
		}
		else if (id == R.id.menu_item_terms_of_use)
		{
			startBrowser(Uri.parse("https://pages.flycricket.io/sample-app/terms.html"));
			return true;
		}
		// Unknown items fall back to the default handling.
		return super.onOptionsItemSelected(item);
	}

	/* UTILITY --------------------------------------------------------------------------------------------------------------------------------------------- */
	private void startBrowser(Uri uri)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent, ActivityOptions.makeCustomAnimation(this, R.anim.slide_in, R.anim.slide_out).toBundle());
	}

	private void startActivity(Class<?> activity)
	{
		startActivity(new Intent(this, activity), ActivityOptions.makeCustomAnimation(this, R.anim.slide_in, R.anim.slide_out).toBundle());
	}

	/* SUBSCRIBE TO NEWS NOTIFICATIONS ---------------------------------------------------------------------------------------------------------------- */
	private void subscribeToNewsNotifications()
	{
		// check for google play service availability
		if (PlatformUtils.isGmsAvailable(this))
		{
			// Google services take precedence, so a device with both uses only Firebase; a device
			// with neither subscribes to nothing.
			Log.i("AppLog", "subscribe w GMS");
			FirebaseMessaging.getInstance().subscribeToTopic("news");
		}
		else if (PlatformUtils.isHmsAvailable(this))
		{
			Log.i("AppLog", "subscribe w HMS");
			getHmsToken();
		}
	}

	private void getHmsToken()
	{
		// The token request blocks, so it runs on its own thread instead of the UI thread.
		new Thread()
		{
			@Override
			public void run()
			{
				try
				{
					// The app id is read from the AppGallery Connect configuration under the key
					// client/app_id and passed to getToken with the HCM scope.
					String appId = new AGConnectOptionsBuilder().build(StartupActivity.this).getString("client/app_id");
					String token = HmsInstanceId.getInstance(StartupActivity.this).getToken(appId, "HCM");
					Log.i("AppLog", "get token");

					// An empty result skips the auto-init step.
					if (!TextUtils.isEmpty(token))
					{
						enableAutoRefreshToken(token);
					}
				}
				catch (ApiException e)
				{
					Log.e("AppLog", "get token failed", e);
				}
			}
		}.start();
	}

	/**
	 * Switches on automatic initialization of Huawei messaging once a token has been obtained.
	 */
	private void enableAutoRefreshToken(String token)
	{
		Log.i("AppLog", "enable auto refresh token");

		// enable auto init for message service on huawei mobiles
		HmsMessaging.getInstance(this).setAutoInitEnabled(true);
	}

	/* LISTENER FOR BOTTOM NAVIGATION ---------------------------------------------------------------------------------------------------------------- */
	private final NavigationBarView.OnItemSelectedListener mOnItemSelectedListener = item ->
 	{
		// Each tab replaces the container content with its stored fragment using a fade. Returning
		// true marks the tapped item as selected, while false for an unknown id leaves the
		// selection unchanged.
		int itemId = item.getItemId();
		if (itemId == R.id.navigation_home_page)
		{
			fragmentManager.beginTransaction().replace(R.id.fragment_container, homePageFragment).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
			return true;
		}
		else if (itemId == R.id.navigation_contact)
		{
			fragmentManager.beginTransaction().replace(R.id.fragment_container, contactFragment).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
			return true;
		}
		else if (itemId == R.id.navigation_about_us)
		{
			fragmentManager.beginTransaction().replace(R.id.fragment_container, aboutUsFragment).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
			return true;
		}
		return false;
	};
}
