/*
 * Exercises the order tracking screen reached from the all-orders tab. It covers the bottom action
 * bar and its status moves, the confirmed return, the address tab with location and geocoding, the
 * products tab and the order summary. open() finds an order in the nested list, clicks its row and
 * returns the tracking fragment. tab() picks a child fragment of that screen by type. The activity
 * field keeps the dashboard open() built, so tests can read the intents it started. After each
 * action, the test reads the order status back from the harness server.
 */
package com.solrolin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.customviews.GoogleMapFragment;
import com.solrolin.AppHarness;
import com.solrolin.R;
import com.solrolin.dialog.ConfirmationDialog;
import com.solrolin.model.OrderModel;
import com.solrolin.model.response.UpcomingOrderListResponse;
import com.solrolin.ui.dashboard.DashboardActivity;
import com.solrolin.ui.dashboard.todayorders.fragment.AllOrderFragment;
import com.solrolin.ui.ordertracking.fragment.AddressFragment;
import com.solrolin.ui.ordertracking.fragment.OrderDetailsFragment;
import com.solrolin.ui.ordertracking.fragment.OrderTrackingMainFragment;
import com.solrolin.ui.ordertracking.fragment.ProductsFragment;
import com.utilities.GoogleApiClientHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Locale;

public class OrderTrackingTest extends AppHarness {

    /**
     * Set on every open() call. A test that opens two orders ends up holding the later dashboard.
     */
    private DashboardActivity activity;

    /** Taps the order's row in the all-orders tab and returns the tracking screen it opens. */
    private OrderTrackingMainFragment open(String orderCode) {
        activity = OrdersTest.dashboard();
        ExpandableListView all = OrdersTest.ordersTab(activity, AllOrderFragment.class);
        // The adapter nests three levels: date groups, slot children within each group, and the
        // orders of each slot. The loops walk them in that order and stop at the first order whose
        // id matches.
        for (int g = 0; g < all.getExpandableListAdapter().getGroupCount(); g++) {
            for (int c = 0; c < all.getExpandableListAdapter().getChildrenCount(g); c++) {
                UpcomingOrderListResponse.DataBean.DileveryDateBean slot =
                        (UpcomingOrderListResponse.DataBean.DileveryDateBean) all.getExpandableListAdapter().getChild(g, c);
                for (int i = 0; i < slot.getTime_array().size(); i++) {
                    OrderModel order = slot.getTime_array().get(i);
                    if (order.getOrder_id().equals(orderCode)) {
                        // A fresh child view is built for the slot, and one row holder is created
                        // and bound at the order's index, so the click lands on exactly that
                        // order.
                        RecyclerView list = all.getExpandableListAdapter().getChildView(g, c, false, null, all)
                                .findViewById(R.id.recyclerview);
                        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
                        list.getAdapter().bindViewHolder(row, i);
                        row.itemView.findViewById(R.id.ll_parent).performClick();
                        // Idling runs the fragment transaction the click posted, so the latest
                        // fragment is the tracking screen.
                        shadowOf(Looper.getMainLooper()).idle();
                        return (OrderTrackingMainFragment) activity.getLatestFragment();
                    }
                }
            }
        }
        // No order matched in any group or slot. The error carries the code that was looked for.
        throw new AssertionError(orderCode);
    }

    /**
     * Returns the first child fragment that is an instance of the type, or fails with an error
     * naming the class.
     */
    private static <T extends Fragment> T tab(OrderTrackingMainFragment tracking, Class<T> type) {
        for (Fragment f : tracking.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void bottomBarFollowsTheStatusAndMovesTheOrderOn() {
        // ORD102 loads with the bar hidden. settle lets its load finish before the visibility is
        // read.
        View hidden = open("ORD102").getView();
        settle();
        assertEquals(View.GONE, hidden.findViewById(R.id.ll_bottom).getVisibility());

        View bar = open("ORD103").getView();
        // The button label changes only when the order has loaded, so waiting on it orders the
        // checks after the load.
        waitFor(() -> "AT DOOR".equals(text(bar, R.id.tv_order_type)));
        assertEquals(View.VISIBLE, bar.findViewById(R.id.ll_bottom).getVisibility());
        // The call button starts ACTION_CALL with a tel: URI of the customer's number.
        bar.findViewById(R.id.tv_call).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+919811100003", call.getDataString());

        // Each tap moves the order one step. From "AT DOOR", a tap sends status A and the button
        // then reads "DELIVERED".
        bar.findViewById(R.id.tv_order_type).performClick();
        waitFor(() -> "DELIVERED".equals(text(bar, R.id.tv_order_type)));
        assertEquals("A", server.getOrderStatus("103"));
        // The next tap sends D. Afterwards the return button reads "DELIVERED" and is disabled,
        // and the status button is hidden.
        bar.findViewById(R.id.tv_order_type).performClick();
        waitFor(() -> "DELIVERED".equals(text(bar, R.id.tv_return)));
        assertEquals("D", server.getOrderStatus("103"));
        assertFalse(bar.findViewById(R.id.tv_return).isEnabled());
        assertEquals(View.GONE, bar.findViewById(R.id.tv_order_type).getVisibility());

        // An order the store has updated is taken on the way like a collected one.
        server.setOrderStatus("107", "UP");
        // With status "UP", the button reads "ON THE WAY", and a tap sends S.
        View updated = open("ORD107").getView();
        waitFor(() -> "ON THE WAY".equals(text(updated, R.id.tv_order_type)));
        updated.findViewById(R.id.tv_order_type).performClick();
        waitFor(() -> "S".equals(server.getOrderStatus("107")));
    }

    @Test
    public void returnIsSentOnlyAfterConfirmation() {
        // ORD105 loads with the status button at "DELIVERED" and the return button tappable.
        View bar = open("ORD105").getView();
        waitFor(() -> "DELIVERED".equals(text(bar, R.id.tv_order_type)));
        bar.findViewById(R.id.tv_return).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Closing the dialog with the cross sends nothing. settle lets any pending work run before
        // the status is confirmed to still be A.
        dialog.findViewById(R.id.iv_close).performClick();
        assertFalse(dialog.isShowing());
        settle();
        assertEquals("A", server.getOrderStatus("105"));

        bar.findViewById(R.id.tv_return).performClick();
        // The second tap opens a ConfirmationDialog whose message is read through its content
        // view. Its update button sends status R.
        ConfirmationDialog confirm = (ConfirmationDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure , you want to retrun this order", text(confirm.findViewById(android.R.id.content), R.id.tv_message));
        confirm.findViewById(R.id.tv_update).performClick();
        waitFor(() -> "R".equals(server.getOrderStatus("105")));
    }

    @Test
    public void addressTabRoutesToTheCustomerAndReplacesTheAddress() throws Exception {
        OrderTrackingMainFragment tracking = open("ORD104");
        AddressFragment addressTab = tab(tracking, AddressFragment.class);
        View view = addressTab.getView();
        // The address fields come from the server, so the full address line marks that the tab has
        // loaded.
        waitFor(() -> "34 Hill Street, Block B".equals(text(view, R.id.tv_full_address)));
        assertEquals("Home", text(view, R.id.tv_address_name));

        // The device's geocoder knows the place the device is at.
        GoogleMapFragment map = (GoogleMapFragment) addressTab.getChildFragmentManager().findFragmentById(R.id.frag_map);
        // The helper's private geocoder field is read by reflection so that its shadow can return
        // a fixed address for the reverse lookup.
        Field geocoder = GoogleApiClientHelper.class.getDeclaredField("geocoder");
        geocoder.setAccessible(true);
        Address here = new Address(Locale.US);
        here.setAddressLine(0, "1 New Road, Indore");
        shadowOf((Geocoder) geocoder.get(map.getGoogleApiClientHelper())).setFromLocation(Collections.singletonList(here));
        // The GPS fix pushed through the shadow LocationManager triggers both the reverse lookup
        // and the route. Latitude 22.7 appears as 22.70000 in the route text, which has five
        // decimals.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.7);
        fix.setLongitude(75.8);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        waitFor(() -> "1 New Road, Indore".equals(text(view, R.id.tv_actual_address)));
        // In this environment the map fragment's view is a TextView whose text describes the route
        // from the fix to the order's point.
        assertEquals("Route: 22.70000,75.80000 -> 22.73010,75.87020", ((TextView) map.getView()).getText().toString());

        // Tapping the address name starts navigation to the order's point. The point is written as
        // 22.7301 here and as 22.73010 in the route text.
        view.findViewById(R.id.tv_address_name).performClick();
        Intent navigation = shadowOf(activity).getNextStartedActivity();
        assertEquals("google.navigation:q=22.7301,75.8702", navigation.getDataString());

        // The update button opens a dialog, and its update button sends the device's current
        // address. The server then holds the geocoded line at index 1 and the latitude "22.7" at
        // index 2 of the order's address.
        view.findViewById(R.id.tv_update_address).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_update).performClick();
        waitFor(() -> "1 New Road, Indore".equals(server.getOrderAddress("104")[1]));
        assertEquals("22.7", server.getOrderAddress("104")[2]);
    }

    @Test
    public void productsTabStrikesTheOriginalPriceOfOffers() {
        // ORD102 has three products: row 0 is sold at its plain price, and row 2 is on offer.
        ProductsFragment products = tab(open("ORD102"), ProductsFragment.class);
        RecyclerView list = products.getView().findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        RecyclerView.ViewHolder plain = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(plain, 0);
        assertEquals("Milk", text(plain.itemView, R.id.txt_product_name));
        assertEquals("Rs. 60.00", text(plain.itemView, R.id.txt_prices));
        // A plain row hides the whole original-price block.
        assertEquals(View.GONE, plain.itemView.findViewById(R.id.ll_price_orignal).getVisibility());
        RecyclerView.ViewHolder offer = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(offer, 2);
        assertEquals("Rs. 80.00", text(offer.itemView, R.id.txt_prices));
        TextView struck = offer.itemView.findViewById(R.id.txt_cross_prices);
        assertEquals("Rs. 90.00", struck.getText().toString());
        // The offer row shows 80.00 as the price and 90.00 as the original price. The original
        // price is struck through by a paint flag, not by markup in the text.
        assertNotEquals(0, struck.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);

        // Pull-to-refresh still works after the first reply, and a row reused for milk, which has no
        // picture, drops the eggs' picture.
        SwipeRefreshLayout swipe = products.getView().findViewById(R.id.swipeToRefresh);
        assertTrue(swipe.isEnabled());
        ImageView picture = offer.itemView.findViewById(R.id.product_images);
        // A drawable is set on the row's picture first, so rebinding it to row 0 must clear the
        // picture rather than leave it in place.
        picture.setImageDrawable(new ColorDrawable(0xFFFFE0B2));
        list.getAdapter().bindViewHolder(offer, 0);
        // settle runs any work the rebind posted before the picture is checked.
        settle();
        assertNull(picture.getDrawable());
    }

    @Test
    public void orderDetailsTabShowsTheSummary() {
        View view = tab(open("ORD102"), OrderDetailsFragment.class).getView();
        // The order id appears once the details have loaded. Both the order and product discounts
        // show 10.00, and both totals show 255.00.
        waitFor(() -> "ORD102".equals(text(view, R.id.tv_orderid)));
        assertEquals("New", text(view, R.id.tv_order_status));
        assertEquals("Rahul Verma", text(view, R.id.tv_customer_name));
        assertEquals("Rs. 255.00", text(view, R.id.tv_total_prices));
        assertEquals("- Rs. 10.00", text(view, R.id.tv_discount));
        assertEquals("- Rs. 10.00", text(view, R.id.tv_product_discount));
        assertEquals("Rs. 255.00", text(view, R.id.tv_order_total_price));
        assertTrue(text(view, R.id.tv_pay_mode).equals("Online"));
    }
}
