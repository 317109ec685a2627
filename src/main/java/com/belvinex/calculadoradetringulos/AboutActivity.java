/*
 * Fills the about screen's name line with the app name followed by the installed version name, and
 * makes the logo open the store address from resources in a viewing app.
 */
package com.belvinex.calculadoradetringulos;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public class AboutActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // The action bar is null under a theme without one, so the up arrow is enabled only when
        // it exists.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String nameApp = getString(R.string.app_name) + " "+ pInfo.versionName;
            ((TextView) findViewById(R.id.textViewNombreApp)).setText(nameApp);
        } catch (PackageManager.NameNotFoundException e) {
            // On failure the name view keeps its layout text.
            e.printStackTrace();
        }

        ImageView myImg = findViewById(R.id.imageViewLogo);
        myImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                try {
                    Uri belvinex = Uri.parse(getString(R.string.belvinex_play_store_url));
                    Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, belvinex);
                    // With no app able to view the address, nothing starts and no toast appears.
                    if (myAppLinkToMarket.resolveActivity(getPackageManager()) != null) {
                        startActivity(myAppLinkToMarket);
                    }
                }
                catch(Exception ex){
                    // The toast shows only when parsing or starting the viewer throws.
                    Toast.makeText(getApplicationContext(), getString(R.string.exceptionNoAplicationURL), Toast.LENGTH_SHORT).show();
                    ex.printStackTrace();
                }
            }
        });
    }
}
