/*
 * Mediates between a ReferAndEarnView and the interactor. Each ...ApiCall method forwards its
 * request to ShareReferalCodeIntractorImpl, passing this presenter as the listener. Each callback
 * hides the view's progress before handing the view either the response or the error message. The
 * view and the interactor from the constructor are copied into nullable fields in init, and every
 * method dereferences these fields with !!. This class never shows progress; it only hides it.
 */
package com.app.rehlat.referandearn.presenter

import android.content.Context

import com.app.rehlat.referandearn.view.ReferAndEarnView
import com.google.gson.JsonObject

import retrofit2.Response

class ShareReferalCodePresenterImpl (var mReferAndEarnView: ReferAndEarnView, shareReferalCodeIntractorImpl: ShareReferalCodeIntractorImpl) : ShareReferalCodePresenter, OnFinishedreferAndEarnCodeListener {
    /**
     * Assigned from the constructor argument in init, before any ApiCall method can run.
     */
    var mShareReferalcodeImpl: ShareReferalCodeIntractorImpl?=null
    var context: Context? = null;
    /**
     * Holds the same view as the constructor property mReferAndEarnView; all callbacks go through
     * this copy.
     */
    var mReferAndEarnview: ReferAndEarnView? = null;


    init {
        mReferAndEarnview = mReferAndEarnView;
        mShareReferalcodeImpl = shareReferalCodeIntractorImpl;
    }

    override fun onReferEarnCodeAPIJsonError(errorMsg: String) {
        mReferAndEarnview!!.hideProgress()
        mReferAndEarnview!!.setAPIError(errorMsg)
    }

    override fun onReferEarnCodeApiSuccess(response: Response<JsonObject>) {
        // When the body is null, the view receives the response message as an API error.
        mReferAndEarnview!!.hideProgress()
        if (response.body()!=null) {
            mReferAndEarnview!!.onReferAndEarnCodeDetailsApiSuccess(response)
        } else {
            mReferAndEarnview!!.setAPIError(response.message())
        }

    }

    /**
     * Passes this presenter as the listener, so the result comes back through its
     * OnFinishedreferAndEarnCodeListener methods.
     */
    override fun shareReferalCodeApiCall(context: Context, shareReferalCodeJsonRequest: JsonObject,version: String) {
        mShareReferalcodeImpl!!.getReferalCodeApiInfromation(context,
            shareReferalCodeJsonRequest,this,version);

    }

    override fun onEditPromoCodeJsonApiError(errorMsg: String) {
        mReferAndEarnview!!.hideProgress()
        mReferAndEarnview!!.setAPIError(errorMsg)
    }

    /**
     * Unlike onReferEarnCodeApiSuccess, no null-body check is made here; the response goes to the
     * view as is.
     */
    override fun onEditPromoCodeApiSuccess(response: Response<JsonObject>) {
        mReferAndEarnview!!.hideProgress()
        mReferAndEarnview!!.onEditPromoCodeApiSuccess(response)
    }

    override fun editPromoCodeApiCall(context: Context,
                                      emditPromoCodeJsonRequest: JsonObject,version: String) {
        mShareReferalcodeImpl!!.getEditPromoCodeApiInformation(
            context,
            emditPromoCodeJsonRequest,this,version);
    }

    override fun onLatestRuleJsonApiError(errorMsg: String) {
        mReferAndEarnview!!.hideProgress()
        mReferAndEarnview!!.setAPIError(errorMsg)
    }

    /**
     * Hands requestId back to the view unchanged, together with the response.
     */
    override fun onLatestRuleApiSuccess(response: Response<JsonObject>, requestId: Int) {
        mReferAndEarnview!!.hideProgress()
        mReferAndEarnview!!.onLatestRuleApiSuccess(response,requestId);
    }

    override fun onPromoCodeByEmailJsonApiError(errorMsg: String) {
        mReferAndEarnview!!.hideProgress()
        mReferAndEarnview!!.setAPIError(errorMsg)
    }

    /**
     * Also forwards the response without checking its body.
     */
    override fun onPromoCodeByEmailApiSuccess(response: Response<JsonObject>) {
        mReferAndEarnview!!.hideProgress()
        mReferAndEarnview!!.onPromoCodeDetailsApiSuccess(response)
    }

    override fun getLatestEarnRuleApiCall(
        context: Context,
        getLatestEarnRuleJsonRequest: JsonObject,
        version: String,
        requestId : Int
    ) {
        mShareReferalcodeImpl!!.getLatestRuleApiInformation(context,getLatestEarnRuleJsonRequest,this,version,requestId);
    }

    override fun getPromocodeByEmailApiCall(
        context: Context,
        getPromocodeByEmailJsonRequest: JsonObject,
        version: String
    ) {
        mShareReferalcodeImpl!!.getPromoCodeByEmailApiInformation(context,getPromocodeByEmailJsonRequest,this,version)
    }
}
