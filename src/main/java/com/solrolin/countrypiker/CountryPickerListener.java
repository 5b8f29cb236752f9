package com.solrolin.countrypiker;

/**
 * Listener that listens user's selection of a country
 */
public interface CountryPickerListener {
    /**
     * Called once the user has picked a country.
     */
    void onSelectCountry(String name, String isoCode, String dialCode, int flagDrawableResID);
}
