/*
 * Lets the user edit newsletter settings and pick one language. Settings stay in the activity's
 * fields until Save writes them to MyPreferences. onCreate builds the UI once: it loads the
 * languages from the database, seeding them from MockServer when the table is empty, and wires the
 * listeners. onResume then reloads the checked states from preferences on every return, and any
 * state that changes fires its listener, so the fields follow the restored UI. Each pair of
 * him/her buttons keeps the two opposite, with 0 meaning him and 1 meaning her. A language tap is
 * stored in the database at once, apart from Save.
 */
package com.company.incartoo.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.company.incartoo.R
import com.company.incartoo.adapter.LanguageAdapter
import com.company.incartoo.base.BaseActivity
import com.company.incartoo.db.AppDatabase
import com.company.incartoo.model.LanguageModel
import com.company.incartoo.preferences.MyPreferences
import com.company.incartoo.utils.MockServer

import kotlinx.android.synthetic.main.activity_newsletter_preference.*

class NewsletterPreferenceActivity : BaseActivity() {

    // Set in setupLanguage from initUI, so it exists before any row click can use it.
    private lateinit var languageAdapter: LanguageAdapter
    private var languages = ArrayList<LanguageModel>()
    // These four fields are pending values, changed only by the listeners and persisted only when
    // Save is clicked; their defaults match the preference defaults read in setInitDataFromPref.
    private var dailyOffers : Boolean = false
    private var news_for : Int = 0
    private var kaymu = false
    private var interest_for = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_newsletter_preference)
        initUI()
        setupToolbar()
    }

    override fun onResume() {
        super.onResume()
        setInitDataFromPref()
    }

    // Runs on each resume, so the screen shows stored values and discards unsaved edits made
    // before leaving.
    private fun setInitDataFromPref() {
        daily_offers_s.isChecked = MyPreferences(this).getBooleanFlagPrefrence(MyPreferences.DAILY_OFFERS, false)
        // Only a stored 0 selects "him"; any other number, not just 1, selects "her".
        if(MyPreferences(this).getIntegerPrefrence(MyPreferences.NEWS_FOR, 0)
                .equals(0)){
            for_him_news_rb.isChecked = true
            for_her_news_rb.isChecked = false
        }else{
            for_him_news_rb.isChecked = false
            for_her_news_rb.isChecked = true
        }

        kaymu_s.isChecked = MyPreferences(this).getBooleanFlagPrefrence(MyPreferences.KAYMU, false)

        if(MyPreferences(this).getIntegerPrefrence(MyPreferences.INTERESTS_FOR, 0)
                .equals(0)){
            for_him_interests_rb.isChecked = true
            for_her_interests_rb.isChecked = false
        }else{
            for_him_interests_rb.isChecked = false
            for_her_interests_rb.isChecked = true
        }

        // DISTURB is only displayed here and is changed in DisturbActivity, so rereading it on
        // resume shows the value set there.
        if(MyPreferences(this).getBooleanFlagPrefrence(MyPreferences.DISTURB, false)){
            disturb_tv.text = getString(R.string.on)
            disturb_tv.setTextColor(ContextCompat.getColor(this, R.color.green))
        }else{
            disturb_tv.text = getString(R.string.off)
            disturb_tv.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
        }

    }

    private fun initUI() {
        // The language list is read synchronously; the adapter later keeps working on this same
        // list.
        languages = AppDatabase.getDatabase(this).langaugeDao().getAllLanguages() as ArrayList<LanguageModel>
        // On an empty table the MockServer list is stored and then read back, so the list holds
        // the database rows.
        if(languages.size <= 0){
            AppDatabase.getDatabase(this).langaugeDao().insertOrReplaceLanguages(MockServer.getLanguages())
            languages = AppDatabase.getDatabase(this).langaugeDao().getAllLanguages() as ArrayList<LanguageModel>
        }
        setupLanguage()

        daily_offers_s.setOnCheckedChangeListener(object: CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                dailyOffers = isChecked
            }
        })
        for_him_news_rb.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                // Checking "him" sets news_for to 0 and unchecks "her". The "her" listener then
                // sees false, sets 0 again and sets "him" to true, which is already true and so
                // fires no further callback, which ends the chain.
                news_for = if(isChecked) 0 else 1
                for_her_news_rb.isChecked = !isChecked
            }
        })
        for_her_news_rb.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                // Mirror of the "him" listener; checking "her" gives 1 and clears "him".
                news_for = if(isChecked) 1 else 0
                for_him_news_rb.isChecked = !isChecked
            }
        })
        kaymu_s.setOnCheckedChangeListener(object: CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                kaymu = isChecked
            }
        })
        for_him_interests_rb.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                // Same pairing scheme as the news buttons, stored in interest_for.
                interest_for = if(isChecked) 0 else 1
                for_her_interests_rb.isChecked = !isChecked
            }
        })
        for_her_interests_rb.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                interest_for = if(isChecked) 1 else 0
                for_him_interests_rb.isChecked = !isChecked
            }
        })
        // Writes all four pending values each time; the screen stays open and DISTURB is not
        // touched here.
        save_btn.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                MyPreferences(this@NewsletterPreferenceActivity)
                    .saveBooleanFlagInPrefrence(MyPreferences.DAILY_OFFERS, (dailyOffers))
                MyPreferences(this@NewsletterPreferenceActivity)
                    .saveIntegerInPrefrence(MyPreferences.NEWS_FOR, (news_for))
                MyPreferences(this@NewsletterPreferenceActivity)
                    .saveBooleanFlagInPrefrence(MyPreferences.KAYMU, (kaymu))
                MyPreferences(this@NewsletterPreferenceActivity)
                    .saveIntegerInPrefrence(MyPreferences.INTERESTS_FOR, (interest_for))
            }
        })
        // Opens the do-not-disturb screen; onResume refreshes the label on return.
        disturb_ll.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                startActivity(Intent(this@NewsletterPreferenceActivity, DisturbActivity::class.java))
            }
        })
    }

    private fun setupLanguage() {
        language_rv.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        val itemDecor = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        language_rv.addItemDecoration(itemDecor)
        languageAdapter = LanguageAdapter(this, object : LanguageAdapter.ClickListener {
            override fun onRootClick(position: Int) {
                // Single selection: every row is cleared, then only the tapped row is marked.
                for(i in 0 until languages.size){
                    languages[i].selected = false
                }
                languages[position].selected = true
                // The whole list is written back with insert-or-replace, so the stored rows lose
                // their old selection as well.
                AppDatabase.getDatabase(applicationContext).langaugeDao().insertOrReplaceLanguages(languages)
                // A full refresh is needed because the old selected row changed too, not only the
                // tapped one.
                languageAdapter.notifyDataSetChanged()
            }

            // Long clicks are accepted but do nothing.
            override fun onRootLongClick(position: Int) {

            }
        })
        languageAdapter.setData(languages)
        language_rv.adapter = languageAdapter
    }

    // The toolbar's up arrow goes through onBackPressed, so both paths end by finishing this
    // activity.
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    private fun setupToolbar() {
        setSupportActionBar(toolbar)
        // The null check guards the action bar, and the title and up arrow are set only when it
        // exists.
        if (supportActionBar != null) {
            supportActionBar!!.title = getString(R.string.newsletter_preferences)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
        }
    }

    override fun onBackPressed() {
        finish()
    }
}
