/*
 * Tests ProductListingActivity as opened for a category, a flash sale, a brand or a vendor. open
 * builds the listing from name/value extras the way the home tab and drawer pass them. names and
 * spans read back the loaded products and the grid's column count. Category listings load 30
 * products per page, so reaching all 31 of category 703 takes a scroll to the end.
 */
package com.company.incartoo.catalog;

import static com.company.incartoo.catalog.HomeBrowseTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.company.incartoo.AppTest;
import com.company.incartoo.R;
import com.company.incartoo.host.Host;
import com.company.incartoo.model.ProductsModel;
import com.company.incartoo.view.ProductListingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.stream.Collectors;

/** Job 3: the product listing with paging, sort, view toggle and the card's cart icon. */
public class ProductListingTest extends AppTest {

    /** The listing as the home tab and the drawer open it. */
    static ProductListingActivity open(String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductListingActivity.class);
        // Extras come in name/value pairs; an odd count fails on extras[i + 1].
        for (int i = 0; i < extras.length; i += 2) {
            // The value "true" becomes a boolean extra, so forFlashSale, forBrand and forVendor
            // arrive as booleans; any other value stays a string.
            if (extras[i + 1].equals("true")) intent.putExtra(extras[i], true);
            else intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(ProductListingActivity.class, intent).setup().get();
    }

    static List<String> names(ProductListingActivity listing) {
        return listing.getListing().stream().map(ProductsModel::getName).collect(Collectors.toList());
    }

    static int spans(RecyclerView rv) {
        // Throws ClassCastException if the list isn't laid out as a grid.
        return ((GridLayoutManager) rv.getLayoutManager()).getSpanCount();
    }

    @Test
    public void categoryListingPagesSortsTogglesAndAddsToCart() {
        logIn();
        ProductListingActivity listing = open("product_name", "Fruits & Vegetables", "product_id", "703");
        RecyclerView rv = listing.findViewById(R.id.listing_rv);
        Host.waitFor(() -> listing.getListing().size() == 30);
        // A scroll far past the end brings the last row into view, which loads the next page: 30 +
        // 1 = 31.
        rv.scrollBy(0, 100000);
        Host.waitFor(() -> listing.getListing().size() == 31);

        listing.findViewById(R.id.popularity_ll).performClick();
        // The sort dialog's fourth row is Top Selling; choosing it reloads from the first page, so
        // there are 30 products again, in the new order.
        row(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_rv), 3).performClick();
        Host.waitFor(() -> listing.getListing().size() == 30);
        assertEquals(List.of("Tomatoes", "Bananas (1 Dozen)", "Onions"), names(listing).subList(0, 3));
        assertEquals("Top Selling", ((TextView) listing.findViewById(R.id.popularity_tv)).getText().toString());
        assertEquals("Tomatoes", ((TextView) row(rv, 0).findViewById(R.id.title_tv)).getText().toString());
        rv.scrollBy(0, 100000);
        Host.waitFor(() -> listing.getListing().size() == 31);

        // The toggle cycles from a grid of 2 to a single column, then to rows of view type 2, then
        // back to a grid of 2.
        assertEquals(2, spans(rv));
        listing.findViewById(R.id.change_view_ll).performClick();
        assertEquals(1, spans(rv));
        listing.findViewById(R.id.change_view_ll).performClick();
        assertEquals(2, rv.getAdapter().getItemViewType(0));
        listing.findViewById(R.id.change_view_ll).performClick();
        assertEquals(2, spans(rv));

        // Logged in, the card's cart icon adds the product and the badge shows 1.
        row(rv, 0).findViewById(R.id.cart_iv).performClick();
        TextView badge = listing.findViewById(R.id.badge_view);
        Host.waitFor(() -> badge.isShown() && badge.getText().toString().equals("1"));
    }

    @Test
    public void flashSaleBrandAndVendorListingsUseTheirOwnSelectionWithoutTheFilterBar() {
        // Each special listing picks its products by its own ID extra.
        ProductListingActivity sale = open("product_name", "Flash Sale", "forFlashSale", "true", "saleID", "5");
        ProductListingActivity brand = open("product_name", "Casaluma", "forBrand", "true", "brandId", "6");
        ProductListingActivity vendor = open("product_name", "Green Basket", "forVendor", "true", "product_id", "0", "VenderID", "3");
        // The sale has 8 products, the brand 5, and the vendor's first page 30.
        Host.waitFor(() -> sale.getListing().size() == 8 && brand.getListing().size() == 5 && vendor.getListing().size() == 30);
        assertTrue(names(brand).stream().allMatch(n -> n.startsWith("Casaluma")));
        assertTrue(names(sale).contains("Glowra Vitamin C Serum"));
        // The vendor listing holds only that vendor's products.
        assertTrue(names(vendor).contains("Tomatoes") && !names(vendor).contains("Novira X5 Smartphone"));
        for (ProductListingActivity l : List.of(sale, brand, vendor))
            assertEquals(View.GONE, l.findViewById(R.id.top_bar_ll).getVisibility());
    }

    @Test
    public void nextPageThatFailsOfflineLoadsOnTheNextScrollToTheEnd() {
        ProductListingActivity listing = open("product_name", "Fruits & Vegetables", "product_id", "703");
        RecyclerView rv = listing.findViewById(R.id.listing_rv);
        Host.waitFor(() -> listing.getListing().size() == 30);
        // Keeps the current network to restore it later.
        NetworkInfo online = listing.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        connectivity().setActiveNetworkInfo(null);
        rv.scrollBy(0, 100000);
        // Offline, the next page is not loaded, and a dialog asks for a connection.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Please check your internet connection."));
        connectivity().setActiveNetworkInfo(online);
        // Scrolling back a little first makes the next scroll reach the end anew, so paging is
        // asked for again.
        rv.scrollBy(0, -500);
        rv.scrollBy(0, 100000);
        // The page missed offline loads now.
        Host.waitFor(() -> listing.getListing().size() == 31);
    }
}
