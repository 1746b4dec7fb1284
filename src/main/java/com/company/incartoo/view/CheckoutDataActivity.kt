/*
 * Runs a three-step checkout (address, shipping, payment), placing one fragment in
 * fragment_container per step and highlighting the matching header tab. The next button and all
 * three header tabs go through changeFragment. It first checks the user's mobile number, then
 * checks that step's prerequisite in sessionController. Only after both checks pass does it call
 * chooseFromHeader and loadFragment, and loadFragment records the following step in NEXT_FRAGMENT.
 * Once NEXT_FRAGMENT reaches 3, the next button opens CheckoutActivity instead, provided the cart
 * payment model is marked default.
 */
package com.company.incartoo.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.company.incartoo.R
import com.company.incartoo.base.BaseActivity
import com.company.incartoo.fragments.CartAddressFragment
import com.company.incartoo.fragments.CartPaymentFragment
import com.company.incartoo.fragments.CartShippingFragment
import com.company.incartoo.listeners.InterfaceDialog
import com.company.incartoo.utils.Utils
import kotlinx.android.synthetic.main.activity_checkout_data.*

class CheckoutDataActivity : BaseActivity() {
    // Step index for the next button: 0 address, 1 shipping, 2 payment. loadFragment sets
    // it one past the step it loads, so it sits one past the step on screen.
    private var NEXT_FRAGMENT = 0
    // Number of steps; when NEXT_FRAGMENT equals it, the payment step is on screen and the next
    // button moves to final checkout.
    private val HEADER_TABS_SIZE = 3
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_checkout_data)
        setupToolbar()
        // fromFirst is true here, so the address step loads even when no mobile number is stored;
        // only later navigation is blocked by the number check.
        changeFragment(NEXT_FRAGMENT,true)

        initUI()
    }

    private fun initUI()
    {
        // The !! operators throw NullPointerException if productResponse or its data is null, so
        // that response must already be in the session when this screen opens.
        total_tv.text = sessionController.productResponse!!.data!!.currencySymbol+" "+sessionController.productResponse!!.data!!.totalPayable

        next_btn.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                // Example: after the address step loads, NEXT_FRAGMENT is 1, so a tap loads
                // shipping; after payment loads it is 3, which is not below 3, so the tap goes to
                // the payment check.
                if (NEXT_FRAGMENT<HEADER_TABS_SIZE) {
                    changeFragment(NEXT_FRAGMENT,false)
                }
                else
                {
                    // Checkout starts only when isDefault on the cart payment model is true;
                    // otherwise a toast asks for a payment method and the screen stays as it is.
                    if (sessionController.cartPaymentModel!!.isDefault!!)
                    {
                        startActivity(Intent(this@CheckoutDataActivity,CheckoutActivity::class.java))
                    }
                    else{
                        Toast.makeText(this@CheckoutDataActivity,"Please choose payment method.",Toast.LENGTH_SHORT).show()
                    }

                }
            }
        })

        address_ll.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                // A header tap loads the tapped step. loadFragment then sets the index one past
                // it, so the next button continues from there; a refused step leaves it as it was.
                changeFragment(0,false)
            }

        })

        shipping_ll.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                changeFragment(1,false)
            }
        })

        payment_ll.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                changeFragment(2,false)
            }

        })


    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    private fun setupToolbar()
    {
        setSupportActionBar(toolbar)
        if(supportActionBar!= null) {
            supportActionBar!!.setTitle(getString(R.string.checkout))
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
        }
        cart_iv.visibility = View.GONE
        search_icon_iv.visibility = View.GONE
    }

    override fun onBackPressed() {
        finish()
    }

    /**
     * Fragment change
     */

    private fun loadFragment(fragment: Fragment, i: Int) {
        // replace swaps out the current step's fragment, and the transaction is not added to the
        // back stack, so back leaves the activity rather than returning to an earlier step.
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.fragment_container, fragment)
        transaction.commit()
        // Set only after a step is committed: loading shipping (1) gives 2, so a refused step
        // never moves the index.
        NEXT_FRAGMENT = i + 1
    }

    fun changeFragment( i:Int,fromFirst:Boolean)
    {
        // A null or empty mobile number blocks every call except the first one from onCreate. The
        // dialog's OK button opens MyProfileActivity, and cancel does nothing.
        if (sessionController.userModel!!.mobilePhone==null || sessionController.userModel!!.mobilePhone!!.isEmpty())
        {
            if (!fromFirst) {
                Utils.infoDialog(this, "", "Please update your mobile number.",
                    false, true,
                    object : InterfaceDialog {
                        override fun okResponse() {
                            startActivity(Intent(this@CheckoutDataActivity, MyProfileActivity::class.java))
                        }

                        override fun cancelResponse() {

                        }
                    })
                // Returning here leaves the header highlight, the fragment and NEXT_FRAGMENT
                // unchanged.
                return
            }

        }

        // Indexes outside 0 to 2 match no branch and change nothing.
        when (i) {
            0 -> {
                val fragment = CartAddressFragment()
                chooseFromHeader(0)
                loadFragment(fragment, i)
            }

            1-> {

                // A countryId of 0 counts as no shipping address, so shipping stays locked and a
                // toast asks for one.
                if (sessionController.shippingAddress!!.countryId!=0) {
                    val fragment = CartShippingFragment()
                    chooseFromHeader(1)
                    loadFragment(fragment, i)
                }
                else
                {
                    Toast.makeText(this,"Please add shipping address.",Toast.LENGTH_SHORT).show()
                }

            }
            2 -> {
                // The payment step opens only when the shipment method model's isDefault is true;
                // the !! operators throw if either is null.
                if (sessionController.shipmentMethodModel!!.isDefault!!)
                {
                    val fragment = CartPaymentFragment()
                    chooseFromHeader(2)
                    loadFragment(fragment, i)
                }
                else{
                    Toast.makeText(this,"Please choose shipping method.",Toast.LENGTH_SHORT).show()
                }

            }
        }
    }

    /**
     * Change Header tab
     * param tab index
     */
    private fun chooseFromHeader(i: Int) {
        // Exactly one tab gets its active icon and colorPrimary text; the other two get plain
        // icons and black text.
        when (i) {
            0 -> {
                address_iv.setImageResource(R.drawable.checkout_addressacticve_icon)
                address_tv.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
                shipping_iv.setImageResource(R.drawable.checkout_shipping_icon)
                shipping_tv.setTextColor(ContextCompat.getColor(this, R.color.black))
                payment_iv.setImageResource(R.drawable.checkout_payment_icon)
                payment_tv.setTextColor(ContextCompat.getColor(this, R.color.black))
            }
            1-> {
                address_iv.setImageResource(R.drawable.checkout_address_icon)
                address_tv.setTextColor(ContextCompat.getColor(this, R.color.black))
                shipping_iv.setImageResource(R.drawable.checkout_shippingactive_icon)
                shipping_tv.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
                payment_iv.setImageResource(R.drawable.checkout_payment_icon)
                payment_tv.setTextColor(ContextCompat.getColor(this, R.color.black))
            }
            2 -> {
                address_iv.setImageResource(R.drawable.checkout_address_icon)
                address_tv.setTextColor(ContextCompat.getColor(this, R.color.black))
                shipping_iv.setImageResource(R.drawable.checkout_shipping_icon)
                shipping_tv.setTextColor(ContextCompat.getColor(this, R.color.black))
                payment_iv.setImageResource(R.drawable.checkout_paymentactivee_icon)
                payment_tv.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
            }
        }
    }
}
