/*
 * Drives the search screen under Robolectric: a submitted query fills a product list and a
 * category list, and each tap on a product, a category or See All is checked through the intent it
 * starts. A query with no match must show the empty-results view instead.
 */
package com.company.incartoo.catalog;

import static com.company.incartoo.catalog.HomeBrowseTest.row;
import static com.company.incartoo.catalog.HomeBrowseTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.company.incartoo.AppTest;
import com.company.incartoo.R;
import com.company.incartoo.host.Host;
import com.company.incartoo.view.ProductDetailActivity;
import com.company.incartoo.view.ProductListingActivity;
import com.company.incartoo.view.SearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 6: search. */
public class SearchTest extends AppTest {

    @Test
    public void submittedQueryShowsCategoriesFiveProductsAndLeadsToDetailAndListings() {
        // setup() runs create, start and resume, so the SearchView exists; passing true to
        // setQuery also submits the query.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((SearchView) search.findViewById(R.id.search_view)).setQuery("fruits", true);
        RecyclerView products = search.findViewById(R.id.search_rv);
        // Results arrive asynchronously, so the test polls until exactly five product rows are
        // present rather than reading the adapter at once.
        Host.waitFor(() -> products.getAdapter().getItemCount() == 5);
        assertTrue(texts(search.findViewById(R.id.categories_rv)).contains("fruits in Fruits & Vegetables"));
        assertTrue(search.findViewById(R.id.see_all_results_btn).isShown());

        row(products, 0).performClick();
        Intent detail = started();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("product").contains("\"name\":\"Fresh Red Apples\""));

        row(search.findViewById(R.id.categories_rv), 0).performClick();
        Intent category = started();
        // The category row passes the matched category id 703 and the typed query as extras to the
        // activity it starts.
        assertEquals("703", category.getStringExtra("product_id"));
        assertEquals("fruits", category.getStringExtra("search_name"));

        search.findViewById(R.id.see_all_results_btn).performClick();
        Intent all = started();
        assertEquals(ProductListingActivity.class.getName(), all.getComponent().getClassName());
        // See All sends product_id 0 instead of a category id, yet the listing built from that
        // intent must still load 30 products, every one in category 703.
        assertEquals("0", all.getStringExtra("product_id"));
        ProductListingActivity listing = Robolectric.buildActivity(ProductListingActivity.class, all).setup().get();
        Host.waitFor(() -> listing.getListing().size() == 30);
        assertTrue(listing.getListing().stream().allMatch(p -> p.getCategoryID() == 703));
    }

    @Test
    public void queryWithoutMatchesShowsNoResults() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((SearchView) search.findViewById(R.id.search_view)).setQuery("umbrella", true);
        Host.waitFor(() -> search.findViewById(R.id.no_data_rl).isShown());
        assertTrue(texts(search.getWindow().getDecorView()).contains("No results found"));
    }
}
