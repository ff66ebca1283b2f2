package rs.nis.nimi.ui.main.home.user.bills;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Date;

import rs.nis.nimi.R;

public class BillsAdapter extends ArrayAdapter<Bill> {
    public BillsAdapter(Context context, ArrayList<Bill> bills) {
        // Resource 0 is passed because getView inflates list_item_bill itself and never uses the
        // base adapter's view creation.
        super(context, 0, bills);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Get the data item for this position
        Bill bill = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_bill, parent, false);
        }
        // Lookup view for data population
        TextView tvName = convertView.findViewById(R.id.tvBillName);
        TextView tvDate = convertView.findViewById(R.id.tvBillDate);
        // Populate the data into the template view using the data object
        if (bill != null) {
            tvName.setText(bill.name);
            // Uses the device's default time zone, in Date.toString's fixed format rather than a
            // localized one.
            tvDate.setText(new Date(bill.creationTimeMillis).toString());
        }
        // Return the completed view to render on screen
        return convertView;
    }
}
