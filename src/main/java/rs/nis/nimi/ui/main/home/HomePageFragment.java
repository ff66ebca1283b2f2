/*
 * Builds the home screen from a layout of tiles and wires each tile to open another screen through
 * the private startActivity helper, which adds a slide-in/slide-out animation. The news tile and
 * the non-taxable amounts tile first check connectivity with AppUtils and show a no-connection
 * dialog instead of opening when the device is offline. Listeners are attached on each inflation
 * in onCreateView, so a recreated view gets fresh listeners.
 */
package rs.nis.nimi.ui.main.home;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import rs.nis.nimi.R;
import rs.nis.nimi.ui.main.home.calculations.CalculatorSelectionActivity;
import rs.nis.nimi.ui.main.home.dictionary.AccountingDictionaryActivity;
import rs.nis.nimi.ui.main.home.nontaxable.TableAmountsActivity;
import rs.nis.nimi.ui.main.home.regulations.RegulationsListActivity;
import rs.nis.nimi.ui.main.home.user.LoginActivity;
import rs.nis.nimi.util.AlertDialogUtils;
import rs.nis.nimi.util.AppUtils;

public class HomePageFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated unattached (false) because the fragment framework adds the returned
		// view to the container itself.
		View view = inflater.inflate(R.layout.fragment_home_page, container, false);
		// Each helper below looks up its tile by id in this layout; findViewById returns null for
		// an id the layout lacks, and the setOnClickListener call would then throw.
		addManageBillsClickListener(view);
		addCalendarClickListener(view);
		addNewsClickListener(view);
		addRegulationsClickListener(view);
		addCalculatorClickListener(view);
		addDictionaryClickListener(view);
		addNonTaxableClickListener(view);
		return view;
	}

	private void addManageBillsClickListener(View view) {
		view.findViewById(R.id.bills_tile).setOnClickListener(v ->
			startActivity(LoginActivity.class)
		);
	}

	private void addCalendarClickListener(View view) {
		view.findViewById(R.id.tax_calendar_tile).setOnClickListener(v ->
			startActivity(TaxCalendarActivity.class)
		);
	}

	private void addNewsClickListener(View view) {
		view.findViewById(R.id.tax_news_tile).setOnClickListener(v -> {
			// getActivity() is null once the fragment is detached, so a click arriving then does
			// nothing.
			if (getActivity() != null) {
				// Only this tile and the non-taxable amounts tile check connectivity before
				// opening; the other tiles open regardless.
				if (AppUtils.isDeviceOnline(getActivity())) {
					startActivity(TaxNewsActivity.class);
				} else {
					AlertDialogUtils.showAlertDialog(getActivity(), getString(R.string.dialog_no_connection));
				}
			}
		});
	}

	private void addRegulationsClickListener(View view) {
		view.findViewById(R.id.tax_regulations_tile).setOnClickListener(v ->
			startActivity(RegulationsListActivity.class)
		);
	}

	private void addCalculatorClickListener(View view) {
		view.findViewById(R.id.tax_calculations_tile).setOnClickListener(v ->
			startActivity(CalculatorSelectionActivity.class)
		);
	}

	private void addDictionaryClickListener(View view) {
		view.findViewById(R.id.accounting_dictionary_tile).setOnClickListener(v ->
			startActivity(AccountingDictionaryActivity.class)
		);
	}

	private void addNonTaxableClickListener(View view) {
		view.findViewById(R.id.nontaxable_amounts_tile).setOnClickListener(v -> {
			if (getActivity() != null) {
				if (AppUtils.isDeviceOnline(getActivity())) {
					startActivity(TableAmountsActivity.class);
				} else {
					AlertDialogUtils.showAlertDialog(getActivity(), getString(R.string.dialog_no_connection));
				}
			}
		});
	}

	/**
	 * Overloads the framework's startActivity with a Class argument: it builds an explicit Intent
	 * for that class and passes the slide_in/slide_out custom animation as the options bundle.
	 * Does nothing when the fragment has no host activity.
	 */
	private void startActivity(Class<?> activityClass) {
		if (getActivity() != null) {
			startActivity(new Intent(getActivity(), activityClass),
				ActivityOptions.makeCustomAnimation(getActivity(), R.anim.slide_in, R.anim.slide_out).toBundle());
		}
	}
}
