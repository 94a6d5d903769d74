/*
 * Empty callback type; HomePresenterImpl implements it to pass itself along.
 */
package com.app.rehlat.home.presenter

interface HomeOnFinishedListener {

}
