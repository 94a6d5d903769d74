/*
 * Shows a support conversation about one booking issue as a chat list. Depending on the intent
 * extras, it loads a help article for an existing ticket, raises a new help-desk ticket, or shows
 * a best answer passed in. onCreate builds the presenter and then calls init, which copies the
 * extras into fields, seeds articleList and hands it to a HeaderChatAdapter. Presenter results
 * come back through the QuerySummaryView overrides, which append rows to the same articleList and
 * refresh the adapter. navigateToSupportScreen becomes true once a ticket id arrives, and it
 * decides whether leaving the screen finishes it or cross-fades to SupportScreenActivity.
 */
package com.app.rehlat.freshdesk.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager

import com.app.rehlat.R
import com.app.rehlat.common.callbacks.CallBackItem
import com.app.rehlat.common.ui.Application
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.freshdesk.adapter.HeaderChatAdapter
import com.app.rehlat.freshdesk.model.Article
import com.app.rehlat.freshdesk.model.Category
import com.app.rehlat.freshdesk.presenter.TicketPresenter
import com.app.rehlat.freshdesk.presenter.TicketPresenterImpl
import com.app.rehlat.freshdesk.presenter.TicketingInteractorImpl
import com.app.rehlat.freshdesk.view.QuerySummaryView
import com.app.rehlat.hotels.callbacks.CallBackUtils
import com.app.rehlat.ui.BaseActivity
import com.app.rehlat.utils.CrossFadeUtils
import com.google.gson.JsonArray
import com.google.gson.JsonObject

import java.util.Locale

import kotlinx.android.synthetic.main.activity_query_summary_details.*

import org.json.JSONException
import org.json.JSONObject

class QuerySummaryDetailsActivity : BaseActivity(), QuerySummaryView {
    /**
     * Assigned to this activity in onCreate; later code dereferences it with !!, so those methods
     * must only run after onCreate.
     */
    private var mContext: Context? = null
    private var callbackItem: CallBackItem? = null
    /**
     * Created in onCreate before init runs, because init may already call callTicketRiseapi or,
     * through functionForChatBox, callArticleApi.
     */
    var presenter: TicketPresenter? = null
    /**
     * True while the input icon is not the send icon; the text watcher animates the swap only when
     * this flag flips, so typing further characters does not restart the animation.
     */
    internal var flagFab: Boolean? = true
    var chatAdapter: HeaderChatAdapter? = null
    /**
     * Stays false until a ticket or follow-up response carries an id; after that, the back button
     * and onBackPressed open SupportScreenActivity instead of just finishing.
     */
    private var navigateToSupportScreen: Boolean = false
    /**
     * The chat rows in display order; the adapter receives this same list, and every response
     * callback appends to it before calling refreshingList.
     */
    val articleList=ArrayList<Article>()
    var bookingId: String=""
    var email: String=""
    var phone: String=""
    var category: String=""
    var issue: String=""
    var date: String=""
    var issueDescription: String=""
    /**
     * Read from the "comingfromtickets" extra; true selects the article-lookup path in init and
     * shows followuptext instead of fab_img while typing.
     */
    var comingFromTicketList: Boolean = false


    /**
     * setContentView must come before init, because init reaches the layout views through
     * synthetic properties.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_query_summary_details)
        mContext = this@QuerySummaryDetailsActivity
        callbackItem = CallBackItem()
        presenter = TicketPresenterImpl(this, TicketingInteractorImpl())
        init()
    }
    /**
     * Sets up the recycler and fills the fields from the intent, then picks one of three paths:
     * article lookup, new ticket, or showing a best answer already passed in.
     */
    fun init(){
        chatrecyclerView?.setHasFixedSize(true)
        val mLayoutManager = LinearLayoutManager(this)
        mLayoutManager.stackFromEnd = false
        chatrecyclerView?.layoutManager = mLayoutManager
        if(intent!=null&&intent.extras!=null){
           // getStringExtra returns null for a missing key, and Kotlin's toString on null yields
           // the text "null", so an absent extra becomes that string rather than "".
           bookingId=intent.getStringExtra("bookingid").toString()
           email=intent.getStringExtra("email").toString()
           phone=intent.getStringExtra("phone").toString()
           category=intent.getStringExtra("category").toString()
           issue=intent.getStringExtra("issue").toString()
            date=intent.getStringExtra("createddate").toString()
            comingFromTicketList=intent.getBooleanExtra("comingfromtickets",false)
            var bestAnswers:String=""
            // These two extras are null-checked first, so they stay "" when absent; bestAnswers
            // being empty is what selects the ticket-raising branch below.
            if(intent.getStringExtra("bestanswer")!=null){
                bestAnswers= intent.getStringExtra("bestanswer").toString()
            }
            if(intent.getStringExtra("issuedesc")!=null){
                 issueDescription= intent.getStringExtra("issuedesc").toString()
            }
            articletitle.text=category
            //if user come back from support screen then we should call Api
            if(comingFromTicketList==true){
                // The progress overlay shown here is hidden by functionForChatBox when no category
                // matches, or later by the article callbacks.
                AppUtils.overlayShowProgressBar(mContext)
                functionForChatBox()
             }else{
                // Only the ticket-list path uses the message input, so the input area is hidden
                // for a fresh query.
                chatmessagerlyt.visibility= View.GONE
                /**In case best answer come null*/
                 if(bestAnswers.length==0){
                     // Ticket body: the user's description and issue as subject, priority 1,
                     // status 2, a cc list and custom fields for category, team and app language;
                     // moreHelpCalling builds an equivalent body for its non-follow-up case.
                     val body = JsonObject()
                     body.addProperty("description", issueDescription)
                     body.addProperty("subject",issue)
                     body.addProperty("email",email)
                     body.addProperty("priority", 1)
                     body.addProperty("status", 2)
                     val cc_emails = JsonArray()
                     cc_emails.add("mobile@company.example")
                     body.add("cc_emails",cc_emails )
                     val custom_fields = JsonObject()
                     custom_fields.addProperty("category",category)
                     custom_fields.addProperty("support_team",  "Alex Sample")

                     // Lowercasing with Locale.ENGLISH keeps the language code independent of the
                     // device locale; for example, a Turkish locale would otherwise turn "I" into
                     // a dotless i.
                     custom_fields.addProperty("cf_language",
                         LocaleHelper.getLanguage(mContext).lowercase(Locale.ENGLISH))

                     body.add("custom_fields", custom_fields)
                     // The user's description becomes the first chat row, and the adapter is
                     // attached before the request, so it is visible while the ticket call runs;
                     // setSuccessResponse later appends the reply.
                     val article = Article()
                     article.isUser = true
                     article.message = issueDescription
                     articleList.add(article)
                     chatAdapter =
                        HeaderChatAdapter(
                            mContext,
                            articleList,
                            bookingId,
                            email,
                            phone,
                            category,
                            issue,
                            date,
                            moreHelpCalling,
                            comingFromTicketList,
                            yesThatHelpCallBack
                        )
                     chatrecyclerView.adapter=chatAdapter
                     presenter?.callTicketRiseapi(mContext!!, body)
                   }else{
                     // A best answer was passed in, so two rows are shown (the user's description,
                     // then the answer as a non-user row) and no network call is made.
                     val myArticle=Article()
                     myArticle.isUser = true
                     myArticle.message=issueDescription
                     articleList.add(myArticle)
                     val myBestAnswer=Article()
                     myBestAnswer.isUser = false
                     myBestAnswer.message=bestAnswers
                     articleList.add(myBestAnswer)
                     chatAdapter =
                        HeaderChatAdapter(
                            mContext,
                            articleList,
                            bookingId,
                            email,
                            phone,
                            category,
                            issue,
                            date,
                            moreHelpCalling,
                            comingFromTicketList,
                            yesThatHelpCallBack
                        )
                    chatrecyclerView.adapter = chatAdapter

                 }
             }
        }
        // Hides the keyboard first, then applies the same navigation rule as onBackPressed.
        support_back_btn.setOnClickListener {
            val imm =
                mContext?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(typemsgeditText?.windowToken, 0)

            if (navigateToSupportScreen == false) {
                finish()
            } else {
                CrossFadeUtils.crossFadeAnimation(
                    mActivity,
                    SupportScreenActivity::class.java,
                    null,
                    true,
                    true
                )

            }
        }
        addBtn?.setOnClickListener {  }

        // Sends the typed text as a follow-up against bookingId with status 3 and priority 2; the
        // result arrives in setFollowupSuccessResponse or setFollowupErrorResponse.
        followuptext.setOnClickListener {
            val imm =
                mContext?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(typemsgeditText?.windowToken, 0)
            AppUtils.overlayShowProgressBar(mContext)
            val body = JsonObject()
            body.addProperty("description", typemsgeditText?.text.toString())
            body.addProperty("status", 3)
            body.addProperty("priority", 2)
            presenter?.callFollowupTicket(mContext!!, bookingId, body)

        }

        typemsgeditText?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Both icons are decoded on every text change; the send icon is used for non-empty
                // text and the mic icon for empty text.
                val shutter_on = BitmapFactory.decodeResource(
                    resources, R.drawable.ic_send_white_24dp
                )
                val shutterOff = BitmapFactory.decodeResource(
                    resources, R.drawable.ic_mic_white_24dp
                )

                // Example: typing "hi" on an empty field. At "h" the length is 1 and flagFab is
                // true, so the icon animates to send and the flag turns false. At "hi" neither
                // branch runs. Clearing the field back to empty animates to the mic icon and sets
                // the flag true again.
                if (s
                        .toString()
                        .length > 0 && flagFab!!
                ) {
                    // On the ticket-list path the follow-up text acts as the send control;
                    // otherwise the fab image does.
                    if(comingFromTicketList==true){
                        fab_img.visibility=View.GONE
                        followuptext.visibility=View.VISIBLE
                    }else{
                        fab_img.visibility=View.VISIBLE
                        followuptext.visibility=View.GONE

                    }
                    imageViewAnimatedChange(this@QuerySummaryDetailsActivity, fab_img,shutter_on)
                    flagFab = false

                } else if (s.toString().length == 0) {
                    // Emptying the field swaps the icon back but leaves the visibility of fab_img
                    // and followuptext as it was.
                    imageViewAnimatedChange(this@QuerySummaryDetailsActivity, fab_img, shutterOff)
                    flagFab = true
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable) {}
        })

    }
    /**
     * Runs the zoom_out animation, sets the new bitmap only when that animation ends, then plays
     * zoom_in, so the image changes between the two animations rather than at the start.
     */
    private fun imageViewAnimatedChange(
        c: Context, v: ImageView, new_image: Bitmap) {
        val anim_out = AnimationUtils.loadAnimation(c, R.anim.zoom_out)
        val anim_in = AnimationUtils.loadAnimation(c, R.anim.zoom_in)
        anim_out.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                v.setImageBitmap(new_image)
                anim_in.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {}
                    override fun onAnimationRepeat(animation: Animation) {}
                    override fun onAnimationEnd(animation: Animation) {}
                })
                v.startAnimation(anim_in)
            }
        })
        v.startAnimation(anim_out)
    }
    /**
     * Called from setArticlesSuccessResponse. It hides the progress dialog, adds the user's issue
     * description from the intent as a row, then adds the article's description as a non-user row
     * when there is one.
     */
    private fun displayArticleBestAnswer(article: Article) {
        AppUtils.hideProgressDialog()
        val topArticle=Article()
        topArticle.isUser = true
       if(intent!=null&&intent.getStringExtra("issuedesc")!=null){
           topArticle.message=intent.getStringExtra("issuedesc")
           issueDescription= intent.getStringExtra("issuedesc").toString()
       }
        articleList.add(topArticle)
        // When the article has a null or empty description (for example, the blank Article used
        // when no title matched), only the user's row is shown.
        if(article.description!=null&&article.description!!.length>0){
           val myArticle=Article()
           myArticle.isUser = false
           myArticle.message=article.description
           articleList.add(myArticle)

       }
        // A fresh adapter is built over the shared list instead of calling refreshingList.
        chatAdapter =
            HeaderChatAdapter(
                mContext,
                articleList,
                bookingId,
                email,
                phone,
                category,
                issue,
                date,
                moreHelpCalling,
                comingFromTicketList,
                yesThatHelpCallBack
            )
        chatrecyclerView?.adapter=chatAdapter
    }
    override fun showProgress() {
        AppUtils.overlayShowProgressBar(mContext)
    }

    override fun hideProgress() {
        AppUtils.hideProgressDialog()

    }

    /***
     * In case user has to raise ticket then we are showing thanku message and ticket id
     */
    override fun setSuccessResponse(jsonObject: JSONObject) {
        // A null or missing "id" becomes "", and in that case nothing is added and no navigation
        // happens; only the progress is hidden.
        hideProgress()
        val ticketid = if (jsonObject.isNull("id")) "" else jsonObject.getString("id")
        if(ticketid.length>0){
            // The message is assembled as HTML for the adapter: the thanks text with newlines
            // turned into <br/>, then a line with the ticket number, each in its own colour span.
            val thanks = AppUtils.getColoredSpanned(mContext?.getString(R.string.ticketfeedback), "#8E8DB2")
            val thanksstr =thanks.replace("\n","<br/>")
            val ticket_detail = AppUtils.getColoredSpanned(mContext?.getString(R.string.yourticketnum)+" "+ticketid, "#1e1c66")
            val message = thanksstr + "<br/>" + ticket_detail
            val bookArticle= Article()
            bookArticle.isUser = false
            bookArticle.moreHelpClicked = true
            bookArticle.moreHelpImage = true
            bookArticle.message=message
            articleList.add(bookArticle)
            chatAdapter?.refreshingList(articleList)
            chatrecyclerView?.scrollToPosition(articleList.size)

            // Set before the delayed jump, so pressing back during the 700 ms delay also goes to
            // SupportScreenActivity.
            navigateToSupportScreen = true
            val handler = Handler()
            // The delay of 700 ms leaves the confirmation row on screen briefly before the
            // cross-fade.
            handler.postDelayed({
                CrossFadeUtils.crossFadeAnimation(
                    mActivity,
                    SupportScreenActivity::class.java,
                    null,
                    true,
                    true
                )
            }, 700)
        }

    }

    override fun setErrorResponse(error: String) {
        // A failed ticket creation leaves this screen: OK closes the dialog, finishes the activity
        // and opens SupportScreenActivity.
        hideProgress()
        val dialog = AppUtils.displayDialog(mContext, mContext?.getString(R.string.try_again))
        dialog.findViewById<View>(R.id.tvText1).visibility = View.GONE
        dialog.findViewById<View>(R.id.DialogOkButton).setOnClickListener {
            dialog.dismiss()
            finish()
            CrossFadeUtils.crossFadeAnimation(
                mActivity,
                SupportScreenActivity::class.java,
                null,
                true,
                true
            )
        }

    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Same decision as the toolbar back button: just finish before any ticket id has arrived,
        // otherwise cross-fade to the support screen.
        if (navigateToSupportScreen == false) {
            finish()
        } else {
            CrossFadeUtils.crossFadeAnimation(
                mActivity,
                SupportScreenActivity::class.java,
                null,
                true,
                true
            )

        }
    }
    /**
     * Hides the input area and shows the fab. When an id comes back, it appends the user's
     * follow-up text and the confirmation, then schedules the same delayed jump as
     * setSuccessResponse.
     */
    @Throws(JSONException::class)
    override fun setFollowupSuccessResponse(jsonObject: JSONObject) {
        hideProgress()
        chatmessagerlyt.visibility= View.GONE
        followuptext.visibility= View.GONE
        fab_img.visibility=View.VISIBLE
        val ticketid = if (jsonObject.isNull("id")) "" else jsonObject.getString("id")
        if(ticketid.length>0){
            val thanks = AppUtils.getColoredSpanned(mContext?.getString(R.string.ticketfeedback), "#8E8DB2")
            val thanksstr =thanks.replace("\n","<br/>")
            val ticket_detail = AppUtils.getColoredSpanned(mContext?.getString(R.string.yourticketnum)+" "+ticketid, "#1e1c66")
            val message = thanksstr + "<br/>" + ticket_detail
            val myfollowup= Article()
            myfollowup.isUser = true
            myfollowup.moreHelpClicked = true
            myfollowup.moreHelpImage = true
            // The typed text is read here, before setText("") below clears the field; reversing
            // the two steps would record an empty message.
            myfollowup.message=typemsgeditText?.text.toString()
            articleList.add(myfollowup)
            val bookArticle= Article()
            bookArticle.isUser = false
            bookArticle.moreHelpClicked = true
            bookArticle.moreHelpImage = true
            bookArticle.message=message
            articleList.add(bookArticle)
            chatAdapter?.refreshingList(articleList)
            chatrecyclerView?.scrollToPosition(articleList.size)

            navigateToSupportScreen = true
            typemsgeditText?.setText("")
            val handler = Handler()
            handler.postDelayed({
                CrossFadeUtils.crossFadeAnimation(
                    mActivity,
                    SupportScreenActivity::class.java,
                    null,
                    true,
                    true
                )
            }, 700)
        }

    }

    override fun setFollowupErrorResponse(error: String) {
        // Unlike setErrorResponse, OK only dismisses the dialog, so the user stays here with the
        // typed text intact and can send again.
        hideProgress()
        val dialog = AppUtils.displayDialog(mContext, mContext?.getString(R.string.try_again))
        dialog.findViewById<View>(R.id.tvText1).visibility = View.GONE
        dialog.findViewById<View>(R.id.DialogOkButton).setOnClickListener {
            dialog.dismiss()
        }
    }

    /**
     * An empty result only hides the progress. Otherwise the first article whose title equals
     * issue is used; for titles ["Refund", "Baggage"] with issue "Baggage", the second is chosen.
     * If none matches, a new empty Article is passed on.
     */
    override fun setArticlesSuccessResponse(result: java.util.ArrayList<Article>) {
        AppUtils.hideProgressDialog()
        if (result.size > 0) {
            var articles=Article()
            for (i in result) {
                if (i.title.equals(issue)) {
                    articles=i
                    break
                }
            }
            displayArticleBestAnswer(articles)
        }

    }

    override fun setArticlesErrorResponse() {
        // Only dismisses the dialog; no chat rows are added in this case.
        AppUtils.hideProgressDialog()
        val dialog = AppUtils.displayDialog(mContext, mContext?.getString(R.string.try_again))
        dialog.findViewById<View>(R.id.tvText1).visibility = View.GONE
        dialog.findViewById<View>(R.id.DialogOkButton).setOnClickListener {
            dialog.dismiss()
        }
    }
    /**
     * Finds the id of the category whose name equals category in the Application's categoryList,
     * with -1 meaning not found. It then requests that category's articles in the app language
     * when online; the result goes to setArticlesSuccessResponse.
     */
    private fun functionForChatBox(){
            val activityAppContext = mContext!!.getApplicationContext() as Application
            val listOfCategory = activityAppContext.categoryList as java.util.ArrayList<Category>
            var categoryId:Int=-1
            if(listOfCategory.size>0){
                for(m in listOfCategory){
                    if(m.name.equals(category)){
                        // The !! throws if the matching category has a null id.
                        categoryId=m.id!!
                        break
                    }

                }
                if(categoryId!=-1){
                    if(AppUtils.isOnline(mContext)){
                        showProgress()
                        val url=getString(R.string.freshdesk_folders)
                        val language = LocaleHelper.getLanguage(mContext).lowercase(Locale.ENGLISH)
                        presenter?.callArticleApi(mContext!!,categoryId.toString(),LocaleHelper.getLanguage(mContext).lowercase(Locale.ENGLISH))
                    }else{
                        AppUtils.displayDialog(mContext, getString(R.string.network_msg))
                    }

                }else{
                    // No matching category, or an empty list, ends with the progress hidden and no
                    // article call.
                    AppUtils.hideProgressDialog()
                }
            }else{
                AppUtils.hideProgressDialog()
            }
         }
    /**
     *This is more help use to rise the ticket on freshdesk*/
    private var moreHelpCalling: CallBackUtils.MoreHelpCallBack = object : CallBackUtils.MoreHelpCallBack{
        // Invoked by the adapter. When followup is true it sends the typed text as a follow-up
        // with status 3 and priority 2; otherwise it raises a new ticket from the stored issue
        // fields. Offline, only a network dialog is shown.
        override fun moreHelpCalling(followup: Boolean) {
               if(AppUtils.isOnline(mContext)){
                       if(followup){
                           AppUtils.overlayShowProgressBar(mContext)
                           val body = JsonObject()
                           body.addProperty("description", typemsgeditText?.text.toString())
                           body.addProperty("status", 3)
                           body.addProperty("priority", 2)
                           presenter?.callFollowupTicket(mContext!!, bookingId, body)

                       }else{
                           // This body matches the one init builds for a new ticket, except for
                           // the value of the support team field.
                           val body = JsonObject()
                           body.addProperty("description", issueDescription)
                           body.addProperty("subject",issue)
                           body.addProperty("email",email)
                           body.addProperty("priority", 1)
                           body.addProperty("status", 2)
                           val cc_emails = JsonArray()
                           cc_emails.add("mobile@company.example")
                           body.add("cc_emails",cc_emails )
                            val custom_fields = JsonObject()
                            custom_fields.addProperty("category",category)
                            custom_fields.addProperty("support_team",  "Sam Example")

                            custom_fields.addProperty("cf_language",
                                LocaleHelper.getLanguage(mContext).lowercase(
                                    Locale.ENGLISH))

                            body.add("custom_fields", custom_fields)
                           presenter?.callTicketRiseapi(mContext!!, body)
                       }
                   }else{
                  AppUtils.displayDialog(mContext, getString(R.string.network_msg))
               }
        }

    }
    private var yesThatHelpCallBack: CallBackUtils.YesThatHelpCallBack = object : CallBackUtils.YesThatHelpCallBack{
    // Appends a user row and a reply row, both flagged with moreHelpClicked and yesItWasClick,
    // then refreshes the adapter and scrolls toward the end of the list.
    override fun yesThatHelp() {
        //Here From bot we getting the click event that yes that help u
        val myfollowup= Article()
        myfollowup.isUser = true
        myfollowup.message=mContext?.getString(R.string.yesthathelp)
        myfollowup.moreHelpClicked = true
        myfollowup.yesItWasClick = true
        articleList.add(myfollowup)
        val reply= Article()
        reply.isUser = false
        reply.yesItWasClick = true
        reply.moreHelpClicked = true
        reply.message= mContext?.getString(R.string.wegladhelpu)
        articleList.add(reply)
        chatAdapter?.refreshingList(articleList)
        chatrecyclerView?.scrollToPosition(articleList.size)
    }


    }
}
