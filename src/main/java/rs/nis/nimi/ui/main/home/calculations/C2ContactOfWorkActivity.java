/*
 * Takes one net amount for a contract of work and fills two output fields: a gross result for a
 * hired person and one for a non-hired person. Each calculation multiplies the net amount by its
 * own fixed factor and reports the difference as tax and pension contributions. Calculate fills
 * both fields from the same input text, and Reset clears all three fields.
 */
package rs.nis.nimi.ui.main.home.calculations;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;

import com.google.android.material.textfield.TextInputEditText;

import java.text.DecimalFormat;

import rs.nis.nimi.R;
import rs.nis.nimi.ui.main.BaseActivity;

public class C2ContactOfWorkActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_c2_contract_of_work);
		setTitle(R.string.calculator_button2);

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		TextInputEditText inputText = findViewById(R.id.calc2_input_amount);
		TextInputEditText outputText1 = findViewById(R.id.calc2_output_result_1);
		TextInputEditText outputText2 = findViewById(R.id.calc2_output_result_2);

		addResetClickListener(inputText, outputText1, outputText2);
		addCalculateClickListener(inputText, outputText1, outputText2);

	}

	private void addResetClickListener(TextInputEditText inputText, TextInputEditText outputText1,
									   TextInputEditText outputText2) {
		findViewById(R.id.calc2_reset_button).setOnClickListener(v -> {
			if (inputText.getText() != null) {
				inputText.getText().clear();
			}
			outputText1.setText("");
			outputText2.setText("");
		});
	}

	private void addCalculateClickListener(TextInputEditText inputText, TextInputEditText outputText1,
									   TextInputEditText outputText2) {
		findViewById(R.id.calc2_calculate_button).setOnClickListener(v -> {
			if (inputText.getText() != null) {
				// The text is read once for each calculation; each validates on its own, so
				// invalid input shows the error message in both fields together.
				outputText1.setText(calculationsForHired(inputText.getText().toString()));
				outputText2.setText(calculationsForNonHired(inputText.getText().toString()));
			}
		});
	}

	/**
	 * Accepts any positive number and reads a comma as the decimal point; empty, unparseable, zero
	 * or negative input returns the invalid-amount message. Example: 1000 gives 1543.21 gross and
	 * 543.21 tax and pension.
	 */
	private String calculationsForHired(String inputStringAmount) {
		// DecimalFormat built from a pattern uses the default locale's symbols, so the printed
		// decimal separator follows the device locale, not the input.
		DecimalFormat df = new DecimalFormat("#.##");
		if (inputStringAmount.isEmpty()) {
			return getString(R.string.calculator_invalid_netto_amount);
		} else {
			try {
				double inputAmount = Double.parseDouble(inputStringAmount.replace(",", "."));
				if (inputAmount > 0) {
					double brutoResult = 1.54320988 * inputAmount;
					String formattedBruto = df.format(brutoResult);
					String porezAndDoprinosResult = df.format(brutoResult - inputAmount);
					return "Bruto: " + formattedBruto + "\n" +
						"Porez i PIO: " + porezAndDoprinosResult;
				} else {
					return getString(R.string.calculator_invalid_netto_amount);
				}

			} catch (Exception e) {
				return getString(R.string.calculator_invalid_netto_amount);
			}
		}
	}

	/**
	 * Same validation and output as calculationsForHired, only with a larger factor: 1000 gives
	 * 1768.03 gross and 768.03 tax and pension.
	 */
	private String calculationsForNonHired(String inputStringAmount) {
		DecimalFormat df = new DecimalFormat("#.##");
		if (inputStringAmount.isEmpty()) {
			return getString(R.string.calculator_invalid_netto_amount);
		} else {
			try {
				double inputAmount = Double.parseDouble(inputStringAmount.replace(",", "."));
				if (inputAmount > 0) {
					double brutoResult = 1.76803395 * inputAmount;
					String formattedBruto = df.format(brutoResult);
					String porezAndDoprinosResult = df.format(brutoResult - inputAmount);
					return "Bruto: " + formattedBruto + "\n" +
						"Porez i PIO: " + porezAndDoprinosResult;
				} else {
					return getString(R.string.calculator_invalid_netto_amount);
				}

			} catch (Exception e) {
				return getString(R.string.calculator_invalid_netto_amount);
			}
		}
	}
}
