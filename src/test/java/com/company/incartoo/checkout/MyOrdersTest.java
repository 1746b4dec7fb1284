/*
 * Checks the orders list and the order detail screens. One order placed through the full checkout
 * is read back. Then 31 orders posted straight to the backend test paging: the list shows a login
 * button while logged out, loads 30 orders per page and fetches the rest on scrolling.
 */
package com.company.incartoo.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.company.incartoo.R;
import com.company.incartoo.host.Host;
import com.company.incartoo.preferences.MyPreferences;
import com.company.incartoo.view.HomeActivity;
import com.company.incartoo.view.LoginActivity;
import com.company.incartoo.view.MyOrderActivity;
import com.company.incartoo.view.MyOrderDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/** Job 19: my orders and the order detail. */
public class MyOrdersTest extends CheckoutFlow {
    @Test
    public void placedOrderShowsInMyOrdersWithItsProductsAndTotals() throws Exception {
        // Products 101, 105 and 105: 54999 + 2 × 32999 + 350 shipping gives the Rs. 121347 total
        // checked below.
        review("Cash on Delivery", 101, 105, 105).findViewById(R.id.order_now_btn).performClick();
        awaitStarted(HomeActivity.class);
        HomeActivity home = home(R.id.profile_menu).get();
        waitText(home, "My Orders");
        home.findViewById(R.id.my_orders_ll).performClick();
        MyOrderActivity list = open(MyOrderActivity.class).get();
        // Waiting for the order number text makes sure the list has loaded before the other texts
        // are checked.
        waitText(list, "100001");
        assertTrue(texts(list).containsAll(List.of("Rs. 121347", "Pending")));
        row(list, R.id.my_orders_rv, 0).performClick();
        MyOrderDetailActivity detail = open(MyOrderDetailActivity.class).get();
        waitText(detail, "Zentrax Z1 Smartphone");
        assertTrue(texts(detail).containsAll(List.of("Novira X5 Smartphone", "Rs. 54999", "Rs. 32999", "2", "Rs. 350.0",
                "Rs. 121347.0", "12 Mall Road", "Cash on Delivery", "Express Delivery")));
    }

    /** Posts to the backend as the app does, to place many orders quickly. */
    void post(String token, String path, String body) throws Exception {
        // The path is resolved against server.baseUrl(), the backend the app itself talks to in
        // these tests.
        HttpURLConnection h = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        h.setRequestMethod("POST");
        h.setRequestProperty("Authorization", "Bearer " + token);
        // setDoOutput must be set before getOutputStream, or HttpURLConnection refuses to write a
        // request body.
        h.setDoOutput(true);
        h.getOutputStream().write(body.getBytes());
        // getResponseCode sends the request and reads the status; any status other than 200 fails
        // the test.
        assertEquals(200, h.getResponseCode());
    }

    @Test
    public void listAsksForLoginThenPagesThirtyAtATime() throws Exception {
        ActivityController<MyOrderActivity> c = Robolectric.buildActivity(MyOrderActivity.class).setup();
        c.get().findViewById(R.id.login_btn).performClick();
        started(LoginActivity.class);
        logIn();
        // The token that logIn stored is sent as a Bearer header, so the posts act as the
        // logged-in user.
        String token = new MyPreferences(RuntimeEnvironment.getApplication()).getStringPrefrence(MyPreferences.TOKEN, "");
        post(token, "Checkout/AddShippingAddress", "{\"Address1\":\"1 Canal View\",\"CityId\":\"1\",\"StateId\":1,\"CountryId\":166,\"Zip\":\"54000\"}");
        // Each pass adds product 101 and checks out, leaving 31 orders, one more than a page.
        for (int i = 0; i < 31; i++) {
            post(token, "product/AddToCart", "{\"productId\":101}");
            post(token, "checkout/ProcessCheckout", "");
        }
        c.pause().resume();
        assertEquals(View.GONE, c.get().findViewById(R.id.login_btn).getVisibility());
        RecyclerView rv = c.get().findViewById(R.id.my_orders_rv);
        // Scrolling to the end must load the 31st order. The pause and resume must then reset the
        // list to the first 30, which the second pass checks.
        for (int pass = 0; pass < 2; pass++) {
            Host.waitFor(() -> rv.getAdapter().getItemCount() == 30);
            rv.scrollBy(0, -100000);
            rv.scrollBy(0, 100000);
            Host.waitFor(() -> rv.getAdapter().getItemCount() == 31);
            c.pause().resume();
        }
    }
}
