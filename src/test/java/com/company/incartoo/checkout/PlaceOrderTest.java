/*
 * Places orders from the review screen reached through CheckoutFlow.review and follows where each
 * payment choice leads. Cash on Delivery places the order, empties the cart and returns home.
 * EasyPaisa and Jazz Cash open their wallet pages; the test feeds the page's web client a success
 * redirect and hands the page's result back to the review by hand. A pending wallet order reopens
 * its page, and backing out of that page cancels the order.
 */
package com.company.incartoo.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Parcel;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.company.incartoo.R;
import com.company.incartoo.host.Host;
import com.company.incartoo.model.EasyPaisaModel;
import com.company.incartoo.view.CheckoutActivity;
import com.company.incartoo.view.EasyPaisaWebActivity;
import com.company.incartoo.view.HomeActivity;
import com.company.incartoo.view.MobiCashWebActivity;
import com.company.incartoo.view.MyOrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

/** Jobs 9-11: the order review places the order; the two wallet pages, paid by a success redirect given here. */
public class PlaceOrderTest extends CheckoutFlow {
    /**
     * Toasts can appear only after a request returns, so this polls until the latest toast has
     * exactly this text.
     */
    static void awaitToast(String text) {
        Host.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The user's order list shows the order with these texts (status, total). */
    static void assertListed(String order, String... shown) {
        // Builds its own MyOrderActivity and waits for the order's text before checking the
        // others, since the list fills after setup.
        MyOrderActivity list = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        waitText(list, order);
        assertTrue(texts(list).containsAll(List.of(shown)));
    }

    @Test
    public void orderNowPlacesTheCashOrderEmptiesTheCartAndGoesHome() throws Exception {
        CheckoutActivity review = review("Cash on Delivery", 101, 105);
        assertTrue(texts(review).containsAll(List.of("Novira X5 Smartphone", "Zentrax Z1 Smartphone", "Rs. 88348")));
        row(review, R.id.cart_products_rv, 0).findViewById(R.id.add_iv).performClick();
        // 88348 is 54999 + 32999 + 350; tapping add on the first row raises product 101 to two,
        // giving 88348 + 54999 = 143347.
        waitText(review, "Rs. 143347");
        review.findViewById(R.id.order_now_btn).performClick();
        awaitStarted(HomeActivity.class);
        assertEquals("Your order has been placed", ShadowToast.getTextOfLatestToast());
        // Placing the order finishes the review screen and clears the chosen payment in the
        // session.
        assertTrue(review.isFinishing());
        assertEquals("", session().getCartPaymentModel().getTitle());
        waitText(home(R.id.cart_menu).get(), "No Items");
        assertListed("100001", "Pending", "Rs. 143347");
    }

    @Test
    public void easyPaisaSuccessRedirectConfirmsTheOrder() throws Exception {
        CheckoutActivity review = review("EasyPaisa", 101);
        review.findViewById(R.id.order_now_btn).performClick();
        Intent request = awaitStarted(EasyPaisaWebActivity.class);
        String order = session().getEasyPaisaModel().getOrderRefNum();
        EasyPaisaWebActivity page = Robolectric.buildActivity(EasyPaisaWebActivity.class, request).setup().get();
        // postData is private, so reflection reads the form the page will post to the gateway.
        Field form = EasyPaisaWebActivity.class.getDeclaredField("postData");
        form.setAccessible(true);
        // The form starts with the amount in rupees, the store id, the URL-encoded postBackURL and
        // the session's order reference.
        assertTrue(((String) form.get(page)).startsWith("amount=55349&storeId=STORE-0001&postBackURL=https%3A%2F%2Fwww.easypaisa.com.pk%2F&orderRefNum=" + order + "&"));
        WebView web = page.findViewById(R.id.web_view);
        WebViewClient gateway = shadowOf(web).getWebViewClient();
        // The first page load carries auth_token in its URL; the page must keep it and return it
        // in its result.
        gateway.onPageFinished(web, "https://www.easypaisa.com.pk/?postBackURL=https%3A%2F%2Fwww.easypaisa.com.pk%2F&auth_token=TOK42");
        gateway.shouldOverrideUrlLoading(web, "https://www.easypaisa.com.pk/?success=true&batchNumber=7&desc=0000&orderRefNumber=" + order);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("TOK42", shadowOf(page).getResultIntent().getStringExtra("auth_token"));
        // Robolectric does not pass results between activities on its own, so the page's result
        // intent is handed to the review as the answer to its request.
        shadowOf(review).receiveResult(request, Activity.RESULT_OK, shadowOf(page).getResultIntent());
        awaitToast("Your order has been confirmed");
        awaitStarted(HomeActivity.class);
        assertListed(order, "Confirmed");
    }

    @Test
    public void jazzCashSuccessRedirectConfirmsTheOrder() throws Exception {
        CheckoutActivity review = review("Jazz Cash", 101);
        review.findViewById(R.id.order_now_btn).performClick();
        Intent request = awaitStarted(MobiCashWebActivity.class);
        String order = session().getMobiCashModel().getBillRef();
        MobiCashWebActivity page = Robolectric.buildActivity(MobiCashWebActivity.class, request).setup().get();
        WebView web = page.findViewById(R.id.web_view);
        // The Jazz Cash form is HTML loaded into the WebView, so its fields are read from the last
        // loadDataWithBaseURL call.
        String form = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(form.contains("action=\"https://pay.incartoo.example/jazzcash/form\""));
        // pp_Amount is the same 55349 total written in hundredths, 5534900.
        assertTrue(form.contains("name=\"pp_Amount\" value=\"5534900\"") && form.contains("name=\"pp_BillReference\" value=\"" + order + "\""));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://pay.incartoo.example/jazzcash/return?pp_ResponseCode=000");
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // Jazz Cash returns no data, so a null intent suffices; the placed toast shows at once,
        // while the confirmed toast is awaited later.
        shadowOf(review).receiveResult(request, Activity.RESULT_OK, null);
        assertEquals("Your order has been placed", ShadowToast.getTextOfLatestToast());
        awaitStarted(HomeActivity.class);
        awaitToast("Your order has been confirmed");
        assertListed(order, "Confirmed");
    }

    @Test
    public void pendingWalletOrderReopensItsPageAndBackCancelsIt() throws Exception {
        CheckoutActivity review = review("EasyPaisa", 101);
        review.findViewById(R.id.order_now_btn).performClick();
        awaitStarted(EasyPaisaWebActivity.class);
        // A second Order Now while the wallet order is pending starts the wallet page again;
        // started() skips anything launched in between.
        review.findViewById(R.id.order_now_btn).performClick();
        Intent again = started(EasyPaisaWebActivity.class);
        review.onBackPressed();
        assertEquals("Are you sure you want to exit without payment?", message(ShadowDialog.getLatestDialog()));
        EasyPaisaWebActivity page = Robolectric.buildActivity(EasyPaisaWebActivity.class, again).setup().get();
        page.onBackPressed();
        // Cancel on the first dialog only dismisses it, so the second back press must raise a new
        // dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_iv).performClick();
        page.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals("Your order will be cancelled", message(ask));
        ask.findViewById(R.id.ok_iv).performClick();
        started(HomeActivity.class);
        // Confirming the cancellation clears the stored order reference, and the order stays
        // listed as Pending Payment.
        assertEquals("", session().getEasyPaisaModel().getOrderRefNum());
        assertListed("100001", "Pending Payment");
    }

    @Test
    public void easyPaisaModelWithoutARequestedUrlSurvivesParcelling() {
        EasyPaisaModel sent = new EasyPaisaModel();
        sent.setRequestedUrl(null);
        Parcel p = Parcel.obtain();
        sent.writeToParcel(p, 0);
        // Reading must restart at offset 0, where writeToParcel began writing.
        p.setDataPosition(0);
        EasyPaisaModel read = EasyPaisaModel.CREATOR.createFromParcel(p);
        p.recycle();
        assertNull(read.getRequestedUrl());
    }
}
