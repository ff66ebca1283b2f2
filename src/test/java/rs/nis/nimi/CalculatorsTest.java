/*
 * Robolectric tests for the six tax calculators and the screen that picks between them. open
 * records the calculator's number, so view can resolve calc<number>_<name> ids by name. calculate
 * types an amount, taps calculate and returns one result line, or two joined by a newline when the
 * layout has output_result_2. The tests check sample results, the invalid-amount message, reset,
 * and the dividend calculator's netto/brutto switch.
 */
package rs.nis.nimi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static rs.nis.nimi.TestSupport.nextStarted;
import static rs.nis.nimi.TestSupport.text;

import android.app.Activity;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import rs.nis.nimi.ui.main.home.calculations.C1EarningsActivity;
import rs.nis.nimi.ui.main.home.calculations.C2ContactOfWorkActivity;
import rs.nis.nimi.ui.main.home.calculations.C3SupplementaryWorkActivity;
import rs.nis.nimi.ui.main.home.calculations.C4LeaseActivity;
import rs.nis.nimi.ui.main.home.calculations.C5DividendActivity;
import rs.nis.nimi.ui.main.home.calculations.C6VolunteerWorkActivity;
import rs.nis.nimi.ui.main.home.calculations.CalculatorSelectionActivity;

@RunWith(RobolectricTestRunner.class)
public class CalculatorsTest {

    /**
     * The order matters: index n-1 is calculator n, and index i must match the i-th selection
     * tile.
     */
    private static final Class<?>[] CALCULATORS = {C1EarningsActivity.class, C2ContactOfWorkActivity.class,
            C3SupplementaryWorkActivity.class, C4LeaseActivity.class, C5DividendActivity.class, C6VolunteerWorkActivity.class};

    private Activity activity;
    /**
     * The number open last set; view uses it to build ids.
     */
    private int number;

    private void open(int n) {
        number = n;
        // asSubclass turns the Class<?> into a Class of an Activity type, so buildActivity accepts
        // it.
        activity = Robolectric.buildActivity(CALCULATORS[n - 1].asSubclass(Activity.class)).setup().get();
    }

    private TextView view(String name) {
        // getIdentifier returns 0 when no id of that name exists. No view carries id 0, so the
        // result is null, which is how single-result calculators are detected.
        return activity.findViewById(activity.getResources().getIdentifier("calc" + number + "_" + name, "id", activity.getPackageName()));
    }

    /** Types the amount, taps calculate and gives the results, one line each. */
    private String calculate(String amount) {
        view("input_amount").setText(amount);
        view("calculate_button").performClick();
        TextView second = view("output_result_2");
        // One output view gives its text alone; two give both, joined by a newline.
        return second == null ? view("output_result").getText().toString()
                : view("output_result_1").getText() + "\n" + second.getText();
    }

    @Test
    public void selectionOpensEachCalculator() {
        Activity selection = Robolectric.buildActivity(CalculatorSelectionActivity.class).setup().get();
        int[] tiles = {R.id.c1, R.id.c2, R.id.c3, R.id.c4, R.id.c5, R.id.c6};
        for (int i = 0; i < tiles.length; i++) {
            selection.findViewById(tiles[i]).performClick();
            assertEquals(CALCULATORS[i].getName(), nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void eachCalculatorComputesItsResults() {
        open(1);
        // The second line is gross minus the typed net, e.g. 68229.67 − 50000 = 18229.67.
        // Calculators with two output views show two gross/tax pairs.
        assertEquals("Bruto zarada (bruto 1): 68229.67\nPorez i doprinosi: 18229.67", calculate("50000"));
        open(2);
        assertEquals("Bruto: 1543.21\nPorez i PIO: 543.21\nBruto: 1768.03\nPorez i PIO: 768.03", calculate("1000"));
        open(3);
        assertEquals("Bruto: 1543.21\nPorez i PIO: 543.21", calculate("1000"));
        open(4);
        // A comma works as the decimal separator: "1000,0" gives the same result as 1000.
        assertEquals("Bruto: 1176.47\nPorez: 176.47\nBruto: 1190.48\nPorez: 190.48", calculate("1000,0"));
        open(5);
        assertEquals("Bruto: 1176.47\nPorez: 176.47", calculate("1000"));
        open(6);
        // Whole results are shown without decimals, as 132 and 32 here.
        assertEquals("Bruto: 119.05\nPorez i PIO: 19.05\nBruto: 132\nPorez i PIO: 32", calculate("100"));
    }

    @Test
    public void emptyNonNumericAndNonPositiveAmountsGetTheInvalidAmountMessage() {
        String invalid = text(R.string.calculator_invalid_netto_amount);
        for (int n = 1; n <= 6; n++) {
            open(n);
            // Calculators with two outputs show the message in both.
            String expected = view("output_result_2") == null ? invalid : invalid + "\n" + invalid;
            for (String amount : new String[] {"", "abc", "0", "-5"}) {
                assertEquals("C" + n + " " + amount, expected, calculate(amount));
            }
        }
        open(1);
        // Calculator 1 rejects 10000 and accepts 10001, so its smallest accepted amount lies just
        // above 10000.
        assertEquals(invalid, calculate("10000"));
        assertNotEquals(invalid, calculate("10001"));
    }

    @Test
    public void resetClearsAmountAndResults() {
        for (int n = 1; n <= 6; n++) {
            open(n);
            calculate("20000");
            // Reset empties the input and every result view.
            view("reset_button").performClick();
            assertEquals("", view("input_amount").getText().toString());
            TextView second = view("output_result_2");
            assertEquals("", (second == null ? view("output_result") : view("output_result_1")).getText().toString());
            assertEquals("", second == null ? "" : second.getText().toString());
        }
    }

    @Test
    public void dividendSwitchesBetweenNettoAndBrutto() {
        open(5);
        TextInputLayout hint = activity.findViewById(R.id.calc5_amount_hint);
        calculate("1000");
        ((android.widget.RadioButton) activity.findViewById(R.id.brutto_radio_button)).setChecked(true);
        assertEquals("", view("output_result").getText().toString());
        assertEquals(text(R.string.calculator_brutto_amount), hint.getHint().toString());
        assertEquals(text(R.string.calculator_enter_brutto_amount), hint.getHelperText().toString());
        assertEquals("Neto: 850\nPorez: 150", calculate("1000"));
        assertEquals(text(R.string.calculator_invalid_brutto_amount), calculate("0"));

        ((android.widget.RadioButton) activity.findViewById(R.id.netto_radio_button)).setChecked(true);
        assertEquals(text(R.string.calculator_netto_amount), hint.getHint().toString());
        // Back on netto, 1000 is grossed up to 1176.47 (1000 / 0.85) again.
        assertEquals("Bruto: 1176.47\nPorez: 176.47", calculate("1000"));
    }
}
