/*
 * Drives the Cart tab of the home screen for a logged-in user, from the flash-sale cart icons on
 * the home tab through to the checkout data screen. cartWith fills the cart and returns a
 * HomeActivity already on the Cart tab. row, tap and applyCoupon act on that activity, and texts
 * and shown read what it displays. Cart and coupon answers arrive asynchronously, so each test
 * moves on only after Host.waitFor sees the expected text.
 */
package com.company.incartoo.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.company.incartoo.AppTest;
import com.company.incartoo.R;
import com.company.incartoo.host.Host;
import com.company.incartoo.view.CheckoutDataActivity;
import com.company.incartoo.view.HomeActivity;
import com.company.incartoo.view.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Job 7: the Cart tab, on Robolectric's default screen. */
public class CartTest extends AppTest {
    /**
     * Collects only the texts inside the tab container, so text in the screen around it does not
     * count in contains checks.
     */
    static List<String> texts(HomeActivity home) {
        List<String> t = new ArrayList<>();
        Host.texts(home.findViewById(R.id.frame_layout), t);
        return t;
    }

    static String shown(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /** Logs in, adds the first flash-sale products with their cart icons on the home tab and opens the Cart tab. */
    static HomeActivity cartWith(int products) {
        logIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView flash = home.findViewById(R.id.flash_sale_rv);
        // Each pass taps card i's cart icon and waits until the badge reads the running total, so
        // with products 2 the badge goes "1", then "2", before the Cart tab opens.
        for (int i = 0; i < products; i++) {
            String n = "" + (i + 1);
            // The flash list must have laid out more than one card before card i can be tapped.
            Host.waitFor(() -> flash.getChildCount() > 1);
            flash.getChildAt(i).findViewById(R.id.cart_iv).performClick();
            Host.waitFor(() -> shown(home, R.id.badge_view).equals(n));
        }
        HomeActivity cart = home(R.id.cart_menu).get();
        // The count shows units, and each product was added once, so it equals products.
        Host.waitFor(() -> shown(cart, R.id.item_count_tv).equals("" + products));
        return cart;
    }

    /** A row of the cart's list, scrolled to as a user does. */
    static View row(HomeActivity home, int row) {
        RecyclerView rv = home.findViewById(R.id.cart_products_rv);
        // The list only binds rows near its visible part, so it is scrolled first and then polled
        // until the holder exists.
        rv.scrollToPosition(row);
        Host.waitFor(() -> rv.findViewHolderForAdapterPosition(row) != null);
        return rv.findViewHolderForAdapterPosition(row).itemView;
    }

    static void tap(HomeActivity home, int row, int id) {
        row(home, row).findViewById(id).performClick();
    }

    static void applyCoupon(HomeActivity home, String code) {
        home.findViewById(R.id.coupon_price_tv).performClick();
        // The coupon entry opens a dialog; the code goes into its field and done sends it. Nothing
        // waits here, so callers wait for the outcome.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.code_et)).setText(code);
        d.findViewById(R.id.done_btn).performClick();
    }

    @Test
    public void cartTabListsTotalsAndChangesTheCart() {
        HomeActivity home = cartWith(2);
        assertTrue(texts(row(home, 0)).contains("Novira X5 Smartphone"));
        assertTrue(texts(row(home, 1)).contains("Auralo Buds Pro Wireless Earbuds"));
        // Items Price less Discount is the Subtotal, which is payable before a coupon or delivery.
        assertEquals(List.of("Rs. 69998", "Rs. 7000", "Rs. 62998", "Rs. 62998"), List.of(shown(home, R.id.items_price_tv),
                shown(home, R.id.discount_price_tv), shown(home, R.id.subtotal_price_tv), shown(home, R.id.payable_price_tv)));
        // One more of the first product makes 3 units over the two products.
        tap(home, 0, R.id.add_iv);
        Host.waitFor(() -> shown(home, R.id.item_count_tv).equals("3"));
        // Deleting the second row leaves two of the first product, payable Rs. 109998.
        tap(home, 1, R.id.delete_product_iv);
        Host.waitFor(() -> !texts(home).contains("Auralo Buds Pro Wireless Earbuds"));
        assertEquals("Rs. 109998", shown(home, R.id.payable_price_tv));
        applyCoupon(home, "SAVE10");
        Host.waitFor(() -> shown(home, R.id.coupon_code_tv).equals("Rs. 11000"));
        // The coupon amount comes off the payable: 109998 − 11000 = 98998.
        assertEquals("Rs. 98998", shown(home, R.id.payable_price_tv));
        // Order now starts the checkout data screen.
        home.findViewById(R.id.order_now_btn).performClick();
        assertEquals(CheckoutDataActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void minusTakesOneOffAndAtQuantityOneRemovesTheProduct() {
        HomeActivity home = cartWith(2);
        tap(home, 0, R.id.add_iv);
        Host.waitFor(() -> shown(home, R.id.item_count_tv).equals("3"));
        // Minus at quantity 2 takes one unit off and keeps the product in the list.
        tap(home, 0, R.id.remove_iv);
        Host.waitFor(() -> shown(home, R.id.item_count_tv).equals("2"));
        assertTrue(texts(home).contains("Novira X5 Smartphone"));
        // Minus at quantity 1 removes the product, so the count drops to the other product's
        // single unit.
        tap(home, 0, R.id.remove_iv);
        Host.waitFor(() -> shown(home, R.id.item_count_tv).equals("1"));
        assertFalse(texts(home).contains("Novira X5 Smartphone"));
    }

    @Test
    public void unknownCouponShowsTheServerMessage() {
        HomeActivity home = cartWith(1);
        applyCoupon(home, "NOSUCHCODE");
        // The rejection comes in a dialog carrying the server's message; the test polls until a
        // dialog with message_tv exists.
        Host.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.message_tv) != null);
        assertEquals("Invalid coupon code", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message_tv)).getText().toString());
        // The coupon entry stays shown, so another code can be tried.
        assertEquals(View.VISIBLE, home.findViewById(R.id.coupon_price_tv).getVisibility());
    }

    @Test
    public void loggedOutCartOffersOnlyLogIn() {
        // There is no logIn here, so the tab shows the login button and hides its root content.
        HomeActivity home = home(R.id.cart_menu).get();
        Host.waitFor(() -> home.findViewById(R.id.login_btn).isShown());
        assertFalse(home.findViewById(R.id.root).isShown());
        home.findViewById(R.id.login_btn).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void couponAnswerAfterLeavingTheCartTabIsDropped() {
        HomeActivity home = cartWith(1);
        applyCoupon(home, "SAVE10");
        // Switching to Saved and running pending transactions at once removes the cart view before
        // the coupon answer can arrive.
        home.setBottomTab(R.id.save_menu);
        home.getSupportFragmentManager().executePendingTransactions();
        Host.waitFor(() -> texts(home).contains("No Items"));
        home.setBottomTab(R.id.cart_menu);
        // Back on the Cart tab, the reloaded cart still shows the coupon, Rs. 5500 off, leaving
        // Rs. 49499 payable.
        Host.waitFor(() -> shown(home, R.id.coupon_code_tv).equals("Rs. 5500"));
        assertEquals("Rs. 49499", shown(home, R.id.payable_price_tv));
    }
}
