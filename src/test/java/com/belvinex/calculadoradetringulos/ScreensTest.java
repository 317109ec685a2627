/*
 * Checks the screens reached from the main one. Each test starts MainActivity with the shared
 * helpers and acts on it as a user does. It then takes the Intent that was fired from
 * Robolectric's shadow and builds the target activity from that intent. The tests cover the
 * measures and classifications on DetailActivity, the share chooser, the About screen's version
 * text and store link, Up navigation, and the mirrored drawing in a right-to-left locale.
 */
package com.belvinex.calculadoradetringulos;

import static com.belvinex.calculadoradetringulos.MainActivityTest.start;
import static com.belvinex.calculadoradetringulos.MainActivityTest.text;
import static com.belvinex.calculadoradetringulos.MainActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The detail and About screens, the menu and the pictures, reached from the main screen as a person does.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /** Types sides a and b with side c or angle A, taps the given detail button and opens the screen that it asks for. */
    private static Activity detail(String a, String b, String c, String angleA, int button) {
        MainActivity main = start();
        type(main, R.id.editTextLadoA, a);
        type(main, R.id.editTextLadoB, b);
        // An empty string skips a field, so either side c or angle A can serve as the third value.
        if (!c.isEmpty()) type(main, R.id.editTextLadoC, c);
        if (!angleA.isEmpty()) type(main, R.id.editTextAnguloA, angleA);
        main.findViewById(button).performClick();
        // This pops the intent that the click started, and it is null when nothing was started.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        // Building the activity with the recorded intent hands it whatever extras the main screen
        // put there.
        return Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
    }

    @Test
    public void detailShowsTheMeasuresAndTheDrawingOfTheSolvedTriangle() {
        Activity activity = detail("3", "4", "5", "", R.id.btnPlus_1);
        // For sides 3, 4 and 5: perimeter 12, area 3·4/2 = 6, and heights 2·6/side give 4, 3 and
        // 2.4. The medians ½√(2b²+2c²−a²) give ½√73 ≈ 4.27, ½√52 ≈ 3.61 and ½√25 = 2.5.
        String[] expected = {"3", "4", "5", "36.87º", "53.13º", "90º", "12", "6 u²", "4", "3", "2.4", "4.27", "3.61", "2.5"};
        int[] ids = {R.id.textValorLadoA, R.id.textValorLadoB, R.id.textValorLadoC, R.id.textValorAnguloA,
                R.id.textValorAnguloB, R.id.textValorAnguloC, R.id.textValorPerimetro, R.id.textValorArea,
                R.id.textValorAlturaA, R.id.textValorAlturaB, R.id.textValorAlturaC,
                R.id.textValorMedianaA, R.id.textValorMedianaB, R.id.textValorMedianaC};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(expected[i], text(activity, ids[i]));
        }
        assertEquals("Rectángulo", text(activity, R.id.textValorClasificacionAngulos));
        assertEquals("Escaleno", text(activity, R.id.textValorClasificacionLados));
        ImageView drawing = activity.findViewById(R.id.myImageView);
        // Only checks that a bitmap with some height was drawn; its pixels are not compared.
        assertTrue(((BitmapDrawable) drawing.getDrawable()).getBitmap().getHeight() > 0);
    }

    @Test
    public void detailOfTheSecondSolutionAndTheClassifications() {
        // This is the second solution traced in MainActivityTest; B = 123.56° exceeds 90°, hence
        // obtuse.
        Activity second = detail("6", "10", "", "30", R.id.btnPlus_2);
        assertEquals("123.56º", text(second, R.id.textValorAnguloB));
        assertEquals("5.34", text(second, R.id.textValorLadoC));
        assertEquals("Obtusángulo", text(second, R.id.textValorClasificacionAngulos));

        Activity equilateral = detail("5", "5", "5", "", R.id.btnPlus_1);
        assertEquals("Acutángulo", text(equilateral, R.id.textValorClasificacionAngulos));
        assertEquals("Equilátero", text(equilateral, R.id.textValorClasificacionLados));
        assertEquals("Isósceles", text(detail("5", "5", "6", "", R.id.btnPlus_1), R.id.textValorClasificacionLados));
        // Their third side and right angles come out a rounding error from 5 and from 90.
        assertEquals("Equilátero", text(detail("5", "5", "", "60", R.id.btnPlus_1), R.id.textValorClasificacionLados));
        // Both are Pythagorean triples, 81 + 1600 = 1681 and 144 + 25 = 169, with the right angle
        // at C.
        assertEquals("Rectángulo", text(detail("9", "40", "41", "", R.id.btnPlus_1), R.id.textValorClasificacionAngulos));
        assertEquals("Rectángulo", text(detail("12", "5", "13", "", R.id.btnPlus_1), R.id.textValorClasificacionAngulos));
    }

    @Test
    public void shareOffersAPlainTextMessageWithTheStoreLink() {
        MainActivity main = start();
        shadowOf(main).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send intent as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        String message = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(message.startsWith(main.getString(R.string.share_text)));
        assertTrue(message.endsWith("Calculadora de Triángulos\n" + main.getString(R.string.app_play_store_link)));
    }

    @Test
    public void aboutShowsTheVersionAndItsLogoOpensTheStoreWhereAnAppCan() {
        MainActivity main = start();
        shadowOf(main).clickMenuItem(R.id.action_about);
        Intent intent = shadowOf(main).getNextStartedActivity();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        assertEquals("Calculadora de Triángulos 1.2", text(about, R.id.textViewNombreApp));

        about.findViewById(R.id.imageViewLogo).performClick();
        // With no activity able to view that link, the click must start nothing rather than fail.
        assertNull(shadowOf(about).getNextStartedActivity());

        // Registering an activity whose filter matches ACTION_VIEW and the link's scheme lets the
        // package manager resolve the view intent.
        Uri store = Uri.parse(about.getString(R.string.belvinex_play_store_url));
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(store.getScheme());
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Browser");
        shadowOf(about.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(about.getPackageManager()).addIntentFilterForActivity(browser, filter);
        about.findViewById(R.id.imageViewLogo).performClick();
        // Now that a handler exists, the same click starts an intent that carries the store URI.
        assertEquals(store, shadowOf(about).getNextStartedActivity().getData());
    }

    @Test
    public void upGoesBackToTheMainScreen() {
        Activity[] screens = {detail("3", "4", "5", "", R.id.btnPlus_1),
                Robolectric.buildActivity(AboutActivity.class).setup().get()};
        for (Activity screen : screens) {
            // clickMenuItem returns true only when the activity handled the item.
            assertTrue(shadowOf(screen).clickMenuItem(android.R.id.home));
            // getSupportParentActivityIntent is the intent that Up navigates with, and both
            // screens must point it at MainActivity.
            Intent up = ((AppCompatActivity) screen).getSupportParentActivityIntent();
            assertEquals(MainActivity.class.getName(), up.getComponent().getClassName());
        }
    }

    @Test
    @Config(qualifiers = "ar")
    public void rightToLeftLocalesShowTheMirroredTriangle() {
        MainActivity main = start();
        // Under the "ar" qualifier the layout is right-to-left, and both triangle pictures must
        // come from triangle_ar.
        for (int id : new int[] {R.id.imgTriangle, R.id.imgTriangle2}) {
            ImageView picture = main.findViewById(id);
            // getCreatedFromResId tells which resource the drawable was loaded from.
            assertEquals(R.drawable.triangle_ar, shadowOf(picture.getDrawable()).getCreatedFromResId());
        }
    }
}
