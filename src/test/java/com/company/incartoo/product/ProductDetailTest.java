/*
 * Exercises ProductDetailActivity opened from the home flash-sale list: its texts, image pager,
 * favourite, add to cart, buy now, seller link, variant picking, reviews and login gate. It then
 * checks the variants adapter on hand-built data. Static helpers open the detail, read the next
 * started intent, read the session cart and tap a variant value. Logged-in tests call logIn before
 * opening, so cart and review actions reach the backend. product and group build models directly
 * for tests that skip the server.
 */
package com.company.incartoo.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.company.incartoo.AppTest;
import com.company.incartoo.R;
import com.company.incartoo.adapter.ProductVariantsAdapter;
import com.company.incartoo.host.Host;
import com.company.incartoo.model.ProductVariations;
import com.company.incartoo.model.ProductsModel;
import com.company.incartoo.model.Values;
import com.company.incartoo.utils.SessionController;
import com.company.incartoo.view.AllReviewsActivity;
import com.company.incartoo.view.CheckoutDataActivity;
import com.company.incartoo.view.HomeActivity;
import com.company.incartoo.view.LoginActivity;
import com.company.incartoo.view.ProductDetailActivity;
import com.company.incartoo.view.ProductListingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Job 5: product detail with variants, cart, buy now, favourite, reviews and seller. */
public class ProductDetailTest extends AppTest {
    /** Taps the flash-sale product at position on the home tab and opens the detail it starts. */
    static ProductDetailActivity openFromHome(int position) {
        // Builds a new HomeActivity on each call, so the flash-sale list loads from scratch.
        return openFromHome(Robolectric.buildActivity(HomeActivity.class).setup().get(), position);
    }

    public static ProductDetailActivity openFromHome(HomeActivity home, int position) {
        RecyclerView flash = home.findViewById(R.id.flash_sale_rv);
        // getChildAt reads laid-out children, so the wait is on the child count rather than the
        // adapter size; position must be on screen.
        Host.waitFor(() -> flash.getChildCount() > position);
        flash.getChildAt(position).findViewById(R.id.main_ll).performClick();
        // The detail is built from the intent the tap started, so it receives exactly the extras
        // the home screen sends.
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // Related Products serves as the sign that the detail has finished loading.
        Host.waitFor(() -> texts(detail).contains("Related Products"));
        return detail;
    }

    public static Intent next(Activity a, Class<?> type) {
        // Consumes the next started intent; if none was started, the getComponent call throws
        // before the assert runs.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return i;
    }

    public static List<ProductsModel> cart() {
        // Reads the cart from the session's last product response; the tests wait for its data to
        // be non-null before calling this.
        return SessionController.Companion.getInstance().getProductResponse().getData().getProducts();
    }

    static void pick(Activity a, int group, int value) {
        RecyclerView groups = a.findViewById(R.id.variants_rv);
        // group is the position in the outer variants list and value the position in that group's
        // nested list; both view holders must already be bound.
        RecyclerView values = groups.findViewHolderForAdapterPosition(group).itemView.findViewById(R.id.products_variants_rv);
        values.findViewHolderForAdapterPosition(value).itemView.findViewById(R.id.value_tv).performClick();
        Host.waitFor(() -> true);
    }

    @Test
    public void productTapShowsTheDetailThatSavesAddsAndBuysIt() {
        logIn();
        ProductDetailActivity detail = openFromHome(0);
        // The first flash-sale product's name, prices, discount, default variant, rating, review,
        // seller and a related product.
        assertTrue(texts(detail).containsAll(List.of("Novira X5 Smartphone", "Rs. 54999", "Rs. 59999", "8%", "Color", "Blue",
                "Storage", "256GB", "4.5", "Good camera, a bit heavy.", "Ahmed Electronics Hub", "Zentrax Z1 Smartphone")));
        assertEquals(2, ((ViewPager) detail.findViewById(R.id.slider_view_pager)).getAdapter().getCount());
        detail.findViewById(R.id.more_product_desc_tv).performClick();
        assertTrue(texts(detail).contains("Close"));
        detail.findViewById(R.id.fav_iv).performClick();
        // The favourite flag changes after the request answers, hence the wait.
        Host.waitFor(() -> detail.getProductModel().isFavourite());
        detail.findViewById(R.id.add_cart_tv).performClick();
        Host.waitFor(() -> SessionController.Companion.getInstance().getProductResponse().getData() != null);
        detail.findViewById(R.id.buy_now_tv).performClick();
        // Buy Now can start CheckoutDataActivity after a request returns, so the test waits until
        // a start is queued.
        Host.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        next(detail, CheckoutDataActivity.class);
        assertEquals(101L, (long) cart().get(0).getProductID());
        // Quantity 2: one from Add to Cart and one from Buy Now.
        assertEquals(2, cart().get(0).getQuantity());
        detail.findViewById(R.id.shop_iv).performClick();
        // The seller icon opens a listing for the seller id, sent as VenderID.
        assertEquals("1", next(detail, ProductListingActivity.class).getStringExtra("VenderID"));
    }

    @Test
    public void pickingValuesSelectsTheProductTheyShare() {
        logIn();
        ProductDetailActivity detail = openFromHome(0);
        // The second value of each of the first two groups selects a variant priced Rs. 61999, was
        // 66999, 7% off.
        pick(detail, 0, 1);
        pick(detail, 1, 1);
        assertTrue(texts(detail).containsAll(List.of("Rs. 61999", "Rs. 66999", "7%")));
        detail.findViewById(R.id.add_cart_tv).performClick();
        Host.waitFor(() -> SessionController.Companion.getInstance().getProductResponse().getData() != null);
        assertEquals("Color: Blue, Storage: 256GB", cart().get(0).getStringVariations());
        pick(detail, 0, 0);
        // Going back to the first value of the first group switches the page to product 102.
        assertEquals(102L, detail.getProductId());
    }

    @Test
    public void writtenReviewShowsAndAllReviewsListsIt() {
        logIn();
        ProductDetailActivity detail = openFromHome(1);
        detail.findViewById(R.id.review_ll).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((RatingBar) d.findViewById(R.id.review_rating_bar)).setRating(4);
        ((EditText) d.findViewById(R.id.review_et)).setText("Clear sound");
        d.findViewById(R.id.post_btn).performClick();
        Host.waitFor(() -> texts(detail).contains("See All Reviews"));
        List<String> shown = texts(detail);
        // The count shown right after the 4★ label must now be (2).
        assertEquals("(2)", shown.get(shown.indexOf("4★") + 1));
        detail.findViewById(R.id.all_review_tv).performClick();
        Activity all = Robolectric.buildActivity(AllReviewsActivity.class, next(detail, AllReviewsActivity.class)).setup().get();
        ((RecyclerView) all.findViewById(R.id.all_review_rv)).scrollToPosition(3);
        Host.waitFor(() -> texts(all).contains("Clear sound"));
        // A second detail built from the same intent checks that the reviews load again on a fresh
        // start.
        Activity again = Robolectric.buildActivity(ProductDetailActivity.class, detail.getIntent()).setup().get();
        Host.waitFor(() -> texts(again).contains("See All Reviews"));
    }

    @Test
    public void loggedOutReviewAndBuyNowAskForLogIn() {
        // No logIn here, so both the review and Buy Now must redirect.
        ProductDetailActivity detail = openFromHome(0);
        detail.findViewById(R.id.review_ll).performClick();
        assertEquals("Please login first", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.buy_now_tv).performClick();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next(detail, LoginActivity.class)).setup().get();
        ((EditText) login.findViewById(R.id.email_et)).setText("demo@incartoo.test");
        ((EditText) login.findViewById(R.id.password_et)).setText("demo123");
        login.findViewById(R.id.signin_btn).performClick();
        Host.waitFor(login::isFinishing);
        // After sign-in, login opens HomeActivity on the cart tab, and product 101 from the Buy
        // Now tap is already in the cart.
        assertEquals(R.id.cart_menu, next(login, HomeActivity.class).getIntExtra("MoveFragmentPosition", 0));
        assertEquals(101L, (long) cart().get(0).getProductID());
    }

    /** A product card with these prices, as the server sends them. */
    public static ProductsModel product(String sale, String regular) {
        // Only the currency and the two price strings are set; every other field keeps the model's
        // defaults.
        ProductsModel p = new ProductsModel();
        p.setCurrencySymbol("Rs.");
        p.setSalePrice(sale);
        p.setRegularPrice(regular);
        return p;
    }

    static ProductVariations group(String key, String... slugPidSelected) {
        ProductVariations g = new ProductVariations();
        g.setKey(key);
        g.setValue(new ArrayList<>());
        // Arguments come in whole triples of slug, product id and selected; for example
        // "Red","1","false" makes one unselected value with pid 1.
        for (int i = 0; i < slugPidSelected.length; i += 3) {
            Values v = new Values();
            v.setSlug(slugPidSelected[i]);
            v.setPid(slugPidSelected[i + 1]);
            v.setSelected(Boolean.parseBoolean(slugPidSelected[i + 2]));
            g.getValue().add(v);
        }
        return g;
    }

    @Test
    public void valuesMatchWholeProductIdsNotPartsOfThem() {
        // Product 1 is Red/M, product 12 is Blue/L; Blue is picked.
        ProductVariations size = group("Size", "M", "1", "false", "L", "12", "false");
        ArrayList<ProductVariations> groups = new ArrayList<>(List.of(group("Color", "Red", "1", "false", "Blue", "12", "true"), size));
        Activity ctx = Robolectric.buildActivity(Activity.class).setup().get();
        // The listener does nothing, since only the size group's binding is under test.
        ProductVariantsAdapter adapter = new ProductVariantsAdapter(ctx, groups, (ids, position) -> { });
        adapter.setSelection(1);
        RecyclerView list = new RecyclerView(ctx);
        list.setLayoutManager(new LinearLayoutManager(ctx));
        ProductVariantsAdapter.viewHolder h = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(h, 1);
        // With Blue (pid 12) picked, only L, whose pid is 12, stays in the size list; M's pid 1 is
        // a prefix of 12 but must not match.
        assertEquals(1, h.getProductVariationRV().getAdapter().getItemCount());
        // Binding marks the remaining L value as selected.
        assertTrue(size.getValue().get(1).isSelected());
    }

    @Test
    public void detailImagePagesSurviveRecreation() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView flash = home.findViewById(R.id.flash_sale_rv);
        Host.waitFor(() -> flash.getChildCount() > 0);
        flash.getChildAt(0).findViewById(R.id.main_ll).performClick();
        ActivityController<ProductDetailActivity> controller = Robolectric.buildActivity(ProductDetailActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        Host.waitFor(() -> texts(controller.get()).contains("Related Products"));
        // recreate() destroys and rebuilds the activity, so the detail must load again and still
        // show both pager pages.
        controller.recreate();
        Host.waitFor(() -> texts(controller.get()).contains("Related Products"));
        assertEquals(2, ((ViewPager) controller.get().findViewById(R.id.slider_view_pager)).getAdapter().getCount());
    }
}
