/*
 * Exercises the filter screen that a product listing's filter bar starts for a result. listing and
 * request are shared state: a test sets listing first, openFilters records the start request and
 * builds the FiltersActivity from its intent, and returnTo hands that screen's result back to the
 * same listing. pick and price drive the group list, its item list and the price fields, and each
 * test checks the listing that reloads afterwards.
 */
package com.company.incartoo.catalog;

import static com.company.incartoo.catalog.HomeBrowseTest.row;
import static com.company.incartoo.catalog.ProductListingTest.names;
import static com.company.incartoo.catalog.ProductListingTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.company.incartoo.AppTest;
import com.company.incartoo.R;
import com.company.incartoo.host.Host;
import com.company.incartoo.view.FiltersActivity;
import com.company.incartoo.view.ProductListingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Job 4: filters from the listing's filter bar. */
public class FiltersTest extends AppTest {
    /**
     * The listing under test; each test sets it before calling openFilters.
     */
    ProductListingActivity listing;
    /**
     * The request from the latest openFilters call, which returnTo needs to deliver the result.
     */
    IntentForResult request;

    /** Opens the filters from the listing's filter bar, once its groups are shown. */
    FiltersActivity openFilters() {
        listing.findViewById(R.id.filter_ll).performClick();
        request = shadowOf(listing).getNextStartedActivityForResult();
        FiltersActivity filters = Robolectric.buildActivity(FiltersActivity.class, request.intent).setup().get();
        RecyclerView groups = filters.findViewById(R.id.main_brand_rv);
        // Helpers pick groups by position, so all five groups must be listed first.
        Host.waitFor(() -> groups.getAdapter().getItemCount() == 5);
        return filters;
    }

    void pick(FiltersActivity filters, int group, int item) {
        row(filters.findViewById(R.id.main_brand_rv), group).performClick();
        // A negative item selects only the group, as with the price group at 2, whose price fields
        // then show.
        if (item >= 0) row(filters.findViewById(R.id.filter_brand_rv), item).performClick();
    }

    void returnTo(FiltersActivity filters) {
        // The screen must have finished, and so set its result, before that result is fed back.
        assertTrue(filters.isFinishing());
        shadowOf(listing).receiveResult(request.intent, shadowOf(filters).getResultCode(), shadowOf(filters).getResultIntent());
    }

    void price(FiltersActivity filters, String min, String max) {
        ((EditText) filters.findViewById(R.id.min_price_et)).setText(min);
        ((EditText) filters.findViewById(R.id.max_price_et)).setText(max);
        // Apply checks the range; a bad one shows a dialog and keeps the screen open.
        filters.findViewById(R.id.apply_btn).performClick();
    }

    @Test
    public void applyReloadsTheListingFilteredAndResetReloadsItUnfiltered() {
        listing = open("product_name", "Mobile Phones", "product_id", "11");
        Host.waitFor(() -> listing.getListing().size() == 3);
        FiltersActivity filters = openFilters();
        // The filter screen gets the listing's category as categoryId.
        assertEquals("11", request.intent.getStringExtra("categoryId"));
        pick(filters, 1, 1);
        // Brand rows show each name with its product count, and the second row is picked.
        assertEquals(List.of("Novira", "1", "Zentrax", "2"), texts(filters.findViewById(R.id.filter_brand_rv)));
        pick(filters, 2, -1);
        price(filters, "40000", "50000");
        returnTo(filters);
        // The brand and the 40000–50000 range together leave one phone.
        Host.waitFor(() -> names(listing).equals(List.of("Zentrax Z2 Pro Smartphone")));

        filters = openFilters();
        filters.findViewById(R.id.reset_btn).performClick();
        // Reset finishes with RESULT_CANCELED, and the listing then reloads unfiltered.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(filters).getResultCode());
        returnTo(filters);
        Host.waitFor(() -> listing.getListing().size() == 3);
    }

    @Test
    public void priceRangeNeedsBothBoundsWithMinNotAboveMax() {
        listing = open("product_name", "Mobile Phones", "product_id", "11");
        FiltersActivity filters = openFilters();
        pick(filters, 2, -1);
        assertEquals(View.VISIBLE, filters.findViewById(R.id.price_ll).getVisibility());
        // A min without a max is refused with a prompt for the max.
        price(filters, "50000", "");
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Please enter max price"));
        // A min above the max is refused too.
        price(filters, "50000", "40000");
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Min price should less than Max price"));
        assertFalse(filters.isFinishing());
        // Equal bounds pass the check; no phone costs 10, so the listing shows its empty state.
        price(filters, "10", "10");
        returnTo(filters);
        Host.waitFor(() -> listing.findViewById(R.id.no_data_rl).isShown());
        assertTrue(texts(listing.getWindow().getDecorView()).contains("No products found"));
    }

    @Test
    public void clearingBothPricesDropsTheEarlierRange() {
        listing = open("product_name", "Mobile Phones", "product_id", "11");
        Host.waitFor(() -> listing.getListing().size() == 3);
        FiltersActivity filters = openFilters();
        pick(filters, 2, -1);
        price(filters, "40000", "50000");
        returnTo(filters);
        Host.waitFor(() -> names(listing).equals(List.of("Zentrax Z2 Pro Smartphone")));
        filters = openFilters();
        pick(filters, 2, -1);
        // Both fields empty is accepted and removes the earlier 40000–50000 range instead of
        // keeping it.
        price(filters, "", "");
        returnTo(filters);
        Host.waitFor(() -> listing.getListing().size() == 3);
        filters = openFilters();
        // Reopening shows empty fields, so the cleared range was not kept.
        assertEquals("", ((EditText) filters.findViewById(R.id.min_price_et)).getText().toString());
        assertEquals("", ((EditText) filters.findViewById(R.id.max_price_et)).getText().toString());
    }
}
