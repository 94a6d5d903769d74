/*
 * Works out the hotel cancellation charge that applies right now, using each room's cancellation
 * policies. Each policy is read as a window that starts at its cancellationDateFrom and runs until
 * the next policy's start. Both methods walk the policies in order and pick the amount whose
 * window holds the current time, or the last policy's amount once its start has passed. They then
 * sum what they picked: getHotelCancellationCount does this across every room,
 * getHotelProCancellationCount for a single room.
 */
package com.app.rehlat.mytrips.utils

import com.app.rehlat.hotels.common.utils.HotelConstants
import com.app.rehlat.mytrips.dto.hoteldetails.RoomList
import java.util.Date

object MyTripsUtils {

    /**
     * Each room adds at most one nonzero amount, because any match ends that room's loop with
     * break; a room with an empty policy list adds nothing.
     */
    fun getHotelCancellationCount(roomList: MutableList<RoomList>): Double {
        var currentDate = Date()
        var checkCanPolicy = arrayListOf<Double>()

        roomList.forEach {
            var cdateFrom: Date? = null
            val canPolicyList = it.cancellationPolicies
            // Example with starts T1<T2<T3 and amounts 0, 50, 100: if now lies between T2 and T3,
            // i=0 adds 0 and i=1 adds 50, giving 50; if now is past T3, i=0 already adds 100 and
            // stops.
            for (i in 0 until canPolicyList.size) {
                val canPolicy = canPolicyList[i]
                var cStartDate = HotelConstants.getParseFormattoDate(canPolicy.cancellationDateFrom, "yyyy-MM-dd HH:mm:ss")
                if (i != canPolicyList.size - 1) {
                    cdateFrom = HotelConstants.getParseFormattoDate(canPolicyList[i + 1].cancellationDateFrom, "yyyy-MM-dd HH:mm:ss")
                }

                // This check runs on every pass, so once the last start has passed, the last
                // amount is taken at i=0 before any window is tested.
                val cfinalEndDate = HotelConstants.getParseFormattoDate(canPolicyList[canPolicyList.size - 1].cancellationDateFrom, "yyyy-MM-dd HH:mm:ss")
                if (cfinalEndDate != null && currentDate.after(cfinalEndDate)) {
                    checkCanPolicy.add(canPolicyList[canPolicyList.size - 1].cancellationAmount)
                    break
                }

                if (cStartDate != null && cdateFrom != null) {
                    // Both bounds are strict, so a current time exactly equal to a start date
                    // matches no window and adds 0.
                    if (currentDate.after(cStartDate) && currentDate.before(cdateFrom)) {
                        checkCanPolicy.add(canPolicy.cancellationAmount)
                        break
                    } else {
                        checkCanPolicy.add(0.0)
                    }
                } else {
                    checkCanPolicy.add(0.0)
                }

            }
        }

        var allMoneySum = 0.0
        checkCanPolicy.forEach {
            allMoneySum += it
        }

        return allMoneySum
    }

    fun getHotelProCancellationCount(roomList: RoomList): Double {
        var currentDate = Date()
        var cdateFrom: Date? = null
        var checkCanPolicy = arrayListOf<Double>()
        val canPolicyList = roomList.cancellationPolicies
        // Same per-room walk as above; an unparseable date on either bound makes that pass add 0
        // instead of matching.
        for (i in 0 until canPolicyList.size) {
            val canPolicy = canPolicyList[i]
            var cStartDate = HotelConstants.getParseFormattoDate(canPolicy.cancellationDateFrom, "yyyy-MM-dd HH:mm:ss")
            if (i != canPolicyList.size - 1) {
                cdateFrom = HotelConstants.getParseFormattoDate(canPolicyList[i + 1].cancellationDateFrom, "yyyy-MM-dd HH:mm:ss")
            }


            val cfinalEndDate = HotelConstants.getParseFormattoDate(canPolicyList[canPolicyList.size - 1].cancellationDateFrom, "yyyy-MM-dd HH:mm:ss")
            if (cfinalEndDate != null && currentDate.after(cfinalEndDate)) {
                checkCanPolicy.add(canPolicyList[canPolicyList.size - 1].cancellationAmount)
                break
            }

            if (cStartDate != null && cdateFrom != null) {
                if (currentDate.after(cStartDate) && currentDate.before(cdateFrom)) {
                    checkCanPolicy.add(canPolicy.cancellationAmount)
                    break
                } else {
                    checkCanPolicy.add(0.0)
                }
            } else {
                checkCanPolicy.add(0.0)
            }
        }
        var allMoneySum = 0.0
        checkCanPolicy.forEach {
            allMoneySum += it
        }
        return allMoneySum
    }
}
