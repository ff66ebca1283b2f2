/*
 * Builds a screen of amounts read from the Firebase Realtime Database node named by
 * Constants.NONTAXABLE_AMOUNTS. After an online check, onCreate starts three separate single-value
 * reads on the title, table and note children. Each callback fills its own part of the layout
 * whenever Firebase answers, in any order. The table read builds a TableLayout in code, with a
 * shaded heading row per child and a plain row per entry under that child's items node, and then
 * inserts the finished table into the screen. Only the note callback hides the progress bar.
 */
package rs.nis.nimi.ui.main.home.nontaxable;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import rs.nis.nimi.R;
import rs.nis.nimi.ui.main.BaseActivity;
import rs.nis.nimi.util.AlertDialogUtils;
import rs.nis.nimi.util.AppUtils;
import rs.nis.nimi.util.Constants;

public class TableAmountsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_nontaxable_amounts);

        setTitle(R.string.tile_nontaxable_amounts);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null){
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // check internet connection
        if (!AppUtils.isDeviceOnline(this)){
            AlertDialogUtils.showAlertDialog(this, getString(R.string.dialog_no_connection));
            return;
        }

        ProgressBar progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);

        // All three reads below share this reference and each runs once, so later server changes
        // appear only when the screen is opened again.
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference(Constants.NONTAXABLE_AMOUNTS);

        addTitleFromDb(databaseReference);

        addTableFromDb(databaseReference);

        addNoteFromDb(databaseReference, progressBar);
    }

    private void addTitleFromDb(DatabaseReference databaseReference){
        databaseReference.child(Constants.TITLE).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // A missing title leaves getValue() null, and the subtitle keeps its layout text.
                // A non-string value is shown through toString().
                if (dataSnapshot.getValue() != null) {
                    TextView subtitleTextView = findViewById(R.id.nontaxable_subtitle);
                    subtitleTextView.setText(dataSnapshot.getValue().toString());
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                AlertDialogUtils.showAlertDialog(TableAmountsActivity.this, databaseError.toString());
            }
        });
    }

    private void addTableFromDb(DatabaseReference databaseReference){
        // The table and inflater are made before the read starts and are captured by the callback,
        // which fills the table off screen.
        LayoutInflater layoutInflater = (LayoutInflater) this.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        TableLayout tableLayout = new TableLayout(this);
        TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
        tableLayout.setLayoutParams(layoutParams);

        // orderByKey sorts the headings by their database keys, and each heading's entry rows
        // follow directly after it.
        databaseReference.child(Constants.TABLE).orderByKey().addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()){
                    for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                        addHeadingFromDb(snapshot, layoutInflater, tableLayout);
                        DataSnapshot itemsSnapshot = snapshot.child(Constants.ITEMS);

                        if (itemsSnapshot.exists()){
                            for (DataSnapshot itemSnapshot : itemsSnapshot.getChildren()) {
                                addSubItemsFromDb(itemSnapshot, layoutInflater, tableLayout);
                            }
                        }
                    }

                    LinearLayout linearLayout = findViewById(R.id.nontaxable_layout);
                    // Index 1 places the table right after the first child of nontaxable_layout.
                    // If the table node does not exist, nothing is added and the screen keeps only
                    // the title and note.
                    if (linearLayout != null)
                        linearLayout.addView(tableLayout, 1);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                AlertDialogUtils.showAlertDialog(TableAmountsActivity.this, databaseError.toString());
            }
        });
    }

    private void addHeadingFromDb(DataSnapshot snapshot, LayoutInflater layoutInflater, TableLayout tableLayout){
        // Heading row: the key gets a trailing dot, so key "1" shows "1.", and column 2 gets the
        // heading's ime value.
        View view = layoutInflater.inflate(R.layout.table_item_nontaxable, tableLayout, false);

        // getColor with a theme exists from API 23; older devices fall back to the one-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            view.setBackgroundColor(getResources().getColor(R.color.color_light_gray_2, getTheme()));
        else
            view.setBackgroundColor(getResources().getColor(R.color.color_light_gray_2));

        ((TextView) view.findViewById(R.id.column_item_1)).setText(String.format("%s.", snapshot.getKey()));

        FirebaseTableItem firebaseTableItem = snapshot.getValue(FirebaseTableItem.class);
        if (firebaseTableItem != null)
            ((TextView) view.findViewById(R.id.column_item_2)).setText(firebaseTableItem.getIme());

        tableLayout.addView(view);
    }

    private void addSubItemsFromDb(DataSnapshot dataSnapshot, LayoutInflater layoutInflater, TableLayout tableLayout){
        View view = layoutInflater.inflate(R.layout.table_item_nontaxable, tableLayout, false);

        // Entry rows fill only columns 2 and 3 and leave column 1 empty, so they read as items
        // under the heading above them.
        FirebaseTableSubItem firebaseTableSubItem = dataSnapshot.getValue(FirebaseTableSubItem.class);
        if (firebaseTableSubItem != null) {
            ((TextView) view.findViewById(R.id.column_item_3)).setText(firebaseTableSubItem.getVrednost());
            ((TextView) view.findViewById(R.id.column_item_2)).setText(firebaseTableSubItem.getOpis());
        }

        tableLayout.addView(view);
    }

    private void addNoteFromDb(DatabaseReference databaseReference, ProgressBar progressBar){
        databaseReference.child(Constants.NOTE).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if (dataSnapshot.getValue() != null){
                    TextView noteTextView = findViewById(R.id.nontaxable_note);
                    noteTextView.setText(dataSnapshot.getValue().toString());
                    noteTextView.setVisibility(View.VISIBLE);
                }

                // The bar is hidden whether or not a note exists, but this callback does not wait
                // for the title or table reads to finish.
                progressBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // Hidden before the dialog so a failed note read does not leave the spinner
                // running. A failed title or table read only shows a dialog.
                progressBar.setVisibility(View.INVISIBLE);

                AlertDialogUtils.showAlertDialog(TableAmountsActivity.this, databaseError.toString());
            }
        });
    }
}
