/*
 * Checks the recently viewed screen against what product-detail opens have stored. The first test
 * fills the list by opening two home products and reaches the screen through the profile tab. It
 * then drives each row action (open, buy, delete) and the clear-all dialog, checking the intents
 * started and the stored count. The second test binds one adapter holder to several products in
 * turn to see that each bind resets the price views.
 */
package com.company.incartoo.product;

import static com.company.incartoo.product.ProductDetailTest.cart;
import static com.company.incartoo.product.ProductDetailTest.next;
import static com.company.incartoo.product.ProductDetailTest.openFromHome;
import static com.company.incartoo.product.ProductDetailTest.product;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.company.incartoo.AppTest;
import com.company.incartoo.ProductDao;
import com.company.incartoo.R;
import com.company.incartoo.adapter.RecentlySavedProductAdapter;
import com.company.incartoo.db.AppDatabase;
import com.company.incartoo.host.Host;
import com.company.incartoo.view.CheckoutDataActivity;
import com.company.incartoo.view.HomeActivity;
import com.company.incartoo.view.ProductDetailActivity;
import com.company.incartoo.view.RecentlyViewedActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Job 21: recently viewed, filled by every product-detail open. */
public class RecentlyViewedTest extends AppTest {
    @Test
    public void profileListsViewedProductsToOpenBuyDeleteAndClear() {
        logIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        openFromHome(home, 0);
        openFromHome(home, 1);
        // Two product-detail opens come before this, so the list reached through the profile
        // should hold both products.
        HomeActivity profile = home(R.id.profile_menu).get();
        // Host.waitFor runs the main looper in 20 ms steps and fails after 15 s, so this waits
        // until the profile tab has built its layout before clicking.
        Host.waitFor(() -> profile.findViewById(R.id.recently_viewed_ll) != null);
        profile.findViewById(R.id.recently_viewed_ll).performClick();
        RecentlyViewedActivity recent = Robolectric.buildActivity(RecentlyViewedActivity.class,
                next(profile, RecentlyViewedActivity.class)).setup().get();
        Host.waitFor(() -> texts(recent).containsAll(List.of("Novira X5 Smartphone", "Auralo Buds Pro Wireless Earbuds")));
        RecyclerView rv = recent.findViewById(R.id.recently_viewed_rv);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The opened product goes to the detail screen as JSON in the "product" extra, so a
        // substring check on its id is enough.
        assertTrue(next(recent, ProductDetailActivity.class).getStringExtra("product").contains("\"productID\":101"));
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.buy_btn).performClick();
        // peekNextStartedActivity leaves the intent queued, so next() below can still take it once
        // the buy click's looper work has started the checkout.
        Host.waitFor(() -> shadowOf(recent).peekNextStartedActivity() != null);
        next(recent, CheckoutDataActivity.class);
        assertEquals(109L, (long) cart().get(0).getProductID());
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete_product_iv).performClick();
        Host.waitFor(() -> !texts(recent).contains("Novira X5 Smartphone"));
        ProductDao dao = AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).cartProductDao();
        // After one of the two rows is deleted, the test expects one stored product left in this
        // DAO.
        assertEquals(1, dao.getAllProducts().size());
        recent.findViewById(R.id.clear_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_iv).performClick();
        // There is no waitFor here, so the test expects the clear to have finished by the time the
        // dialog click returns.
        assertEquals(0, dao.getAllProducts().size());
        // The test expects clearing to start HomeActivity.
        next(recent, HomeActivity.class);
    }

    @Test
    public void aRowBoundAgainShowsTheNextProductsPrices() {
        RecentlyViewedActivity recent = Robolectric.setupActivity(RecentlyViewedActivity.class);
        RecyclerView rv = recent.findViewById(R.id.recently_viewed_rv);
        RecentlySavedProductAdapter adapter = (RecentlySavedProductAdapter) rv.getAdapter();
        adapter.setData(new ArrayList<>(List.of(product("54999", "59999"), product("32999", "32999"), product("0", "32999"), product("54999", "59999"))));
        // A single holder is rebound to each position, as a recycled row would be. Anything a bind
        // sets on its views stays until a later bind resets it.
        RecentlySavedProductAdapter.MyHolder h = adapter.onCreateViewHolder(rv, 0);
        adapter.onBindViewHolder(h, 0);
        adapter.onBindViewHolder(h, 1);
        // Position 1's prices are equal and follow position 0's differing ones, so any
        // strike-through left from position 0 must be cleared.
        assertEquals(0, h.getRegular_price_tv().getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
        adapter.onBindViewHolder(h, 2);
        // Position 2 has a "0" price, and the test expects the sale-price view to stay visible
        // with "32999".
        assertEquals(View.VISIBLE, h.getSale_price_tv().getVisibility());
        assertEquals("32999", h.getSale_price_tv().getText().toString());
        adapter.onBindViewHolder(h, 3);
        // Position 3 repeats position 0's prices after position 2, so whatever position 2 did to
        // the regular-price view must be undone.
        assertEquals(View.VISIBLE, h.getRegular_price_tv().getVisibility());
    }
}
