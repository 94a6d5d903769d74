/*
 * Declares an empty class with no constructor parameters, members or supertype.
 */
package com.app.rehlat.hotels.hotelDetails.adapter

class SymetricAdapter
