/*
 * Drives MainActivity through its input fields and checks what it solves: the values in the
 * activity's public fields, the formatted text, which derived fields take the place of which
 * inputs, and when the detail buttons show. The static helpers start, type, shown and text are
 * shared with ScreensTest. solve runs a choice of three known values from one fixed triangle and
 * compares all six results against it.
 */
package com.belvinex.calculadoradetringulos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The solving jobs of the main screen, typed into its fields as a person does.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * INPUTS and CALC run in parallel: indices 0 to 2 are sides a, b and c, indices 3 to 5 are
     * angles A, B and C, and CALC[i] is the field shown in place of INPUTS[i] once that value is
     * derived.
     */
    private static final int[] INPUTS = {R.id.editTextLadoA, R.id.editTextLadoB, R.id.editTextLadoC,
            R.id.editTextAnguloA, R.id.editTextAnguloB, R.id.editTextAnguloC};
    private static final int[] CALC = {R.id.editTextLadoACalc, R.id.editTextLadoBCalc, R.id.editTextLadoCCalc,
            R.id.editTextAnguloACalc, R.id.editTextAnguloBCalc, R.id.editTextAnguloCCalc};
    /** Sides 7, 8, 9 and their angles, all acute. */
    private static final double[] TRIANGLE = {7, 8, 9, 48.18968510422141, 58.41186449479883, 73.39845040097977};

    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * The checks right after each call expect the activity to react to setText alone, with no key
     * events.
     */
    static void type(MainActivity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    static boolean shown(MainActivity activity, int id) {
        // Only VISIBLE counts, so INVISIBLE and GONE both read as hidden.
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static double[] solution(MainActivity m) {
        // These are in INPUTS order, so index i lines up with TRIANGLE[i].
        return new double[] {m.LadoA, m.LadoB, m.LadoC, m.AnguloA, m.AnguloB, m.AnguloC};
    }

    /** Types the given three of TRIANGLE's values and checks that the other three are derived in their place. */
    private static MainActivity solve(int... given) {
        MainActivity activity = start();
        for (int i : given) {
            // String.valueOf prints enough digits for the double to parse back exactly, which is
            // why a 1e-9 tolerance can hold.
            type(activity, INPUTS[i], String.valueOf(TRIANGLE[i]));
        }
        double[] solved = solution(activity);
        for (int i = 0; i < 6; i++) {
            assertEquals("value " + i + " from " + java.util.Arrays.toString(given), TRIANGLE[i], solved[i], 1e-9);
            // given must hold three distinct indices, or given[2] throws. For example, {0, 1, 5}
            // marks 2, 3 and 4 as derived, so the derived fields of side c and of angles A and B
            // must show and their inputs must hide.
            boolean derived = i != given[0] && i != given[1] && i != given[2];
            assertEquals(derived, shown(activity, CALC[i]));
            assertEquals(!derived, shown(activity, INPUTS[i]));
        }
        assertTrue(shown(activity, R.id.btnPlus_1));
        return activity;
    }

    @Test
    public void threeSidesGiveTheAnglesInPlaceOfTheirInputs() {
        MainActivity activity = start();
        // A lone decimal point is typed first, and the test goes on only if that raises nothing;
        // "3" then replaces it.
        type(activity, R.id.editTextLadoA, ".");
        type(activity, R.id.editTextLadoA, "3");
        type(activity, R.id.editTextLadoB, "4");
        type(activity, R.id.editTextLadoC, "5");

        // In the 3-4-5 right triangle, A = asin(3/5) = 36.87° and B = 53.13°. Values show two
        // decimals with trailing zeros dropped, as "90º" shows.
        assertEquals("36.87º", text(activity, R.id.editTextAnguloACalc));
        assertEquals("53.13º", text(activity, R.id.editTextAnguloBCalc));
        assertEquals("90º", text(activity, R.id.editTextAnguloCCalc));
        assertTrue(shown(activity, R.id.editTextAnguloACalc) && !shown(activity, R.id.editTextAnguloA));
        assertTrue(shown(activity, R.id.btnPlus_1));
        // Three sides fix a single triangle, so the second detail button stays hidden.
        assertTrue(!shown(activity, R.id.btnPlus_2));

        // Sides that cannot meet give no triangle to open in detail.
        type(activity, R.id.editTextLadoC, "10");
        // Since 3 + 4 < 10, no triangle exists.
        assertTrue(!shown(activity, R.id.btnPlus_1));
    }

    @Test
    public void twoSidesAndTheAngleBetweenThem() {
        solve(0, 1, 5);
        solve(0, 2, 4);
        solve(1, 2, 3);
    }

    @Test
    public void twoSidesAndAnAngleNotBetweenThem() {
        // The second triangle is offered only where the side opposite the angle is the shorter one.
        int[][] forms = {{0, 1, 3}, {0, 1, 4}, {0, 2, 3}, {0, 2, 5}, {1, 2, 4}, {1, 2, 5}};
        // For example, {0, 1, 3} gives a = 7 and b = 8 with angle A opposite a; since a < b there
        // are two triangles, while {0, 1, 4} puts B opposite the longer b = 8, which leaves one.
        boolean[] twoSolutions = {true, false, true, false, true, false};
        for (int f = 0; f < forms.length; f++) {
            assertEquals(twoSolutions[f], shown(solve(forms[f]), R.id.btnPlus_2));
        }

        MainActivity activity = start();
        type(activity, R.id.editTextLadoA, "6");
        type(activity, R.id.editTextLadoB, "10");
        type(activity, R.id.editTextAnguloA, "30");
        // sin B = 10·sin30°/6 = 0.8333 gives B = 56.44°, and then C = 180 − 30 − 56.44 = 93.56°.
        assertEquals("56.44º", text(activity, R.id.editTextAnguloBCalc));
        assertEquals("93.56º", text(activity, R.id.editTextAnguloCCalc));
        assertTrue(shown(activity, R.id.textTituloTriangulo2) && shown(activity, R.id.imgTriangle2));
        assertEquals("6", text(activity, R.id.editTextLadoA2Calc));
        assertEquals("10", text(activity, R.id.editTextLadoB2Calc));
        assertEquals("30º", text(activity, R.id.editTextAnguloA2Calc));
        // The second solution takes B' = 180 − 56.44 = 123.56° and C' = 26.44°, so c' =
        // 6·sin26.44°/sin30° ≈ 5.34.
        assertEquals("123.56º", text(activity, R.id.editTextAnguloB2Calc));
        assertEquals("26.44º", text(activity, R.id.editTextAnguloC2Calc));
        assertEquals("5.34", text(activity, R.id.editTextLadoC2Calc));

        // A longer side a leaves a single triangle, and the second one hides again.
        type(activity, R.id.editTextLadoA, "12");
        // With a = 12 > b = 10 only one triangle remains, so the second triangle's fields hide
        // along with its button.
        assertTrue(!shown(activity, R.id.btnPlus_2) && !shown(activity, R.id.editTextAnguloB2Calc));
    }

    @Test
    public void oneSideAndTwoAngles() {
        for (int side = 0; side < 3; side++) {
            // Each side is paired with each pair of angles, which makes nine cases.
            solve(side, 3, 4);
            solve(side, 3, 5);
            solve(side, 4, 5);
        }
    }

    @Test
    public void twoAnglesAloneGiveTheThirdAndAnEmptiedFieldTakesItsValueAway() {
        MainActivity activity = start();
        type(activity, R.id.editTextAnguloA, "50");
        type(activity, R.id.editTextLadoA, "4");
        // One side and one angle are too few, so nothing is derived.
        assertTrue(!shown(activity, R.id.editTextAnguloBCalc) && !shown(activity, R.id.editTextAnguloCCalc));

        type(activity, R.id.editTextAnguloC, "60");
        assertTrue(shown(activity, R.id.btnPlus_1));

        // Once side a is cleared, B still follows from 180 − 50 − 60 = 70, but no side can be
        // derived and the detail button hides.
        type(activity, R.id.editTextLadoA, "");
        assertEquals("70º", text(activity, R.id.editTextAnguloBCalc));
        assertTrue(shown(activity, R.id.editTextAnguloBCalc) && !shown(activity, R.id.editTextLadoBCalc));
        assertTrue(!shown(activity, R.id.btnPlus_1));

        type(activity, R.id.editTextAnguloC, "");
        // With a single angle left, every input shows again and every derived field hides.
        for (int i = 0; i < 6; i++) {
            assertTrue(shown(activity, INPUTS[i]) && !shown(activity, CALC[i]));
        }
    }
}
