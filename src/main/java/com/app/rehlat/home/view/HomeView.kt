/*
 * Declares an empty interface with no methods for implementers to provide.
 */
package com.app.rehlat.home.view

interface HomeView {
}
