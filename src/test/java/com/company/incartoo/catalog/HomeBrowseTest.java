/*
 * Tests the home screen: product cards on the home tab, the category drawer, the bottom tabs, back
 * handling, and answers that arrive after the home tab is gone. home() empties the queue of
 * started activities, then builds the screen and waits for its product data, so later calls to
 * started() read only intents the test itself caused. row and pull are also used by the other
 * listing tests to reach rows by position and to trigger a refresh. Logged-out variants check that
 * card actions lead to the login screen instead.
 */
package com.company.incartoo.catalog;

import static com.company.incartoo.product.ProductDetailTest.product;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.company.incartoo.AppTest;
import com.company.incartoo.R;
import com.company.incartoo.account.Ui;
import com.company.incartoo.adapter.FlashSaleAdapter;
import com.company.incartoo.fragments.CartFragment;
import com.company.incartoo.fragments.HomeFragment;
import com.company.incartoo.fragments.SavedFragment;
import com.company.incartoo.host.Host;
import com.company.incartoo.model.ProductData;
import com.company.incartoo.utils.SessionController;
import com.company.incartoo.view.HomeActivity;
import com.company.incartoo.view.LoginActivity;
import com.company.incartoo.view.ProductDetailActivity;
import com.company.incartoo.view.ProductListingActivity;
import com.company.incartoo.view.SearchActivity;
import com.daimajia.slider.library.SliderLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

/** Job 2: the home tab, its product cards, the drawer and the bottom navigation. */
public class HomeBrowseTest extends AppTest {

    /** Row i of a list, once laid out. */
    static View row(RecyclerView rv, int i) {
        // There is no scroll, so the row must fall within the laid-out part of the list; this
        // polls until it is bound.
        Host.waitFor(() -> rv.findViewHolderForAdapterPosition(i) != null);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    static Intent started() {
        // Each call removes and returns the earliest start not yet read, or null once none is
        // left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static HomeActivity home() {
        while (started() != null) ;
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The home data has loaded once this product's name is on screen.
        Host.waitFor(() -> texts(home.getWindow().getDecorView()).contains("Zentrax Z1 Smartphone"));
        return home;
    }

    @Test
    public void cardsOpenDetailAddToCartAndSaveForTheLoggedInUser() {
        logIn();
        HomeActivity home = home();
        RecyclerView forYou = home.findViewById(R.id.just_for_you_rv);
        row(forYou, 0).findViewById(R.id.main_ll).performClick();
        Intent detail = started();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The product extra is the product as JSON; the first card is product 105.
        assertTrue(detail.getStringExtra("product").contains("\"productID\":105"));

        row(forYou, 0).findViewById(R.id.cart_iv).performClick();
        TextView badge = home.findViewById(R.id.badge_view);
        // The badge appears with the cart count: 1 after the first card, 2 after the second.
        Host.waitFor(() -> badge.isShown() && badge.getText().toString().equals("1"));
        row(forYou, 1).findViewById(R.id.cart_iv).performClick();
        Host.waitFor(() -> badge.getText().toString().equals("2"));

        ImageView heart = row(forYou, 2).findViewById(R.id.fav_iv);
        heart.performClick();
        // The heart's drawable turns to the active icon once the answer arrives; the row is looked
        // up again on each poll.
        Host.waitFor(() -> shadowOf(((ImageView) row(forYou, 2).findViewById(R.id.fav_iv)).getDrawable())
                .getCreatedFromResId() == R.drawable.favoretactive_icon);

        SliderLayout slider = home.findViewById(R.id.slider_layout);
        ((BottomNavigationView) home.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.save_menu);
        // The Saved tab lists the product just favourited.
        Host.waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof SavedFragment
                && texts(home.findViewById(R.id.frame_layout)).contains("Threadly Slim Fit Denim Jeans"));
        // The advance the banner cycle may already have queued when the home tab's view went.
        slider.moveNextPosition(true);
        // The toolbar cart icon switches to the cart tab.
        home.findViewById(R.id.cart_iv).performClick();
        Host.waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof CartFragment);
    }

    @Test
    public void loggedOutCardsOpenLogInAndSendNothing() {
        HomeActivity home = home();
        RecyclerView forYou = home.findViewById(R.id.just_for_you_rv);
        // Logged out, the cart icon starts the login screen.
        row(forYou, 0).findViewById(R.id.cart_iv).performClick();
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        row(forYou, 0).findViewById(R.id.fav_iv).performClick();
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        // No cart item was added, so no badge appears.
        assertFalse(home.findViewById(R.id.badge_view).isShown());
    }

    @Test
    public void searchIconDrawerCategoriesAndBackAskingBeforeLeaving() {
        HomeActivity home = home();
        home.findViewById(R.id.search_icon_iv).performClick();
        assertEquals(SearchActivity.class.getName(), started().getComponent().getClassName());
        home.findViewById(R.id.all_categories_rl).performClick();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // Nothing draws under Robolectric, so the drawer's slide is stepped here.
        Host.waitFor(() -> { drawer.computeScroll(); return drawer.isDrawerOpen(GravityCompat.START); });
        ExpandableListView menu = home.findViewById(R.id.expandable_list_view);
        Host.waitFor(() -> menu.getChildCount() > 0);
        // The first top-level category is Electronics.
        assertEquals("Electronics", ((TextView) menu.getChildAt(0).findViewById(R.id.menu_name_tv)).getText().toString());
        // Clicking the group expands it, so its children follow it in the list, and Laptops sits
        // at position 2.
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        Host.waitFor(() -> menu.getChildCount() > 2 && texts(menu).contains("Laptops"));
        menu.performItemClick(menu.getChildAt(2), 2, 2);
        Intent listing = started();
        assertEquals(ProductListingActivity.class.getName(), listing.getComponent().getClassName());
        assertEquals("Laptops", listing.getStringExtra("product_name"));
        // The category ID travels as a string extra.
        assertEquals("12", listing.getStringExtra("product_id"));
        // Opening a listing closes the drawer.
        Host.waitFor(() -> { drawer.computeScroll(); return !drawer.isDrawerOpen(GravityCompat.START); });

        home.onBackPressed();
        // Back on the home screen asks for confirmation in a dialog instead of leaving.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Are you sure you want to exit?"));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_iv).performClick();
        // OK in that dialog finishes the activity.
        assertTrue(home.isFinishing());
    }

    /** What a pull on a list does: the refresh layout's listener runs. */
    public static void pull(View layout) throws Exception {
        // SwipeRefreshLayout has no public getter for its listener, so the private field is read
        // by reflection and the listener is called directly. getDeclaredField throws if the field
        // is not there.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** Goes to the Saved tab at once, so any answer still on its way comes after the home tab is gone. */
    static void leaveHome(HomeActivity home) {
        home.setBottomTab(R.id.save_menu);
        // Without this, the tab change would wait for the main looper, and the home tab could
        // still be present when an answer comes.
        home.getSupportFragmentManager().executePendingTransactions();
    }

    /** Products in the cart, as the last add-to-cart answer left them in the session. */
    static int inCart() {
        ProductData d = SessionController.Companion.getInstance().getProductResponse().getData();
        // Null data or a null product list counts as an empty cart.
        return d == null || d.getProducts() == null ? 0 : d.getProducts().size();
    }

    @Test
    public void openingOnTheHomeTabLoadsTheHomeTab() {
        // Opening with the home tab selected must still show HomeFragment with its products.
        HomeActivity home = home(R.id.home_menu).get();
        Host.waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof HomeFragment
                && texts(home.findViewById(R.id.frame_layout)).contains("Zentrax Z1 Smartphone"));
    }

    @Test
    public void answersAfterLeavingTheHomeTabAreDroppedOrStillCount() throws Exception {
        HomeActivity home = home();
        Host.waitFor(Ui::settled);
        // The refresh is started and the tab is left at once, so its answers arrive with the home
        // tab gone. The test then only needs the Saved tab to settle, logged out, with its login
        // button.
        pull(home.findViewById(R.id.swipe_refresh_layout));
        leaveHome(home);
        Host.waitFor(() -> home.findViewById(R.id.login_btn).isShown() && Ui.settled());

        // Now logged in, each of the three lists adds its first product to the cart, and the tab
        // is left straight after the tap.
        logIn();
        int[] lists = {R.id.just_for_you_rv, R.id.flash_sale_rv, R.id.deal_of_day_rv};
        for (int i = 0; i < lists.length; i++) {
            // n is the cart size expected after pass i (1, 2, then 3), copied because the lambda
            // needs an effectively final value.
            int n = i + 1;
            home.setBottomTab(R.id.home_menu);
            Host.waitFor(() -> texts(home.getWindow().getDecorView()).contains("Zentrax Z1 Smartphone") && Ui.settled());
            row(home.findViewById(lists[i]), 0).findViewById(R.id.cart_iv).performClick();
            leaveHome(home);
            // The add-to-cart answer still counts with the tab gone: the session's cart grows by
            // one each pass.
            Host.waitFor(() -> inCart() == n && Ui.settled());
        }
        // The session's item count is 3 after the three passes.
        assertEquals(3, SessionController.Companion.getInstance().getItems());
    }

    @Test
    public void aFlashSaleCardBoundAgainShowsTheNextProductsPrices() {
        HomeActivity home = home();
        RecyclerView flash = home.findViewById(R.id.flash_sale_rv);
        Host.waitFor(() -> flash.getAdapter() != null);
        FlashSaleAdapter adapter = (FlashSaleAdapter) flash.getAdapter();
        adapter.setData(List.of(product("0", "32999"), product("54999", "59999"), product("32999", "32999"), product("0", "32999")));
        FlashSaleAdapter.viewHolder h = adapter.onCreateViewHolder(flash, 0);
        // One holder is bound again and again, as a recycled card would be, so each bind must undo
        // what the previous one left.
        adapter.onBindViewHolder(h, 0);
        adapter.onBindViewHolder(h, 1);
        assertEquals(View.VISIBLE, h.getPriceTV().getVisibility());
        // The product at position 1 shows its price struck through.
        assertTrue((h.getPriceTV().getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        adapter.onBindViewHolder(h, 2);
        assertEquals(View.VISIBLE, h.getPriceTV().getVisibility());
        // Position 2's price shows without a strike, so the flag left by position 1 was cleared.
        assertEquals(0, h.getPriceTV().getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
        adapter.onBindViewHolder(h, 3);
        assertEquals(View.VISIBLE, h.getDiscountTV().getVisibility());
        // Position 3 has the same values as position 0 and shows 32999 in its discount text.
        assertEquals("32999", h.getDiscountTV().getText().toString());
    }
}
