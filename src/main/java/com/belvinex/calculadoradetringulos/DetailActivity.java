package com.belvinex.calculadoradetringulos;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.DecimalFormat;

/**
 * Shows the measures, both classifications and a scaled drawing of the triangle received as six
 * doubles: sides, and angles in degrees. Side b is drawn horizontally at the bottom, with vertex B
 * above it at the top margin.
 */
public class DetailActivity extends AppCompatActivity {
        double LadoA = 0,LadoB = 0,LadoC = 0,AnguloA = 0,AnguloB = 0,AnguloC = 0;
        double angA=0, angB=0, angC=0;
        private DecimalFormat df2;
        double aux = 0, aux2 = 0;
        //Paints para dibujar los lados y textos de la grafica
        private final Paint mPaintLado;
        private final Paint mPaintTextAngulo;
        private final Paint mPaintTextLado;
        private final Paint mPaintArco;
        private final Paint mPaintArcoRelleno;
        //Margen de separación entre las letras del triangulo
        private final int margenLetras;
        //Margen de separación entre el vertice mayor y el viewport
        private final int margenImagen;
        //Factor de conversión de las medidas del triangulo a pixeles
        private double factorConversion;
        //Relación del ancho máximo respecto a la altura máxima
        private double relAnchoAltoLimite;
        private final int altoMaximoDP;
        private final int maxRadioAngulo;
        private final int tamanioTextoDetailAngulo;
        private final int tamanioTextoDetailLado;
        private AdView mAdView;

    /**
     * These sizes are in dp. They become pixels only through convDpToPx in onCreate, since
     * resources need the attached context.
     */
    public DetailActivity(){

        mPaintLado = new Paint();
        mPaintTextAngulo = new Paint();
        mPaintTextLado = new Paint();
        mPaintArco = new Paint();
        mPaintArcoRelleno = new Paint();

        margenLetras = 32;
        margenImagen = 16;
        factorConversion = 1;
        relAnchoAltoLimite = 1.25;
        altoMaximoDP = 168;
        maxRadioAngulo = 32;
        tamanioTextoDetailAngulo = 26;
        tamanioTextoDetailLado = 22;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        //Añadir AdView
        Bundle extras = new Bundle();
        // AdMob network extra that caps ad content at the PG rating.
        extras.putString("max_ad_content_rating", "PG");
        mAdView = findViewById(R.id.adViewDetail);
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        mAdView.loadAd(adRequest);

        // Capturar los valores calculados en main
        Bundle extras_detail = getIntent().getExtras();

        // A missing key reads as 0.0, and without extras every value stays 0. Angles are also kept
        // in radians for the coordinate helpers.
        if(extras_detail != null){
            LadoA = extras_detail.getDouble("LADO_A");
            LadoB = extras_detail.getDouble("LADO_B");
            LadoC = extras_detail.getDouble("LADO_C");
            AnguloA = extras_detail.getDouble("ANGULO_A");
            AnguloB = extras_detail.getDouble("ANGULO_B");
            AnguloC = extras_detail.getDouble("ANGULO_C");
            angA = Math.toRadians(AnguloA);
            angB = Math.toRadians(AnguloB);
            angC = Math.toRadians(AnguloC);
        }

        // At most two decimals with no trailing zeros, e.g. 2.5 gives "2.5" and 6.0 gives "6". The
        // decimal separator follows the default locale.
        df2 = new DecimalFormat("#.##");

        //Lados
        ((TextView)findViewById(R.id.textValorLadoA)).setText(df2.format(LadoA));
        ((TextView)findViewById(R.id.textValorLadoB)).setText(df2.format(LadoB));
        ((TextView)findViewById(R.id.textValorLadoC)).setText(df2.format(LadoC));

        //Angulos
        ((TextView)findViewById(R.id.textValorAnguloA)).setText(df2.format(AnguloA)+ "º");
        ((TextView)findViewById(R.id.textValorAnguloB)).setText(df2.format(AnguloB)+ "º");
        ((TextView)findViewById(R.id.textValorAnguloC)).setText(df2.format(AnguloC)+ "º");

        //Perimetro
        aux = LadoA + LadoB + LadoC;
        ((TextView)findViewById(R.id.textValorPerimetro)).setText(df2.format(aux));

        //Area por Herón
        aux = (LadoA + LadoB + LadoC) / 2;
        // Heron's formula with the semi-perimeter in aux. For 3-4-5: s=6 and √(6·3·2·1)=6. Sides
        // that break the triangle inequality make the product negative and give NaN.
        aux2 = Math.sqrt((aux-LadoA)*aux*(aux-LadoB)*(aux-LadoC));

        ((TextView)findViewById(R.id.textValorArea)).setText(df2.format(aux2) + " u\u00B2");

        //Tipo de triangulo según los ángulos.
        TextView textValorClasificacionAngulos = findViewById(R.id.textValorClasificacionAngulos);
        TextView textDescClasificacionAngulos = findViewById(R.id.textDescClasificacionAngulos);

        // An angle of 90, give or take a rounding error of the solver, counts as right. That check
        // comes first, then any angle above 90 means obtuse, and otherwise the triangle is acute.
        if (iguales(AnguloA, 90) || iguales(AnguloB, 90) || iguales(AnguloC, 90)){
            textValorClasificacionAngulos.setText(R.string.txtClasificacionRectangulo);
            textDescClasificacionAngulos.setText(R.string.txtClasificacionDescRectangulo);
        }
        else if(AnguloA > 90 || AnguloB > 90 || AnguloC > 90){
            textValorClasificacionAngulos.setText(R.string.txtClasificacionObtusangulo);
            textDescClasificacionAngulos.setText(R.string.txtClasificacionDescObtusangulo);
        }
        else{
            textValorClasificacionAngulos.setText(R.string.txtClasificacionAcutangulo);
            textDescClasificacionAngulos.setText(R.string.txtClasificacionDescAcutangulo);
        }

        //Tipo de triangulo según los lados.
        TextView textValorClasificacionLados = findViewById(R.id.textValorClasificacionLados);
        TextView textDescClasificacionLados = findViewById(R.id.textDescClasificacionLados);

        // Three sides equal, give or take a rounding error of the solver, mean equilateral. Any
        // matching pair means isosceles.
        if(iguales(LadoA, LadoB) && iguales(LadoA, LadoC)){
            textValorClasificacionLados.setText(R.string.txtClasificacionEquilatero);
            textDescClasificacionLados.setText(R.string.txtClasificacionDescEquilatero);
        }
        else if (iguales(LadoA, LadoB) || iguales(LadoA, LadoC) || iguales(LadoB, LadoC)){
            textValorClasificacionLados.setText(R.string.txtClasificacionIsosceles);
            textDescClasificacionLados.setText(R.string.txtClasificacionDescIsosceles);
        }
        else{
            textValorClasificacionLados.setText(R.string.txtClasificacionEscaleno);
            textDescClasificacionLados.setText(R.string.txtClasificacionDescEscaleno);
        }

        //Alturas
        ((TextView)findViewById(R.id.textValorAlturaA)).setText(df2.format(LadoB*(Math.sin(Math.toRadians(AnguloC)))));
        ((TextView)findViewById(R.id.textValorAlturaB)).setText(df2.format(LadoC*(Math.sin(Math.toRadians(AnguloA)))));
        ((TextView)findViewById(R.id.textValorAlturaC)).setText(df2.format(LadoA*(Math.sin(Math.toRadians(AnguloB)))));

        //Medianas
        ((TextView)findViewById(R.id.textValorMedianaA)).setText(df2.format(
                Math.sqrt(2*(Math.pow(LadoB,2)+Math.pow(LadoC,2))-Math.pow(LadoA,2))/2));
        ((TextView)findViewById(R.id.textValorMedianaB)).setText(df2.format(
                Math.sqrt(2*(Math.pow(LadoA,2)+Math.pow(LadoC,2))-Math.pow(LadoB,2))/2));
        ((TextView)findViewById(R.id.textValorMedianaC)).setText(df2.format(
                Math.sqrt(2*(Math.pow(LadoA,2)+Math.pow(LadoB,2))-Math.pow(LadoC,2))/2));

        //Paints necesarios para dibujar los lados y textos del triangulo.
        mPaintLado.setAntiAlias(true);
        mPaintLado.setColor(getResources().getColor(R.color.colorLinea));
        mPaintLado.setStrokeWidth(8f);

        mPaintTextAngulo.setColor(getResources().getColor(R.color.colorTextoAnguloDetail));
        mPaintTextAngulo.setTextSize((float)convDpToPx(tamanioTextoDetailAngulo));
        mPaintTextAngulo.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

        mPaintTextLado.setColor(getResources().getColor(R.color.colorTextoLadoDetail));
        mPaintTextLado.setTextSize((float)convDpToPx(tamanioTextoDetailLado));
        mPaintTextLado.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

        mPaintArco.setStyle(Paint.Style.STROKE);
        mPaintArco.setStrokeWidth(6f);
        mPaintArco.setColor(getResources().getColor(R.color.colorLineaArco));

        mPaintArcoRelleno.setStyle(Paint.Style.FILL);
        mPaintArcoRelleno.setColor(getResources().getColor(R.color.colorRellenoArco));


        //Obtenemos el componente de imagen del layout.
        ImageView imagen = findViewById(R.id.myImageView);

        //Relación de aspecto de la imagen
        // Full display size in pixels. The bitmap is one letter margin narrower than this width.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;

        // Horizontal extent of the drawing in triangle units. With A obtuse, B lies left of A and
        // the width is b−c·cos A. With C obtuse, B lies right of C and the width is b−a·cos C.
        // Otherwise A and C are the ends and the width is b.
        double punto=0;
        //Ancho horizontal que ocupa el triangulo según el ángulo obtuso
        if (AnguloA>90){
            //el punto en que el perpendicular a b intersecta con c es
            punto = LadoB-LadoC * Math.cos(angA);

        } else if(AnguloC>90){
            //el punto en que el perpendicular a b intersecta con c es
            punto = LadoB-LadoA * Math.cos(angC);

        }else{
            punto = LadoB;
        }

        // Width over height, where c·sin A is the distance from B to side b. For a=3, b=4, c=5
        // (C=90°) this is 4/3≈1.33, above 1.25, so the width is fitted to the screen.
        double rel_adyacente_altura = punto/((LadoC*Math.sin(Math.toRadians(AnguloA))));
        //Relacion de aspecto de la imagen
        if( rel_adyacente_altura> relAnchoAltoLimite){
            //Multiplicador para que el ancho del triangulo ocupe el ancho disponible
            factorConversion = (width-convDpToPx(margenLetras*2)-convDpToPx(maxRadioAngulo))/(punto);
        }else{
            //multiplicador para ajustar la altura del triangulo al alto máximo
            factorConversion = (convDpToPx(altoMaximoDP))/(LadoC*Math.sin(Math.toRadians(AnguloA)));
        }

        //Creamos un mapa de bits que tendrá el dibujo y que será cargado en la imagen
        Double widthImageDouble = width-convDpToPx(margenLetras);
        // Scaled height plus a letter margin above and below: 3·76+64 = 292 px in the example.
        // Both sizes are truncated by intValue, and createBitmap needs each to be above zero.
        Double heightImageDouble =((LadoC *Math.sin(Math.toRadians(AnguloA))) * factorConversion)+
                convDpToPx(margenLetras*2);
        Bitmap bitmap = Bitmap.createBitmap(widthImageDouble.intValue(),
                heightImageDouble.intValue(),
                Bitmap.Config.ARGB_8888);

        imagen.setImageBitmap(bitmap);
        //Creamos un lienzo con el mapa de bits
        Canvas canvas = new Canvas(bitmap);

        //Coordenadas de los vertices, calculadas con el factor de conversión ya definido
        float cAx = cAx();
        float cAy = cAy();
        float cBx = cBx();
        float cBy = cBy();
        float cCx = cCx(cAx);
        float cCy = cCy();

        //Arcos para los ángulos
        RectF angulo_circulo_orientacion_A = null;
        RectF angulo_circulo_orientacion_B = null;
        RectF angulo_circulo_orientacion_C = null;

        float circulo_radio = 0;
        float circulo_diametro = 0;

        // Arc radius at A is one letter margin (32dp) when both adjacent sides exceed three
        // margins on screen. Otherwise it is a third of the shorter adjacent side.
        if(LadoB*factorConversion > convDpToPx(margenLetras)*3 &&
                LadoC*factorConversion > convDpToPx(margenLetras)*3) {

            circulo_radio = (float)(convDpToPx(margenLetras));

        } else if (LadoB<LadoC){

            circulo_radio = (float)((LadoB*factorConversion)/3);

        }else{

            circulo_radio = (float)((LadoC*factorConversion)/3);

        }
        //Si el triangulo resultante es obtusangulo se reduce al arco en el angulo A
        if(AnguloA>90){
            // An obtuse angle gets three quarters of that radius.
            circulo_radio = (circulo_radio*3)/4;
        }
        //En funcion del radio las dimensiones y coordenadas del circulo
        circulo_diametro = (circulo_radio*2);

        float cAx_Angulo = cAx-circulo_radio;
        float cAy_Angulo = cAy-circulo_radio;

        angulo_circulo_orientacion_A = new RectF(cAx_Angulo, cAy_Angulo,cAx_Angulo+circulo_diametro,cAy_Angulo+circulo_diametro );
        //El ángulo se define en función de la medida de dos puntos, c y a por ejemplo y el tercero que será el del ángulo
        canvas.drawArc(angulo_circulo_orientacion_A, (float)(360 - AnguloA), (float)AnguloA, true, mPaintArcoRelleno);
        canvas.drawArc(angulo_circulo_orientacion_A, (float)(360 - AnguloA), (float)AnguloA, true, mPaintArco);

        // The same radius rule applies at B, using sides a and c.
        if(LadoA*factorConversion > convDpToPx(margenLetras)*3 && LadoC*factorConversion > convDpToPx(margenLetras)*3) {

            circulo_radio = (float)(convDpToPx(margenLetras));

        } else if (LadoA<LadoC){

            circulo_radio = (float)((LadoA*factorConversion)/3);

        }else{

            circulo_radio = (float)((LadoC*factorConversion)/3);

        }

        //Si el triangulo resultante es obtusangulo se reduce al arco en el angulo B
        if(AnguloB>90){
            circulo_radio = (circulo_radio*3)/4;
        }

        //En funcion del radio las dimensiones y coordenadas del circulo
        circulo_diametro = (circulo_radio*2);

        float cBx_Angulo = cBx-circulo_radio;
        float cBy_Angulo = cBy-circulo_radio;

        angulo_circulo_orientacion_B = new RectF(cBx_Angulo, cBy_Angulo,cBx_Angulo+circulo_diametro,cBy_Angulo+circulo_diametro );
        // At B, side a leaves toward C at angle C and side c leaves toward A at C+B, so the sweep
        // of B starts at C.
        canvas.drawArc(angulo_circulo_orientacion_B, (float)AnguloC, (float)AnguloB, true, mPaintArcoRelleno);
        canvas.drawArc(angulo_circulo_orientacion_B, (float)AnguloC, (float)AnguloB, true, mPaintArco);

        // The same radius rule applies at C, using sides a and b.
        if(LadoA*factorConversion > convDpToPx(margenLetras)*3 && LadoB*factorConversion > convDpToPx(margenLetras)*3) {

            circulo_radio = (float)(convDpToPx(margenLetras));

        } else if (LadoA<LadoB){

            circulo_radio = (float)((LadoA*factorConversion)/3);

        }else{

            circulo_radio = (float)((LadoB*factorConversion)/3);

        }

        //Si el triangulo resultante es obtusangulo se reduce al arco en el angulo C
        if(AnguloC>90){
            circulo_radio = (circulo_radio*3)/4;
        }

        //En funcion del radio las dimensiones y coordenadas del circulo
        circulo_diametro = (circulo_radio*2);

        float cCx_Angulo = cCx-circulo_radio;
        float cCy_Angulo = cCy-circulo_radio;
        //Arco del ángulo C
        angulo_circulo_orientacion_C = new RectF(cCx_Angulo, cCy_Angulo,cCx_Angulo+circulo_diametro,cCy_Angulo+circulo_diametro );
        // At C, side b points left at 180°, and a clockwise sweep of C turns up to side a.
        canvas.drawArc(angulo_circulo_orientacion_C, 180, (float)AnguloC, true, mPaintArcoRelleno);
        canvas.drawArc(angulo_circulo_orientacion_C, 180, (float)AnguloC, true, mPaintArco);

        //Dibujamos los 3 lados seleccionando adecuadamente las coordenadas de los vertices
        canvas.drawLine(cAx, cAy, cCx, cCy, mPaintLado);
        canvas.drawLine(cAx, cAy,cBx, cBy, mPaintLado);
        canvas.drawLine(cBx, cBy, cCx, cCy, mPaintLado);

        //Localización de los textos de los vertices
        float cAx_Angulo_text = (float)(cAx-convDpToPx(margenLetras*0.75));
        float cAy_Angulo_text = (float)(cAy+convDpToPx(tamanioTextoDetailAngulo));

        float cBx_Angulo_text = (float)(cBx-convDpToPx(tamanioTextoDetailAngulo/3.5));
        float cBy_Angulo_text = (float)(cBy-convDpToPx(6));

        float cCx_Angulo_text = cCx;
        float cCy_Angulo_text = (float)(cCy+convDpToPx(tamanioTextoDetailAngulo));

        float aLado_text = (float)(((cBx + cCx)/2)+convDpToPx(12));
        float aLado_ty = (float)(((cBy + cCy)/2)+convDpToPx(margenLetras/8));

        float cLado_text = (float)(((cBx + cAx)/2)-convDpToPx(26));
        float cLado_ty = (float)(((cBy + cAy)/2)+convDpToPx(margenLetras/8));

        float bLado_text = (float)(((cAx + cCx)/2)-convDpToPx(margenLetras/8));
        float bLado_ty = (float)(((cAy + cCy)/2)+convDpToPx(tamanioTextoDetailLado));


        //Dibujamos las etiquetas de los vertices
        canvas.drawText("A",cAx_Angulo_text,cAy_Angulo_text, mPaintTextAngulo );
        canvas.drawText("B",cBx_Angulo_text,cBy_Angulo_text, mPaintTextAngulo );
        canvas.drawText("C",cCx_Angulo_text,cCy_Angulo_text, mPaintTextAngulo );

        //Letras de los lados
        canvas.drawText("a", aLado_text,aLado_ty, mPaintTextLado);
        canvas.drawText("c", cLado_text,cLado_ty, mPaintTextLado);
        canvas.drawText("b", bLado_text,bLado_ty, mPaintTextLado);

    }

    //En DetailActivity se define el factor de conversión de medidas en función de la medida disponible (alto ó ancho)
    //De manera que la imagen se maximice según las proporciones definidas. Entre factor de conversión y relación de aspecto de la
    //imagen queda definida la relación entre el tamaño de la imagen y las coordenadas de los elementos.
    public double convDpToPx(double dp) {
        // Multiplies by the display density, e.g. 32dp at density 2 is 64px.
        float density = getResources().getDisplayMetrics().density;
        return dp * density;
    }

    public double convPxToDp(double px) {
        float density = getResources().getDisplayMetrics().density;
        return px / density;
    }

    /**
     * Equal but for a rounding error of the solver, relative to the larger value: sides 5, 5 and
     * the 60º between them give a third side of 4.999999999999999.
     */
    private boolean iguales(double x, double y) {
        return Math.abs(x - y) <= 1e-9 * Math.max(Math.abs(x), Math.abs(y));
    }

    /**
     * With A obtuse, cos A is negative, so A moves right by −c·cos A·factor and B can take the
     * left margin.
     */
    private float cAx() {
        //Si el angulo A es obtuso la coordenada en X del vertice A se desplaza respecto al margen izquierdo.
        return (float)(AnguloA<=90?convDpToPx(margenLetras): (convDpToPx(margenLetras)-(factorConversion*((LadoC)*Math.cos(angA)))));
    }
    //Localización de la coordenada Y del punto A
    private float cAy() {
        // A and C share this y: the top margin plus the scaled height c·sin A.
        return (float)(convDpToPx(margenLetras)+(factorConversion*((LadoC)*Math.sin(angA))));
    }
    //Localización de la coordenada X del punto B
    private float cBx() {
        // With A acute, B lies right of A by c·cos A. With A obtuse, B takes the left margin.
        return (float)(AnguloA<=90?convDpToPx(margenLetras)+(factorConversion*((LadoC)*Math.cos(angA))): convDpToPx(margenLetras));
    }
    //Localización de la coordenada Y del punto B
    private float cBy() {
        // B is always on the top margin.
        return (float)(convDpToPx(margenLetras));
    }
    //Localización de la coordenada X del punto C
    private float cCx(float cAx) {
        // C lies b units right of A along the horizontal base.
        return (float)(cAx+(LadoB*factorConversion));
    }
    //Localización de la coordenada Y del punto C
    private float cCy() {
        return (float)(convDpToPx(margenLetras)+(factorConversion*((LadoC)*Math.sin(angA))));
    }
}
