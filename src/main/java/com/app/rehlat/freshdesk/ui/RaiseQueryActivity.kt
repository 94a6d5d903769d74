/*
 * Lets a user raise a support query by picking a category and then an article, filling in booking
 * id, details, email and phone, and handing everything to QuerySummaryDetailsActivity. Categories
 * come from the Application object. Article lists for a category and the body of a chosen article
 * are requested through QueryPresenter, and results are consumed in the QueryView methods this
 * activity overrides. Intent extras can preselect a category, an article or a best answer and
 * start the article fetch at launch. The chosen article's full title is kept in
 * selectYourIssueTitle and its description in bestAnswer, and both go out on submit.
 */
package com.app.rehlat.freshdesk.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.rehlat.R
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.common.utils.ValidationUtils
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.freshdesk.adapter.DialogArticleAdapter
import com.app.rehlat.freshdesk.adapter.DialogCategoryAdapter
import com.app.rehlat.freshdesk.model.Article
import com.app.rehlat.freshdesk.model.Category
import com.app.rehlat.freshdesk.presenter.QueryInteractorImpl
import com.app.rehlat.freshdesk.presenter.QueryPresenter
import com.app.rehlat.freshdesk.presenter.QueryPresenterImpl
import com.app.rehlat.freshdesk.view.QueryView
import com.app.rehlat.hotels.callbacks.CallBackUtils
import com.app.rehlat.hotels.common.utils.HotelConstants
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.utils.CrossFadeUtils

import java.util.ArrayList
import java.util.Date
import java.util.Locale

import kotlinx.android.synthetic.main.activity_raise_query.*

import org.json.JSONException
import org.json.JSONObject

/**
 * Acts as the QueryView for QueryPresenterImpl, so presenter results arrive in showProgress,
 * hideProgress, setSuccessResponse, setErrorResponse and the setArticleView methods below.
 */
class RaiseQueryActivity : BaseActivity(), QueryView {

    private var mContext: Context? = null
    /**
     * Rebuilt on every call to categoryListDialog. categorySelectionCallback dereferences it with
     * !!, which holds because that callback is only handed to an adapter created inside that
     * method after the dialog exists.
     */
    internal var categoryDialog: Dialog? = null
    /**
     * Rebuilt on every call to articlesListDialog. articleSelectingCallback relies on it being set
     * in the same way that categorySelectionCallback relies on categoryDialog.
     */
    internal var articlesDialog: Dialog? = null

    private var queryPresenter: QueryPresenter? = null

    private var categoryList = ArrayList<Category>()
    /**
     * Replaced by each setSuccessResponse and then given an extra "others" entry.
     * articlesListDialog hands this same list to its adapter.
     */
    private var mArticlesList = ArrayList<Article>()

    private var category: Category? = null
    private var article: Article? = null

    /**
     * Article body sent as "bestanswer" on submit. It is seeded from the intent, overwritten by
     * setArticleViewSuccessResponse, and reset to "" when an article without an id (the appended
     * "others" entry) is picked.
     */
    private var bestAnswer = ""

    /**
     * Full article title. The edit text may show a shortened form, but this untruncated value is
     * what validatesViews sends as "issue".
     */
    private var selectYourIssueTitle = ""

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_raise_query)
        mContext = this
        // Copies the Application's category list into a new ArrayList, so the dialog adapter works
        // on this activity's own list.
        categoryList =
            ArrayList((mContext?.applicationContext as Application).categoryList)

        val version = ConfigUtils.getVersionNumber(mContext)
        this.version = version
        val queryInteractor = QueryInteractorImpl()
        queryPresenter = QueryPresenterImpl(this, queryInteractor)

        support_back_btn.setOnClickListener {
            val imm =
                mContext?.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(support_back_btn.windowToken, 0)
            finish()
        }

        // The issue field only becomes clickable when categories exist. With an empty list,
        // tapping it does nothing.
        if (categoryList.size > 0) {
            haveissueLayout.setOnClickListener() {
                categoryListDialog(mContext!!)
            }
        }

        querysubmit_btn.setOnClickListener() {
            validatesViews()
        }

        uploadpictext.setCompoundDrawablesWithIntrinsicBounds(
            AppCompatResources.getDrawable(
                mContext!!,
                R.drawable.ic_add_baggage
            ), null, null, null
        )

        if (intent != null && intent.extras != null) {

            // Each extra is read only when its key is present, so a missing key leaves the field's
            // default ("" or null).
            if (intent.extras!!.containsKey("bestanswer")) {
                bestAnswer = intent.extras!!.getString("bestanswer", "")
            }

            if (intent.extras!!.containsKey("categoryobject")) {
                category = intent.extras!!.getSerializable("categoryobject") as Category?
            }

            if (intent.extras!!.containsKey("articleobject")) {
                article = intent.extras!!.getSerializable("articleobject") as Article?
            }

            // A category extra takes precedence. Without one, an article carrying a folder_name
            // fills both fields from the article alone.
            if (category != null) {
                haveissueEditText.setText("${category!!.name}")
                if (article != null) {
                    selectyourEditText.setText("${article!!.title}")
                    selectYourIssueTitle = "${article!!.title}"
                }

                // Shortens long titles for display. For example, a 45-character title is shown as
                // its first 39 characters plus "..." (42 characters), while selectYourIssueTitle
                // keeps all 45. With no article the title is "" and nothing is cut.
                if (selectYourIssueTitle.length > 40) {
                    selectyourEditText.setText("${selectYourIssueTitle.substring(0, 39)}...")
                }
            } else if (article != null) {
                if (article!!.folder_name != null) {
                    haveissueEditText.setText("${article!!.folder_name}")
                    selectyourEditText.setText("${article!!.title}")
                    selectYourIssueTitle = "${article!!.title}"

                    if (selectYourIssueTitle.length > 40) {
                        selectyourEditText.setText("${selectYourIssueTitle.substring(0, 39)}...")
                    }
                }
            }

            if (intent.extras!!.containsKey("bookingid")) {
                bookingidEditText.setText(intent.extras!!.getString("bookingid", "").toString())
            }

            // Loads the article list at launch. When only an article is given, a Category holding
            // just its folderId is built so the same category-based request can be used.
            if (category?.id != null) {
                if (AppUtils.isOnline(mContext)) {
                    callArticlesApi(category!!)
                } else {
                    AppUtils.displayDialog(mContext, getString(R.string.network_msg))
                }
            } else if (article != null) {
                if (article!!.folderId != null) {
                    category = Category()
                    // The folder id is turned into a string and parsed back into the Int that
                    // Category.id takes.
                    category!!.id = "${article!!.folderId}".toInt()

                    if (AppUtils.isOnline(mContext)) {
                        callArticlesApi(category!!)
                    } else {
                        AppUtils.displayDialog(mContext, getString(R.string.network_msg))
                    }
                }
            }

        }

        // Pre-fills the email only for a logged-in user. Otherwise the field is left for the user
        // to type.
        if (mPreferencesManager.userLoginStatus) {
            emailEditText.setText(mPreferencesManager.profileUserMail.toString())
        }

        // Hides the keyboard on any touch of the scroll view. Returning false leaves the event
        // unconsumed, so scrolling still works.
        raisaquerscrollview.setOnTouchListener(View.OnTouchListener { v, event ->
            val imm =
                v.context.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(v.windowToken, 0)
            false
        })


    }

    /**
     * show progress overlay
     */
    override fun showProgress() {
        AppUtils.overlayShowProgressBar(mContext)
    }

    /**
     * hide progress overlay
     */
    override fun hideProgress() {
        AppUtils.hideProgressDialog()
    }

    /**
     * set success response(Articles from server) to view
     */
    override fun setSuccessResponse(articlesList: ArrayList<Article>) {
        // Dismisses the progress overlay before looking at the result, so it closes for both the
        // empty and the non-empty case.
        AppUtils.hideProgressDialog()
        mArticlesList = articlesList
        if (mArticlesList.size > 0) {

            // Appends an "others" entry with only a title. Because its id stays null, selecting it
            // makes callArticlesApi(article) clear bestAnswer instead of fetching a body.
            val articleObject = Article()
            articleObject.title = mContext?.getString(R.string.others)
            mArticlesList.add(articleObject)

            // The issue field gets its click handler only once a non-empty list has arrived.
            // Before that, tapping it does nothing.
            selectyourIssuLayout.setOnClickListener {
                articlesListDialog(mContext!!)
            }
        } else {
            Toast.makeText(
                mContext,
                mContext?.getString(R.string.no_articles),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * set error response from server to view
     */
    override fun setErrorResponse(error: String) {
        AppUtils.hideProgressDialog()
        val dialog = AppUtils.displayDialog(mContext, mContext?.getString(R.string.try_again))
        // Shows a single-button dialog: cancel is hidden and OK simply dismisses it.
        dialog.findViewById<View>(R.id.btn_cancel).visibility = View.GONE
        dialog.findViewById<View>(R.id.btn_ok).setOnClickListener {
            dialog.dismiss()
        }
    }


    private fun categoryListDialog(context: Context) {
        categoryDialog = Dialog(context, R.style.Theme_CustomDialog_dialog)
        categoryDialog!!.setContentView(R.layout.dialog_categorylist)

        if (categoryDialog?.window != null) {
            val width = AppUtils.getDeviceWidth(context)
            // Sets the dialog to the full device width and the full parent height.
            categoryDialog?.window!!.setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT)
        }

        val categoryDialoguepopupshow: Animation = AnimationUtils.loadAnimation(
            context,
            R.anim.popup_show
        )
        val categoryDialoguepopuphide: Animation = AnimationUtils.loadAnimation(
            context,
            R.anim.popup_hide
        )

        val categoriesLinearLayout =
            categoryDialog?.findViewById<LinearLayout>(R.id.categoriesLinearLayout)
        // Assigns the show animation to the content container so it runs when the dialog first
        // draws.
        categoriesLinearLayout?.animation = categoryDialoguepopupshow

        val titleTextView = categoryDialog?.findViewById<CustomFontTextView>(R.id.title)
        titleTextView?.text = context.getString(R.string.categories)
        val mLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        val categoryRecyclerView = categoryDialog?.findViewById<RecyclerView>(R.id.categories_recyclerview)
        categoryRecyclerView?.layoutManager = mLayoutManager

        val categoryAdapter = DialogCategoryAdapter(
            mActivity,
            context,
            categoryList,
            categorySelectionCallback
        )
        categoryDialog?.findViewById<RecyclerView>(R.id.categories_recyclerview)
            ?.adapter = categoryAdapter

        if (categoryDialog != null) {
            val closeCategoriesDialog =
                categoryDialog!!.findViewById<ImageView>(R.id.closeCategoriesDialog)
            closeCategoriesDialog?.setOnClickListener {
                // On close, the hide animation plays first and the dialog is dismissed only in
                // onAnimationEnd. This keeps the dialog on screen until the animation finishes.
                categoryDialoguepopuphide.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {}
                    override fun onAnimationEnd(animation: Animation) {
                        categoryDialog?.dismiss()
                    }

                    override fun onAnimationRepeat(animation: Animation) {}
                })
                categoryDialog?.findViewById<LinearLayout>(R.id.categoriesLinearLayout)
                    ?.startAnimation(categoryDialoguepopuphide)
            }
        }
        // Casts the context to Activity, so callers must pass an Activity (mContext is this
        // activity). The dialog is not shown while the activity is finishing or when the list is
        // empty, and a no_data toast appears instead.
        if (!(context as Activity).isFinishing && categoryList.size > 0) {
            categoryDialog?.show()
        } else {
            Toast.makeText(context, context.getString(R.string.no_data), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Category overload. It shows the progress overlay and asks the presenter for the category's
     * articles using the category id and the lowercased app language, and the list is then handled
     * in setSuccessResponse. Offline, it only shows the network message.
     */
    fun callArticlesApi(category: Category) {
        if (AppUtils.isOnline(mContext)) {
            showProgress()
            val url = getString(R.string.freshdesk_folders)
            val categoryId = category.id.toString()
            val language = LocaleHelper.getLanguage(mContext).lowercase(Locale.ENGLISH)
            queryPresenter?.callArticleApi(
                mContext!!,
                categoryId,
                LocaleHelper.getLanguage(mContext).lowercase(Locale.ENGLISH)
            )
        } else {
            AppUtils.displayDialog(mContext, getString(R.string.network_msg))
        }
    }

    /*This will dismiss Category Dialog and load the articles of the selected category*/
    private val categorySelectionCallback: CallBackUtils.CategorySelectinCallback = object : CallBackUtils.CategorySelectinCallback {
        override fun getCategory(category: Category) {
            // Closes the picker, shows the new category name and clears the previous issue text
            // and title, so a stale article cannot stay paired with the new category.
            if (categoryDialog!!.isShowing) {
                categoryDialog?.dismiss()
            }

            haveissueEditText.setText("${category.name}")
            selectyourEditText.setText("")
            selectYourIssueTitle = ""
            callArticlesApi(category)
        }
    }


    private fun articlesListDialog(context: Context) {
        // Mirrors categoryListDialog. It reuses the same dialog_categorylist layout and view ids,
        // but the title is set to articles and it is backed by mArticlesList and
        // articleSelectingCallback.
        articlesDialog = Dialog(context, R.style.Theme_CustomDialog_dialog)
        articlesDialog!!.setContentView(R.layout.dialog_categorylist)

        if (articlesDialog?.window != null) {
            val width = AppUtils.getDeviceWidth(context)
            articlesDialog?.window!!.setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT)
        }

        val articlesDialoguepopupshow: Animation = AnimationUtils.loadAnimation(
            context,
            R.anim.popup_show
        )
        val articlesDialoguepopuphide: Animation = AnimationUtils.loadAnimation(
            context,
            R.anim.popup_hide
        )

        val categoriesLinearLayout =
            articlesDialog?.findViewById<LinearLayout>(R.id.categoriesLinearLayout)
        categoriesLinearLayout?.animation = articlesDialoguepopupshow

        val titleTextView = articlesDialog?.findViewById<CustomFontTextView>(R.id.title)
        titleTextView?.text = context.getString(R.string.articles)
        val mLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        val articlesRecyclerView = articlesDialog?.findViewById<RecyclerView>(R.id.categories_recyclerview)
        articlesRecyclerView?.layoutManager = mLayoutManager

        val articlesAdapter = DialogArticleAdapter(
            mActivity,
            context,
            mArticlesList,
            articleSelectingCallback
        )
        articlesDialog?.findViewById<RecyclerView>(R.id.categories_recyclerview)
            ?.adapter = articlesAdapter

        if (articlesDialog != null) {
            val closeCategoriesDialog =
                articlesDialog!!.findViewById<ImageView>(R.id.closeCategoriesDialog)
            closeCategoriesDialog?.setOnClickListener {
                articlesDialoguepopuphide.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {}
                    override fun onAnimationEnd(animation: Animation) {
                        articlesDialog?.dismiss()
                    }

                    override fun onAnimationRepeat(animation: Animation) {}
                })
                articlesDialog?.findViewById<LinearLayout>(R.id.categoriesLinearLayout)
                    ?.startAnimation(articlesDialoguepopuphide)
            }
        }
        // Shows the dialog only if the activity is not finishing and the list has entries.
        // Otherwise a no_data toast appears.
        if (!(context as Activity).isFinishing && mArticlesList.size > 0) {
            articlesDialog?.show()
        } else {
            Toast.makeText(context, context.getString(R.string.no_data), Toast.LENGTH_LONG).show()
        }
    }

    /*This will dismiss Articles Dialog and load the selected article as best answer*/
    private val articleSelectingCallback: CallBackUtils.ArticleSelectingCallback = object : CallBackUtils.ArticleSelectingCallback {
        override fun getArticle(article: Article) {
            if (articlesDialog!!.isShowing) {
                articlesDialog?.dismiss()
            }

            // Same 40-character display rule as in onCreate: the edit text may show 39 characters
            // plus "...", while selectYourIssueTitle keeps the full title.
            selectyourEditText.setText("${article.title}")
            selectYourIssueTitle = "${article.title}"

            if (selectYourIssueTitle.length > 40) {
                selectyourEditText.setText("${selectYourIssueTitle.substring(0, 39)}...")
            }

            // Resolves to the Article overload below, which fetches the article body to use as
            // bestAnswer.
            callArticlesApi(article)
        }
    }

    /**
     * Checks the fields in a fixed order: booking id, category, issue, details, email, phone. Only
     * the first failing field gets focus and, where it has a TextInputLayout, its error enabled,
     * so the user fixes one field per tap.
     */
    private fun validatesViews() {
        if (!ValidationUtils.fieldFreshDeskValidationTextInputlayout(mContext, bookingidEditText, bookingidTextInput)) {
            bookingidEditText.requestFocus()
            bookingidTextInput.isErrorEnabled = true
        } else if (!ValidationUtils.fieldFreshDeskValidationTextInputlayout(mContext, haveissueEditText, haveissueTextInput)) {
            haveissueEditText.requestFocus()
            haveissueTextInput.isErrorEnabled = true
        } else if (!ValidationUtils.fieldFreshDeskValidationTextInputlayout(mContext, selectyourEditText, selectyourTextInput)) {
            selectyourEditText.requestFocus()
            selectyourTextInput.isErrorEnabled = true
        } else if (!ValidationUtils.passwordValidation(mContext, detailsissueEditText)) {
            detailsissueEditText.requestFocus()
        } else if (!ValidationUtils.emailFreshDeskValidationTextInputlayout(
                mContext,
                emailEditText,
                emailTextInput
            )
        ) {
            emailEditText.requestFocus()
            emailTextInput.isErrorEnabled = true
        } else if (!ValidationUtils.fieldFreshDeskValidationTextInputlayout(
                mContext,
                phoneEditText,
                phoneTextInput
            )
        ) {
            phoneEditText.requestFocus()
            phoneTextInput.isErrorEnabled = true
        } else {
            // The phone number is saved to preferences only after every check passes.
            mPreferencesManager.setRecentUserPhone("${phoneEditText.text}")
            val bundle = Bundle()
            bundle.putString("bookingid", "${bookingidEditText.text}")
            bundle.putString("category", "${haveissueEditText.text}")
            // Sends the full stored title, not the possibly shortened text in selectyourEditText.
            bundle.putString("issue", selectYourIssueTitle)
            bundle.putString("issuedesc", "${detailsissueEditText.text}")
            bundle.putString("email", "${emailEditText.text}")
            bundle.putString("phone", "${phoneEditText.text}")
            bundle.putString("bestanswer", bestAnswer)
            bundle.putBoolean("comingfromtickets", false)
            // Reformats the current time from Date.toString()'s "EEE MMM dd HH:mm:ss Z yyyy"
            // pattern into "yyyy-MM-dd'T'HH:mm:ss". For example, "Mon Jan 06 14:05:09 GMT+03:00
            // 2020" becomes "2020-01-06T14:05:09".
            bundle.putString(
                "createddate",
                HotelConstants.getRequiredTimeFormat(
                    Date().toString(),
                    "EEE MMM dd HH:mm:ss Z yyyy",
                    "yyyy-MM-dd'T'HH:mm:ss"
                )
            )
            CrossFadeUtils.crossFadeAnimation(
                mActivity,
                QuerySummaryDetailsActivity::class.java,
                bundle,
                false,
                false
            )
        }
    }

    /**
     * Article overload. An article without an id clears bestAnswer and makes no request. Otherwise
     * it shows the progress overlay and asks the presenter for the article view, with the result
     * handled in setArticleViewSuccessResponse.
     */
    fun callArticlesApi(article: Article) {

        if (article.id == null) {
            bestAnswer = ""
        } else {
            if (AppUtils.isOnline(mContext)) {
                showProgress()
                val url = getString(R.string.freshdesk_articles)
                val articleId = article.id!!.toString().toInt()
                val language = LocaleHelper.getLanguage(mContext).lowercase(Locale.ENGLISH)
                queryPresenter?.callArticleViewApi(
                    mContext!!,
                    article.id!!.toString(),
                    LocaleHelper.getLanguage(
                        mContext
                    ).lowercase(Locale.ENGLISH)
                )
            } else {
                AppUtils.displayDialog(mContext, getString(R.string.network_msg))
            }
        }
    }

    @Throws(JSONException::class)
    override fun setArticleViewSuccessResponse(articleJsonObject: JSONObject) {
        AppUtils.hideProgressDialog()
        // Copies each JSON field only when its key is present and not null, so absent fields keep
        // Article's defaults.
        var article = Article()
        if (!articleJsonObject.isNull("id")){
            article.id = articleJsonObject.getInt("id")
        }
        if (!articleJsonObject.isNull("category_id")){
            article.categoryId = articleJsonObject.getInt("category_id")
        }
        if (!articleJsonObject.isNull("folder_id")){
            article.folderId = articleJsonObject.getInt("folder_id")
        }
        if (!articleJsonObject.isNull("title")){
            article.title = articleJsonObject.getString("title")

        }
        if (!articleJsonObject.isNull("description")){

            article.description = articleJsonObject.getString("description")
        }
        if (!articleJsonObject.isNull("description_text")){

            article.descriptionText = articleJsonObject.getString("description_text")
        }

        // Only the description is kept from the parsed article. It becomes the best answer sent on
        // submit.
        bestAnswer = article.description!!
    }

    override fun setArticleViewErrorResponse(error: String) {

    }
}
