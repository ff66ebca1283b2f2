/*
 * Turns a net amount typed by the user into two results, each shown as a gross figure plus the gap
 * between gross and net. onCreate finds the input and the two output fields and hands them to two
 * button listeners. The calculate listener runs both calculation methods on the same text, and the
 * reset listener empties all three fields. The two calculation methods share one parsing path and
 * differ only in the multiplier they apply.
 */
package rs.nis.nimi.ui.main.home.calculations;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;

import com.google.android.material.textfield.TextInputEditText;

import java.text.DecimalFormat;

import rs.nis.nimi.R;
import rs.nis.nimi.ui.main.BaseActivity;

public class C6VolunteerWorkActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_c6_volunteer_work);

        setTitle(R.string.calculator_button6);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null){
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // resize the layout when the keyboard is shown
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // The input and both outputs are looked up once here and shared by the two listeners
        // below.
        TextInputEditText inputText = findViewById(R.id.calc6_input_amount),
                outputText1 = findViewById(R.id.calc6_output_result_1),
                outputText2 = findViewById(R.id.calc6_output_result_2);

        addResetClickListener(inputText, outputText1, outputText2);
        addCalculateClickListener(inputText, outputText1, outputText2);
    }

    private void addResetClickListener(TextInputEditText inputText, TextInputEditText outputText1, TextInputEditText outputText2){
        findViewById(R.id.calc6_reset_button).setOnClickListener(view -> {
            if (inputText.getText() != null)
                inputText.getText().clear();
            outputText1.setText("");
            outputText2.setText("");
        });
    }

    private void addCalculateClickListener(TextInputEditText inputText, TextInputEditText outputText1, TextInputEditText outputText2){
        findViewById(R.id.calc6_calculate_button).setOnClickListener(view -> {
            // If getText() returns null the click does nothing, and the previous results stay on
            // screen.
            if (inputText.getText() != null) {
                outputText1.setText(calculationsForHired(inputText.getText().toString()));
                outputText2.setText(calculationsForNonHired(inputText.getText().toString()));
            }
        });
    }

    private String calculationsForHired(String input){
        DecimalFormat decimalFormat = new DecimalFormat("#.##");

        // Empty, unparsable, zero and negative input all end at the same invalid-amount message.
        if (!input.isEmpty()){
            try {
                // The comma is swapped for a dot so "1500,5" parses as 1500.5. parseDouble throws
                // on text like "abc", and the catch turns that into the invalid message.
                double number = Double.parseDouble(input.replace(",", "."));
                if (number > 0) {
                    // For 1000 this gives 1190.47619. "#.##" prints at most two decimals, so the
                    // text shows 1190.48 and 190.48, with the separator taken from the default
                    // locale.
                    double outputNumber = 1.19047619 * number;
                    return "Bruto: " + decimalFormat.format(outputNumber) + "\nPorez i PIO: " + decimalFormat.format(outputNumber - number);
                }
            } catch (Exception e) {
                return getString(R.string.calculator_invalid_netto_amount);
            }
        }
        return getString(R.string.calculator_invalid_netto_amount);
    }

    private String calculationsForNonHired(String input){
        DecimalFormat decimalFormat = new DecimalFormat("#.##");

        if (!input.isEmpty()){
            try {
                double number = Double.parseDouble(input.replace(",", "."));
                if (number > 0) {
                    // Same path as the hired case with another multiplier: 1000 becomes
                    // 1319.95776, shown as 1319.96 and 319.96.
                    double outputNumber = 1.31995776 * number;
                    return "Bruto: " + decimalFormat.format(outputNumber) + "\nPorez i PIO: " + decimalFormat.format(outputNumber - number);
                }
            } catch (Exception e) {
                return getString(R.string.calculator_invalid_netto_amount);
            }
        }
        return getString(R.string.calculator_invalid_netto_amount);
    }
}
