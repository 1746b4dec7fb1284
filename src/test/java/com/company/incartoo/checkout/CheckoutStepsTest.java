/*
 * Walks CheckoutDataActivity step by step with the CheckoutFlow helpers: once straight through to
 * the order review, and once tapping Next or a step header too early to check the toast each gate
 * shows. The last gate sends a user with no mobile number to the profile screen.
 */
package com.company.incartoo.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.company.incartoo.R;
import com.company.incartoo.view.CheckoutActivity;
import com.company.incartoo.view.CheckoutDataActivity;
import com.company.incartoo.view.MyProfileActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Job 8: the checkout steps (address, shipping, payment) and their gates. */
public class CheckoutStepsTest extends CheckoutFlow {
    @Test
    public void stepsRegisterAddressShippingAndPaymentForTheReview() throws Exception {
        CheckoutActivity review = review("EasyPaisa", 101);
        // Rs. 55349 is the 54999 price of product 101 plus the 350 Express charge that the order
        // detail in MyOrdersTest shows.
        assertTrue(texts(review).containsAll(List.of("Novira X5 Smartphone", "12 Mall Road", "Lahore, Punjab, Pakistan",
                "Express Delivery", "EasyPaisa", "Rs. 55349")));
    }

    @Test
    public void eachStepWaitsForWhatItNeeds() throws Exception {
        cart(101).findViewById(R.id.order_now_btn).performClick();
        ActivityController<CheckoutDataActivity> c = open(CheckoutDataActivity.class);
        CheckoutDataActivity cd = c.get();
        // settle() first, so the tap is judged against a loaded screen and not against a request
        // still in flight.
        settle();
        cd.findViewById(R.id.next_btn).performClick();
        assertEquals("Please add shipping address.", ShadowToast.getTextOfLatestToast());
        addAddress(c);
        cd.findViewById(R.id.payment_ll).performClick();
        assertEquals("Please choose shipping method.", ShadowToast.getTextOfLatestToast());
        cd.findViewById(R.id.next_btn).performClick();
        waitText(cd, "Standard Delivery");
        settle();
        cd.findViewById(R.id.next_btn).performClick();
        // The first Next leaves the shipping step; this second one, with no payment row picked
        // yet, is refused.
        cd.findViewById(R.id.next_btn).performClick();
        assertEquals("Please choose payment method.", ShadowToast.getTextOfLatestToast());
        settle();
        cd.findViewById(R.id.next_btn).performClick();
        started(CheckoutActivity.class);

        // Blanking the stored phone number makes the address step ask for it; OK on that dialog
        // opens MyProfileActivity.
        session().getUserModel().setMobilePhone("");
        cd.findViewById(R.id.address_ll).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Please update your mobile number.", message(ask));
        ask.findViewById(R.id.ok_iv).performClick();
        started(MyProfileActivity.class);
    }
}
