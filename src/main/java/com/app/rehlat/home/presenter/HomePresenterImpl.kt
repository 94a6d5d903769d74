/*
 * Forwards access-token requests to HomeInteractorImpl, passing itself as the
 * HomeOnFinishedListener.
 */
package com.app.rehlat.home.presenter

import android.content.Context
import com.app.rehlat.home.view.HomeView

class HomePresenterImpl(
    var cabsInfoView: HomeView,
    var cabsInfoInteractorImpl: HomeInteractorImpl

) : HomePresenter, HomeOnFinishedListener {


    override fun getAccessToken(context: Context) {
        cabsInfoInteractorImpl.getAccessToken(context, this)
    }
}
