package rs.nis.nimi.ui.main.menu;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;

import rs.nis.nimi.R;
import rs.nis.nimi.ui.main.BaseActivity;

/**
 * Activity that displays app information. It is opened when user presses on the &quot;About this app&quot; menu entry.<p>
 * It is a subclass of {@link BaseActivity}
 */
public class AboutAppActivity extends BaseActivity {

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_app);
        setTitle(R.string.about_app);

        // support back button in action bar
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar() returns null when the theme has no action bar, so the up arrow is
        // enabled only when one exists.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }
}
