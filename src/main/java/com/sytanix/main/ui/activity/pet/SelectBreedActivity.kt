/*
 * Lets the user pick a pet breed from a list fetched from the server and returns the choice to the
 * calling activity as a result. launch starts the screen for a result and passes any current breed
 * as a JSON extra. initView reads that breed and installs the list adapter, which initBreedData
 * later needs, since it reads breed and casts rvBreeds.adapter. initData fetches the list through
 * the view model, and initBreedData then fills the adapter and marks and scrolls to the
 * preselected breed. A letter index jumps the main list, and a search field shows a second,
 * filtered list built from localBreeds; picking from either list calls setResult.
 */
package com.sytanix.main.ui.activity.pet

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.sytanix.basesdk.pet.bean.Breed
import com.sytanix.basesdk.pet.model.GetPetBreedListBean
import com.sytanix.basesdk.usercenter.bean.Word
import com.sytanix.baseui.activity.mvvm.BaseCustomActivity
import com.sytanix.baseui.adapter.stickyheader.StickyHeaderDecoration
import com.sytanix.baseui.utils.getDp
import com.sytanix.baseui.utils.ext_getFromJsonByClassKey
import com.sytanix.baseui.utils.ext_putJsonExtra
import com.sytanix.baseui.view.CharIndexView
import com.sytanix.main.R
import com.sytanix.main.databinding.ActivitySelectBreedBinding
import com.sytanix.main.ui.adapter.BreedAdapter
import com.sytanix.main.ui.adapter.SearchBreedAdapter
import com.sytanix.main.utils.MainUtil
import com.sytanix.main.viewmodel.MainViewModel
import java.io.Serializable

class SelectBreedActivity : BaseCustomActivity<MainViewModel, ActivitySelectBreedBinding>() {

    var breedAdapter: BreedAdapter? = null
    /**
     * Full copy of the fetched breeds, which the search filters; it stays empty until the fetch
     * succeeds, so a search typed before then finds nothing.
     */
    val localBreeds = ArrayList<Breed>()
    private var breed: Breed? = null
    override fun layoutContentId(): Int {
        return R.layout.activity_select_breed
    }


    override fun initData() {
        mViewModel.successLoadingCall<GetPetBreedListBean.Result>(
            GetPetBreedListBean.Send(), {
                initBreedData(it.pet_breed_list)
            }
        )
    }

    /**
     * Matches by pet_breed_id and sets judgeValue on each match; if several entries match, c keeps
     * the last index.
     */
    private fun initBreedData(breeds: ArrayList<Breed>) {
        localBreeds.clear()
        localBreeds.addAll(breeds)
        var c = 0
        localBreeds.forEachIndexed { index, bb ->
            if (breed?.pet_breed_id == bb.pet_breed_id) {
                c = index
                bb.judgeValue = true
            }
        }
        (binding.rvBreeds.adapter as BreedAdapter).also {
            it.setData(localBreeds)
        }
        // Scrolls one row above the match so it is not pinned to the top; a match at index 5
        // scrolls to 4, while no match or a match at 0 scrolls to 0.
        if (c > 0) {
            binding.rvBreeds.scrollToPosition(c - 1)
        } else {
            binding.rvBreeds.scrollToPosition(c)
        }
    }

    override fun initView() {
        super.initView()
        titleView.text = getString(com.sytanix.common.resource.R.string.select_pet_breed)
        breed =
            intent.ext_getFromJsonByClassKey<Breed>(Breed::class.java)

        binding.rvBreeds.layoutManager = LinearLayoutManager(this)
        breedAdapter = BreedAdapter(this, ArrayList())
        binding.rvBreeds.adapter = breedAdapter
        // The decoration takes the same adapter instance, so the sticky headers follow whatever
        // setData later loads.
        binding.rvBreeds.addItemDecoration(StickyHeaderDecoration(breedAdapter!!))
        breedAdapter!!.onItemClickListener = object : BreedAdapter.OnItemClickListener {
            override fun onItemClick(breed: Breed, position: Int) {
                setResult(breed)
            }
        }

    }

    /**
     * The breed is stored as a JSON extra under RESULT_OK, and the activity closes right away, so
     * only one pick is ever returned.
     */
    private fun setResult(breed: Breed) {
        setResult(
            Activity.RESULT_OK,
            Intent().ext_putJsonExtra(breed as Serializable)
        )
        finish()
    }

    override fun initListener() {
        binding.etSearch.addTextChangedListener(textWatcher)
        binding.charIndexView.setOnCharIndexChangedListener(object :
            CharIndexView.OnCharIndexChangedListener {
            override fun onCharIndexChanged(currentIndex: Char) {
                // Scans the adapter data in order and stops at the first entry whose firstChar
                // equals the letter; with no match the list does not move.
                for (i in 0 until breedAdapter!!.mData.size) {
                    // The cast assumes every item in mData is a Word.
                    val w = breedAdapter!!.mData[i] as Word
                    if (w.firstChar() == currentIndex) {
                        val layoutManager: LinearLayoutManager =
                            binding.rvBreeds.layoutManager as LinearLayoutManager
                        layoutManager.scrollToPositionWithOffset(i, 0)
                        return
                    }
                }
            }

            // A null index hides the floating letter; otherwise the overlay shows the letter being
            // touched.
            override fun onCharIndexSelected(currentIndex: String?) {
                if (currentIndex == null) {
                    binding.tvIndex.visibility = View.INVISIBLE
                } else {
                    binding.tvIndex.visibility = View.VISIBLE
                    binding.tvIndex.text = currentIndex
                }
            }
        })
    }

    val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        // Every non-empty edit builds a new layout manager and a new SearchBreedAdapter over a
        // fresh search of localBreeds.
        override fun afterTextChanged(s: Editable?) {
            if (!TextUtils.isEmpty(s.toString())) {
                binding.rvSearch.visibility = View.VISIBLE
                binding.rvSearch.layoutManager = LinearLayoutManager(this@SelectBreedActivity)
                val result = MainUtil.getSearchBreed(s.toString(), localBreeds)
                // The empty-result alert shows alongside the empty list instead of replacing it.
                if (result.isEmpty()) {
                    binding.tvSearchAlert.visibility = View.VISIBLE
                } else {
                    binding.tvSearchAlert.visibility = View.GONE
                }
                // The field grows with the text once it passes two characters: five characters
                // give 5 × getDp(14) + getDp(50), while up to two keep getDp(50).
                if (s.toString().length > 2){
                    val layoutParams = binding.etSearch.layoutParams
                    layoutParams.width = s.toString().length * getDp(14) + getDp(50)
                    binding.etSearch.layoutParams = layoutParams
                }else{
                    val layoutParams = binding.etSearch.layoutParams
                    layoutParams.width =getDp(50)
                    binding.etSearch.layoutParams = layoutParams
                }
                val searchBreedAdapter =
                    SearchBreedAdapter(this@SelectBreedActivity, result)
                // The adapter is given the typed keyword.
                searchBreedAdapter.keyword = s.toString()
                binding.rvSearch.adapter = searchBreedAdapter
                searchBreedAdapter.onItemClickListener = object :
                    SearchBreedAdapter.OnItemClickListener {
                    override fun onItemClick(breed: Breed, position: Int) {
                        setResult(breed)
                    }
                }
                binding.tvSearch.visibility = View.GONE
            } else {
                binding.tvSearch.visibility = View.VISIBLE
                binding.rvSearch.visibility = View.GONE
                binding.tvSearchAlert.visibility = View.GONE
                val layoutParams = binding.etSearch.layoutParams
                layoutParams.width = getDp(50)
                binding.etSearch.layoutParams = layoutParams
            }
        }
    }

    companion object {
        /**
         * The breed may be null when nothing is preselected; requestCode comes back with the
         * result so the caller can tell this pick apart.
         */
        fun launch(activity: Activity, breed: Breed? = null, requestCode: Int) {
            activity.startActivityForResult(
                Intent(activity, SelectBreedActivity::class.java).ext_putJsonExtra(breed as Serializable?),
                requestCode
            )
        }
    }
}
