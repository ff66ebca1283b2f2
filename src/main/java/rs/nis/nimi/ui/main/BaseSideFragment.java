/*
 * Base for fragments shown beside the home page in the bottom-navigation container. Pressing back
 * replaces the current fragment with a new HomePageFragment using a fade, and marks the home item
 * as selected in the bottom navigation. The callback is bound to the view lifecycle owner, so it
 * is dropped when the view is destroyed and added again each time onViewCreated runs. Subclasses
 * overriding onViewCreated must call super.
 */
package rs.nis.nimi.ui.main;

import android.os.Bundle;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import rs.nis.nimi.R;
import rs.nis.nimi.ui.main.home.HomePageFragment;

public abstract class BaseSideFragment extends Fragment
{
	/* LIFE CYCLE ------------------------------------------------------------------------------------------------------------------------------------------ */
	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
	{
		requireActivity().getOnBackPressedDispatcher()
			.addCallback(
				this.getViewLifecycleOwner(),
				new OnBackPressedCallback(true)
				{
					@Override
					public void handleOnBackPressed()
					{
						requireActivity().getSupportFragmentManager()
							.beginTransaction()
							.replace(R.id.fragment_container, new HomePageFragment())
							.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
							.commit();

						((BottomNavigationView)requireActivity().findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.navigation_home_page);
					}
				});
	}
}
