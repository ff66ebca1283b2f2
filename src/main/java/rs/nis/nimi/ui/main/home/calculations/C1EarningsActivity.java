/*
 * Converts a net earnings amount typed by the user into a gross amount and a tax-and-contributions
 * difference, shown as two lines in one output field. The Calculate button runs
 * earningsCalculations on the current text, and the Reset button clears both fields.
 */
package rs.nis.nimi.ui.main.home.calculations;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;

import com.google.android.material.textfield.TextInputEditText;

import java.text.DecimalFormat;

import rs.nis.nimi.R;
import rs.nis.nimi.ui.main.BaseActivity;

public class C1EarningsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_c1_earnings);
		setTitle(R.string.calculator_button1);

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}

		// ADJUST_RESIZE makes the window resize for the soft keyboard instead of panning.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		TextInputEditText inputText = findViewById(R.id.calc1_input_amount);
		TextInputEditText outputText = findViewById(R.id.calc1_output_result);

		addResetClickListener(inputText, outputText);
		addCalculateClickListener(inputText, outputText);
	}

	private void addResetClickListener(TextInputEditText inputText, TextInputEditText outputText) {
		findViewById(R.id.calc1_reset_button).setOnClickListener(v -> {
			if (inputText.getText() != null) {
				inputText.getText().clear();
			}
			outputText.setText("");
		});
	}

	private void addCalculateClickListener(TextInputEditText inputText, TextInputEditText outputText) {
		findViewById(R.id.calc1_calculate_button).setOnClickListener(v -> {
			if (inputText.getText() != null) {
				outputText.setText(earningsCalculations(inputText.getText().toString()));
			}
		});
	}

	/**
	 * Returns either the two-line result or the invalid-amount message; the message covers empty
	 * text, text that does not parse and amounts of 10000 or less. A comma becomes a dot first, so
	 * "12500,5" parses as 12500.5, while grouped input such as "1.000,00" fails to parse. Example:
	 * 20000 gives (20000 - 2171) / 0.701 = 25433.67 gross and 5433.67 tax.
	 */
	private String earningsCalculations(String inputStringAmount) {
		// #.## prints at most two decimals with no grouping and drops trailing zeros, so 1500.50
		// prints as 1500.5.
		DecimalFormat df = new DecimalFormat("#.##");
		if (inputStringAmount.isEmpty()) {
			return getString(R.string.calculator_invalid_netto_amount);
		} else {
			try {
				double inputAmount = Double.parseDouble(inputStringAmount.replace(",", "."));
				if (inputAmount > 10000) {
					double brutoResult = (inputAmount - 2171) / 0.701;
					String formattedBruto = df.format(brutoResult);
					String porezResult = df.format(brutoResult - inputAmount);
					return "Bruto zarada (bruto 1): " + formattedBruto + "\n" +
						"Porez i doprinosi: " + porezResult;
				} else {
					return getString(R.string.calculator_invalid_netto_amount);
				}

			} catch (Exception e) {
				return getString(R.string.calculator_invalid_netto_amount);
			}
		}
	}
}
