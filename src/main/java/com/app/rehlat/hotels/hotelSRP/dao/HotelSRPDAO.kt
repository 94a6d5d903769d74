/*
 * Caches hotel search results and room rates through the app's content provider and reads them
 * back with SQL selection strings built from filter maps. Hotel rows are inserted on a background
 * AsyncTask after their values are normalised. The selection builders normalise filter values the
 * same way, so LIKE and equality tests can match. Each filter group becomes one parenthesised
 * clause, followed by AND only when a later group is present. Rates are stored whole as Gson JSON
 * beside two filter columns and are rebuilt from that JSON on read. Every provider call goes
 * through the application context captured at construction.
 */
package com.app.rehlat.hotels.hotelSRP.dao

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.AsyncTask
import com.app.rehlat.common.utils.DataBaseConstants
import com.app.rehlat.common.utils.LocaleHelper
import com.app.rehlat.hotels.hotelDetails.model.Rate
import com.app.rehlat.hotels.hotelSRP.dto.Hotel
import com.app.rehlat.utils.DebugUtil
import com.google.gson.Gson
import java.util.Locale

class HotelSRPDAO(context: Context) {
    private val TAG = HotelSRPDAO::class.java.simpleName
    /**
     * The application context is kept instead of the one passed in, so queued tasks do not hold on
     * to a shorter-lived context. The delete task receives this same value as its argument.
     */
    private var mCtx: Context = context.applicationContext

    /**
     * Runs one provider insert per hotel on a worker thread. execute() places tasks on AsyncTask's
     * default serial executor, so a delete task queued earlier by deleteHotelsResultsData
     * completes before these inserts start.
     */
    inner class InsertHotelsItemsAsync:AsyncTask<Void,Void,String>{
        val results:List<Hotel>
        constructor(results: List<Hotel>):super(){
            this.results = results
        }
        /**
         * rating and hotelCode must be non-null, and hotelCode must be numeric. Otherwise the !!
         * or the parse throws on the worker thread, outside the try in insertHotelsItemsList, and
         * no later hotels are inserted.
         */
        override fun doInBackground(vararg params: Void?): String {
            val size = results.size
            for (i in 0 until size) {
                val item = results[i]

                val values = ContentValues()
                // The rating is truncated toward zero to whole stars, so 4.5 is stored as 4. The
                // star filter compares against these integers and uses 0 for unrated.
                values.put("_rating", item.rating!!.toDouble().toInt())
                // The code is parsed as a double and written back as text, so "123" is stored as
                // "123.0".
                values.put("_hotelcode", java.lang.Double.parseDouble(item.hotelCode!!).toString().trim())
                // basePrise is truncated to an int, with 0 when it is null, so 199.99 is stored as
                // 199 and the price ranges compare whole units.
                values.put("_price",if (item.basePrise!=null) { item.basePrise!!.toInt() } else 0)

                // location_Ar is stored when LocaleHelper reports "ar", otherwise location. The
                // area filter tests for exact equality, so its values must be in the same language
                // as the one active at insert time.
                values.put("_area", if(LocaleHelper.getLanguage(mCtx).equals("ar",true))
                    item.location_Ar
                else
                    item.location)
                // Property types are lowercased here, but the property filter compares its values
                // unchanged, so callers must pass them in lowercase.
                values.put("_property",item.propertyType?.toLowerCase(Locale.ENGLISH))

                var amenities = ""
                // Builds a comma-separated list in which the first usable name starts the list and
                // each later one is appended after a comma. Arabic names are used when the
                // language is "ar"; otherwise English names are used, lowercased.
                if (item.popularAmenities != null && item.popularAmenities!!.size > 0) {
                    val amenitiesList = item.popularAmenities
                    for (item1 in amenitiesList!!) {
                        // While nothing has been collected yet, entries whose name for the current
                        // language is null are skipped, so the list never starts with a comma.
                        if (amenities.trim { it <= ' ' }.isEmpty()) {
                            if (LocaleHelper.getLanguage(mCtx).equals("ar",true)) {
                                if (item1.nameAr != null) {
                                    amenities = item1.nameAr!!
                                }
                            } else if (item1.name != null) {
                                amenities = item1.name!!.toLowerCase(
                                    Locale.ENGLISH)
                            }
                        } else {
                            // In the English branch a null name is skipped; the Arabic branch
                            // appends nameAr without that check.
                            amenities = if(LocaleHelper.getLanguage(mCtx).equals("ar",true))
                                    amenities + "," + item1.nameAr
                            else
                                    amenities + (item1.name?.let { "," + it.toLowerCase(Locale.ENGLISH) } ?: "")
                        }
                    }
                }
                // Amenities are stored as one lowercase list with whitespace, hyphens and
                // underscores removed. For example, "Free Wi-Fi" and "Swimming Pool" become
                // "freewifi,swimmingpool". The amenity LIKE filters below normalise their values the
                // same way.
                values.put("_amenities", amenities.replace("\\s+".toRegex(),"").replace("-","").replace("_",""))

                // Meal names are joined the same way, lowercased and comma-separated, and every
                // mealName must be non-null or the !! throws. Example: "Bed and Breakfast" and
                // "Half Board" become "bedandbreakfast,halfboard" after the whitespace removal
                // below.
                var categories = ""
                if (item.mealsType != null && item.mealsType!!.size > 0) {
                    val amenitiesList = item.mealsType
                    for (item1 in amenitiesList!!) {
                        if (categories.isEmpty()) {
                            categories = item1.mealName!!.toLowerCase(Locale.ENGLISH)
                        } else {
                            categories = categories + "," + item1.mealName!!.toLowerCase(Locale.ENGLISH)
                        }
                    }
                }
                // Only whitespace is stripped here, not hyphens or underscores as for amenities.
                // The meal filter strips its values the same way and matches them with LIKE.
                values.put("_mealstype", categories.replace("\\s+".toRegex(),""))

                // The flags are stored as 0 when true and 1 when false. The pay-later and
                // free-cancellation filters compare against these numbers, so a caller wanting
                // hotels that have the feature must pass 0.
                values.put("_payLater", if (item.is_paylater) 0 else 1)
                values.put("_freeCancellation", if (item.isFreecancellation) 0 else 1)
                // Stored lowercased without whitespace, so "Very Good" becomes "verygood". The
                // user-rating filter normalises its values the same way and compares for equality.
                // ratingMessage is used without a null check.
                values.put("_userRating", item.ratingMessage.toLowerCase(Locale.ENGLISH).replace("\\s+".toRegex(),""))

                // insert returns the Uri of the new row, which is only logged.
                val columnInserted = mCtx.contentResolver.insert(Uri.withAppendedPath(DataBaseConstants.CONTENT_URI, "hotel_results"), values)
                DebugUtil.debugMessage(TAG, "----------INSERTING FLIGHT RESULTS DATA--------->>>>>>>>>>>>>>>>>>>>>>>>>>$columnInserted")
            }

            return ""
        }
    }

    /**
     * Deletes every row of hotel_results on a worker thread, because a null selection and null
     * arguments to delete match all rows. The task takes its own context field, which shadows the
     * outer mCtx.
     */
    inner class DeleteHotelsResults:AsyncTask<String,Void,String>{

        val mCtx:Context
        constructor(mCtx: Context):super(){
            this.mCtx = mCtx
        }
        override fun doInBackground(vararg params: String?): String {
            mCtx.contentResolver.delete(Uri.withAppendedPath(DataBaseConstants.CONTENT_URI,"hotel_results")
                , null
                , null
            )
            return ""
        }

    }

    /**
     * Queues the delete and returns at once. The try only catches errors from creating or starting
     * the task, not from the delete itself.
     */
    fun deleteHotelsResultsData(){
        try {
            DeleteHotelsResults(mCtx).execute()
        }catch (e:Exception){
            DebugUtil.debugThrowable(TAG,e)
        }
    }

    /**
     * When replacing results, call this after deleteHotelsResultsData; both tasks share the serial
     * executor, so the delete finishes first. This method returns before any row is written, so a
     * getFilterHotelsResultsData call made right away may see only part of the list.
     */
    fun insertHotelsItemsList(results: List<Hotel>) {
            try {
                InsertHotelsItemsAsync(results).execute()
            } catch (e: Exception) {
                e.printStackTrace()
                DebugUtil.debugThrowable(TAG, e)
            }

    }

    /**
     * Writes the price group: each "min:max" range becomes an inclusive bounds test, ranges are
     * joined with or, and the whole group is wrapped in parentheses. SQL gives AND higher
     * precedence than OR, so each range's two bounds stay paired without inner parentheses.
     */
    private fun preparingHotelsPricingQuery(stringListMap: LinkedHashMap<String, List<String>>, queryBuilder: StringBuilder) {
        if (stringListMap["pricelist"] != null && stringListMap["pricelist"]!!.size > 0) {
            val prices = stringListMap["pricelist"]
            queryBuilder.append("(")
            val size = prices!!.size
            for (i in 0 until size) {
                // each entry has the form "min:max"
                val minMax = prices[i].split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val min = Integer.parseInt(minMax[0])
                val max = Integer.parseInt(minMax[1])
                queryBuilder.append("_price >= ").append(min).append(" AND ").append("_price <= ").append(max)
                // Example: ["0:100","200:300"] yields "(_price >= 0 AND _price <= 100 or _price >=
                // 200 AND _price <= 300 )".
                if (i != prices.size - 1) {
                    queryBuilder.append(" or ")
                }
            }
            queryBuilder.append(" )")
            // A joining AND is added only if at least one later group is non-empty, checked in the
            // order the groups are written in getHotelsResultQuery. A new filter group must be
            // added to this chain and to each chain that comes before it.
            if (stringListMap["databasestarrating"] != null && stringListMap["databasestarrating"]!!.size > 0) {
                queryBuilder.append(" AND ")
            } else if (stringListMap["database_area_list"] != null && stringListMap["database_area_list"]!!.size > 0) {
                queryBuilder.append(" AND ")
            } else if (stringListMap["databaseamenities"] != null && stringListMap["databaseamenities"]!!.size > 0) {
                queryBuilder.append(" AND ")
            } else if (stringListMap["database_property_list"] != null && stringListMap["database_property_list"]!!.size > 0) {
                queryBuilder.append(" AND ")
            } else if (stringListMap["database_meal_type_list"] != null && stringListMap["database_meal_type_list"]!!.size > 0) {
                queryBuilder.append(" AND ")
            } else if (stringListMap["database_popular_search_list"] != null && stringListMap["database_popular_search_list"]!!.size > 0) {
                queryBuilder.append(" AND ")
            } else if (stringListMap["database_free_cancellation"] != null && stringListMap["database_free_cancellation"]!!.size > 0) {
                queryBuilder.append(" AND ")
            } else if (stringListMap["database_pay_later"] != null && stringListMap["database_pay_later"]!!.size > 0) {
                queryBuilder.append(" AND ")
            } else if (stringListMap["database_user_rating_list"] != null && stringListMap["database_user_rating_list"]!!.size > 0) {
                queryBuilder.append(" AND ")
            }
        }
    }

    //region FILTER HOTELS DATA
    fun getFilterHotelsResultsData(stringListMap: LinkedHashMap<String, List<String>>?): List<String> {
        // Returns the hotel codes of the rows matching the filters. A null map leaves the
        // selection null, which selects every row. The selection is built before the try, so an
        // error while building it is thrown to the caller.
        var cursor: Cursor? = null
        var query: String? = null
        if (stringListMap != null) {
            // If a filter were defined, it appends it to the query
            query = getHotelsResultQuery(stringListMap)
        }
        DebugUtil.debugMessage(TAG,"---------------OUTBEFORE COLUMNNNNNNNNN-->>" + query)
        var hotelcodeList: MutableList<String> = ArrayList()
        try {
            val projection = arrayOf("*")

            // The query runs synchronously on the calling thread.
            cursor = mCtx.contentResolver.query(Uri.withAppendedPath(DataBaseConstants.CONTENT_URI, "hotel_results"), projection, query, null, null)
            if (cursor != null && cursor.count > 0 && cursor.moveToFirst()) {
                do {
                    // Each code is read with getInt and added as its decimal string.
                    hotelcodeList.add(cursor.getInt(cursor.getColumnIndex("_hotelcode")).toString())
                } while (cursor.moveToNext())
            }


            if (cursor != null && !cursor.isClosed) {
                cursor.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            DebugUtil.debugThrowable(TAG,e)
        }

        // If an exception occurs inside the try, it is logged and the codes collected up to that
        // point are returned.
        return hotelcodeList
    }

    /**
     * Joins every non-empty filter group with AND in a fixed order: price, star rating, area,
     * amenities, property, meal type, popular search, free cancellation, pay later and user
     * rating. Within a group, values are joined with OR, except amenities, where every value must
     * match. Keys not listed are ignored. Example: {pricelist=["0:100"],
     * databasestarrating=["3","Unrated"]} gives "(_price >= 0 AND _price <= 100 ) AND ( _rating =
     * 3 OR _rating = 0)".
     */
    fun getHotelsResultQuery(stringListMap: LinkedHashMap<String, List<String>>): String {
        val queryBuilder = StringBuilder()

        // The helper writes the price group and also the AND that links it to the next non-empty
        // group.
        preparingHotelsPricingQuery(stringListMap,queryBuilder)

        if (stringListMap["databasestarrating"] != null && !stringListMap["databasestarrating"]!!.isEmpty()) {
            val selectedFilter: List<String>? = stringListMap["databasestarrating"]
            //append OR if selected 1 more value
            queryBuilder.append("( ")
            val size = selectedFilter!!.size
            for (j in 0 until size) {
                queryBuilder.append("_rating = ")
                // "Unrated", in any letter case, maps to the stored rating 0. Other values are
                // appended unquoted, so they must be numeric text such as "4".
                if (selectedFilter[j].equals("Unrated",true)){
                    queryBuilder.append("0")
                }else{
                    queryBuilder.append(selectedFilter[j])
                }
                if (j != selectedFilter.size - 1) {
                    queryBuilder.append(" OR ")
                }
            }
            queryBuilder.append(")")
            // Same joining rule as in the price helper, with the chain starting at the group that
            // follows star rating.
            if (stringListMap["database_area_list"] != null && stringListMap["database_area_list"]!!.size > 0) {
                queryBuilder.append(" AND ")
            } else if (stringListMap["databaseamenities"] != null && stringListMap["databaseamenities"]!!.size > 0) {
                queryBuilder.append(" AND ")
            } else if (stringListMap["database_property_list"] != null && stringListMap["database_property_list"]!!.size > 0) {
                queryBuilder.append(" AND ")
            } else if (stringListMap["database_meal_type_list"] != null && stringListMap["database_meal_type_list"]!!.size > 0) {
                queryBuilder.append(" AND ")
            } else if (stringListMap["database_popular_search_list"] != null && stringListMap["database_popular_search_list"]!!.size > 0) {
                queryBuilder.append(" AND ")
            } else if (stringListMap["database_free_cancellation"] != null && stringListMap["database_free_cancellation"]!!.size > 0) {
                queryBuilder.append(" AND ")
            } else if (stringListMap["database_pay_later"] != null && stringListMap["database_pay_later"]!!.size > 0) {
                queryBuilder.append(" AND ")
            } else if (stringListMap["database_user_rating_list"] != null && stringListMap["database_user_rating_list"]!!.size > 0) {
                queryBuilder.append(" AND ")
            }
        }

        if (stringListMap["database_area_list"] != null && stringListMap["database_area_list"]!!.size > 0) {
            val selectedFilter: List<String>? = stringListMap["database_area_list"]
            //append OR if selected 1 more value
            queryBuilder.append("( ")
            val size = selectedFilter!!.size
            for (j in 0 until size) {
                queryBuilder.append("_area = ")
                // Single quotes are doubled, so a value such as it's becomes 'it''s' and stays one
                // SQL string literal.
                queryBuilder.append("'" + selectedFilter[j].replace("'", "''") + "'")
                if (j != selectedFilter.size - 1) {
                    queryBuilder.append(" or ")
                }
            }
            queryBuilder.append(" )")
            if (stringListMap["databaseamenities"] != null && stringListMap["databaseamenities"]!!.size > 0) {
                queryBuilder.append(" AND ")
            } else if (stringListMap["database_property_list"] != null && stringListMap["database_property_list"]!!.size > 0) {
                queryBuilder.append(" AND ")
            } else if (stringListMap["database_meal_type_list"] != null && stringListMap["database_meal_type_list"]!!.size > 0) {
                queryBuilder.append(" AND ")
            } else if (stringListMap["database_popular_search_list"] != null && stringListMap["database_popular_search_list"]!!.size > 0) {
                queryBuilder.append(" AND ")
            } else if (stringListMap["database_free_cancellation"] != null && stringListMap["database_free_cancellation"]!!.size > 0) {
                queryBuilder.append(" AND ")
            } else if (stringListMap["database_pay_later"] != null && stringListMap["database_pay_later"]!!.size > 0) {
                queryBuilder.append(" AND ")
            } else if (stringListMap["database_user_rating_list"] != null && stringListMap["database_user_rating_list"]!!.size > 0) {
                queryBuilder.append(" AND ")
            }
        }


        if (stringListMap["databaseamenities"] != null && stringListMap["databaseamenities"]!!.size > 0) {
            val selectedFilter: List<String>? = stringListMap["databaseamenities"]
            // every selected amenity must match
            queryBuilder.append("( ")
            val size = selectedFilter!!.size
            for (j in 0 until size) {
                // Each selected amenity gets its own substring test. For example, "Wi-Fi" becomes
                // _amenities like '%wifi%', which matches a stored "freewifi,pool".
                queryBuilder.append(" _amenities like ")
                queryBuilder.append("'%" + selectedFilter[j].toLowerCase(Locale.ENGLISH).replace("\\s+".toRegex(), "").replace("-", "").replace("_", "").replace("'", "''") + "%'")
                if (j != selectedFilter.size - 1) {
                    queryBuilder.append(" AND ")
                }
            }
            queryBuilder.append(" )")
            if (stringListMap["database_property_list"] != null && stringListMap["database_property_list"]!!.size > 0) {
                queryBuilder.append(" AND ")
            } else if (stringListMap["database_meal_type_list"] != null && stringListMap["database_meal_type_list"]!!.size > 0) {
                queryBuilder.append(" AND ")
            } else if (stringListMap["database_popular_search_list"] != null && stringListMap["database_popular_search_list"]!!.size > 0) {
                queryBuilder.append(" AND ")
            } else if (stringListMap["database_free_cancellation"] != null && stringListMap["database_free_cancellation"]!!.size > 0) {
                queryBuilder.append(" AND ")
            } else if (stringListMap["database_pay_later"] != null && stringListMap["database_pay_later"]!!.size > 0) {
                queryBuilder.append(" AND ")
            } else if (stringListMap["database_user_rating_list"] != null && stringListMap["database_user_rating_list"]!!.size > 0) {
                queryBuilder.append(" AND ")
            }
        }


        if (stringListMap["database_property_list"] != null && stringListMap["database_property_list"]!!.size > 0) {
            val selectedFilter: List<String>? = stringListMap["database_property_list"]
            //append OR if selected 1 more value
            queryBuilder.append("( ")
            val size = selectedFilter!!.size
            for (j in 0 until size) {
                queryBuilder.append("_property = ")
                // Compared without lowercasing, unlike most groups, so values must already match
                // the lowercased property types written at insert.
                queryBuilder.append("'" + selectedFilter[j].replace("'", "''") + "'")
                if (j != selectedFilter.size - 1) {
                    queryBuilder.append(" or ")
                }
            }
            queryBuilder.append(" )")
            if (stringListMap["database_meal_type_list"] != null && stringListMap["database_meal_type_list"]!!.size > 0) {
                queryBuilder.append(" AND ")
            } else if (stringListMap["database_popular_search_list"] != null && stringListMap["database_popular_search_list"]!!.size > 0) {
                queryBuilder.append(" AND ")
            } else if (stringListMap["database_free_cancellation"] != null && stringListMap["database_free_cancellation"]!!.size > 0) {
                queryBuilder.append(" AND ")
            } else if (stringListMap["database_pay_later"] != null && stringListMap["database_pay_later"]!!.size > 0) {
                queryBuilder.append(" AND ")
            } else if (stringListMap["database_user_rating_list"] != null && stringListMap["database_user_rating_list"]!!.size > 0) {
                queryBuilder.append(" AND ")
            }
        }

        if (stringListMap["database_meal_type_list"] != null && stringListMap["database_meal_type_list"]!!.size > 0) {
            val selectedFilter: List<String>? = stringListMap["database_meal_type_list"]
            //append OR if selected 1 more value
            queryBuilder.append("( ")
            val size = selectedFilter!!.size
            for (j in 0 until size) {
                // Values lose whitespace but not hyphens, matching how _mealstype is stored, and
                // any one selected meal type is enough for a hotel to match.
                queryBuilder.append(" _mealstype like ")
                queryBuilder.append("'%" + selectedFilter[j].toLowerCase(Locale.ENGLISH).replace("\\s+".toRegex(), "").replace("'", "''") + "%'")
                if (j != selectedFilter.size - 1) {
                    queryBuilder.append(" OR ")
                }
            }
            queryBuilder.append(" )")
            if (stringListMap["database_popular_search_list"] != null && stringListMap["database_popular_search_list"]!!.size > 0) {
                queryBuilder.append(" AND ")
            } else if (stringListMap["database_free_cancellation"] != null && stringListMap["database_free_cancellation"]!!.size > 0) {
                queryBuilder.append(" AND ")
            } else if (stringListMap["database_pay_later"] != null && stringListMap["database_pay_later"]!!.size > 0) {
                queryBuilder.append(" AND ")
            }else if (stringListMap["database_user_rating_list"] != null && stringListMap["database_user_rating_list"]!!.size > 0) {
                queryBuilder.append(" AND ")
            }
        }


        // Popular searches test the same _amenities column as the amenity filter but join with OR,
        // so a hotel needs to match only one of them.
        if (stringListMap["database_popular_search_list"] != null && stringListMap["database_popular_search_list"]!!.size > 0) {
            val selectedFilter: List<String>? = stringListMap["database_popular_search_list"]
            //append OR if selected 1 more value
            queryBuilder.append("( ")
            val size = selectedFilter!!.size
            for (j in 0 until size) {
                queryBuilder.append(" _amenities like ")
                queryBuilder.append("'%" + selectedFilter[j].toLowerCase(Locale.ENGLISH).replace("\\s+".toRegex(), "").replace("-", "").replace("_", "").replace("'", "''") + "%'")
                if (j != selectedFilter.size - 1) {
                    queryBuilder.append(" OR ")
                }
            }
            queryBuilder.append(" )")
            if (stringListMap["database_free_cancellation"] != null && stringListMap["database_free_cancellation"]!!.size > 0) {
                queryBuilder.append(" AND ")
            } else if (stringListMap["database_pay_later"] != null && stringListMap["database_pay_later"]!!.size > 0) {
                queryBuilder.append(" AND ")
            }else if (stringListMap["database_user_rating_list"] != null && stringListMap["database_user_rating_list"]!!.size > 0) {
                queryBuilder.append(" AND ")
            }
        }


        if (stringListMap["database_free_cancellation"] != null && stringListMap["database_free_cancellation"]!!.size > 0) {
            val selectedFilter: List<String>? = stringListMap["database_free_cancellation"]
            //append OR if selected 1 more value
            queryBuilder.append("( ")
            val size = selectedFilter!!.size
            for (j in 0 until size) {
                queryBuilder.append(" _freeCancellation = ")
                // Appended unquoted after lowercasing and removing whitespace, so the value must
                // be a number. Following the insert mapping, 0 selects hotels stored with free
                // cancellation.
                queryBuilder.append(selectedFilter[j].toLowerCase(Locale.ENGLISH).replace("\\s+".toRegex(), ""))
                if (j != selectedFilter.size - 1) {
                    queryBuilder.append(" OR ")
                }
            }
            queryBuilder.append(" )")
            if (stringListMap["database_pay_later"] != null && stringListMap["database_pay_later"]!!.size > 0) {
                queryBuilder.append(" AND ")
            }else if (stringListMap["database_user_rating_list"] != null && stringListMap["database_user_rating_list"]!!.size > 0) {
                queryBuilder.append(" AND ")
            }
        }





        if (stringListMap["database_pay_later"] != null && stringListMap["database_pay_later"]!!.size > 0) {
            val selectedFilter: List<String>? = stringListMap["database_pay_later"]
            //append OR if selected 1 more value
            queryBuilder.append("( ")
            val size = selectedFilter!!.size
            for (j in 0 until size) {
                queryBuilder.append(" _payLater = ")
                // As with free cancellation, the value is appended unquoted, and 0 selects hotels
                // whose is_paylater was true.
                queryBuilder.append(selectedFilter[j].toLowerCase(Locale.ENGLISH).replace("\\s+".toRegex(), ""))
                if (j != selectedFilter.size - 1) {
                    queryBuilder.append(" OR ")
                }
            }
            queryBuilder.append(" )")
            if (stringListMap["database_user_rating_list"] != null && stringListMap["database_user_rating_list"]!!.size > 0) {
                queryBuilder.append(" AND ")
            }
        }


        // This is the last group, so it adds no joining AND; each earlier group checks for it at
        // the end of its chain.
        if (stringListMap["database_user_rating_list"] != null && stringListMap["database_user_rating_list"]!!.size > 0) {
            val selectedFilter: List<String>? = stringListMap["database_user_rating_list"]
            //append OR if selected 1 more value
            queryBuilder.append("( ")
            val size = selectedFilter!!.size
            for (j in 0 until size) {
                queryBuilder.append(" _userRating = ")
                // Normalised the same way as _userRating at insert, so "Very Good" compares
                // against 'verygood'.
                queryBuilder.append("'" + selectedFilter[j].toLowerCase(Locale.ENGLISH).replace("\\s+".toRegex(), "").replace("'", "''") + "'")
                if (j != selectedFilter.size - 1) {
                    queryBuilder.append(" OR ")
                }
            }
            queryBuilder.append(" )")
        }

        return queryBuilder.toString()
    }
    //endregion

    fun insertHotelsRateRoomList(rates:List<Rate>){
        // Inserts each rate synchronously on the calling thread, unlike the hotel inserts. The
        // whole Rate is kept as JSON, and room_type and board_name are copied out so
        // getHotelsRatesQuery can filter on them. An exception stops the loop, and rates inserted
        // before it stay in the table.
        try {
            val gson = Gson()
            val size = rates.size
            for (i in 0 until size) {
                val item = rates[i]
                val values = ContentValues()
                values.put("room_type",item.roomType)
                values.put("board_name", item.boardName)

                values.put("json_data",gson.toJson(item))



                val columnInserted = mCtx.contentResolver.insert(Uri.withAppendedPath(DataBaseConstants.CONTENT_URI, "HotelRateRoomsData"), values)
                DebugUtil.debugMessage(TAG, "----------INSERTING FLIGHT RESULTS DATA--------->>>>>>>>>>>>>>>>>>>>>>>>>>$columnInserted")
            }
        }catch (e:Exception){
            e.printStackTrace()
            DebugUtil.debugThrowable(TAG,e)
        }
    }



    fun deleteHotelRatesData(){
        try {
            // The delete runs on the calling thread, so it completes before an
            // insertHotelsRateRoomList call made right after.
            mCtx.contentResolver.delete(Uri.withAppendedPath(DataBaseConstants.CONTENT_URI, "HotelRateRoomsData"),
                null, null)
        } catch (e: Exception) {
            DebugUtil.debugThrowable(TAG, e)
        }

    }

    //region FILTER HOTEL RATES
    fun getFilterHotelsRatesData(stringListMap: LinkedHashMap<String, List<String>>?): List<Rate> {
        // Returns the rates matching the room-type and board filters, rebuilt from their stored
        // JSON, and a null map selects every row. The returned objects are new instances built by
        // Gson.
        var cursor: Cursor? = null
        var query: String? = null

        val flightsList = ArrayList<Rate>()
        if (stringListMap != null) {
            // If a filter were defined, it appends it to the query
            query = getHotelsRatesQuery(stringListMap)
        }
        DebugUtil.debugMessage(TAG,"---------------OUTBEFORE COLUMNNNNNNNNN-->>" + query)
            try {
                val projection = arrayOf("*")
                val gson = Gson()
                cursor = mCtx.contentResolver.query(Uri.withAppendedPath(DataBaseConstants.CONTENT_URI, "HotelRateRoomsData"), projection, query, null, null)
                if (cursor != null && cursor.count > 0 && cursor.moveToFirst()) {
                    do {
                        val jsonString = if(cursor.getString(cursor.getColumnIndex("json_data")) != null){
                            cursor.getString(cursor.getColumnIndex("json_data"))
                        }else null

                        // json_data must be present: a null value fails at the !! and, through the
                        // catch below, ends the read with the rates already added.
                        flightsList.add(gson.fromJson<Rate>(jsonString!!.toString(),Rate::class.java))
                    } while (cursor.moveToNext())
                }


                if (cursor != null && !cursor.isClosed) {
                    cursor.close()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                DebugUtil.debugThrowable(TAG,e)
            }

        return flightsList
    }
    //endregion


    private fun getHotelsRatesQuery(stringListMap: LinkedHashMap<String, List<String>>): String {
        // Builds the rate selection from two groups, room types and board names, each an OR list,
        // joined by AND only when both are present. Values are matched exactly, with single quotes
        // doubled. Example: roomtype_list=["Deluxe"] and board_list=["Room Only","Breakfast"] give
        // "( room_type = 'Deluxe' ) AND ( board_name = 'Room Only' or board_name = 'Breakfast' )".
        val queryBuilder = StringBuilder()
        if (stringListMap["roomtype_list"] != null && stringListMap["roomtype_list"]!!.size > 0) {
            val selectedFilter: List<String>? = stringListMap["roomtype_list"]
            //append OR if selected 1 more value
            queryBuilder.append("( ")
            val size = selectedFilter!!.size
            for (j in 0 until size) {
                queryBuilder.append("room_type = ")
                queryBuilder.append("'" + selectedFilter[j].replace("'", "''") + "'")
                if (j != selectedFilter.size - 1) {
                    queryBuilder.append(" or ")
                }
            }
            queryBuilder.append(" )")
            if (stringListMap["board_list"] != null && stringListMap["board_list"]!!.size > 0) {
                queryBuilder.append(" AND ")
            }
        }

        if (stringListMap["board_list"] != null && stringListMap["board_list"]!!.size > 0) {
            val selectedFilter: List<String>? = stringListMap["board_list"]
            //append OR if selected 1 more value
            queryBuilder.append("( ")
            val size = selectedFilter!!.size
            for (j in 0 until size) {
                queryBuilder.append("board_name = ")
                queryBuilder.append("'" + selectedFilter[j].replace("'", "''") + "'")
                if (j != selectedFilter.size - 1) {
                    queryBuilder.append(" or ")
                }
            }
            queryBuilder.append(" )")
        }

        return queryBuilder.toString()
    }

}
