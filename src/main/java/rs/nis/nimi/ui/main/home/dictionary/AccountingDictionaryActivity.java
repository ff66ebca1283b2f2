/*
 * Shows an accounting glossary as one scrolling list grouped by letter. Three parallel arrays
 * give, for each letter, its label and the resource ids of its title and content string arrays.
 * loadData walks these arrays in step and appends a header item, then one content item per term,
 * to a list the adapter already holds. The adapter is attached before the list is filled, so
 * loadData ends with notifyDataSetChanged to make the view draw the new rows.
 */
package rs.nis.nimi.ui.main.home.dictionary;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import rs.nis.nimi.R;
import rs.nis.nimi.ui.main.BaseActivity;

public class AccountingDictionaryActivity extends BaseActivity {

    RecyclerView recyclerView;
    DictionaryAdapter adapter;

    /**
     * This same list object is handed to DictionaryAdapter, so the items added here are the ones
     * the adapter shows.
     */
    List<DictionaryItem> dictionaryItems = new ArrayList<>();

    /**
     * The letter order here sets the section order on screen. Index i must line up with index i of
     * both resource arrays below, and all three arrays hold 29 entries.
     */
    final String[] dictionaryLetters = new String[] {"A", "B", "Č", "C", "Ć", "D", "Đ", "E", "F", "G", "H", "I", "J", "K", "L", "LJ", "M", "N", "NJ", "O", "P", "R", "S", "Š", "T", "U", "V" , "Z", "Ž"};

    final int[] dictionaryTitles = new int[] {R.array.A_title, R.array.B_title, R.array.Č_title, R.array.C_title, R.array.Ć_title, R.array.D_title, R.array.Đ_title, R.array.E_title, R.array.F_title, R.array.G_title, R.array.H_title,
            R.array.I_title, R.array.J_title, R.array.K_title, R.array.L_title, R.array.LJ_title, R.array.M_title, R.array.N_title, R.array.NJ_title, R.array.O_title, R.array.P_title, R.array.R_title, R.array.S_title, R.array.Š_title, R.array.T_title, R.array.U_title,
            R.array.V_title, R.array.Z_title, R.array.Ž_title};

    final int[] dictionaryContent = new int[] {R.array.A_content, R.array.B_content, R.array.Č_content, R.array.C_content, R.array.Ć_content, R.array.D_content, R.array.Đ_content, R.array.E_content, R.array.F_content, R.array.G_content, R.array.H_content,
            R.array.I_content, R.array.J_content, R.array.K_content, R.array.L_content, R.array.LJ_content, R.array.M_content, R.array.N_content, R.array.NJ_content, R.array.O_content, R.array.P_content, R.array.R_content, R.array.S_content, R.array.Š_content, R.array.T_content, R.array.U_content,
            R.array.V_content, R.array.Z_content, R.array.Ž_content};
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_accounting_dictionary);

        setTitle(R.string.tile_accounting_dictionary);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null){
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        recyclerView = findViewById(R.id.dictionary_recycler);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // Created while the list is still empty; the rows appear only after loadData fills the
        // list and notifies the adapter.
        adapter = new DictionaryAdapter(dictionaryItems);
        recyclerView.setAdapter(adapter);

        loadData();
    }

    private void loadData(){
        for (int i = 0; i < dictionaryLetters.length; i++){
            HeaderItem headerItem = new HeaderItem(dictionaryLetters[i]);
            dictionaryItems.add(headerItem);

            String[] titleArray = getResources().getStringArray(dictionaryTitles[i]);
            String[] contentArray = getResources().getStringArray(dictionaryContent[i]);

            // Content is read at the same index j as the titles, so each letter's content array
            // needs at least as many entries as its titles array or this loop throws
            // ArrayIndexOutOfBoundsException. For example, "A" yields a header "A" followed by
            // each A title paired with its content.
            for (int j = 0; j < titleArray.length; j++){
                ContentItem contentItem = new ContentItem(titleArray[j], contentArray[j]);
                dictionaryItems.add(contentItem);
            }
        }
        adapter.notifyDataSetChanged();

    }
}
