/*
 * Shows the articles of one category passed in the launching intent. onCreate builds the
 * presenter, reads the Category, sets the title and requests that category's articles in the
 * device language, while a shimmer list acts as a loading placeholder. The presenter reports back
 * through the ArticlesView methods. A non-empty list fills a RecyclerView, an empty one shows a
 * status text, and an error shows a try-again dialog. The shimmer layout is hidden when a list or
 * an error arrives.
 */
package com.app.rehlat.freshdesk.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ListView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.fonts.widget.CustomFontTextView
import com.app.rehlat.freshdesk.adapter.ArticleShimmerAdapter
import com.app.rehlat.freshdesk.adapter.ArticlesAdapter
import com.app.rehlat.freshdesk.model.Article
import com.app.rehlat.freshdesk.model.Category
import com.app.rehlat.freshdesk.presenter.ArticleInteractorImpl
import com.app.rehlat.freshdesk.presenter.ArticlePresenterImpl
import com.app.rehlat.freshdesk.presenter.ArticlesPresenter
import com.app.rehlat.freshdesk.view.ArticlesView
import com.app.rehlat.ui.BaseActivity
import java.util.Locale

class ArticlesListActivity : BaseActivity(), ArticlesView {
    private var mContext: Context? = null
    private var articlesPresenter: ArticlesPresenter? = null
    private var category: Category? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.fadein, R.anim.fadeout)
        setContentView(R.layout.activity_articleslist)
        mContext = this
        val version: String = ConfigUtils.getVersionNumber(this@ArticlesListActivity)
        // Stores the app version in the version property this class inherits, since it does not
        // declare one itself.
        this.version = version
        val articleInteractorImpl =
            ArticleInteractorImpl()
        articlesPresenter =
            ArticlePresenterImpl(this, articleInteractorImpl)
        if (intent != null) {
            // The "categoryobject" extra must be present and be a Category, because a null or
            // other value makes this cast throw.
            category = intent.getSerializableExtra("categoryobject") as Category
            findViewById<CustomFontTextView>(R.id.articletitle).text = category!!.name
            // The request starts before the shimmer adapter below is attached, and showProgress
            // only toggles the layout's visibility.
            callArticlesApi(category!!)
        }
        // Fills the placeholder list that is visible while the articles are loading.
        val adapter = ArticleShimmerAdapter(
            mContext!!
        )
        val list = findViewById<ListView>(R.id.articles_shimmer_list)
        list.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        val system_back_btn = findViewById<AppCompatImageView>(R.id.support_back_btn)
        // The listener is set again on every resume, and the back button simply finishes the
        // activity.
        system_back_btn.setOnClickListener { finish() }
    }

    private fun callArticlesApi(category: Category) {
        // When offline no request is sent and the shimmer stays as it is, and only a network
        // message dialog is shown.
        if (AppUtils.isOnline(mContext)) {
            showProgress()
            val id: String = category.id.toString()
            // Lowercasing with Locale.ENGLISH keeps the code independent of the device locale, so
            // for example "EN" becomes "en" even under a Turkish locale.
            val lang = LocaleHelper.getLanguage(mContext).lowercase(Locale.ENGLISH)
            // The presenter is assigned in onCreate before this call, so the safe call goes
            // through.
            articlesPresenter?.callArticleApi(mContext!!, id, lang)
        } else {
            AppUtils.displayDialog(mContext, getString(R.string.network_msg))
        }

    }

    override fun showProgress() {
        findViewById<LinearLayout>(R.id.articles_shimmer_list_layout).visibility = View.VISIBLE
    }

    override fun hideProgress() {
        findViewById<LinearLayout>(R.id.articles_shimmer_list_layout).visibility = View.GONE
    }

    override fun setSuccessResponse(articlesList: ArrayList<Article>) {
        findViewById<LinearLayout>(R.id.articles_shimmer_list_layout).visibility = View.GONE
        // For example, zero articles leaves the RecyclerView untouched and shows only the status
        // text.
        if (articlesList.size > 0) {
            findViewById<CustomFontTextView>(R.id.liststatustext).visibility = View.GONE
            val mLayoutManager: RecyclerView.LayoutManager =
                    LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
            findViewById<RecyclerView>(R.id.articles_recyclerview).layoutManager = mLayoutManager
            // mActivity comes from BaseActivity, and category!! relies on onCreate having read the
            // intent extra.
            val adapter = ArticlesAdapter(mActivity, mContext, articlesList, category!!)
            findViewById<RecyclerView>(R.id.articles_recyclerview).adapter = adapter
        } else {
            findViewById<CustomFontTextView>(R.id.liststatustext).visibility = View.VISIBLE
        }
    }

    override fun setErrorResponse(error: String) {
        findViewById<LinearLayout>(R.id.articles_shimmer_list_layout).visibility = View.GONE
        // Also closes any progress dialog opened through AppUtils before the retry message
        // appears.
        AppUtils.hideProgressDialog()
        val cancelbooking_alert: Dialog = AppUtils.displayDialog(mContext, mContext?.getString(R.string.try_again))
        // Reuses the shared alert layout with its header hidden, and its OK button only dismisses
        // the dialog.
        cancelbooking_alert.findViewById<View>(R.id.cancelBookingAlert_headerText).visibility = View.GONE
        cancelbooking_alert.findViewById<View>(R.id.cancelBookingAlert_okTv).setOnClickListener {
            cancelbooking_alert.dismiss()
        }
    }

    override fun setSuccessResponse(article: Article) {
    }
}
