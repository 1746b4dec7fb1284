/*
 * Robolectric tests of addresses. A full flow goes from the profile through My Address to adding,
 * then editing, the shipping address and the other address. A second test checks that an address
 * whose city is missing still lets the country change. A third binds one AddressAdapter row
 * directly. Spinner picks go through the RealSpinners rule, and each saved edit is checked by
 * pausing and resuming the list activity.
 */
package com.company.incartoo.account;

import static com.company.incartoo.account.Ui.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.company.incartoo.AppTest;
import com.company.incartoo.R;
import com.company.incartoo.adapter.AddressAdapter;
import com.company.incartoo.host.Host;
import com.company.incartoo.model.AddressModel;
import com.company.incartoo.view.AddNewAddressActivity;
import com.company.incartoo.view.HomeActivity;
import com.company.incartoo.view.MyAddressActivity;
import com.company.incartoo.view.MyProfileActivity;

import org.junit.Rule;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Job 18: My Address from the Profile tab, adding and editing the shipping address and the other address. */
public class AddressTest extends AppTest {
    @Rule
    public final RealSpinners spinners = new RealSpinners();

    @Test
    public void addThenEditTheShippingAddressAndEditTheOtherAddress() {
        // The profile save supplies the address that later appears as the other address. No
        // shipping address exists yet, so shipping_ll starts hidden.
        MyProfileActivity profile = MyProfileTest.fromProfile();
        type(profile, R.id.address_et, "7 Canal View");
        click(profile, R.id.save_btn);
        Host.waitFor(profile::isFinishing);
        HomeActivity home = home(R.id.profile_menu).get();
        Host.waitFor(() -> texts(home).contains("Logout"));
        click(home, R.id.my_address_ll);
        ActivityController<MyAddressActivity> mine = open(MyAddressActivity.class);
        MyAddressActivity list = mine.get();
        Host.waitFor(Ui::settled);
        assertEquals(View.GONE, list.findViewById(R.id.shipping_ll).getVisibility());
        click(list, R.id.add_new_address_btn);
        AddNewAddressActivity add = open(AddNewAddressActivity.class).get();
        pick(add, R.id.region_spinner, 4, 1);
        pick(add, R.id.city_spinner, 2, 1);
        // Saving with a region and city chosen but the address and zip empty must flag both fields
        // and must not finish the screen.
        click(add, R.id.save_btn);
        assertEquals("This field is required", error(add, R.id.address_et));
        assertEquals("This field is required", error(add, R.id.zip_et));
        type(add, R.id.address_et, "12 Saddar Road");
        type(add, R.id.zip_et, "71000");
        click(add, R.id.save_btn);
        Host.waitFor(add::isFinishing);
        assertEquals("Address Saved!", ShadowToast.getTextOfLatestToast());
        // The newly added address becomes the session's shipping address.
        assertEquals("Hyderabad", session().getShippingAddress().getCityName());
        // Pausing and then resuming makes the list reload, so the saved rows appear.
        mine.pause().resume();
        Host.waitFor(() -> texts(list).containsAll(List.of("12 Saddar Road", "Hyderabad, Sindh, Pakistan")));

        click(list, R.id.s_edit_iv);
        AddNewAddressActivity edit = open(AddNewAddressActivity.class).get();
        // Waits until the edit screen has set its city spinner from the saved address and
        // settled() holds, before the spinners are asserted or changed.
        Host.waitFor(() -> "Hyderabad".equals(selected(edit, R.id.city_spinner)) && settled());
        assertEquals("Sindh", selected(edit, R.id.region_spinner));
        assertEquals("12 Saddar Road", text(edit, R.id.address_et));
        // This pick selects United Kingdom, as the second test confirms. The saved address then
        // reads London, England, United Kingdom, so the region and city follow the new country.
        pick(edit, R.id.country_spinner, 3, 2);
        type(edit, R.id.zip_et, "SW1A");
        click(edit, R.id.save_btn);
        Host.waitFor(edit::isFinishing);
        mine.pause().resume();
        Host.waitFor(() -> texts(list).containsAll(List.of("London, England, United Kingdom", "SW1A")));

        click(list, R.id.o_edit_iv);
        AddNewAddressActivity other = open(AddNewAddressActivity.class).get();
        Host.waitFor(() -> "Lahore".equals(selected(other, R.id.city_spinner)) && settled());
        assertEquals("7 Canal View", text(other, R.id.address_et));
        type(other, R.id.address_et, "9 Canal View");
        type(other, R.id.zip_et, "54000");
        click(other, R.id.save_btn);
        Host.waitFor(other::isFinishing);
        mine.pause().resume();
        // Editing the other address must leave the shipping address unchanged.
        Host.waitFor(() -> text(list, R.id.o_address_1_tv).equals("9 Canal View"));
        assertEquals("12 Saddar Road", text(list, R.id.s_address_1_tv));
    }

    /**
     * City id 99 is not in Sindh's city list, yet picking another country must still take effect.
     */
    @Test
    public void anAddressWhoseCityIsNoLongerListedStillTakesAnotherCountry() {
        AddressModel saved = new AddressModel();
        saved.setCountryId(166);
        saved.setStateId(2);
        saved.setCityId("99");
        AddNewAddressActivity edit = Robolectric.buildActivity(AddNewAddressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddNewAddressActivity.class).putExtra("data", saved)).setup().get();
        Host.waitFor(() -> "Sindh".equals(selected(edit, R.id.region_spinner)) && settled());
        pick(edit, R.id.country_spinner, 3, 2);
        assertEquals("United Kingdom", selected(edit, R.id.country_spinner));
    }

    @Test
    public void anAddressRowShowsTheAddressLines() {
        AddressModel a = new AddressModel();
        a.setAddress1("12 Saddar Road");
        a.setCityName("Hyderabad");
        a.setStateName("Sindh");
        a.setCountryName("Pakistan");
        // A plain Activity gives the adapter a context without the app's own screens or network.
        Activity ctx = Robolectric.buildActivity(Activity.class).setup().get();
        AddressAdapter adapter = new AddressAdapter(ctx, new AddressAdapter.ClickListener() {
            public void onRootLongClick(int position) { }
            public void onRootClick(int position) { }
            public void onEdit(int position) { }
        });
        adapter.setData(new ArrayList<>(List.of(a)));
        RecyclerView list = new RecyclerView(ctx);
        list.setLayoutManager(new LinearLayoutManager(ctx));
        // The holder is created and bound by hand, so no layout pass is needed. The second line
        // joins the city, state and country with commas.
        AddressAdapter.MyHolder h = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(h, 0);
        assertEquals("12 Saddar Road", h.getAddress_1_tv().getText().toString());
        assertEquals("Hyderabad, Sindh, Pakistan", h.getAddress_2_tv().getText().toString());
    }
}
