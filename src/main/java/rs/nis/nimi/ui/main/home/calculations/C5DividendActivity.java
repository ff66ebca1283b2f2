/*
 * Converts a dividend amount in either direction, chosen with a radio group: from net to gross
 * plus tax, or from gross to net plus tax. Changing the selection clears the result and switches
 * the input hint and helper text between net and gross wording. Calculate reads the checked button
 * to pick calculationsNetto or calculationsBrutto. Reset clears the input and the output but
 * leaves the selection as it is, so the next calculation keeps the same direction.
 */
package rs.nis.nimi.ui.main.home.calculations;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.RadioGroup;

import androidx.appcompat.app.ActionBar;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.text.DecimalFormat;

import rs.nis.nimi.R;
import rs.nis.nimi.ui.main.BaseActivity;

public class C5DividendActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_c5_dividend);
		setTitle(R.string.calculator_button5);

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		RadioGroup radioGroup = findViewById(R.id.dividend_radio_group);
		TextInputEditText inputText = findViewById(R.id.calc5_input_amount);
		TextInputEditText outputText = findViewById(R.id.calc5_output_result);
		TextInputLayout inputTextLayout = findViewById(R.id.calc5_amount_hint);

		addResetClickListener(inputText, outputText);
		addRadioGroupClickListener(radioGroup, outputText, inputTextLayout);
		addCalculateClickListener(inputText, outputText, radioGroup);

	}

	private void addResetClickListener(TextInputEditText inputText, TextInputEditText outputText) {
		findViewById(R.id.calc5_reset_button).setOnClickListener(v -> {
			if (inputText.getText() != null) {
				inputText.getText().clear();
			}
			outputText.setText("");
		});
	}

	private void addRadioGroupClickListener(RadioGroup radioGroup, TextInputEditText outputText, TextInputLayout inputTextLayout) {
		// Any id other than netto_radio_button switches to the gross wording, including -1, which
		// the group reports when the check is cleared.
		radioGroup.setOnCheckedChangeListener((radioGroup1, selectedId) -> {
			outputText.setText("");
			if (selectedId == R.id.netto_radio_button) {
				inputTextLayout.setHint(R.string.calculator_netto_amount);
				inputTextLayout.setHelperText(getString(R.string.calculator_enter_netto_amount));
			} else {
				inputTextLayout.setHint(R.string.calculator_brutto_amount);
				inputTextLayout.setHelperText(getString(R.string.calculator_enter_brutto_amount));
			}
		});
	}

	private void addCalculateClickListener(TextInputEditText inputText, TextInputEditText outputText,
										   RadioGroup radioGroup) {
		findViewById(R.id.calc5_calculate_button).setOnClickListener(v -> {
			if (inputText.getText() != null) {
				// This writes the net-based result before the selection is read; when neither
				// radio button is checked, it is the result that stays in the field.
				outputText.setText(calculationsNetto(inputText.getText().toString()));
			}
			// getCheckedRadioButtonId returns -1 when nothing is checked, which matches neither
			// branch below.
			int selectedId = radioGroup.getCheckedRadioButtonId();
			if (selectedId == R.id.netto_radio_button) {
				outputText.setText(calculationsNetto(inputText.getText().toString()));
			} else if (selectedId == R.id.brutto_radio_button) {
				outputText.setText(calculationsBrutto(inputText.getText().toString()));
			}
		});
	}

	/**
	 * Net to gross: 1000 net gives 1176.47 gross and 176.47 tax. Empty, unparseable, zero or
	 * negative input returns the net invalid-amount message.
	 */
	private String calculationsNetto(String inputStringAmount) {
		DecimalFormat df = new DecimalFormat("#.##");
		if (inputStringAmount.isEmpty()) {
			return getString(R.string.calculator_invalid_netto_amount);
		} else {
			try {
				double inputAmount = Double.parseDouble(inputStringAmount.replace(",", "."));
				if (inputAmount > 0) {
					double brutoResult = 1.17647059 * inputAmount;
					String formattedResult = df.format(brutoResult);
					return "Bruto: " + formattedResult + "\n" +
						"Porez: " + df.format(brutoResult - inputAmount);
				} else {
					return getString(R.string.calculator_invalid_netto_amount);
				}

			} catch (Exception e) {
				return getString(R.string.calculator_invalid_netto_amount);
			}
		}
	}

	/**
	 * Gross to net keeps 85 percent of the input: 1000 gross gives 850 net and 150 tax, printed
	 * without decimals because #.## drops trailing zeros. Every error path here returns the gross
	 * invalid-amount message instead of the net one.
	 */
	private String calculationsBrutto(String inputStringAmount) {
		DecimalFormat df = new DecimalFormat("#.##");
		if (inputStringAmount.isEmpty()) {
			return getString(R.string.calculator_invalid_brutto_amount);
		} else {
			try {
				double inputAmount = Double.parseDouble(inputStringAmount.replace(",", "."));
				if (inputAmount > 0) {
					double nettoResult = 0.85 * inputAmount;
					String formattedResult = df.format(nettoResult);
					return "Neto: " + formattedResult + "\n" +
						"Porez: " + df.format(inputAmount - nettoResult);
				} else {
					return getString(R.string.calculator_invalid_brutto_amount);
				}

			} catch (Exception e) {
				return getString(R.string.calculator_invalid_brutto_amount);
			}
		}
	}
}
