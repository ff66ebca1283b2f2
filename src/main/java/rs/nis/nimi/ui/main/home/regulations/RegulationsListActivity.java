/*
 * Shows the string array of laws as a tappable list. When the device is online, a tap opens
 * RegulationsPreviewActivity for that row with a slide animation; when it is offline, a tap only
 * shows a no-connection dialog.
 */
package rs.nis.nimi.ui.main.home.regulations;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;

import rs.nis.nimi.R;
import rs.nis.nimi.ui.main.BaseActivity;
import rs.nis.nimi.util.AlertDialogUtils;
import rs.nis.nimi.util.AppUtils;

public class RegulationsListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regulations_list);
        setTitle(R.string.tile_tax_regulations);

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        addRegulationsList();
    }

    private void addRegulationsList() {
        ListView regulationsListView = findViewById(R.id.regulations_listview);
        String[] regulations = getResources().getStringArray(R.array.array_laws);
        // Each row uses list_item_regulation with its text placed in android.R.id.text1, so that
        // layout needs a TextView with that id.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.list_item_regulation, android.R.id.text1, regulations);
        regulationsListView.setAdapter(adapter);
        regulationsListView.setOnItemClickListener((adapterView, view, position, id) -> {
            if (AppUtils.isDeviceOnline(this)) {
                Intent intent = new Intent(getApplicationContext(), RegulationsPreviewActivity.class);
                Bundle options = ActivityOptions.makeCustomAnimation(this, R.anim.slide_in, R.anim.slide_out).toBundle();
                // The preview maps this zero-based position to a document id, so the row order in
                // array_laws must match the cases of its switch. The "name" extra becomes the
                // preview's title.
                intent.putExtra("position", position);
                intent.putExtra("name", adapter.getItem(position));
                startActivity(intent, options);
            } else {
                AlertDialogUtils.showAlertDialog(this, getString(R.string.dialog_no_connection));
            }
        });
    }
}
