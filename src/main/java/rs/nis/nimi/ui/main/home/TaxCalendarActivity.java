/*
 * Shows the tax-calendar layout under its own title, with the action bar's Up arrow enabled
 * whenever the theme provides an action bar.
 */
package rs.nis.nimi.ui.main.home;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;

import rs.nis.nimi.R;
import rs.nis.nimi.ui.main.BaseActivity;

public class TaxCalendarActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tax_calendar);
		setTitle(R.string.tile_tax_calendar);

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
	}

}
