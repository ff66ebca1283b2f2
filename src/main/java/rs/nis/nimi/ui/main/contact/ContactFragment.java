/*
 * Contact screen. When the view is inflated, the phone, email and website views and a map-link
 * image get click handlers. onViewCreated picks the map from whichever service the device has,
 * Google first and then Huawei; with neither, only the link image is made visible. The chosen
 * MapView receives the fragment's resume, pause, destroy-view and low-memory events. On resume,
 * its map is loaded and set up with zoom controls, a marker and the camera by the matching
 * onMapReady overload.
 */
package rs.nis.nimi.ui.main.contact;

import android.app.ActivityOptions;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.huawei.hms.maps.HuaweiMap;

import rs.nis.nimi.R;
import rs.nis.nimi.ui.main.BaseSideFragment;
import rs.nis.nimi.util.PlatformUtils;

public class ContactFragment extends BaseSideFragment
	implements OnMapReadyCallback, com.huawei.hms.maps.OnMapReadyCallback
{
	/* MEMBERS --------------------------------------------------------------------------------------------------------------------------------------------- */
	private MapView mapViewGMS;
	/**
	 * Only one of the two map views is assigned in each onViewCreated call, so every lifecycle
	 * forwarder below null-checks both.
	 */
	private com.huawei.hms.maps.MapView mapViewHMS; // Huawei Map
	/**
	 * Package-private; used again in onViewCreated to reveal the link when no map service exists.
	 */
	ImageView googleMapsLinkImage;

	/* LIFE CYCLE ------------------------------------------------------------------------------------------------------------------------------------------ */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// setup UI
		View view = inflater.inflate(R.layout.fragment_contact, container, false);
		addPhoneClickListener(view);
		addEmailClickListener(view);
		addWebsiteClickListener(view);
		googleMapsLinkImage = view.findViewById(R.id.google_maps_link_image);
		addImageClickListener(googleMapsLinkImage);
		return view;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		// Availability is checked with the hosting activity, and Google wins when both services
		// exist.
		if (PlatformUtils.isGmsAvailable(getActivity()))
		{
			// setup map view
			mapViewGMS = view.findViewById(R.id.mapGMS);
			// A MapView needs its host to forward lifecycle calls, starting with onCreate and the
			// saved state; the overrides below forward the rest.
			mapViewGMS.onCreate(savedInstanceState);
		}
		else if (PlatformUtils.isHmsAvailable(getActivity()))
		{
			// setup map view
			mapViewHMS = view.findViewById(R.id.mapHMS);
			mapViewHMS.onCreate(savedInstanceState);
		}
		else
		{
			// With no map service, the image that opens a map link in the browser takes the map's
			// place.
			googleMapsLinkImage.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();

		if (mapViewGMS != null)
		{
			// Forwarded before the visibility check, so the view is resumed even when its map is
			// already set up.
			mapViewGMS.onResume();
			// The map is requested 100 ms after resume. The view is made visible only once the map
			// is ready, so a later resume keeps the map with its marker and camera.
			if (mapViewGMS.getVisibility() != View.VISIBLE)
			{
				mapViewGMS.postDelayed(() -> mapViewGMS.getMapAsync(map -> {
					mapViewGMS.setVisibility(View.VISIBLE);
					onMapReady(map);
				}), 100);
			}
		}

		if (mapViewHMS != null)
		{
			mapViewHMS.onResume();
			// Same deferred, one-time setup as the Google branch, but the HuaweiMap goes to its
			// own onMapReady overload.
			if (mapViewHMS.getVisibility() != View.VISIBLE)
			{
				mapViewHMS.postDelayed(() -> mapViewHMS.getMapAsync(map -> {
					mapViewHMS.setVisibility(View.VISIBLE);
					onMapReady(map);
				}), 100);
			}
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();

		if (mapViewGMS != null)
		{
			// Each forwarder passes the event only to a map view that onViewCreated assigned.
			mapViewGMS.onPause();
		}

		if (mapViewHMS != null)
		{
			mapViewHMS.onPause();
		}
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();

		// The fields keep their references after onDestroy; the next onViewCreated reassigns them
		// to the new view's map.
		if (mapViewGMS != null)
		{
			mapViewGMS.onDestroy();
		}

		if (mapViewHMS != null)
		{
			mapViewHMS.onDestroy();
		}
	}

	@Override
	public void onLowMemory()
	{
		super.onLowMemory();

		if (mapViewGMS != null)
		{
			mapViewGMS.onLowMemory();
		}

		if (mapViewHMS != null)
		{
			mapViewHMS.onLowMemory();
		}
	}

	/* GMS ON CREATED CALLBACK ----------------------------------------------------------------------------------------------------------------------- */
	@Override
	public void onMapReady(GoogleMap googleMap)
	{
		// The Google map gets zoom buttons, pinch zoom and the my-location button, while the
		// Huawei setup below enables only zoom buttons.
		UiSettings settings = googleMap.getUiSettings();
		settings.setZoomControlsEnabled(true);
		settings.setZoomGesturesEnabled(true);
		settings.setMyLocationButtonEnabled(true);

		// add a marker in Niš and move the camera
		LatLng coordinates = new LatLng(43.34052, 21.874927);
		googleMap.addMarker(new MarkerOptions().position(coordinates).title("Example Office"));
		// moveCamera jumps without animation, centering on the marker at zoom level 14.
		googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(coordinates, 14));
	}

	/* HMS ON CREATED CALLBACK ----------------------------------------------------------------------------------------------------------------------- */
	@Override
	public void onMapReady(HuaweiMap map)
	{
		com.huawei.hms.maps.UiSettings settings = map.getUiSettings();

		// Only zoom buttons are enabled here; gestures and the location button are left at the
		// map's defaults.
		settings.setZoomControlsEnabled(true);

		// add a marker in Niš and move the camera
		com.huawei.hms.maps.model.LatLng coordinates = new com.huawei.hms.maps.model.LatLng(43.34052, 21.874927);
		map.addMarker(new com.huawei.hms.maps.model.MarkerOptions().position(coordinates).title("Example Office"));
		map.moveCamera(com.huawei.hms.maps.CameraUpdateFactory.newLatLngZoom(coordinates, 14));
	}

	/* UTILITY --------------------------------------------------------------------------------------------------------------------------------------------- */
	private void addPhoneClickListener(@NonNull View view)
	{
		// set click listener to dial number
		View.OnClickListener listener = v ->
		{
			// ACTION_DIAL opens the dialer with the number filled in but places no call, so no
			// call permission is needed.
			Intent intent = new Intent(Intent.ACTION_DIAL);
			// The clicked view's own text is the number, which lets one listener serve all three
			// phone views; the text goes into the tel: URI unchanged.
			String phone = ((TextView)v).getText().toString();
			intent.setData(Uri.parse("tel:" + phone));
			startActivity(intent);
		};
		
		view.findViewById(R.id.contact_number_1).setOnClickListener(listener);
		view.findViewById(R.id.contact_number_0).setOnClickListener(listener);
		view.findViewById(R.id.contact_number_2).setOnClickListener(listener);
	}

	private void addEmailClickListener(@NonNull View view)
	{
		// set click listener to start an email intent
		View.OnClickListener listener = v ->
		{
			// The address is not opened in a mail app directly. It goes to WriteToUsActivity as
			// the email extra, which later puts it in the recipient field.
			Intent intent = new Intent(getActivity(), WriteToUsActivity.class);
			Bundle bundle = ActivityOptions.makeCustomAnimation(getActivity(), R.anim.slide_in, R.anim.slide_out).toBundle();
			String email = ((TextView)v).getText().toString();
			intent.putExtra("email", email);
			startActivity(intent, bundle);
		};

		view.findViewById(R.id.contact_mail_1).setOnClickListener(listener);
		view.findViewById(R.id.contact_mail_2).setOnClickListener(listener);
	}

	private void addWebsiteClickListener(@NonNull View view)
	{
		// set click listener to open browser
		View.OnClickListener listener = v ->
		{
			// The same fixed address opens whichever view was clicked.
			Uri uri = Uri.parse("https://company.example");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		};

		view.findViewById(R.id.contact_website).setOnClickListener(listener);
	}

	private void addImageClickListener(@NonNull ImageView view)
	{
		// set click listener to open browser
		View.OnClickListener listener = v ->
		{
			Uri uri = Uri.parse("https://maps.app.goo.gl/exampleLocation");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		};

		view.setOnClickListener(listener);
	}
}
