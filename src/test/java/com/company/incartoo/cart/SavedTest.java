/*
 * Checks the Saved tab: products favourited from their detail screens appear there, and their rows
 * open the product, buy it or delete it. The row helper neither scrolls nor waits, so each test
 * first waits for the row texts to show. A pull-to-refresh drops products that are no longer
 * favourited. With no network, the refresh indicator is not left running.
 */
package com.company.incartoo.cart;

import static com.company.incartoo.catalog.HomeBrowseTest.pull;
import static com.company.incartoo.product.ProductDetailTest.cart;
import static com.company.incartoo.product.ProductDetailTest.next;
import static com.company.incartoo.product.ProductDetailTest.openFromHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.company.incartoo.AppTest;
import com.company.incartoo.R;
import com.company.incartoo.host.Host;
import com.company.incartoo.view.CheckoutDataActivity;
import com.company.incartoo.view.HomeActivity;
import com.company.incartoo.view.LoginActivity;
import com.company.incartoo.view.ProductDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/** Job 20: the Saved tab. */
public class SavedTest extends AppTest {
    static View row(HomeActivity saved, int position, int id) {
        RecyclerView rv = saved.findViewById(R.id.saved_products_rv);
        // There is no scroll or wait, so the row must already be laid out or
        // findViewHolderForAdapterPosition returns null.
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        // id 0 gives the whole row, which a tap on the row itself needs.
        return id == 0 ? row : row.findViewById(id);
    }

    @Test
    public void savedTabListsFavouritesToOpenBuyAndDelete() {
        logIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Favourites the first two home products one at a time, waiting for each heart to take
        // before opening the next.
        for (int i = 0; i < 2; i++) {
            ProductDetailActivity detail = openFromHome(home, i);
            detail.findViewById(R.id.fav_iv).performClick();
            Host.waitFor(() -> detail.getProductModel().isFavourite());
        }
        HomeActivity saved = home(R.id.save_menu).get();
        Host.waitFor(() -> texts(saved).containsAll(List.of("Auralo Buds Pro Wireless Earbuds", "Novira X5 Smartphone")));
        // Tapping row 0 opens that product's detail, whose product extra carries productID 109.
        row(saved, 0, 0).performClick();
        assertTrue(next(saved, ProductDetailActivity.class).getStringExtra("product").contains("\"productID\":109"));
        row(saved, 1, R.id.buy_btn).performClick();
        // Buy starts checkout only after an asynchronous step, so the test waits for a started
        // activity before reading it.
        Host.waitFor(() -> shadowOf(saved).peekNextStartedActivity() != null);
        next(saved, CheckoutDataActivity.class);
        // The bought product, ID 101, is then first in the cart.
        assertEquals(101L, (long) cart().get(0).getProductID());
        row(saved, 0, R.id.delete_product_iv).performClick();
        Host.waitFor(() -> !texts(saved).contains("Auralo Buds Pro Wireless Earbuds"));
        // A fresh Saved tab loads the list again, showing that the delete outlasted the view it
        // was made in.
        HomeActivity again = home(R.id.save_menu).get();
        Host.waitFor(() -> texts(again).contains("Novira X5 Smartphone"));
        assertTrue(!texts(again).contains("Auralo Buds Pro Wireless Earbuds"));
    }

    @Test
    public void loggedOutSavedOffersOnlyLogIn() {
        HomeActivity saved = home(R.id.save_menu).get();
        Host.waitFor(() -> saved.findViewById(R.id.login_btn).isShown());
        saved.findViewById(R.id.login_btn).performClick();
        next(saved, LoginActivity.class);
    }

    @Test
    public void refreshTakesAwayRowsNoLongerSavedAndStopsWhenOffline() throws Exception {
        logIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ProductDetailActivity detail = openFromHome(home, 0);
        detail.findViewById(R.id.fav_iv).performClick();
        Host.waitFor(() -> detail.getProductModel().isFavourite());
        HomeActivity saved = home(R.id.save_menu).get();
        Host.waitFor(() -> texts(saved).contains("Novira X5 Smartphone"));
        // The detail screen is still open, so its heart unfavourites the product while the Saved
        // tab keeps showing it until refreshed.
        detail.findViewById(R.id.fav_iv).performClick();
        Host.waitFor(() -> !detail.getProductModel().isFavourite());
        pull(saved.findViewById(R.id.swiperefresh));
        Host.waitFor(() -> saved.findViewById(R.id.no_item_tv).isShown() && !texts(saved).contains("Novira X5 Smartphone"));

        // Takes the network away before the second pull.
        connectivity().setActiveNetworkInfo(null);
        pull(saved.findViewById(R.id.swiperefresh));
        // Checked straight after the pull: offline, the refresh stops at once.
        assertFalse(((SwipeRefreshLayout) saved.findViewById(R.id.swiperefresh)).isRefreshing());
    }
}
