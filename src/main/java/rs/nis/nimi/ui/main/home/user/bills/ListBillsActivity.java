/*
 * Shows the bills stored in one user's Firebase Storage folder, newest first, and opens a tapped
 * bill as an image. The folder name comes from the "folder" intent extra, and the same folder path
 * is used both to list files and to resolve a tapped file's download URL. Listing is recursive:
 * each call fetches a page of up to five items, then requests the metadata of every item on that
 * page in parallel. It appends a Bill for each successful lookup to the list shared with the
 * adapter, then either asks for the next page or sorts and refreshes once the last page is in.
 */
package rs.nis.nimi.ui.main.home.user.bills;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.ListResult;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rs.nis.nimi.R;
import rs.nis.nimi.ui.main.BaseActivity;
import rs.nis.nimi.util.AlertDialogUtils;
import rs.nis.nimi.util.AppUtils;
import rs.nis.nimi.util.Constants;

public class ListBillsActivity extends BaseActivity {

    /**
     * Filled page by page during loading and sorted in place once every page has arrived. It is
     * the list passed to the adapter, which is notified only after that final sort.
     */
    private ArrayList<Bill> unsortedBills;
    private BillsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_bills);
        setTitle(R.string.list_added_bills);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }

        unsortedBills = new ArrayList<>();
        adapter = new BillsAdapter(this, unsortedBills);
        ListView listView = findViewById(R.id.listViewUploadedBills);
        listView.setAdapter(adapter);
        // Runs before any page is requested, so the first load starts from an empty adapter.
        adapter.clear();

        Bundle extras = getIntent().getExtras();
        // Without extras nothing is loaded and no click listener is attached, so the list stays
        // empty.
        if (extras != null) {
            String user = extras.getString("folder");
            showFolderUploadsWithRec(user, null);
            addListViewItemClickListener(listView, user);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only warns when offline. Loading was already started in onCreate and its failure path
        // reports errors separately.
        if (!AppUtils.isDeviceOnline(this)) {
            AlertDialogUtils.showAlertDialog(
                    this,
                    getString(R.string.dialog_no_connection));
        }
    }

    /**
     * A null token requests the first page, and a non-null token continues from a previous page.
     * For example, 12 files take three calls (5, 5 and 2 items), and only the third result has a
     * null page token. Only the items of each page are read, so sub-folders are not listed.
     */
    private void showFolderUploadsWithRec(String user, String nextPageToken) {
        StorageReference uploadFolderRef = getUploadFolderRef(user);
        ProgressBar progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);

        // Lists the folder page by page; the next page is requested recursively with its token
        Task<ListResult> listPageTask = nextPageToken != null ?
                uploadFolderRef.list(5, nextPageToken) : uploadFolderRef.list(5);

        listPageTask
                .addOnSuccessListener(listResult -> {
                    List<Task<StorageMetadata>> metaList = new ArrayList<>();

                    for (StorageReference reference : listResult.getItems()) {
                        metaList.add(reference.getMetadata());
                    }

                    // whenAllComplete succeeds even when individual metadata lookups fail. Those
                    // lookups are filtered out one by one below, so a single bad file is skipped
                    // rather than aborting the page.
                    Tasks.whenAllComplete(metaList)
                            .addOnSuccessListener(taskSnapshots -> {
                                for (Task<?> task : taskSnapshots) {
                                    if (task.isSuccessful()) {
                                        try {
                                            StorageMetadata metaData =
                                                    (StorageMetadata) task.getResult();
                                            Bill bill = new Bill(
                                                    metaData.getName(),
                                                    metaData.getCreationTimeMillis()
                                            );
                                            unsortedBills.add(bill);
                                        } catch (Exception e) {
                                            Log.e("GAGA",
                                                    "Cast Error. Unexpected result type in task", e);
                                        }
                                    }
                                }

                                // The next page is requested only after this page's bills have
                                // been added, so pages are processed one after another. The
                                // progress bar stays visible until the last page.
                                if (listResult.getPageToken() != null) {
                                    showFolderUploadsWithRec(user, listResult.getPageToken());
                                } else {
                                    // All items are now loaded, hide progress bar
                                    if(unsortedBills == null || unsortedBills.isEmpty()){
                                        Snackbar.make(findViewById(R.id.listViewUploadedBills),
                                                R.string.empty_folder, Snackbar.LENGTH_LONG)
                                                .show();
                                    } else {
                                        // Swapping the arguments sorts in descending order of
                                        // creation time. For example, bills created at 100 and 200
                                        // ms are shown 200 first.
                                        Collections.sort(unsortedBills, (o1, o2) ->
                                                Long.compare(o2.creationTimeMillis,
                                                        o1.creationTimeMillis));
                                        adapter.notifyDataSetChanged(); // Notify adapter of final data updates
                                    }
                                    // The progress bar is hidden on the final page in both the
                                    // empty case and the non-empty case.
                                    progressBar.setVisibility(View.GONE);
                                }
                            })
                            .addOnFailureListener(e -> {
                                // On any failure the recursion stops, so later pages are never
                                // fetched and bills already added are not sorted or shown.
                                alertOnDatabaseError(e);
                                progressBar.setVisibility(View.GONE);
                            });
                })
                .addOnFailureListener(e -> {
                    alertOnDatabaseError(e);
                    progressBar.setVisibility(View.GONE);
                });
    }

    /**
     * Both listing and item clicks build the path here (the Constants.CLIENTS root, then the
     * user), so a clicked bill's name resolves inside the folder it was listed from.
     */
    private static StorageReference getUploadFolderRef(String user) {
        return FirebaseStorage
                .getInstance()
                .getReference(Constants.CLIENTS)
                .child(user);
    }

    private void alertOnDatabaseError(Exception e) {
        Log.e("GAGA", "exception while showing folder uploads", e);
        AlertDialogUtils.showAlertDialog(this, getString(R.string.bills_database_error));
    }

    private void addListViewItemClickListener(ListView list, String user) {
        // The tapped bill's metadata name is used as the child of the user folder. Its download
        // URL is fetched asynchronously, and only a successful lookup opens ImageViewActivity with
        // the URL under "IMAGE_URL". A failed lookup opens nothing.
        list.setOnItemClickListener((AdapterView<?> parent, final View view, int position, long id) -> {
            Bill bill = adapter.getItem(position);
            if (bill != null && bill.name != null) {
                StorageReference fileRef = getUploadFolderRef(user).child(bill.name);
                fileRef.getDownloadUrl().addOnSuccessListener(uri -> {
                    String url = uri.toString();
                    Intent intent = new Intent(ListBillsActivity.this, ImageViewActivity.class);
                    intent.putExtra("IMAGE_URL", url);
                    startActivity(intent);
                });
            }
        });
    }
}
