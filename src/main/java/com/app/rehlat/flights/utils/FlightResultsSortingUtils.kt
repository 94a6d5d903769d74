/*
 * Sorts flight search results, groups of results, expandable list rows and deal promos by
 * departure time, price, journey time, stop count or display order. Most methods take an isChecked
 * flag, where true gives ascending order and false gives descending order. The grouped and
 * expandable-row variants compare each entry by its first Result and that Result's first outbound
 * segment. Every method except sortResultsprice sorts the passed list in place through
 * Collections.sort and returns that same instance. Errors from the comparator are caught and
 * printed or dropped, and the list is returned in whatever order it had reached. sortResultsprice
 * instead builds a new list by bucketing results by rounded price in a TreeMap, then orders each
 * bucket by journey time.
 */
package com.app.rehlat.flights.utils

import com.app.rehlat.common.ui.ListViewExpand.ExpandableListItem
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.deals.dto.LstDealsPromo
import com.app.rehlat.flights2.dto.OutBoundFlightDetailBean
import com.app.rehlat.flights2.dto.Result
import java.util.Collections
import java.util.TreeMap

object FlightResultsSortingUtils {

    private val TAG: String = FlightResultsSortingUtils::class.java.simpleName

    /**
     * Orders groups by the startTm of the first outbound segment of each group's first Result.
     * startTm strings are compared character by character with case ignored, so "08:15" sorts
     * before "14:40". A null startTm, an empty group or segment list, or a segment that is not an
     * OutBoundFlightDetailBean throws inside the comparator. That exception is printed, and the
     * list is returned in whatever order it had reached.
     */
    fun groupSortDepartureList(arrayList:ArrayList<List<Result>>, isChecked: Boolean):ArrayList<List<Result>> {
        try {
            Collections.sort(arrayList) { listt1, listt2 ->
                if (isChecked) {
                    (listt1[0].outBoundFlightDetails[0] as OutBoundFlightDetailBean).startTm!!.compareTo((listt2[0].outBoundFlightDetails[0] as OutBoundFlightDetailBean).startTm!!, true)
                } else {
                    (listt2[0].outBoundFlightDetails[0] as OutBoundFlightDetailBean).startTm!!.compareTo((listt1[0].outBoundFlightDetails[0] as OutBoundFlightDetailBean).startTm!!, true)
                }
            }
            return arrayList
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return arrayList
    }

    /**
     * Orders groups by the totalAmountwithMarkUp of each group's first Result, lowest first when
     * isChecked is true. The coupon discount is not subtracted here, unlike in
     * sortPriceExpandableList.
     */
    fun groupSortPriceList(arrayList:List<List<Result>>, isChecked: Boolean):List<List<Result>> {
        try {
            Collections.sort(arrayList) { listt1, listt2 ->
                if (isChecked) {
                    // Equal prices compare as 0.
                    listt1[0].totalPriceInfo!!.totalAmountwithMarkUp.compareTo(listt2[0].totalPriceInfo!!.totalAmountwithMarkUp)
                } else {
                    listt2[0].totalPriceInfo!!.totalAmountwithMarkUp.compareTo(listt1[0].totalPriceInfo!!.totalAmountwithMarkUp)
                }
            }
            return arrayList
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return arrayList
    }

    /**
     * Orders groups by the jrnyTm of the first outbound segment, shortest first when isChecked is
     * true.
     */
    fun groupSortDurationList(arrayList:List<List<Result>>, isChecked: Boolean):List<List<Result>> {
        try {
            // jrnyTm is parsed as Int and compared numerically, as sortByDuration does with the
            // same field.
            Collections.sort(arrayList){ listt1, listt2 ->
                if (isChecked) {
                    (listt1[0].outBoundFlightDetails[0] as OutBoundFlightDetailBean).jrnyTm!!.toInt().compareTo((listt2[0].outBoundFlightDetails[0] as OutBoundFlightDetailBean).jrnyTm!!.toInt())
                } else {
                    (listt2[0].outBoundFlightDetails[0] as OutBoundFlightDetailBean).jrnyTm!!.toInt().compareTo((listt1[0].outBoundFlightDetails[0] as OutBoundFlightDetailBean).jrnyTm!!.toInt())
                }
            }
            return arrayList
        } catch (e: IllegalArgumentException) {
            // toInt throws NumberFormatException, a subclass of IllegalArgumentException, for a
            // non-numeric jrnyTm, so that case is caught here and dropped without logging. The
            // contract-violation error that Collections.sort can raise is caught here too, and the
            // list comes back in whatever order the sort left it.
            e.message

        }catch (e: Exception) {
            e.printStackTrace()
        }
        return arrayList
    }

    /**
     * Sorting flights result based on price
     */
    fun sortPriceList(arrayList: ArrayList<Result>, isChecked: Boolean): ArrayList<Result> {
        // Sorts the flat list in place by totalAmountwithMarkUp. With isChecked false, a price of
        // 300 comes before 250.
        try {
            Collections.sort(arrayList) { listt1, listt2 ->
                if (isChecked) {
                    listt1.totalPriceInfo!!.totalAmountwithMarkUp.compareTo(listt2.totalPriceInfo!!.totalAmountwithMarkUp)
                } else {
                    listt2.totalPriceInfo!!.totalAmountwithMarkUp.compareTo(listt1.totalPriceInfo!!.totalAmountwithMarkUp)
                }
            }
            return arrayList
        }catch (e: IllegalArgumentException) {
            e.message
        }catch (e: Exception) {
            e.printStackTrace()
        }
        return arrayList
    }


    /**
     * Orders rows by the startTm of the first outbound segment of each row's first
     * searchFlightsGroupBean entry, cast to Result. If that first entry is not a Result, a
     * ClassCastException is thrown and printed.
     */
    fun sortDepartureExpandableList(arrayList: List<ExpandableListItem>,isChecked: Boolean):List<ExpandableListItem> {
        try {
            Collections.sort(arrayList){
                    listt1, listt2 ->
                if (isChecked) {
                    (listt1.searchFlightsGroupBean[0] as Result).outBoundFlightDetails[0].startTm!!.compareTo((listt2.searchFlightsGroupBean[0] as Result).outBoundFlightDetails[0].startTm!!, true)
                } else {
                    (listt2.searchFlightsGroupBean[0] as Result).outBoundFlightDetails[0].startTm!!.compareTo((listt1.searchFlightsGroupBean[0] as Result).outBoundFlightDetails[0].startTm!!, true)
                }
            }
            return arrayList
        }catch (e: IllegalArgumentException) {
            e.message
        }catch (e: Exception) {
            e.printStackTrace()
        }

        return arrayList

    }

    /**
     * Orders rows by the price after the coupon: totalAmountwithMarkUp minus srpCouponDisc of each
     * row's first Result. For example, with isChecked true, a row at 120 with a 20 discount (net
     * 100) sorts ahead of a row at 110 with no discount (net 110), even though its marked-up price
     * is higher.
     */
    fun sortPriceExpandableList(arrayList: List<ExpandableListItem>?, isChecked: Boolean): List<ExpandableListItem>? {
        try {
        // A null or empty list skips sorting and is returned as passed, so a null input gives
        // null.
        if (arrayList != null && !arrayList.isEmpty()) {
            Collections.sort(arrayList) { listt1, listt2 ->
                if (isChecked) {
                    ((listt1.searchFlightsGroupBean[0] as Result).totalPriceInfo!!.totalAmountwithMarkUp - (listt1.searchFlightsGroupBean[0] as Result).totalPriceInfo!!.srpCouponDisc).compareTo((listt2.searchFlightsGroupBean[0] as Result).totalPriceInfo!!.totalAmountwithMarkUp - (listt2.searchFlightsGroupBean[0] as Result).totalPriceInfo!!.srpCouponDisc)
                } else {
                    ((listt2.searchFlightsGroupBean[0] as Result).totalPriceInfo!!.totalAmountwithMarkUp - (listt2.searchFlightsGroupBean[0] as Result).totalPriceInfo!!.srpCouponDisc).compareTo((listt1.searchFlightsGroupBean[0] as Result).totalPriceInfo!!.totalAmountwithMarkUp - (listt1.searchFlightsGroupBean[0] as Result).totalPriceInfo!!.srpCouponDisc)
                }
            }
        }
        }catch (e: IllegalArgumentException) {
            e.message
        }catch (e: Exception) {
            e.printStackTrace()
        }
        return arrayList
    }

    /**
     * This method has no try block, so a null totalPriceInfo throws to the caller. The passed list
     * is left unmodified because sortedBy works on a copy.
     */
    fun sortResultsprice(arrayList: List<Result>): ArrayList<Result> {

        // This ascending pass by raw price sets the order in which results enter each bucket. The
        // stable journey-time re-sort then keeps that price order for equal jrnyTm values.
        val sortedBy = arrayList.sortedBy { it.totalPriceInfo!!.totalAmountwithMarkUp }
        // Results grouped by price rounded to two decimals, groups kept in ascending price order
        val treeMap = TreeMap<Double,ArrayList<Result>>()
        for (obj in sortedBy) {
            if (treeMap.containsKey(AppUtils.decimalFormatAmountTwoDecimalsDouble(obj.totalPriceInfo!!.totalAmountwithMarkUp))){
                val  arrayLiss = treeMap[AppUtils.decimalFormatAmountTwoDecimalsDouble(obj.totalPriceInfo!!.totalAmountwithMarkUp)]!!
                arrayLiss.add(obj)
                // The bucket is re-sorted by jrnyTm after every add, so within one price a result
                // stays ordered by journey time in minutes. A null or non-numeric jrnyTm sorts first.
                arrayLiss.sortBy { it.outBoundFlightDetails[0]!!.jrnyTm?.toIntOrNull() }
                treeMap[AppUtils.decimalFormatAmountTwoDecimalsDouble(obj.totalPriceInfo!!.totalAmountwithMarkUp)] = arrayLiss
            }
            else{
                val   arrayLiss = ArrayList<Result>()
                arrayLiss.add(obj)
                treeMap[AppUtils.decimalFormatAmountTwoDecimalsDouble(obj.totalPriceInfo!!.totalAmountwithMarkUp)] = arrayLiss
            }

        }

        // Walking the TreeMap in ascending key order flattens the buckets. For example, results
        // priced 250 (jrnyTm 300), 199.5 and 250 (jrnyTm 180) come out as 199.5, then 250 with
        // 180, then 250 with 300.
        val sorted = ArrayList<Result>()

        for ((k,v) in treeMap){
            val amount = k.toDouble()
           for (arrayList in v){
               sorted.add(arrayList)
           }

        }

        return sorted

    }

    /**
     * Uses the same price order as sortPriceList, but for a plain List of Result. The coupon
     * discount is ignored.
     */
    fun sortFilterPriceExpandableList(arrayList: List<Result>, isChecked: Boolean): List<Result> {
        try {

            Collections.sort(arrayList) { listt1, listt2 ->
                if (isChecked) {
                    listt1.totalPriceInfo!!.totalAmountwithMarkUp.compareTo(listt2.totalPriceInfo!!.totalAmountwithMarkUp)
                } else {
                    listt2.totalPriceInfo!!.totalAmountwithMarkUp.compareTo(listt1.totalPriceInfo!!.totalAmountwithMarkUp)
                }
            }
            return arrayList
        }catch (e: IllegalArgumentException) {
            e.message
        }catch (e: Exception) {
            e.printStackTrace()
        }
         return arrayList
    }

    /**
     * Orders rows by the jrnyTm of the first outbound segment of each row's first Result, parsed
     * as Int. A non-numeric value raises NumberFormatException, which the IllegalArgumentException
     * branch catches without logging.
     */
    fun sortDurationExpandableList(arrayList: List<ExpandableListItem>, isChecked: Boolean):List<ExpandableListItem> {
        try {
            Collections.sort(arrayList){
                listt1, listt2 ->
                if (isChecked) {
                    (listt1.searchFlightsGroupBean[0] as Result).outBoundFlightDetails[0].jrnyTm!!.toInt().compareTo((listt2.searchFlightsGroupBean[0] as Result).outBoundFlightDetails[0].jrnyTm!!.toInt())
                } else {
                    (listt2.searchFlightsGroupBean[0] as Result).outBoundFlightDetails[0].jrnyTm!!.toInt().compareTo((listt1.searchFlightsGroupBean[0] as Result).outBoundFlightDetails[0].jrnyTm!!.toInt())
                }
            }
            return arrayList
        }catch (e: IllegalArgumentException) {
            e.message
        }catch (e: Exception) {
            e.printStackTrace()
        }
        return arrayList
    }

    /**
     * Always puts the longest journey first, because the comparator's arguments are swapped. For
     * example, a jrnyTm of 420 sorts before 95. There is no ascending option.
     */
    fun sortByDuration(arrayList: ArrayList<Result>):ArrayList<Result> {
        try {
            Collections.sort(arrayList) { listt1, listt2 ->
                (listt2.outBoundFlightDetails[0] as OutBoundFlightDetailBean).jrnyTm!!.toInt().compareTo((listt1.outBoundFlightDetails[0] as OutBoundFlightDetailBean).jrnyTm!!.toInt())
            }
                return arrayList
        }catch (e: IllegalArgumentException) {
            e.message
        }catch (e: Exception) {
            e.printStackTrace()
        }
        return arrayList

    }

    /**
     * Orders deals by displayOrder ascending, for example 1, 2, 5. Any exception, including one
     * from a null displayOrder, is swallowed without logging, and the same list is returned
     * whether or not the sort finished.
     */
    fun sortDealsDisplayOrder(arrayList: List<LstDealsPromo>):List<LstDealsPromo> {
        try {
           Collections.sort(arrayList) { listt1, listt2 ->
                listt1.displayOrder!!.compareTo(listt2.displayOrder!!)
            }

        }catch (e: IllegalArgumentException) {
            e.message
        }catch (e: Exception) {
        }
        return arrayList
    }

    /**
     * Null or empty lists are returned unchanged.
     */
    fun sortStopsOneWayFlightList(arrayList: List<ExpandableListItem>?, isChecked: Boolean):List<ExpandableListItem>? {
        try {
        if (arrayList != null && !arrayList.isEmpty()) {
            Collections.sort(arrayList){
                listt1, listt2 ->
                if (isChecked) {
                    // The stop count is the number of outbound segments. isChecked puts fewer
                    // segments first. Equal counts compare as 0.
                    (listt1.searchFlightsGroupBean[0] as Result).outBoundFlightDetails.size.compareTo((listt2.searchFlightsGroupBean[0] as Result).outBoundFlightDetails.size)
                } else {
                    (listt2.searchFlightsGroupBean[0] as Result).outBoundFlightDetails.size.compareTo((listt1.searchFlightsGroupBean[0] as Result).outBoundFlightDetails.size)
                }
            }
        }
        }catch (e: IllegalArgumentException) {
            e.message
        }catch (e:Exception) {
            e.printStackTrace()
        }
        return arrayList
    }

    /**
     * Orders groups by the size of outBoundFlightDetails in each group's first Result, so fewer
     * outbound segments come first when isChecked is true. Only the outbound list is counted.
     */
    fun sortStopsTwoWayFlightList(arrayList: List<List<Result>>, isChecked: Boolean):List<List<Result>> {
        try {
            Collections.sort(arrayList){
                listt1, listt2 ->
                if (isChecked) {
                    listt1[0].outBoundFlightDetails.size.compareTo(listt2[0].outBoundFlightDetails.size)
                } else {
                    listt2[0].outBoundFlightDetails.size.compareTo(listt1[0].outBoundFlightDetails.size)
                }
            }
            return arrayList
        }catch (e: IllegalArgumentException) {
            e.message
        }catch (e:Exception) {
            e.printStackTrace()
        }
        return arrayList
    }

}
