/*
 * Computes gross amounts for a lease from one net amount in two variants, shown in separate
 * fields: calculationsImmobility fills the first field and calculationsMobility the second. Each
 * variant multiplies the net amount by its own fixed factor and reports the difference as tax.
 * Calculate runs both variants on the same text, and Reset clears the input and both outputs.
 */
package rs.nis.nimi.ui.main.home.calculations;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;

import com.google.android.material.textfield.TextInputEditText;

import java.text.DecimalFormat;

import rs.nis.nimi.R;
import rs.nis.nimi.ui.main.BaseActivity;

public class C4LeaseActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_c4_lease);
		setTitle(R.string.calculator_button4);

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		TextInputEditText inputText = findViewById(R.id.calc4_input_amount);
		TextInputEditText outputText1 = findViewById(R.id.calc4_output_result_1);
		TextInputEditText outputText2 = findViewById(R.id.calc4_output_result_2);

		addResetClickListener(inputText, outputText1, outputText2);
		addCalculateClickListener(inputText, outputText1, outputText2);

	}

	private void addResetClickListener(TextInputEditText inputText, TextInputEditText outputText1,
									   TextInputEditText outputText2) {
		findViewById(R.id.calc4_reset_button).setOnClickListener(v -> {
			if (inputText.getText() != null) {
				inputText.getText().clear();
			}
			outputText1.setText("");
			outputText2.setText("");
		});
	}

	private void addCalculateClickListener(TextInputEditText inputText, TextInputEditText outputText1,
										   TextInputEditText outputText2) {
		findViewById(R.id.calc4_calculate_button).setOnClickListener(v -> {
			if (inputText.getText() != null) {
				// Both variants validate separately, so bad input shows the invalid-amount message
				// in both fields.
				outputText1.setText(calculationsImmobility(inputText.getText().toString()));
				outputText2.setText(calculationsMobility(inputText.getText().toString()));
			}
		});
	}

	/**
	 * Accepts positive numbers written with a comma or a dot as the decimal point. Example: 1000
	 * gives 1176.47 gross and 176.47 tax; zero, negative, empty or unparseable text gives the
	 * invalid-amount message.
	 */
	private String calculationsImmobility(String inputStringAmount) {
		// #.## rounds half-even to at most two decimals and omits trailing zeros, so 85 prints a
		// gross of 100 and a tax of 15.
		DecimalFormat df = new DecimalFormat("#.##");
		if (inputStringAmount.isEmpty()) {
			return getString(R.string.calculator_invalid_netto_amount);
		} else {
			try {
				double inputAmount = Double.parseDouble(inputStringAmount.replace(",", "."));
				if (inputAmount > 0) {
					double brutoResult = 1.17647059 * inputAmount;
					String formattedBruto = df.format(brutoResult);
					String porezResult = df.format(brutoResult - inputAmount);
					return "Bruto: " + formattedBruto + "\n" +
						"Porez: " + porezResult;
				} else {
					return getString(R.string.calculator_invalid_netto_amount);
				}

			} catch (Exception e) {
				return getString(R.string.calculator_invalid_netto_amount);
			}
		}
	}

	/**
	 * Same rules as calculationsImmobility with a larger factor: 1000 gives 1190.48 gross and
	 * 190.48 tax.
	 */
	private String calculationsMobility(String inputStringAmount) {
		DecimalFormat df = new DecimalFormat("#.##");
		if (inputStringAmount.isEmpty()) {
			return getString(R.string.calculator_invalid_netto_amount);
		} else {
			try {
				double inputAmount = Double.parseDouble(inputStringAmount.replace(",", "."));
				if (inputAmount > 0) {
					double brutoResult = 1.19047619 * inputAmount;
					String formattedBruto = df.format(brutoResult);
					String porezResult = df.format(brutoResult - inputAmount);
					return "Bruto: " + formattedBruto + "\n" +
						"Porez: " + porezResult;
				} else {
					return getString(R.string.calculator_invalid_netto_amount);
				}

			} catch (Exception e) {
				return getString(R.string.calculator_invalid_netto_amount);
			}
		}
	}
}
