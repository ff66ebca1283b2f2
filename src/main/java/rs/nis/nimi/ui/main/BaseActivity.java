/*
 * Base activity that routes every back action through one overridable hook. The back callback
 * registered in onCreate and the action-bar home (up) button both call onCustomBackPressed, which
 * finishes the activity and plays the slide exit animation. Subclasses must call super.onCreate so
 * the callback gets registered.
 */
package rs.nis.nimi.ui.main;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

import rs.nis.nimi.R;

public class BaseActivity extends AppCompatActivity
{
	/* LIFE CYCLE ------------------------------------------------------------------------------------------------------------------------------------------ */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true)
		{
			@Override
			public void handleOnBackPressed()
			{
				onCustomBackPressed();
			}
		});
	}

	protected void onCustomBackPressed()
	{
		BaseActivity.this.finish();
		// Called right after finish so the slide animations replace the default closing
		// transition.
		this.overridePendingTransition();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == android.R.id.home)
		{
			onCustomBackPressed();
			return true;
		}
		else
		{
			return super.onOptionsItemSelected(item);
		}
	}

	/* UTILITY --------------------------------------------------------------------------------------------------------------------------------------------- */
	protected void overridePendingTransition()
	{
		overridePendingTransition(R.anim.slide_enter, R.anim.slide_exit);
	}
}
