package com.sytanix.usercenter.ui.activity

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.sytanix.basesdk.system.model.GetSystemPropertyBean
import com.sytanix.basesdk.usercenter.bean.Country
import com.sytanix.basesdk.usercenter.bean.Word
import com.sytanix.basesdk.usercenter.model.GetCountryListBean
import com.sytanix.basesdk.utils.SdkGlobalManager
import com.sytanix.baseui.activity.mvvm.BaseCustomActivity
import com.sytanix.baseui.adapter.stickyheader.StickyHeaderDecoration
import com.sytanix.baseui.utils.getDp
import com.sytanix.baseui.utils.ext_putJsonExtra
import com.sytanix.baseui.view.CharIndexView
import com.sytanix.usercenter.R
import com.sytanix.usercenter.databinding.ActivitySelectCountryBinding
import com.sytanix.usercenter.ui.adapter.CountryAdapter
import com.sytanix.usercenter.ui.adapter.SearchCountryAdapter
import com.sytanix.usercenter.utils.UserCenterUtil
import com.sytanix.usercenter.viewmodel.UserViewModel

/**
 * Shows countries grouped under sticky letter headers, with a letter index and a keyword search;
 * picking one stores it in SdkGlobalManager and returns it as a JSON extra.
 */
class SelectCountryActivity : BaseCustomActivity<UserViewModel, ActivitySelectCountryBinding>() {
    override fun layoutContentId(): Int = R.layout.activity_select_country

    val localCountrys = ArrayList<Country>()

    override fun initData() {
        // A non-empty ordered list from UserCenterUtil is used as is; only an empty one triggers a
        // request for the country list.
        val tempCountrys = UserCenterUtil.getOrderedCountries()
        if (tempCountrys.isNotEmpty()) {
            initCountrysData(tempCountrys)
        } else {
            val send = GetCountryListBean.Send()
            mViewModel.successLoadingCall<Any?>(send) {
                val data = it as GetCountryListBean.Result
                initCountrysData(data.country_list)
            }

        }

    }

    /**
     * Needs the CountryAdapter that initView sets on rvCountrys, or the cast below fails.
     */
    private fun initCountrysData(countys: ArrayList<Country>) {
        localCountrys.clear()
        localCountrys.addAll(countys)
        var jqpos = 0
        // Marks every country whose code text equals countryCode; jqpos ends on the last match, or
        // stays 0 if none match.
        for ((pos, data) in localCountrys.withIndex()) {
            if (data.code.toString() == countryCode) {
                data.judgeValue = true
                jqpos = pos
            }
        }
        val countryAdapter = binding.rvCountrys.adapter as CountryAdapter
        countryAdapter.setData(localCountrys)

        // Keep one entry above the selected country in view
        if (jqpos > 0) {
            // Example: a selected country at position 5 scrolls to position 4.
            binding.rvCountrys.scrollToPosition(jqpos - 1)
        } else {
            binding.rvCountrys.scrollToPosition(jqpos)
        }
    }

    var countryAdapter: CountryAdapter? = null

    companion object {
        const val COUNTRY_CODE = ""
        fun launchForResult(activity: Activity, countryCode: String, requestCode: Int) {
            activity.startActivityForResult(
                Intent(activity, SelectCountryActivity::class.java)
                    .putExtra(COUNTRY_CODE, countryCode)
                , requestCode
            )
        }

        fun launchForResult(fragment: Fragment, requestCode: Int) {
            fragment.startActivityForResult(
                Intent(fragment.requireActivity(), SelectCountryActivity::class.java),
                requestCode
            )
        }
    }

    override fun initView() {
        super.initView()
        titleView?.text = getString(com.sytanix.common.resource.R.string.country_area)
        countryCode = intent.getStringExtra(COUNTRY_CODE) ?: ""
        binding.rvCountrys.layoutManager = LinearLayoutManager(this)
        // Starts with an empty list; initCountrysData fills it once the countries are known.
        countryAdapter = CountryAdapter(this, ArrayList())
        binding.rvCountrys.adapter = countryAdapter
        binding.rvCountrys.addItemDecoration(StickyHeaderDecoration(countryAdapter!!))
        countryAdapter!!.onItemClickListener = object : CountryAdapter.OnItemClickListener {
            override fun onItemClick(country: Country, position: Int) {
                setResult(country)
            }

        }
    }

    private fun setResult(country: Country) {
        // The country is stored globally before the property request; the result is set and the
        // screen closed only in its success callback.
        SdkGlobalManager.instance.country = country
        mViewModel.successLoadingCall<GetSystemPropertyBean.Result?>(GetSystemPropertyBean.Send()) {
            setResult(Activity.RESULT_OK, Intent().ext_putJsonExtra(country))
            finish()
        }
    }


    private var countryCode: String = ""

    override fun initListener() {
        binding.etSearch.addTextChangedListener(textWatcher)
        binding.charIndexView.onCharIndexChangedListener = object : CharIndexView.OnCharIndexChangedListener {
            override fun onCharIndexChanged(currentIndex: Char) {
                // Every item is cast to Word; the list scrolls to the first item with the chosen
                // first letter. If none has it, the list does not move.
                val size = countryAdapter!!.mData.size
                for (i in 0 until size) {
                    val sticky = countryAdapter!!.mData[i] as Word
                    if ((sticky.firstChar() == currentIndex)) {
                        val layoutManager = binding.rvCountrys.layoutManager as LinearLayoutManager
                        // An offset of 0 puts that item at the top, not merely somewhere in view.
                        layoutManager.scrollToPositionWithOffset(i, 0)
                        break
                    }
                }
            }

            override fun onCharIndexSelected(currentIndex: String?) {
                // A null index means no letter is pressed, so the letter bubble is hidden.
                if (currentIndex == null) {
                    binding.tvIndex.visibility = View.INVISIBLE
                } else {
                    binding.tvIndex.visibility = View.VISIBLE
                    binding.tvIndex.text = currentIndex
                }
            }

        }
    }

    val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        // Each change builds a new layout manager and adapter. The full country list is filtered
        // again, not the previous results.
        override fun afterTextChanged(s: Editable?) {
            if (!TextUtils.isEmpty(s.toString())) {
                binding.rvSearch.visibility = View.VISIBLE
                binding.rvSearch.layoutManager = LinearLayoutManager(this@SelectCountryActivity)
                val searchCountries = UserCenterUtil.getSearchCountries(s.toString(), localCountrys)
                if (searchCountries.isEmpty()) {
                    binding.tvSearchAlert.visibility = View.VISIBLE
                } else {
                    binding.tvSearchAlert.visibility = View.GONE
                }

                // Widen the search field as the keyword grows
                if (s.toString().length > 2) {
                    val layoutParams = binding.etSearch.layoutParams
                    // Example: a 5-character keyword gives 80 + 5 × 14 = 150 dp; 1 or 2 characters
                    // keep 80 dp.
                    layoutParams.width = 80.getDp() + s.toString().length * 14.getDp()
                    binding.etSearch.layoutParams = layoutParams
                } else {
                    val layoutParams = binding.etSearch.layoutParams
                    layoutParams.width = 80.getDp()
                    binding.etSearch.layoutParams = layoutParams
                }

                val searchCountryAdapter = SearchCountryAdapter(this@SelectCountryActivity, searchCountries)
                searchCountryAdapter.keyword = s.toString()
                binding.rvSearch.adapter = searchCountryAdapter

                searchCountryAdapter.onItemClickListener = object : SearchCountryAdapter.OnItemClickListener {
                    override fun onItemClick(country: Country, position: Int) {
                        setResult(country)
                    }

                }
                binding.tvSearch.visibility = View.GONE
            } else {
                // An empty keyword brings back the full list and resets the field to 80 dp.
                binding.tvSearch.visibility = View.VISIBLE
                binding.rvSearch.visibility = View.GONE
                binding.tvSearchAlert.visibility = View.GONE

                val layoutParams = binding.etSearch.layoutParams
                layoutParams.width = 80.getDp()
                binding.etSearch.layoutParams = layoutParams
            }
        }

    }

}
