/*
 * Callback with one argument-free hook fired on a details click.
 */
package com.app.rehlat.flights2.util.interfacebuilder

interface SinglePaxListner {
    fun onDetailsClick()
}
