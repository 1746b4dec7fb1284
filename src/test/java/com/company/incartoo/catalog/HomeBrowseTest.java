package com.company.incartoo.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.company.incartoo.AppTest;
import com.company.incartoo.R;
import com.company.incartoo.fragments.CartFragment;
import com.company.incartoo.fragments.SavedFragment;
import com.company.incartoo.host.Host;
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

/** Job 2: the home tab, its product cards, the drawer and the bottom navigation. */
public class HomeBrowseTest extends AppTest {

    /** Row i of a list, once laid out. */
    static View row(RecyclerView rv, int i) {
        Host.waitFor(() -> rv.findViewHolderForAdapterPosition(i) != null);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static HomeActivity home() {
        while (started() != null) ;
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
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
        assertTrue(detail.getStringExtra("product").contains("\"productID\":105"));

        row(forYou, 0).findViewById(R.id.cart_iv).performClick();
        TextView badge = home.findViewById(R.id.badge_view);
        Host.waitFor(() -> badge.isShown() && badge.getText().toString().equals("1"));
        row(forYou, 1).findViewById(R.id.cart_iv).performClick();
        Host.waitFor(() -> badge.getText().toString().equals("2"));

        ImageView heart = row(forYou, 2).findViewById(R.id.fav_iv);
        heart.performClick();
        Host.waitFor(() -> shadowOf(((ImageView) row(forYou, 2).findViewById(R.id.fav_iv)).getDrawable())
                .getCreatedFromResId() == R.drawable.favoretactive_icon);

        SliderLayout slider = home.findViewById(R.id.slider_layout);
        ((BottomNavigationView) home.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.save_menu);
        Host.waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof SavedFragment
                && texts(home.findViewById(R.id.frame_layout)).contains("Threadly Slim Fit Denim Jeans"));
        // The advance the banner cycle may already have queued when the home tab's view went.
        slider.moveNextPosition(true);
        home.findViewById(R.id.cart_iv).performClick();
        Host.waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof CartFragment);
    }

    @Test
    public void loggedOutCardsOpenLogInAndSendNothing() {
        HomeActivity home = home();
        RecyclerView forYou = home.findViewById(R.id.just_for_you_rv);
        row(forYou, 0).findViewById(R.id.cart_iv).performClick();
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        row(forYou, 0).findViewById(R.id.fav_iv).performClick();
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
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
        assertEquals("Electronics", ((TextView) menu.getChildAt(0).findViewById(R.id.menu_name_tv)).getText().toString());
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        Host.waitFor(() -> menu.getChildCount() > 2 && texts(menu).contains("Laptops"));
        menu.performItemClick(menu.getChildAt(2), 2, 2);
        Intent listing = started();
        assertEquals(ProductListingActivity.class.getName(), listing.getComponent().getClassName());
        assertEquals("Laptops", listing.getStringExtra("product_name"));
        assertEquals("12", listing.getStringExtra("product_id"));
        Host.waitFor(() -> { drawer.computeScroll(); return !drawer.isDrawerOpen(GravityCompat.START); });

        home.onBackPressed();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Are you sure you want to exit?"));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_iv).performClick();
        assertTrue(home.isFinishing());
    }
}
