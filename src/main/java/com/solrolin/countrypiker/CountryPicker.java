/*
 * Shows a dialog listing the countries read from a raw resource, with each row drawn by
 * CountryAdapter under three display flags, and reports the tapped country's name, code, dial code
 * and flag to the listener. The title travels in the fragment arguments. The listener and the
 * three flags are plain fields, and onCreateView reads them, so the caller sets them before the
 * view is created. The country list is read again each time the view is created.
 */
package com.solrolin.countrypiker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.solrolin.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Dialog listing every country of res/raw/countries; a tap hands the country to the listener.
 */
public class CountryPicker extends DialogFragment {
    private static final String ARG_TITLE = "title";

    private CountryPickerListener listener;
    private boolean isFlagShow;
    private boolean isNameShow;
    private boolean isPostalCode;

    /**
     * onCreateView reads the title back from these arguments, so a picker made without them has no
     * arguments to read the title from.
     */
    public static CountryPicker newInstance(String title) {
        CountryPicker picker = new CountryPicker();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_TITLE, title);
        picker.setArguments(bundle);
        return picker;
    }

    public void setListener(CountryPickerListener listener) {
        this.listener = listener;
    }

    public void setIsFlagShow(boolean isFlagShow) {
        this.isFlagShow = isFlagShow;
    }

    public void setIsNameShow(boolean isNameShow) {
        this.isNameShow = isNameShow;
    }

    public void setIsPostalCode(boolean isPostalCode) {
        this.isPostalCode = isPostalCode;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final List<Country> countries = readCountries();
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(getActivity());
        title.setPadding(32, 32, 32, 32);
        title.setText(getArguments().getString(ARG_TITLE));
        layout.addView(title);
        ListView listView = new ListView(getActivity());
        // The adapter gets the same list instance that the click handler indexes, so a row
        // position and a list index name the same country.
        listView.setAdapter(new CountryAdapter(getActivity(), countries, isFlagShow, isPostalCode, isNameShow));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is used directly as an index into countries. For example, a tap on the
                // third row gives position 2 and countries.get(2).
                Country country = countries.get(position);
                // With no listener set, the tap is ignored. The dialog is not dismissed in either
                // case.
                if (listener != null) {
                    // The flag stays -1 unless loadFlagByCode has been called on this Country.
                    listener.onSelectCountry(country.getName(), country.getCode(), country.getDialCode(), country.getFlag());
                }
            }
        });
        layout.addView(listView);
        return layout;
    }

    /**
     * Each line of res/raw/countries is ISO code;dial code;name.
     */
    private List<Country> readCountries() {
        List<Country> countries = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                getResources().openRawResource(R.raw.countries), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                // split drops trailing empty strings, so "XX;+1;" yields two parts and is skipped.
                // A name that itself contains ';' yields four parts and is also skipped.
                String[] parts = line.split(";");
                if (parts.length == 3) {
                    // The file order is code;dial;name but the constructor takes code, name, dial,
                    // hence parts[2] before parts[1]. For example, "IN;+91;India" gives code IN,
                    // name India and dial code +91.
                    countries.add(new Country(parts[0], parts[2], parts[1]));
                }
            }
        } catch (IOException e) {
            // The rows read before the failure are kept, so the dialog may show a partial or empty
            // list rather than failing.
            e.printStackTrace();
        }
        return countries;
    }
}
