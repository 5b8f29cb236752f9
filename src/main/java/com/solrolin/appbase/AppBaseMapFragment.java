package com.solrolin.appbase;

import com.customviews.GoogleMapFragment;

/**
 * The app's map fragment (written from its caller, AddressFragment): the map stand-in as is.
 */
public class AppBaseMapFragment extends GoogleMapFragment {
}
