package com.company.incartoo.checkout;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.company.incartoo.AppTest;
import com.company.incartoo.R;
import com.company.incartoo.account.Ui;
import com.company.incartoo.host.Host;
import com.company.incartoo.listeners.APIListener;
import com.company.incartoo.utils.CommonFunctions;
import com.company.incartoo.utils.SessionController;
import com.company.incartoo.view.AddNewAddressActivity;
import com.company.incartoo.view.CheckoutActivity;
import com.company.incartoo.view.CheckoutDataActivity;
import com.company.incartoo.view.HomeActivity;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The checkout as a user walks it: a cart filled the app's way, then Cart -> Order Now and the steps. */
abstract class CheckoutFlow extends AppTest {
    /** The message of an info dialog (Utils.infoDialog). */
    static String message(Dialog d) {
        return ((TextView) d.findViewById(R.id.message_tv)).getText().toString();
    }

    static void waitText(Activity a, String text) {
        Host.waitFor(() -> texts(a).contains(text));
    }

    /** The next started activity of this class (others started meanwhile are skipped). */
    static Intent started(Class<?> c) {
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null)
            if (i.getComponent().getClassName().equals(c.getName())) return i;
        throw new AssertionError(c.getSimpleName() + " was not started");
    }

    /** Waits until an activity of this class is started (the app's answer arrives first). */
    static Intent awaitStarted(Class<?> c) {
        Intent[] found = {null};
        Host.waitFor(() -> {
            Intent i;
            while (found[0] == null && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null)
                if (i.getComponent().getClassName().equals(c.getName())) found[0] = i;
            return found[0] != null;
        });
        return found[0];
    }

    static <T extends Activity> ActivityController<T> open(Class<T> c) {
        return Robolectric.buildActivity(c, started(c)).setup();
    }

    /** Logs in, adds the products as ProductDetailActivity does and opens the Cart tab showing them. */
    static HomeActivity cart(long... ids) throws Exception {
        logIn();
        Activity ctx = Robolectric.buildActivity(Activity.class).setup().get();
        for (long id : ids) {
            boolean[] done = {false};
            CommonFunctions.Companion.getInstance().addProductCount(new JSONObject().put("productId", id), ctx, new APIListener() {
                public void onSuccess(Object o, String t) { done[0] = true; }
                public void onFailure(String m) { }
            });
            Host.waitFor(() -> done[0]);
        }
        HomeActivity home = home(R.id.cart_menu).get();
        waitText(home, "Order Now");
        return home;
    }

    /** Runs the main looper until every request the app sent has been answered and handled. */
    static void settle() {
        Host.waitFor(Ui::settled);
    }

    static View row(Activity a, int rv, int i) {
        RecyclerView r = a.findViewById(rv);
        Host.waitFor(() -> r.getAdapter().getItemCount() > i);
        r.scrollToPosition(i);
        Host.waitFor(() -> r.findViewHolderForAdapterPosition(i) != null);
        return r.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Adds a shipping address through AddNewAddressActivity (first country, state and city). */
    static void addAddress(ActivityController<CheckoutDataActivity> c) {
        c.get().findViewById(R.id.add_new_address_btn).performClick();
        AddNewAddressActivity add = open(AddNewAddressActivity.class).get();
        waitText(add, "Lahore");
        ((EditText) add.findViewById(R.id.address_et)).setText("12 Mall Road");
        ((EditText) add.findViewById(R.id.zip_et)).setText("54000");
        add.findViewById(R.id.save_btn).performClick();
        Host.waitFor(add::isFinishing);
        c.pause().resume();
        waitText(c.get(), "12 Mall Road");
    }

    static SessionController session() {
        return SessionController.Companion.getInstance();
    }

    /** Cart -> Order Now -> address -> shipping (Express) -> payment (the row titled pay) -> Next: the order review. */
    static CheckoutActivity review(String pay, long... ids) throws Exception {
        cart(ids).findViewById(R.id.order_now_btn).performClick();
        ActivityController<CheckoutDataActivity> c = open(CheckoutDataActivity.class);
        CheckoutDataActivity cd = c.get();
        addAddress(c);
        cd.findViewById(R.id.next_btn).performClick();
        waitText(cd, "Standard Delivery");
        settle();
        row(cd, R.id.shipping_method_rv, 1).performClick();
        Host.waitFor(() -> "Express Delivery".equals(session().getShipmentMethodModel().getTitle()));
        cd.findViewById(R.id.next_btn).performClick();
        waitText(cd, "Jazz Cash");
        settle();
        List<String> titles = List.of("Cash on Delivery", "EasyPaisa", "Jazz Cash");
        row(cd, R.id.payment_rv, titles.indexOf(pay)).performClick();
        Host.waitFor(() -> pay.equals(session().getCartPaymentModel().getTitle()));
        cd.findViewById(R.id.next_btn).performClick();
        CheckoutActivity co = open(CheckoutActivity.class).get();
        waitText(co, pay);
        return co;
    }
}
