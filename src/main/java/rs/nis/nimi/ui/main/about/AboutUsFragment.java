package rs.nis.nimi.ui.main.about;

import android.app.ActivityOptions;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import rs.nis.nimi.R;
import rs.nis.nimi.ui.main.BaseSideFragment;
import rs.nis.nimi.ui.main.contact.WriteToUsActivity;
import rs.nis.nimi.util.AppUtils;

/**
 * About us tab with the agency's mail, website and social links. A social link opens in its app
 * when the app is installed, otherwise in the browser.
 */
public class AboutUsFragment extends BaseSideFragment
{
	/* LIFE CYCLE ------------------------------------------------------------------------------------------------------------------------------------------ */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_about_us, container, false);
		addEmailClickListener(view);
		addLinkClickListener(view, R.id.about_us_website, "https://company.example", null);
		addLinkClickListener(view, R.id.about_us_facebook, "https://www.facebook.com/company.example", "com.facebook.katana");
		addLinkClickListener(view, R.id.about_us_instagram, "https://www.instagram.com/company.example", "com.instagram.android");
		addLinkClickListener(view, R.id.about_us_twitter, "https://twitter.com/company_example", "com.twitter.android");
		addGooglePlayClickListener(view);
		return view;
	}

	/* UTILITY --------------------------------------------------------------------------------------------------------------------------------------------- */
	private void addEmailClickListener(@NonNull View view)
	{
		// Same as the contact tab: the address goes to the in-app form in the "email" extra.
		view.findViewById(R.id.about_us_email).setOnClickListener(v ->
		{
			Intent intent = new Intent(getActivity(), WriteToUsActivity.class);
			Bundle bundle = ActivityOptions.makeCustomAnimation(getActivity(), R.anim.slide_in, R.anim.slide_out).toBundle();
			intent.putExtra("email", ((TextView)v).getText().toString());
			startActivity(intent, bundle);
		});
	}

	/**
	 * With an app package that is installed, the link is handed to that app; otherwise to the
	 * browser.
	 */
	private void addLinkClickListener(@NonNull View view, int viewId, String url, String appPackage)
	{
		view.findViewById(viewId).setOnClickListener(v ->
		{
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			if (appPackage != null && AppUtils.isAppInstalled(requireContext(), appPackage))
			{
				intent.setPackage(appPackage);
			}
			startActivity(intent);
		});
	}

	private void addGooglePlayClickListener(@NonNull View view)
	{
		view.findViewById(R.id.about_us_google_play).setOnClickListener(v ->
		{
			String packageName = requireContext().getPackageName();
			Uri uri = AppUtils.isAppInstalled(requireContext(), "com.android.vending")
				? Uri.parse("market://details?id=" + packageName)
				: Uri.parse("https://play.google.com/store/apps/details?id=" + packageName);
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
		});
	}
}
