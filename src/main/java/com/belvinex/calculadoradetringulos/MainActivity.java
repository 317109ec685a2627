/*
 * Solves a triangle from any three of its sides A, B, C and angles A, B, C typed into six input
 * fields, and recomputes on every edit. afterTextChanged, which listens on the six inputs, reads
 * all of them into the Lado/Angulo fields. It takes the first case that matches (three sides, two
 * sides with an angle, or one side with two angles) and fills in the missing values with the
 * law-of-cosines, law-of-sines and angle-sum helpers. DisableEditTextBoxes then swaps each derived
 * value's input for a read-only result field, and when two sides with a non-included angle allow
 * two triangles, the second one is shown in its own fields. The two plus buttons send the current
 * values of either triangle to DetailActivity, onCreate also starts ad loading, and the menu opens
 * share and about screens.
 */
package com.belvinex.calculadoradetringulos;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.text.DecimalFormat;
import java.util.Locale;

/**
 * The activity is itself the TextWatcher on the six input fields. Only afterTextChanged does any
 * work, so each recalculation runs after the edit has been applied to the field's text.
 */
public class MainActivity extends AppCompatActivity implements TextWatcher {

    /**
     * Each value has up to three fields. The plain field is the user's input, "Calc" shows a
     * derived value for the first triangle, and "2Calc" shows the value for the second triangle.
     * DisableEditTextBoxes keeps exactly one of the plain and "Calc" fields visible for each
     * value.
     */
    private EditText editTextAnguloA, editTextAnguloB, editTextAnguloC,
            editTextAnguloACalc, editTextAnguloBCalc, editTextAnguloCCalc,
            editTextLadoA, editTextLadoB, editTextLadoC,
            editTextLadoACalc, editTextLadoBCalc, editTextLadoCCalc,
            editTextAnguloA2Calc, editTextAnguloB2Calc, editTextAnguloC2Calc,
            editTextLadoA2Calc, editTextLadoB2Calc, editTextLadoC2Calc;
    /**
     * btnPlus_1 opens the details of the first triangle and btnPlus_2 those of the second.
     * DisableEditTextBoxes sets the first button's visibility, and ShowTriangulo2/HideTriangulo2
     * set the second's.
     */
    private ImageButton btnPlus_1, btnPlus_2;

    /**
     * These text views are shown and hidden only together with the second triangle. They are not
     * read anywhere else.
     */
    private TextView textTriangulo2, textTituloTriangulo2, textViewBlank;
    /**
     * The first image shows the triangle layout for the inputs. The second appears only when there
     * is a second solution.
     */
    private ImageView imgTriangulo, imgTriangulo2;

    /**
     * Values of the first triangle, with angles in degrees. 0 means "not given", and every edit
     * resets them all to 0. After a solve they hold the given values plus the derived ones.
     * btnPlus_1 reads them at click time.
     */
    double LadoA = 0, LadoB = 0, LadoC = 0, AnguloA = 0, AnguloB = 0, AnguloC = 0;
    /**
     * Values of the second, ambiguous-case triangle. They start as copies of the typed inputs, and
     * their derived members are only meaningful while the second triangle is visible.
     */
    double LadoA_2 = 0, LadoB_2 = 0, LadoC_2 = 0, AnguloA_2 = 0, AnguloB_2 = 0, AnguloC_2 = 0;
    private AdView mAdView;
    /**
     * The "#.##" pattern prints at most two decimals and drops trailing zeros. For example,
     * 36.8698976 prints as "36.87" and 90.0 prints as "90".
     */
    private DecimalFormat df2;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The theme is set before super.onCreate and setContentView so that it applies to the
        // views inflated from activity_main.
        this.setTheme(R.style.CalculadoraDeTriángulos);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The ads SDK is initialized on a background thread. The banner request below is built and
        // sent right away and does not wait for that initialization.
        InicializeAdMob initialize = new InicializeAdMob();
        initialize.execute();

        // This network extra, passed through the AdMob adapter, asks for ads rated no higher than
        // "PG".
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "PG");
        mAdView = findViewById(R.id.adViewCalc);
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        mAdView.loadAd(adRequest);

        df2 = new DecimalFormat("#.##");

        editTextAnguloA = findViewById(R.id.editTextAnguloA);
        editTextAnguloB = findViewById(R.id.editTextAnguloB);
        editTextAnguloC = findViewById(R.id.editTextAnguloC);

        editTextAnguloACalc = findViewById(R.id.editTextAnguloACalc);
        editTextAnguloBCalc = findViewById(R.id.editTextAnguloBCalc);
        editTextAnguloCCalc = findViewById(R.id.editTextAnguloCCalc);

        editTextLadoA = findViewById(R.id.editTextLadoA);
        editTextLadoB = findViewById(R.id.editTextLadoB);
        editTextLadoC = findViewById(R.id.editTextLadoC);
        btnPlus_1 = findViewById(R.id.btnPlus_1);

        editTextLadoACalc = findViewById(R.id.editTextLadoACalc);
        editTextLadoBCalc = findViewById(R.id.editTextLadoBCalc);
        editTextLadoCCalc = findViewById(R.id.editTextLadoCCalc);

        editTextAnguloA2Calc = findViewById(R.id.editTextAnguloA2Calc);
        editTextAnguloB2Calc = findViewById(R.id.editTextAnguloB2Calc);
        editTextAnguloC2Calc = findViewById(R.id.editTextAnguloC2Calc);

        editTextLadoA2Calc = findViewById(R.id.editTextLadoA2Calc);
        editTextLadoB2Calc = findViewById(R.id.editTextLadoB2Calc);
        editTextLadoC2Calc = findViewById(R.id.editTextLadoC2Calc);

        textTituloTriangulo2 = findViewById(R.id.textTituloTriangulo2);
        textTriangulo2 = findViewById(R.id.textTriangulo2);
        textViewBlank = findViewById(R.id.textViewBlank);
        btnPlus_2 = findViewById(R.id.btnPlus_2);

        imgTriangulo = findViewById(R.id.imgTriangle);
        imgTriangulo2 = findViewById(R.id.imgTriangle2);

        // Only the six inputs get the watcher. The Calc result fields are filled with setText
        // inside afterTextChanged, so writing a result never triggers another recalculation.
        editTextAnguloA.addTextChangedListener(this);
        editTextAnguloB.addTextChangedListener(this);
        editTextAnguloC.addTextChangedListener(this);
        editTextLadoA.addTextChangedListener(this);
        editTextLadoB.addTextChangedListener(this);
        editTextLadoC.addTextChangedListener(this);

        boolean isLtr;

        // Right-to-left locales get the triangle_ar drawable for both triangle images.
        // Left-to-right locales keep the image set in the layout.
        int layoutDirection = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault());
        isLtr = layoutDirection == ViewCompat.LAYOUT_DIRECTION_LTR;
        if (!isLtr)
        {
            imgTriangulo.setImageResource(R.drawable.triangle_ar);
            imgTriangulo2.setImageResource(R.drawable.triangle_ar);
        }

        // The values are read when the button is clicked, not when the listener is set, so the
        // detail screen always gets the latest solve. The extras keys are LADO_A..C and
        // ANGULO_A..C, with angles in degrees.
        btnPlus_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent detailIntent = new Intent(v.getContext(), DetailActivity.class);
                detailIntent.putExtra("LADO_A", LadoA);
                detailIntent.putExtra("LADO_B", LadoB);
                detailIntent.putExtra("LADO_C", LadoC);
                detailIntent.putExtra("ANGULO_A", AnguloA);
                detailIntent.putExtra("ANGULO_B", AnguloB);
                detailIntent.putExtra("ANGULO_C", AnguloC);
                startActivity(detailIntent);
            }
        });

        // This does the same as the first button, but sends the second triangle's _2 values under
        // the same keys, so DetailActivity treats either triangle the same way.
        btnPlus_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent detailIntent = new Intent(v.getContext(), DetailActivity.class);
                detailIntent.putExtra("LADO_A", LadoA_2);
                detailIntent.putExtra("LADO_B", LadoB_2);
                detailIntent.putExtra("LADO_C", LadoC_2);
                detailIntent.putExtra("ANGULO_A", AnguloA_2);
                detailIntent.putExtra("ANGULO_B", AnguloB_2);
                detailIntent.putExtra("ANGULO_C", AnguloC_2);
                startActivity(detailIntent);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The item id decides between sharing, the about screen, and the default handling by the
        // superclass.
        int id = item.getItemId();

        if (id == R.id.action_share)
        {
            // Share button
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            // The shared text is share_text, a blank line, the app name and the store link on
            // separate lines. The app name is also the subject.
            String share = getResources().getString(R.string.share_text) + "\n\n" +
                    getResources().getString(R.string.app_name) + "\n" +
                    getResources().getString(R.string.app_play_store_link);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            sendIntent.putExtra(Intent.EXTRA_TEXT, share);
            sendIntent.setType("text/plain");
            // The chooser lets the user pick any app that accepts text/plain. Its title is the
            // menu_share string.
            startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.menu_share)));

            return true;
        }
        else if (id == R.id.action_about)
        {
            // This opens AboutActivity with no extras.
            Intent i = new Intent(this, AboutActivity.class);
            startActivity(i);

            return true;
        }

        // Items not handled here, such as the home/up item, go to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * This is left empty because the calculation must see the text after the change, which only
     * afterTextChanged provides.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * This is left empty for the same reason as beforeTextChanged.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * The changed Editable is ignored. All six inputs are read again, so the result always
     * reflects the full current input no matter which field was edited. The method runs on every
     * keystroke and ends either by calling DisableEditTextBoxes or, when no three-value case
     * matches, by leaving the layout as the previous pass set it.
     */
    @Override
    public void afterTextChanged(Editable s) {

        // Reset side and angle values
        LadoA = 0;
        LadoB = 0;
        LadoC = 0;
        AnguloA = 0;
        AnguloB = 0;
        AnguloC = 0;

        // The second triangle is cleared too, so stale ambiguous-case values never reach
        // btnPlus_2.
        LadoA_2 = 0;
        LadoB_2 = 0;
        LadoC_2 = 0;
        AnguloA_2 = 0;
        AnguloB_2 = 0;
        AnguloC_2 = 0;

        // Hiding the second triangle first means it is visible only when this pass reaches one of
        // the ambiguous SSA branches below.
        HideTriangulo2();
        // contadorCampos counts non-empty inputs, not positive values. A field holding "." or "0"
        // is counted but parses to 0, so it fails every "> 0" test below.
        int contadorCampos = 0;

        if (editTextLadoA.getText().length() > 0)
        {
            // The chained assignment gives both triangles the typed value. The second triangle
            // shares the given data and differs only in its derived values.
            LadoA = LadoA_2 = ParseValor(editTextLadoA);
            contadorCampos++;
        }
        if (editTextLadoB.getText().length() > 0)
        {
            LadoB = LadoB_2 =  ParseValor(editTextLadoB);
            contadorCampos++;
        }
        if (editTextLadoC.getText().length() > 0)
        {
            LadoC = LadoC_2 =  ParseValor(editTextLadoC);
            contadorCampos++;
        }
        if (editTextAnguloA.getText().length() > 0)
        {
            AnguloA = AnguloA_2 =  ParseValor(editTextAnguloA);
            contadorCampos++;
        }
        if (editTextAnguloB.getText().length() > 0)
        {
            AnguloB = AnguloB_2 = ParseValor(editTextAnguloB);
            contadorCampos++;
        }
        if (editTextAnguloC.getText().length() > 0)
        {
            AnguloC = AnguloC_2 = ParseValor(editTextAnguloC);
            contadorCampos++;
        }

        // With three or more inputs, the cases below are tried in order and the first one whose
        // three values are all positive wins. Any extra inputs are ignored. If no case matches,
        // for example when one counted field reads 0, the method ends without calling
        // DisableEditTextBoxes.
        if (contadorCampos >= 3)
        {
            // Side-side-side case. With sides 3, 4, 5, angle A is acos((16+25−9)/40) = acos(0.8) =
            // 36.87, angle B is acos((9+25−16)/30) = acos(0.6) = 53.13, and C = 90. Sides such as
            // 1, 2, 10 give a ratio of 103/40 for A, which is outside [-1, 1], so acos yields NaN
            // and the detail button stays hidden.
            if (LadoA > 0 && LadoB > 0 && LadoC > 0)
            {
                // CASO SSS
                // Mostramos los ángulos
                AnguloA = CalculateAngle_TCos(LadoA, LadoB,LadoC, "A");
                editTextAnguloACalc.setText(df2.format(AnguloA) + "º");

                AnguloB = CalculateAngle_TCos(LadoA, LadoB, LadoC, "B");
                editTextAnguloBCalc.setText(df2.format(AnguloB) + "º");

                AnguloC = CalculateAngle_Suma180(AnguloA, AnguloB);
                editTextAnguloCCalc.setText(df2.format(AnguloC) + "º");

                // Each true flag marks a derived value: its input is hidden and its Calc field is
                // shown. Here the three flags mark the three angles.
                DisableEditTextBoxes(false, false, false, true, true, true);
                return;
            }

            // Two sides with angle A, which is opposite side A. Angle B comes from sin B = b·sin A
            // / a, and asin returns only the acute answer. For a=6, b=10, A=30: sin B = 0.8333, so
            // B = 56.44, C = 93.56, and c = sqrt(36+100−120·cos 93.56°) ≈ 11.98.
            if (LadoA > 0 && LadoB > 0 && AnguloA > 0)
            {
                // CASO SSA
                // Primero calculamos el otro ângulo
                AnguloB = CalculateAngle_TSen(LadoA, LadoB, AnguloA);
                editTextAnguloBCalc.setText(df2.format(AnguloB) + "º");
                // Calculamos el tercer ângulo.
                AnguloC = CalculateAngle_Suma180(AnguloA, AnguloB);
                editTextAnguloCCalc.setText(df2.format(AnguloC) + "º");
                // Y ahora el lado.
                LadoC = CalculateLado_TCos(LadoA, LadoB, AnguloC);
                editTextLadoCCalc.setText(df2.format(LadoC));

                DisableEditTextBoxes(false, false, true, false, true, true);

                // calcN is side a minus the height b·sin A. When it is positive and a < b, side a
                // can meet the base line at two points, so two triangles exist. The tiny threshold
                // keeps the a = b·sin A case, a single right triangle, from being counted twice.
                // For a=6, b=10, A=30, calcN = 6−5 = 1.
                double calcN = LadoA - LadoB * Math.sin(Math.toRadians(AnguloA));

                // With a=6, b=10, A=30 the second triangle has B = 180−56.44 = 123.56, C =
                // 180−30−123.56 = 26.44, and c ≈ 5.34.
                if (LadoA < LadoB && calcN > 0.00000000001)
                {
                    // Hay 2 posibles soluciones. Buscamos el ângulo B1 en el 2 triángulo
                    ShowTriangulo2();
                    // The given values are written into the second triangle's own result fields,
                    // because its layout shares no fields with the first triangle.
                    editTextAnguloA2Calc.setText(df2.format(AnguloA_2) + "º");
                    editTextLadoA2Calc.setText(df2.format(LadoA_2));
                    editTextLadoB2Calc.setText(df2.format(LadoB_2));
                    // asin on the same givens again yields the acute angle. Its supplement, 180
                    // minus that angle, has the same sine, which makes it the other valid angle B.
                    AnguloB_2 = CalculateAngle_TSen(LadoA_2, LadoB_2, AnguloA_2); /** B2 **/
                    AnguloB_2 = 180 - AnguloB_2; /** B1 = 180º - B2 **/
                    editTextAnguloB2Calc.setText(df2.format(AnguloB_2) + "º");
                    AnguloC_2 = CalculateAngle_Suma180(AnguloA_2, AnguloB_2); /** C1 = 180º - A1 - B1 **/
                    editTextAnguloC2Calc.setText(df2.format(AnguloC_2) + "º");
                    LadoC_2 = CalculateLado_TCos(LadoA_2, LadoB_2, AnguloC_2); /** C1 **/
                    editTextLadoC2Calc.setText(df2.format(LadoC_2));
                }
                return;
            }

            // This mirrors the case above with the roles of A and B swapped. Angle B is given, and
            // angle A comes from sin A = a·sin B / b.
            if (LadoA > 0 && LadoB > 0 && AnguloB > 0)
            {
                // CASO SSA
                // Primero calculamos el otro ângulo
                AnguloA = CalculateAngle_TSen(LadoB, LadoA, AnguloB);
                editTextAnguloACalc.setText(df2.format(AnguloA) + "º");
                // Calculamos el tercer ângulo.
                AnguloC = CalculateAngle_Suma180(AnguloA, AnguloB);
                editTextAnguloCCalc.setText(df2.format(AnguloC) + "º");
                // Y ahora el lado.
                LadoC = CalculateLado_TCos(LadoA, LadoB, AnguloC);
                editTextLadoCCalc.setText(df2.format(LadoC));

                DisableEditTextBoxes(false, false, true, true, false, true);

                // The height test for this case is the same, measured from angle B: two triangles
                // exist when b < a and b exceeds a·sin B.
                double calcN = LadoB - LadoA * Math.sin(Math.toRadians(AnguloB));

                if (LadoB < LadoA && calcN > 0.00000000001)
                {
                    // Hay 2 posibles soluciones. Buscamos el ângulo A1 en el 2 triángulo
                    ShowTriangulo2();
                    editTextAnguloB2Calc.setText(df2.format(AnguloB_2) + "º");
                    editTextLadoA2Calc.setText(df2.format(LadoA_2));
                    editTextLadoB2Calc.setText(df2.format(LadoB_2));
                    AnguloA_2 = CalculateAngle_TSen(LadoB_2, LadoA_2, AnguloB_2); /** A2 **/
                    AnguloA_2 = 180 - AnguloA_2; /** A1 = 180º - A2 **/
                    editTextAnguloA2Calc.setText(df2.format(AnguloA_2) + "º");
                    AnguloC_2 = CalculateAngle_Suma180(AnguloA_2, AnguloB_2); /** C1 = 180º - A1 - B1 **/
                    editTextAnguloC2Calc.setText(df2.format(AnguloC_2) + "º");
                    LadoC_2 = CalculateLado_TCos(LadoA_2, LadoB_2, AnguloC_2); /** C1 **/
                    editTextLadoC2Calc.setText(df2.format(LadoC_2));
                }
                return;
            }

            // Two sides with the angle between them. First c² = a²+b²−2ab·cos C, then A from all
            // three sides, then B from the angle sum. For a=3, b=4, C=90: c=5, A=36.87, B=53.13.
            if (LadoA > 0 && LadoB > 0 && AnguloC > 0)
            {
                // CASO LAL
                // Calculamos el otro lado primero
                LadoC = CalculateLado_TCos(LadoA, LadoB, AnguloC);
                editTextLadoCCalc.setText(df2.format(LadoC));
                // Después los ângulos.
                AnguloA = CalculateAngle_TCos(LadoA,LadoB,LadoC, "A");
                editTextAnguloACalc.setText(df2.format(AnguloA) + "º");
                AnguloB = CalculateAngle_Suma180(AnguloA, AnguloC);
                editTextAnguloBCalc.setText(df2.format(AnguloB) + "º");

                DisableEditTextBoxes(false, false, true, true, true, false);
                return;
            }

            // Sides a and c with angle A, which is opposite side a. The ambiguous test below
            // compares side a with c·sin A.
            if (LadoA > 0 && LadoC > 0 && AnguloA > 0)
            {
                // CASO SSA
                // Primero calculamos el otro ângulo
                AnguloC = CalculateAngle_TSen(LadoA, LadoC, AnguloA);
                editTextAnguloCCalc.setText(df2.format(AnguloC) + "º");
                // Calculamos el tercer ângulo.
                AnguloB = CalculateAngle_Suma180(AnguloA, AnguloC);
                editTextAnguloBCalc.setText(df2.format(AnguloB) + "º");
                // Y ahora el lado.
                LadoB = CalculateLado_TCos(LadoA, LadoC, AnguloB);
                editTextLadoBCalc.setText(df2.format(LadoB));

                DisableEditTextBoxes(false, true, false, false, true, true);

                double calcN = LadoA - LadoC * Math.sin(Math.toRadians(AnguloA));

                if (LadoA < LadoC && calcN > 0.00000000001)
                {
                    // Hay 2 posibles soluciones. Buscamos el ângulo C1 en el 2 triángulo
                    ShowTriangulo2();
                    editTextAnguloA2Calc.setText(df2.format(AnguloA_2) + "º");
                    editTextLadoA2Calc.setText(df2.format(LadoA_2));
                    editTextLadoC2Calc.setText(df2.format(LadoC_2));
                    AnguloC_2 = CalculateAngle_TSen(LadoA_2, LadoC_2, AnguloA_2); /** C2 **/
                    AnguloC_2 = 180 - AnguloC_2; /** C1 = 180º - C2 **/
                    editTextAnguloC2Calc.setText(df2.format(AnguloC_2) + "º");
                    AnguloB_2 = CalculateAngle_Suma180(AnguloA_2, AnguloC_2); /** B1 = 180º - A1 - C1 **/
                    editTextAnguloB2Calc.setText(df2.format(AnguloB_2) + "º");
                    LadoB_2 = CalculateLado_TCos(LadoA_2, LadoC_2, AnguloB_2); /** B1 **/
                    editTextLadoB2Calc.setText(df2.format(LadoB_2));
                }
                return;
            }

            // Sides a and c with the angle B between them. Side b comes from the law of cosines,
            // then angle A from all three sides, then C from the angle sum.
            if (LadoA > 0 && LadoC > 0 && AnguloB > 0)
            {
                // CASO LAL
                // Calculamos el otro lado primero
                LadoB = CalculateLado_TCos(LadoA, LadoC, AnguloB);
                editTextLadoBCalc.setText(df2.format(LadoB));
                // Después los ângulos.
                AnguloA = CalculateAngle_TCos(LadoA,LadoB,LadoC, "A");
                editTextAnguloACalc.setText(df2.format(AnguloA) + "º");
                AnguloC = CalculateAngle_Suma180(AnguloB, AnguloA);
                editTextAnguloCCalc.setText(df2.format(AnguloC) + "º");

                DisableEditTextBoxes(false, true, false, true, false, true);
                return;
            }

            // Sides a and c with angle C, which is opposite side c. Angle A is derived by the law
            // of sines, and two triangles exist when c < a and c > a·sin C.
            if (LadoA > 0 && LadoC > 0 && AnguloC > 0)
            {
                // CASO SSA
                // Primero calculamos el otro ângulo
                AnguloA = CalculateAngle_TSen(LadoC, LadoA, AnguloC);
                editTextAnguloACalc.setText(df2.format(AnguloA) + "º");
                // Calculamos el tercer ângulo.
                AnguloB = CalculateAngle_Suma180(AnguloC, AnguloA);
                editTextAnguloBCalc.setText(df2.format(AnguloB) + "º");
                // Y ahora el lado.
                LadoB = CalculateLado_TCos(LadoA, LadoC, AnguloB);
                editTextLadoBCalc.setText(df2.format(LadoB));

                DisableEditTextBoxes(false, true, false, true, true, false);

                double calcN = LadoC - LadoA * Math.sin(Math.toRadians(AnguloC));

                if (LadoC < LadoA && calcN > 0.00000000001)
                {
                    // Hay 2 posibles soluciones. Buscamos el ângulo A1 en el 2 triángulo
                    ShowTriangulo2();
                    editTextAnguloC2Calc.setText(df2.format(AnguloC_2) + "º");
                    editTextLadoA2Calc.setText(df2.format(LadoA_2));
                    editTextLadoC2Calc.setText(df2.format(LadoC_2));
                    AnguloA_2 = CalculateAngle_TSen(LadoC_2, LadoA_2, AnguloC_2); /** A2 **/
                    AnguloA_2 = 180 - AnguloA_2; /** A1 = 180º - A2 **/
                    editTextAnguloA2Calc.setText(df2.format(AnguloA_2) + "º");
                    AnguloB_2 = CalculateAngle_Suma180(AnguloA_2, AnguloC_2); /** B1 = 180º - A1 - C1 **/
                    editTextAnguloB2Calc.setText(df2.format(AnguloB_2) + "º");
                    LadoB_2 = CalculateLado_TCos(LadoA_2, LadoC_2, AnguloB_2); /** B1 **/
                    editTextLadoB2Calc.setText(df2.format(LadoB_2));
                }
                return;
            }

            // Sides b and c with the angle A between them. Side a comes first, so angle B can be
            // found from all three sides.
            if (LadoB > 0 && LadoC > 0 && AnguloA > 0)
            {
                // CASO LAL
                // Calculamos el otro lado primero
                LadoA = CalculateLado_TCos(LadoB, LadoC, AnguloA);
                editTextLadoACalc.setText(df2.format(LadoA));
                // Después los ângulos.
                AnguloB = CalculateAngle_TCos(LadoA,LadoB,LadoC, "B");
                editTextAnguloBCalc.setText(df2.format(AnguloB) + "º");
                AnguloC = CalculateAngle_Suma180(AnguloB, AnguloA);
                editTextAnguloCCalc.setText(df2.format(AnguloC) + "º");

                DisableEditTextBoxes(true, false, false, false, true, true);
                return;
            }

            // Sides b and c with angle B, which is opposite side b. Angle C is derived by the law
            // of sines, and two triangles exist when b < c and b > c·sin B.
            if (LadoB > 0 && LadoC > 0 && AnguloB > 0)
            {
                // CASO SSA
                // Primero calculamos el otro ângulo
                AnguloC = CalculateAngle_TSen(LadoB, LadoC, AnguloB);
                editTextAnguloCCalc.setText(df2.format(AnguloC) + "º");
                // Calculamos el tercer ângulo.
                AnguloA = CalculateAngle_Suma180(AnguloC, AnguloB);
                editTextAnguloACalc.setText(df2.format(AnguloA) + "º");
                // Y ahora el lado.
                LadoA = CalculateLado_TCos(LadoB, LadoC, AnguloA);
                editTextLadoACalc.setText(df2.format(LadoA));

                DisableEditTextBoxes(true, false, false, true, false, true);

                double calcN = LadoB - LadoC * Math.sin(Math.toRadians(AnguloB));

                if (LadoB < LadoC && calcN > 0.00000000001)
                {
                    // Hay 2 posibles soluciones. Buscamos el ângulo C1 en el 2 triángulo
                    ShowTriangulo2();
                    editTextAnguloB2Calc.setText(df2.format(AnguloB_2) + "º");
                    editTextLadoB2Calc.setText(df2.format(LadoB_2));
                    editTextLadoC2Calc.setText(df2.format(LadoC_2));
                    AnguloC_2 = CalculateAngle_TSen(LadoB_2, LadoC_2, AnguloB_2); /** C2 **/
                    AnguloC_2 = 180 - AnguloC_2; /** C1 = 180º - C2 **/
                    editTextAnguloC2Calc.setText(df2.format(AnguloC_2) + "º");
                    AnguloA_2 = CalculateAngle_Suma180(AnguloC_2, AnguloB_2); /** A1 = 180º - C1 - B1 **/
                    editTextAnguloA2Calc.setText(df2.format(AnguloA_2) + "º");
                    LadoA_2 = CalculateLado_TCos(LadoB_2, LadoC_2, AnguloA_2); /** A1 **/
                    editTextLadoA2Calc.setText(df2.format(LadoA_2));
                }
                return;
            }

            // Sides c and b with angle C, which is opposite side c. Angle B is derived by the law
            // of sines, and two triangles exist when c < b and c > b·sin C.
            if (LadoC > 0 && LadoB > 0 && AnguloC > 0)
            {
                // CASO SSA
                // Primero calculamos el otro ângulo
                AnguloB = CalculateAngle_TSen(LadoC, LadoB, AnguloC);
                editTextAnguloBCalc.setText(df2.format(AnguloB) + "º");
                // Calculamos el tercer ângulo.
                AnguloA = CalculateAngle_Suma180(AnguloC, AnguloB);
                editTextAnguloACalc.setText(df2.format(AnguloA) + "º");
                // Y ahora el lado.
                LadoA = CalculateLado_TCos(LadoB, LadoC, AnguloA);
                editTextLadoACalc.setText(df2.format(LadoA));

                DisableEditTextBoxes(true, false, false, true, true, false);

                double calcN = LadoC - LadoB * Math.sin(Math.toRadians(AnguloC));

                if (LadoC < LadoB && calcN > 0.00000000001)
                {
                    // Hay 2 posibles soluciones. Buscamos el ângulo B1 en el 2 triángulo
                    ShowTriangulo2();
                    editTextAnguloC2Calc.setText(df2.format(AnguloC_2) + "º");
                    editTextLadoB2Calc.setText(df2.format(LadoB_2));
                    editTextLadoC2Calc.setText(df2.format(LadoC_2));
                    AnguloB_2 = CalculateAngle_TSen(LadoC_2, LadoB_2, AnguloC_2); /** B2 **/
                    AnguloB_2 = 180 - AnguloB_2; /** B1 = 180º - B2 **/
                    editTextAnguloB2Calc.setText(df2.format(AnguloB_2) + "º");
                    AnguloA_2 = CalculateAngle_Suma180(AnguloC_2, AnguloB_2); /** A1 = 180º - C1 - B1 **/
                    editTextAnguloA2Calc.setText(df2.format(AnguloA_2) + "º");
                    LadoA_2 = CalculateLado_TCos(LadoB_2, LadoC_2, AnguloA_2); /** A1 **/
                    editTextLadoA2Calc.setText(df2.format(LadoA_2));
                }
                return;
            }

            // One side and two angles. The third angle comes from the sum, then each side from
            // a/sin A = x/sin X. For a=10, A=30, B=45: C=105, b = 10·0.7071/0.5 = 14.14, c =
            // 10·0.9659/0.5 = 19.32.
            if (LadoA > 0 && AnguloA > 0 && AnguloB > 0)
            {
                // CASO LAA
                // Calculamos primero el tercer ângulo
                AnguloC = CalculateAngle_Suma180(AnguloB, AnguloA);
                editTextAnguloCCalc.setText(df2.format(AnguloC) + "º");
                // Ahora el lado B
                LadoB = CalculateLado_TSen(LadoA, AnguloA, AnguloB);
                editTextLadoBCalc.setText(df2.format(LadoB));
                // Y el lado C
                LadoC = CalculateLado_TSen(LadoA, AnguloA, AnguloC);
                editTextLadoCCalc.setText(df2.format(LadoC));

                DisableEditTextBoxes(false, true, true,false, false, true);
                return;
            }

            // Side a with angles A and C. B comes from the sum, and both sides are scaled by a/sin
            // A.
            if (LadoA > 0 && AnguloA > 0 && AnguloC > 0)
            {
                // CASO LAA
                // Calculamos primero el tercer ângulo
                AnguloB = CalculateAngle_Suma180(AnguloC, AnguloA);
                editTextAnguloBCalc.setText(df2.format(AnguloB) + "º");
                // Ahora el lado C
                LadoC = CalculateLado_TSen(LadoA, AnguloA, AnguloC);
                editTextLadoCCalc.setText(df2.format(LadoC));
                // Y el lado B
                LadoB = CalculateLado_TSen(LadoA, AnguloA, AnguloB);
                editTextLadoBCalc.setText(df2.format(LadoB));

                DisableEditTextBoxes(false, true, true,false, true, false);
                return;
            }

            // Side a with angles B and C, neither of which is opposite it. Angle A is found first
            // so that a/sin A can scale the other two sides.
            if (LadoA > 0 && AnguloB > 0 && AnguloC > 0)
            {
                // CASO ALA
                // Calculamos primero el tercer ângulo
                AnguloA = CalculateAngle_Suma180(AnguloC, AnguloB);
                editTextAnguloACalc.setText(df2.format(AnguloA) + "º");
                // Ahora el lado C
                LadoC = CalculateLado_TSen(LadoA, AnguloA, AnguloC);
                editTextLadoCCalc.setText(df2.format(LadoC));
                // Y el lado B
                LadoB = CalculateLado_TSen(LadoA, AnguloA, AnguloB);
                editTextLadoBCalc.setText(df2.format(LadoB));

                DisableEditTextBoxes(false, true, true,true, false, false);
                return;
            }

            // Side b with angles A and B. Angle C comes from the sum, and the sides are scaled by
            // b/sin B.
            if (LadoB > 0 && AnguloA > 0 && AnguloB > 0)
            {
                // CASO LAA
                // Calculamos primero el tercer ângulo
                AnguloC = CalculateAngle_Suma180(AnguloA, AnguloB);
                editTextAnguloCCalc.setText(df2.format(AnguloC) + "º");
                // Ahora el lado A
                LadoA = CalculateLado_TSen(LadoB, AnguloB, AnguloA);
                editTextLadoACalc.setText(df2.format(LadoA));
                // Y el lado C
                LadoC = CalculateLado_TSen(LadoB, AnguloB, AnguloC);
                editTextLadoCCalc.setText(df2.format(LadoC));

                DisableEditTextBoxes(true, false, true,false, false, true);
                return;
            }

            // Side b with angles A and C. Angle B is found first so that b/sin B can be used as
            // the ratio.
            if (LadoB > 0 && AnguloA > 0 && AnguloC > 0)
            {
                // CASO ALA
                // Calculamos primero el tercer ângulo
                AnguloB = CalculateAngle_Suma180(AnguloA, AnguloC);
                editTextAnguloBCalc.setText(df2.format(AnguloB) + "º");
                // Ahora el lado A
                LadoA = CalculateLado_TSen(LadoB, AnguloB, AnguloA);
                editTextLadoACalc.setText(df2.format(LadoA));
                // Y el lado C
                LadoC = CalculateLado_TSen(LadoB, AnguloB, AnguloC);
                editTextLadoCCalc.setText(df2.format(LadoC));

                DisableEditTextBoxes(true, false, true, false, true,
                        false);
                return;
            }

            // Side b with angles B and C. Angle A comes from the sum, and the sides are scaled by
            // b/sin B.
            if (LadoB > 0 && AnguloB > 0 && AnguloC > 0)
            {
                // CASO LAA
                // Calculamos primero el tercer ângulo
                AnguloA = CalculateAngle_Suma180(AnguloB, AnguloC);
                editTextAnguloACalc.setText(df2.format(AnguloA) + "º");
                // Ahora el lado A
                LadoA = CalculateLado_TSen(LadoB, AnguloB, AnguloA);
                editTextLadoACalc.setText(df2.format(LadoA));
                // Y el lado C
                LadoC = CalculateLado_TSen(LadoB, AnguloB, AnguloC);
                editTextLadoCCalc.setText(df2.format(LadoC));

                DisableEditTextBoxes(true, false, true,true, false, false);
                return;
            }

            // Side c with angles A and B. Angle C is found first so that c/sin C can scale sides a
            // and b.
            if (LadoC > 0 && AnguloA > 0 && AnguloB > 0)
            {
                // CASO ALA
                // Calculamos primero el tercer ângulo
                AnguloC = CalculateAngle_Suma180(AnguloA, AnguloB);
                editTextAnguloCCalc.setText(df2.format(AnguloC) + "º");
                // Ahora el lado A
                LadoA = CalculateLado_TSen(LadoC, AnguloC, AnguloA);
                editTextLadoACalc.setText(df2.format(LadoA));
                // Y el lado B
                LadoB = CalculateLado_TSen(LadoC, AnguloC, AnguloB);
                editTextLadoBCalc.setText(df2.format(LadoB));

                DisableEditTextBoxes(true, true, false,false, false, true);
                return;
            }

            // Side c with angles A and C. Angle B comes from the sum, and the sides are scaled by
            // c/sin C.
            if (LadoC > 0 && AnguloA > 0 && AnguloC > 0)
            {
                // CASO LAA
                // Calculamos primero el tercer ângulo
                AnguloB = CalculateAngle_Suma180(AnguloA, AnguloC);
                editTextAnguloBCalc.setText(df2.format(AnguloB) + "º");
                // Ahora el lado A
                LadoA = CalculateLado_TSen(LadoC, AnguloC, AnguloA);
                editTextLadoACalc.setText(df2.format(LadoA));
                // Y el lado B
                LadoB = CalculateLado_TSen(LadoC, AnguloC, AnguloB);
                editTextLadoBCalc.setText(df2.format(LadoB));

                DisableEditTextBoxes(true, true, false,false, true, false);
                return;
            }

            // This is the last case, so it has no return. The method simply ends after it.
            if (LadoC > 0 && AnguloB > 0 && AnguloC > 0)
            {
                // CASO LAA
                // Calculamos primero el tercer ângulo
                AnguloA = CalculateAngle_Suma180(AnguloB, AnguloC);
                editTextAnguloACalc.setText(df2.format(AnguloA) + "º");
                // Ahora el lado A
                LadoA = CalculateLado_TSen(LadoC, AnguloC, AnguloA);
                editTextLadoACalc.setText(df2.format(LadoA));
                // Y el lado B
                LadoB = CalculateLado_TSen(LadoC, AnguloC, AnguloB);
                editTextLadoBCalc.setText(df2.format(LadoB));

                DisableEditTextBoxes(true, true, false,true, false, false);
            }
        }

        else
        // Tenemos menos de 3 datos proporcionados.
        {
            // With fewer than three inputs, only a pair of angles can be completed: the third
            // angle is shown and no side can be found. For example, 50 and 60 give 70.
            if (AnguloA > 0 && AnguloB > 0)
            {
                editTextAnguloCCalc.setText(df2.format(CalculateAngle_Suma180(AnguloA, AnguloB)) + "º");
                // Exactly one flag is set, so the count in DisableEditTextBoxes is 1 and the
                // detail button stays hidden.
                DisableEditTextBoxes(false, false, false, false, false, true);
            }
            else if (AnguloA > 0  && AnguloC > 0)
            {
                editTextAnguloBCalc.setText(df2.format(CalculateAngle_Suma180(AnguloA, AnguloC)) + "º");
                DisableEditTextBoxes(false, false, false, false, true, false);
            }
            else if (AnguloB > 0 && AnguloC > 0)
            {
                editTextAnguloACalc.setText(df2.format(CalculateAngle_Suma180(AnguloB, AnguloC)) + "º");
                DisableEditTextBoxes(false, false, false, true, false, false);
            }
            else
                DisableEditTextBoxes(false, false, false, false, false, false);
        }
    }

    /**
     * For each of the six values, true hides the input and shows its Calc result, and false shows
     * the input and hides the result. All six pairs are set on every call, so each call fully
     * replaces the layout state left by the previous one. The flags are counted for the
     * detail-button rule at the end.
     */
    private void DisableEditTextBoxes(boolean ladoA, boolean ladoB, boolean ladoC, boolean anguloA, boolean anguloB, boolean anguloC) {
        int contadorCampos = 0;

        if (ladoA)
        {
            editTextLadoA.setVisibility(View.GONE);
            editTextLadoACalc.setVisibility(View.VISIBLE);
            contadorCampos++;
        }
        else
        {
            editTextLadoA.setVisibility(View.VISIBLE);
            editTextLadoACalc.setVisibility(View.GONE);
        }

        if (ladoB)
        {
            editTextLadoB.setVisibility(View.GONE);
            editTextLadoBCalc.setVisibility(View.VISIBLE);
            contadorCampos++;
        }
        else
        {
            editTextLadoB.setVisibility(View.VISIBLE);
            editTextLadoBCalc.setVisibility(View.GONE);
        }

        if (ladoC)
        {
            editTextLadoC.setVisibility(View.GONE);
            editTextLadoCCalc.setVisibility(View.VISIBLE);
            contadorCampos++;
        }
        else
        {
            editTextLadoC.setVisibility(View.VISIBLE);
            editTextLadoCCalc.setVisibility(View.GONE);
        }

        if (anguloA)
        {
            editTextAnguloA.setVisibility(View.GONE);
            editTextAnguloACalc.setVisibility(View.VISIBLE);
            contadorCampos++;
        }
        else
        {
            editTextAnguloA.setVisibility(View.VISIBLE);
            editTextAnguloACalc.setVisibility(View.GONE);
        }

        if (anguloB)
        {
            editTextAnguloB.setVisibility(View.GONE);
            editTextAnguloBCalc.setVisibility(View.VISIBLE);
            contadorCampos++;
        }
        else
        {
            editTextAnguloB.setVisibility(View.VISIBLE);
            editTextAnguloBCalc.setVisibility(View.GONE);
        }

        if (anguloC)
        {
            editTextAnguloC.setVisibility(View.GONE);
            editTextAnguloCCalc.setVisibility(View.VISIBLE);
            contadorCampos++;
        }
        else
        {
            editTextAnguloC.setVisibility(View.VISIBLE);
            editTextAnguloCCalc.setVisibility(View.GONE);
        }

        // The detail button appears only for a full solve, where exactly three values were derived
        // from three given ones, of a triangle that exists: sides that cannot meet leave an angle NaN.
        if (contadorCampos == 3 && !Double.isNaN(AnguloA + AnguloB + AnguloC)) btnPlus_1.setVisibility(View.VISIBLE);
        else btnPlus_1.setVisibility(View.GONE);
    }

    /**
     * This hides every view of the second triangle, including its detail button. afterTextChanged
     * calls it at the start of each pass.
     */
    private void HideTriangulo2() {
        imgTriangulo2.setVisibility(View.GONE);
        editTextLadoA2Calc.setVisibility(View.GONE);
        editTextAnguloA2Calc.setVisibility(View.GONE);
        editTextLadoB2Calc.setVisibility(View.GONE);
        editTextAnguloB2Calc.setVisibility(View.GONE);
        editTextLadoC2Calc.setVisibility(View.GONE);
        editTextAnguloC2Calc.setVisibility(View.GONE);
        textTituloTriangulo2.setVisibility(View.GONE);
        textTriangulo2.setVisibility(View.GONE);
        textViewBlank.setVisibility(View.GONE);
        btnPlus_2.setVisibility(View.GONE);
    }

    /**
     * This is called only from the ambiguous SSA branches, after the first triangle has been
     * written. It makes visible every view that HideTriangulo2 hides.
     */
    private void ShowTriangulo2() {
        imgTriangulo2.setVisibility(View.VISIBLE);
        editTextLadoA2Calc.setVisibility(View.VISIBLE);
        editTextAnguloA2Calc.setVisibility(View.VISIBLE);
        editTextLadoB2Calc.setVisibility(View.VISIBLE);
        editTextAnguloB2Calc.setVisibility(View.VISIBLE);
        editTextLadoC2Calc.setVisibility(View.VISIBLE);
        editTextAnguloC2Calc.setVisibility(View.VISIBLE);
        textTituloTriangulo2.setVisibility(View.VISIBLE);
        textTriangulo2.setVisibility(View.VISIBLE);
        textViewBlank.setVisibility(View.VISIBLE);
        btnPlus_2.setVisibility(View.VISIBLE);
    }

    /**
     * The parameters shadow the activity fields, so only the arguments are used. By the inverse
     * law of cosines, it returns in degrees (0 to 180) the angle opposite the side named by angle.
     * A ratio outside [-1, 1] gives NaN. Any letter other than A, B or C leaves a2 at 0, which
     * gives 90.
     */
    private double CalculateAngle_TCos(double LadoA, double LadoB, double LadoC, String angle){
        double a2 = 0;
        if (angle.equals("A"))
            a2 = (Math.pow(LadoB,2) + Math.pow(LadoC,2) - Math.pow(LadoA,2)) / (2*(LadoB*LadoC));
        else if (angle.equals("B"))
            a2 = (Math.pow(LadoA,2) + Math.pow(LadoC,2) - Math.pow(LadoB,2)) / (2*(LadoA*LadoC));
        else if (angle.equals("C"))
            a2 = (Math.pow(LadoB,2) + Math.pow(LadoA,2) - Math.pow(LadoC,2)) / (2*(LadoA*LadoB));
        return Math.toDegrees(Math.acos(a2));
    }

    /**
     * Law of cosines: the side opposite AnguloC, from the two sides that enclose it. For 3, 4 and
     * 90 degrees it gives sqrt(9+16−0) = 5.
     */
    private double CalculateLado_TCos(double LadoA, double LadoB, double AnguloC) {
        return Math.sqrt(Math.pow(LadoA,2) + Math.pow(LadoB,2) - 2 * LadoA * LadoB * Math.cos(Math.toRadians(AnguloC)));
    }

    /**
     * Law of sines: the angle opposite LadoB, given the angle AnguloA opposite LadoA. asin returns
     * values in −90..90, so only the acute solution comes back. A ratio above 1 gives NaN, for
     * example a=2, b=10, A=30 gives 2.5.
     */
    private double CalculateAngle_TSen(double LadoA, double LadoB, double AnguloA) {
        double b2 = (LadoB * Math.sin(Math.toRadians(AnguloA))) / LadoA;
        return Math.toDegrees(Math.asin(b2));
    }

    /**
     * Law of sines: the side opposite AnguloB equals LadoA/sin(AnguloA) times sin(AnguloB). For
     * a=10, A=30, B=45 it gives 14.14.
     */
    private double CalculateLado_TSen(double LadoA, double AnguloA, double AnguloB) {
        return LadoA * Math.sin(Math.toRadians(AnguloB)) / Math.sin(Math.toRadians(AnguloA));
    }

    /**
     * The result is a boxed Double. It is unboxed when assigned to the double fields and accepted
     * as a Number by df2.format. There is no range check, so 100 and 90 give −10.
     */
    private Double CalculateAngle_Suma180(double AnguloA, double AnguloB) {
        return 180 - AnguloA - AnguloB;
    }

    /**
     * Number typed in an input field. Text that is not a number yet, such as a lone decimal point
     * while ".5" is being typed, reads as 0, like "0" does.
     */
    private double ParseValor(EditText editText) {
        // Callers call this only for fields with non-empty text, so an empty string never reaches
        // the parse.
        try
        {
            return Double.parseDouble(editText.getText().toString());
        }
        catch (NumberFormatException e)
        {
            return 0;
        }
    }

    /**
     * Runs MobileAds.initialize off the main thread. The Boolean result type is not used, and
     * doInBackground always returns null.
     */
    public class InicializeAdMob extends AsyncTask<String, Integer, Boolean>
    {
        @Override
        protected Boolean doInBackground(String... uri)
        {
            try
            {
                // Any exception is printed and swallowed, so an initialization failure does not
                // stop the activity. The banner request in onCreate is sent either way.
                MobileAds.initialize(MainActivity.this.getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return null;
        }
    }

}
