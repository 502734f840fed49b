// Stand-in for com.shivtechs.maplocationpicker (map location picker, not served): a plain screen without a map.
// It opens at the "address", "lat" and "long" extras, looks an address up through the app's MapTask (kind 0, which
// sets s and t and calls r()), and returns the picked place in the same three extras. s and t are the latitude and
// longitude, r() shows them, as the app's code names them.
package com.shivtechs.maplocationpicker;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.media.MapTask;

public class LocationPickerActivity extends AppCompatActivity {
    public double s;
    public double t;
    /** Address lookup results (ImageSaveTask kind 0 fills it and copies it into d..m). */
    public Bundle n = new Bundle();
    /** Full address, city, state, postal code, country and first address line of the picked place. */
    public String d;
    public String f;
    public String e;
    public String h;
    public String j;
    public String m;

    private EditText addressInput;
    private TextView positionText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        s = intent.getDoubleExtra("lat", 0.0);
        t = intent.getDoubleExtra("long", 0.0);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        addressInput = new EditText(this);
        addressInput.setSingleLine(true);
        String address = intent.getStringExtra("address");
        if (address != null) {
            addressInput.setText(address);
        }
        root.addView(addressInput);
        Button search = new Button(this);
        search.setText(android.R.string.search_go);
        search.setOnClickListener(v -> new MapTask(this, 0).execute(addressInput.getText().toString()));
        root.addView(search);
        positionText = new TextView(this);
        root.addView(positionText);
        Button select = new Button(this);
        select.setText(android.R.string.ok);
        select.setOnClickListener(v -> {
            Intent result = new Intent();
            result.putExtra("address", addressInput.getText().toString());
            result.putExtra("lat", s);
            result.putExtra("long", t);
            setResult(RESULT_OK, result);
            finish();
        });
        root.addView(select);
        setContentView(root);
        r();
    }

    /** Shows the current position (s, t). */
    public void r() {
        positionText.setText(d != null ? d : s + ", " + t);
    }
}
