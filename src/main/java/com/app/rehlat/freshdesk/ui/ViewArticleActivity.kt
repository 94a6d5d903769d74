/*
 * Shows one help article and collects thumbs-up or thumbs-down feedback on it. onCreate reads the
 * Article, and an optional Category, from intent extras and shows the title. It then asks
 * ArticlePresenterImpl to fetch the article by id in the app's language. The presenter answers
 * through the ArticlesView callbacks, which swap the shimmer placeholder for the content and fade
 * in the feedback row. A thumbs-down opens RaiseQueryActivity with the same article and category.
 * A thumbs-up shows a reply text and moves on to SupportScreenActivity one second later.
 */
package com.app.rehlat.freshdesk.ui

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.animation.AnimationUtils

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.text.HtmlCompat

import com.app.rehlat.R
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.ConfigUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.freshdesk.model.Article
import com.app.rehlat.freshdesk.model.Category
import com.app.rehlat.freshdesk.presenter.ArticleInteractorImpl
import com.app.rehlat.freshdesk.presenter.ArticlePresenterImpl
import com.app.rehlat.freshdesk.presenter.ArticlesPresenter
import com.app.rehlat.freshdesk.view.ArticlesView
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.utils.CrossFadeUtils
import kotlinx.android.synthetic.main.activity_view_article.*

import java.util.ArrayList
import java.util.Locale

class ViewArticleActivity : BaseActivity(), ArticlesView {
    private var mContext: Context? = null
    private var articlesPresenter: ArticlesPresenter? = null
    private var bestAnswer = ""
    /**
     * Stays null when the intent has no "categoryobject" extra, and is then put into the
     * thumbs-down bundle as null.
     */
    private var category: Category? = null
    private var article: Article? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_view_article)
        mContext = this
        val version = ConfigUtils.getVersionNumber(this)
        this.version = version
        articlesPresenter = ArticlePresenterImpl(this, ArticleInteractorImpl())
        if (intent != null) {
            article = intent.getSerializableExtra("articleobject") as Article
            if (intent.extras!!.containsKey("categoryobject")) {
                category = intent.extras!!.getSerializable("categoryobject") as Category?
            }
            // The title from the intent is shown at once and is overwritten by the fetched article
            // in setSuccessResponse.
            articletitle!!.setText(article!!.title)
            callArticlesApi(article!!)
        }
        support_back_btn.setOnClickListener { finish() }
        notreallybutton!!.setCompoundDrawablesWithIntrinsicBounds(
            AppCompatResources.getDrawable(
                mContext!!,
                R.drawable.ic_thumps_down
            ), null, null, null
        )
        notreallybutton!!.setOnClickListener {
            val bundle = Bundle()
            // Uses the same keys this activity reads in onCreate.
            bundle.putSerializable("categoryobject", category)
            bundle.putSerializable("articleobject", article)
            CrossFadeUtils.crossFadeAnimation(
                mActivity,
                RaiseQueryActivity::class.java, bundle, false, false
            )
        }
        itwastext!!.setCompoundDrawablesWithIntrinsicBounds(
            AppCompatResources.getDrawable(
                mContext!!,
                R.drawable.ic_thmups_up
            ), null, null, null
        )
        itwastext!!.setOnClickListener {
            respitwastext!!.visibility = View.VISIBLE
            // Posting defers the scroll until after the next layout pass, so that bottom reflects
            // the reply text that was just made visible.
            nestedscrollview.post {
                nestedscrollview!!.scrollTo(
                    0,
                    respitwastext!!.bottom
                )
            }
            // Keeps the reply on screen for 1000 ms before the cross-fade to the support screen.
            Handler().postDelayed({
                CrossFadeUtils.crossFadeAnimation(
                    mActivity,
                    SupportScreenActivity::class.java, null, true, true
                )
            }, 1000)
        }
    }

    /**
     * When offline, only a network dialog appears; the shimmer is not shown and no request is
     * made.
     */
    private fun callArticlesApi(article: Article) {
        if (AppUtils.isOnline(mContext)) {
            showProgress()
            // The language code is lowercased with Locale.ENGLISH so that the result does not
            // depend on the device locale; for example, "EN" becomes "en".
            articlesPresenter?.callArticleViewApi(
                mContext!!,
                article.id.toString(),
                LocaleHelper.getLanguage(mContext).lowercase(
                    Locale.ENGLISH
                )
            )
        } else {
            AppUtils.displayDialog(
                mContext,
                getString(R.string.network_msg)
            )
        }
    }

    override fun showProgress() {
        noarticleshimmer!!.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        noarticleshimmer!!.visibility = View.GONE
    }

    /**
     * This list overload only reveals the article layout and hides the shimmer; it does not read
     * the list.
     */
    override fun setSuccessResponse(articlesList: ArrayList<Article>) {
        articlellyt!!.visibility = View.VISIBLE
        noarticleshimmer!!.visibility = View.GONE
    }

    /**
     * Shows a try-again message with its retry option hidden, so OK only dismisses the dialog.
     */
    override fun setErrorResponse(error: String) {
        hideProgress()
        val dialog = AppUtils.displayDialog(
            mContext,
            mContext?.getString(R.string.try_again)
        )
        dialog.findViewById<View>(R.id.try_again_txt).visibility = View.GONE
        dialog.findViewById<View>(R.id.ok_txt).setOnClickListener { dialog.dismiss() }
        noarticleshimmer!!.visibility = View.GONE
    }

    override fun setSuccessResponse(article: Article) {
        articlellyt!!.visibility = View.VISIBLE
        hideProgress()
        articletitle!!.text = article.title
        bestAnswer = article.description!!
        // Legacy mode renders the article HTML with a blank line between block elements.
        description_text!!.text = HtmlCompat.fromHtml(article.description!!, HtmlCompat.FROM_HTML_MODE_LEGACY)

        // Fade in the feedback section after a short delay
        Handler().postDelayed({
            // The feedback row gets its fade-in animation and becomes visible one second after the
            // content is shown.
            val feedback_anim = AnimationUtils.loadAnimation(
                mContext,
                R.anim.fadein
            )
            feedbackllyt!!.animation = feedback_anim
            feedbackllyt!!.visibility = View.VISIBLE
        }, 1000)
    }
}
