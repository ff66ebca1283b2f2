/*
 * Menu screen whose six tiles each open one calculator screen. Every tile goes through the private
 * startActivity(Class) overload, which builds an explicit intent and starts it with slide-in and
 * slide-out animations.
 */
package rs.nis.nimi.ui.main.home.calculations;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;

import rs.nis.nimi.R;
import rs.nis.nimi.ui.main.BaseActivity;

public class CalculatorSelectionActivity extends BaseActivity {
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_calculator_selection);

        setTitle(R.string.tile_tax_calculations);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null){
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        addCalculatorClickListeners();
    }

    private void addCalculatorClickListeners(){
        // Each tile id is bound to one activity class, and the id numbers follow the numbering of
        // the calculator screens.
        findViewById(R.id.c1).setOnClickListener(view -> startActivity(C1EarningsActivity.class));

        findViewById(R.id.c2).setOnClickListener(view -> startActivity(C2ContactOfWorkActivity.class));

        findViewById(R.id.c3).setOnClickListener(view -> startActivity(C3SupplementaryWorkActivity.class));

        findViewById(R.id.c4).setOnClickListener(view -> startActivity(C4LeaseActivity.class));

        findViewById(R.id.c5).setOnClickListener(view -> startActivity(C5DividendActivity.class));

        findViewById(R.id.c6).setOnClickListener(view -> startActivity(C6VolunteerWorkActivity.class));
    }

    /**
     * Overloads the framework name with a Class parameter. The two-argument call below resolves to
     * Activity.startActivity(Intent, Bundle), so it does not call itself.
     */
    private void startActivity(Class<?> cls){
        Intent intent = new Intent(this, cls);
        // The options bundle carries the custom enter and exit animations that replace the default
        // screen transition.
        Bundle bndlanimation = ActivityOptions.makeCustomAnimation(this, R.anim.slide_in, R.anim.slide_out).toBundle();
        startActivity(intent, bndlanimation);
    }
}
