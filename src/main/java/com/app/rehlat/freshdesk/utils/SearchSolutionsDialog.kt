/*
 * Shows a full-height dialog that searches help articles as the user types and lists the matches.
 * Each edit of three or more characters starts a request through a new SupportPresenterImpl, which
 * is given this object as its SearchSolView. The success override hands a non-empty JSONArray to
 * ParseSearchSolutionsAsync, which parses it off the main thread and then removes duplicate
 * titles. It then binds the articles to a SolutionAdapter. Picking an article opens
 * ViewArticleActivity and closes the dialog. Building an instance shows the dialog at once, so no
 * separate show call is needed.
 */
package com.app.rehlat.freshdesk.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.AsyncTask
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.rehlat.R
import com.app.rehlat.common.callbacks.CallBackItem
import com.app.rehlat.fonts.widget.CustomFontEditText
import com.app.rehlat.freshdesk.adapter.SolutionAdapter
import com.app.rehlat.freshdesk.model.Article
import com.app.rehlat.freshdesk.presenter.SupportInteractorImpl
import com.app.rehlat.freshdesk.presenter.SupportPresenterImpl
import com.app.rehlat.freshdesk.ui.ViewArticleActivity
import com.app.rehlat.freshdesk.view.SearchSolView
import com.app.rehlat.hotels.callbacks.CallBackUtils
import com.app.rehlat.hotels.common.utils.AppUtils
import com.app.rehlat.utils.CrossFadeUtils

import java.util.Locale

import org.json.JSONArray

class SearchSolutionsDialog(var context: Context, var activity: Activity?) : SearchSolView {

    /**
     * Replaced with a new adapter after each parsed result; it stays null until the first
     * non-empty result.
     */
    var categoryAdapter: SolutionAdapter? = null
    /**
     * Set to true when a search starts for text of three or more characters. Cleared when the text
     * drops below three characters or the close animation ends.
     */
    var isResultsSearched = false
    var dialog: Dialog? = null
    var callBackItem: CallBackItem? = null
    /**
     * Assigned at the end of init, before any result can arrive, so it is set by the time
     * onPostExecute passes it to the adapter.
     */
    private lateinit var selectedSolution: CallBackUtils.SelectedSolution


    init {
        this.dialog = Dialog(this.context, R.style.Theme_CustomDialog_dialog)
        this.dialog!!.setContentView(R.layout.search_solutions_dialog)
        // The width comes from AppUtils and the height fills the screen; the custom dialog style
        // alone does not set this size.
        this.dialog!!.window!!.setLayout(AppUtils.getDeiveWidth(this.context), WindowManager.LayoutParams.MATCH_PARENT)
        // Asks for the keyboard to be shown as soon as the dialog opens, so the user can type
        // straight away.
        this.dialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        callBackItem = CallBackItem()
        val animShow = AnimationUtils.loadAnimation(this.context, R.anim.popup_show)
        val animHide = AnimationUtils.loadAnimation(this.context, R.anim.popup_hide)
        // The show animation is attached to the root layout before show() runs, so it plays when
        // the dialog first appears.
        val mLayout = this.dialog?.findViewById(R.id.dialog_search_layout) as LinearLayout?
        mLayout!!.animation = animShow
        val close = this.dialog!!.findViewById<ImageView>(R.id.dialog_search_close)

        val searchCitiesEditText = this.dialog?.findViewById(R.id.searchFlightEditText) as CustomFontEditText?
        searchCitiesEditText!!.setOnEditorActionListener { _, actionId, event ->
            if ((event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
                val inputManager = this@SearchSolutionsDialog.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                val text = this.dialog?.findViewById(R.id.searchFlightEditText) as CustomFontEditText?
                inputManager.hideSoftInputFromWindow(text!!.windowToken, 0)
                true
            } else {
                false
            }
        }


        this.dialog?.findViewById<CustomFontEditText>(R.id.searchFlightEditText)!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // Three characters is the threshold. For "ab" the list is hidden and the
                // no-results text is shown. For "" both are hidden. For "abc" a search runs if the
                // device is online.
                if (s.length < 3) {
                    isResultsSearched = false
                }
                if (s.length >= 3) {
                    if (AppUtils.isOnline(this@SearchSolutionsDialog.context)) {
                        showProgress()
                        isResultsSearched = true
                        methodForSearchSolutionsApiCall(s.toString())
                    } else {
                        // When offline, no request is made and the list keeps whatever it last
                        // showed; only a message dialog appears.
                        AppUtils.displayDialog(this@SearchSolutionsDialog.context, this@SearchSolutionsDialog.context.getString(R.string.network_msg))
                    }
                } else {
                    if (s.length == 0) {
                        this@SearchSolutionsDialog.dialog?.findViewById<RecyclerView?>(R.id.searchcategory_recyclerview)!!.visibility = View.GONE
                        this@SearchSolutionsDialog.dialog?.findViewById<TextView?>(R.id.searchErrorMsg)?.visibility = View.GONE
                    } else {
                        this@SearchSolutionsDialog.dialog?.findViewById<RecyclerView?>(R.id.searchcategory_recyclerview)?.visibility = View.GONE
                        this@SearchSolutionsDialog.dialog?.findViewById<TextView?>(R.id.searchErrorMsg)?.visibility = View.VISIBLE
                        this@SearchSolutionsDialog.dialog?.findViewById<TextView?>(R.id.searchErrorMsg)?.text = this@SearchSolutionsDialog.context.getString(R.string.noresults_found_try_another_search)
                    }


                }
            }
        })

        // The dialog is shown here, before the close and selection listeners below are set; all of
        // this runs within init.
        this.dialog!!.show()

        close.setOnClickListener {

            val inputManager = this@SearchSolutionsDialog.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            val text = this.dialog?.findViewById(R.id.searchFlightEditText) as EditText?
            inputManager.hideSoftInputFromWindow(text!!.windowToken, 0)

            // Dismissing waits for the hide animation to end, so the slide-out plays in full
            // before the window goes away.
            animHide.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {

                }

                override fun onAnimationEnd(animation: Animation) {
                    isResultsSearched = false
                    dialog!!.dismiss()
                }

                override fun onAnimationRepeat(animation: Animation) {

                }
            })

            val mLayout = this.dialog?.findViewById(R.id.dialog_search_layout) as LinearLayout?
            mLayout!!.startAnimation(animHide)

        }

        this.selectedSolution = object : CallBackUtils.SelectedSolution {
            override fun getSelectedSolution(category: Article) {
                val bundle = Bundle()
                bundle.putSerializable("articleobject", category)
                // The context is cast to Activity here, so this only works when the dialog was
                // built with an Activity as its context.
                CrossFadeUtils.crossFadeAnimation(this@SearchSolutionsDialog.context as Activity,ViewArticleActivity::class.java,bundle,false,false)
                dialog!!.dismiss()
            }
        }
    }

    /*****************************************************************************************
    Description: This method is for initiating search solutions api call.
     */
    fun methodForSearchSolutionsApiCall(search: String) {
        // Any earlier no-results message is cleared before a new request. A fresh presenter is
        // made for each keystroke that reaches three or more characters.
        this@SearchSolutionsDialog.dialog?.findViewById<TextView?>(R.id.searchErrorMsg)?.visibility = View.GONE

        val supportPresenter = SupportPresenterImpl(this@SearchSolutionsDialog, SupportInteractorImpl())
        // The query is lowercased with a fixed locale, so "Refund" is sent as "refund" whatever
        // the device language.
        supportPresenter.getSearchSolutions(context, search.lowercase(Locale.ENGLISH))
    }

    override fun setSearchSolutionsError() {
        // On error the progress is hidden, but the list visibility is not changed, so earlier
        // results may remain under the message.
        hideProgress()
        this@SearchSolutionsDialog.dialog?.findViewById<TextView?>(R.id.searchErrorMsg)?.visibility = View.VISIBLE
        this@SearchSolutionsDialog.dialog?.findViewById<TextView?>(R.id.searchErrorMsg)?.text = context.getString(R.string.noresults_found_try_another_search)

    }

    override fun setSearchSolutionsSuccess(jsonArray: JSONArray) {
        if (jsonArray.length() > 0) {
            this@SearchSolutionsDialog.dialog?.findViewById<RecyclerView?>(R.id.searchcategory_recyclerview)?.visibility = View.VISIBLE
            // The list is made visible before parsing, and the progress indicator stays up until
            // onPostExecute hides it.
            ParseSearchSolutionsAsync().execute(jsonArray)
        } else {
            hideProgress()
            this@SearchSolutionsDialog.dialog?.findViewById<RecyclerView?>(R.id.searchcategory_recyclerview)?.visibility = View.GONE
            this@SearchSolutionsDialog.dialog?.findViewById<TextView?>(R.id.searchErrorMsg)?.visibility = View.VISIBLE
            this@SearchSolutionsDialog.dialog?.findViewById<TextView?>(R.id.searchErrorMsg)?.text = context.getString(R.string.noresults_found_try_another_search)
        }
        val searchQuery = this@SearchSolutionsDialog.dialog?.findViewById<CustomFontEditText?>(R.id.searchFlightEditText)
        // If the box was emptied while the request was running, both the list and the message are
        // hidden. This stops a late response from showing results for an empty query.
        if (searchQuery!!.text.toString().isEmpty()) {
            this@SearchSolutionsDialog.dialog?.findViewById<RecyclerView?>(R.id.searchcategory_recyclerview)?.visibility = View.GONE
            this@SearchSolutionsDialog.dialog?.findViewById<TextView?>(R.id.searchErrorMsg)?.visibility = View.GONE
        }
    }

    /*****************************************************************************************
    Description: This method is for showing progress.
     */
    override fun showProgress() {
        // The progress view is the layout inside this dialog, but the call is given the activity
        // passed to the constructor.
        val mProgressLayout = this.dialog!!.findViewById<LinearLayout>(R.id.dialogSearchProgressLayout)
        AppUtils.displayProgressDailog(activity, mProgressLayout)

    }

    /*****************************************************************************************
    Description: This method is for hide progress.
     */
    override fun hideProgress() {
        AppUtils.hideProgressDialog()
    }


    /**
     * The class is inner so onPostExecute can reach the dialog's views, context and
     * selectedSolution. The annotation silences the lint warning this raises.
     */
    @SuppressLint("StaticFieldLeak")
    inner class ParseSearchSolutionsAsync : AsyncTask<JSONArray, Void, List<Article>>() {
        override fun doInBackground(vararg params: JSONArray): List<Article> {
            val searchSolutionsList = ArrayList<Article>()
            searchSolutionsList.clear()
            try {
                val parseFreshDeskResultsUtils = ParseFreshDeskResultsUtils()
                 // On success the parsed list is returned directly, and the local list is not
                 // used.
                 return parseFreshDeskResultsUtils.parseSearchSupportCateResults(params[0])
            } catch(e: Exception) {
                e.printStackTrace()
            }
            // When parsing throws, an empty list is returned, so onPostExecute shows the
            // no-results message instead of failing.
            return searchSolutionsList
        }



        override fun onPostExecute(articleList: List<Article>) {
            super.onPostExecute(articleList)
            // This runs on the main thread after parsing, so the view updates below may touch the
            // dialog's widgets.
            hideProgress()

            // For example, the titles "Refund", "REFUND" and "Baggage" give a list of two. The
            // check scans the kept list for each article, so the cost grows with the square of the
            // list size.
            if (articleList.isNotEmpty()) {
                // titles that match ignoring case are kept only once
                val set = ArrayList<Article>()
                // An article whose title equals an earlier one ignoring case is not added, so
                // the one added first is kept.
                articleList.forEach { a -> if (set.none { it.title.equals(a.title, true) }) set.add(a) }
                val listWithoutDuplicates = ArrayList(set)
                val mLayoutManager = LinearLayoutManager(context)
                // A new adapter and layout manager are set for each result, which replaces the
                // previous list rather than adding to it.
                categoryAdapter = SolutionAdapter(activity, context, ArrayList(listWithoutDuplicates),selectedSolution)
                this@SearchSolutionsDialog.dialog?.findViewById<RecyclerView?>(R.id.searchcategory_recyclerview)?.adapter = categoryAdapter
                this@SearchSolutionsDialog.dialog?.findViewById<RecyclerView?>(R.id.searchcategory_recyclerview)?.layoutManager = mLayoutManager
                this@SearchSolutionsDialog.dialog?.findViewById<TextView?>(R.id.searchErrorMsg)?.visibility = View.GONE
            } else {
                // The progress was already hidden above; here only the no-results text is shown,
                // and the list visibility set earlier is left as it is.
                hideProgress()

                this@SearchSolutionsDialog.dialog?.findViewById<TextView?>(R.id.searchErrorMsg)?.visibility = View.VISIBLE
                this@SearchSolutionsDialog.dialog?.findViewById<TextView?>(R.id.searchErrorMsg)?.text = context.getString(R.string.noresults_found_try_another_search)
            }

        }

    }
}
