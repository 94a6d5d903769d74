/*
 * Reports user actions on the RCL screens to three sinks. Each function fills a Bundle, logs it to
 * Firebase Analytics under a fixed event name, and passes the Bundle's toString() and the same
 * name to AppUtils.firebaseEmailSend. For most events it then tracks a HashMap with the same keys
 * through WebEngage. The object holds no state, so functions can be called in any order by any
 * caller with a Context. All steps run in this order inside one try block, so an exception in any
 * step skips the steps after it and is only logged under the tag "rcl_events", never rethrown.
 */
package com.app.rehlat.rcl.utils

import android.content.Context
import android.os.Bundle
import com.app.rehlat.common.Logger.Log
import com.app.rehlat.common.utils.AppUtil
import com.app.rehlat.common.utils.AppUtils
import com.app.rehlat.common.utils.PreferencesManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.webengage.sdk.android.WebEngage
import java.util.HashMap

/**
 * A singleton with no fields: every function builds its own Bundle and map, so nothing carries
 * over from one call to the next.
 */
object RclEventsTracker {
    /**
     * An event with no attributes: the Bundle and the WebEngage map are both empty, so only the
     * name "rcl_banner_click" is reported.
     */
    fun rclBannerHome(context: Context) {
        try {
            val params = Bundle()

            // The FirebaseAnalytics instance is looked up on every call instead of being kept in
            // the object, so the object never stores a Context.
            var mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
            mFirebaseAnalytics.logEvent("rcl_banner_click",params)

            // The Bundle's printed text is passed here, not the Bundle itself, so this sink
            // receives the key/value listing as one string rather than as typed values.
            AppUtils.firebaseEmailSend(context,params.toString(),"rcl_banner_click")

            // The map stays empty, so WebEngage receives the event name with no attributes.
            val map = HashMap<String, Any>()

            WebEngage.get().analytics().track("rcl_banner_click", map)
        } catch (ex: Exception) {
            // Any failure in the three steps ends up here. In Kotlin, ex.message is nullable, and
            // the caller is never told that the event was lost.
            Log.e("rcl_events", ex.message)
        }
    }

    fun sportClick(context: Context, sportName:String) {
        try {
            val params = Bundle()
            // sportName goes under the key "name" in both the Bundle and the map; for example,
            // sportClick(ctx, "Football") logs sport_click with name=Football to each sink.
            params.putString("name",sportName)

            var mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
            mFirebaseAnalytics.logEvent("sport_click",params)

            AppUtils.firebaseEmailSend(context,params.toString(),"sport_click")

            val map = HashMap<String, Any>()
            map["name"] = sportName

            WebEngage.get().analytics().track("sport_click", map)
        } catch (ex: Exception) {
            Log.e("rcl_events", ex.message)
        }
    }

    fun respTime(context: Context, time:Long) {
        try {
            val params = Bundle()
            // time is stored as a Long. For example, respTime(ctx, 350L) logs resp_time with
            // time=350, and the map carries the same 350 under the key "name".
            params.putLong("time",time)

            var mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
            mFirebaseAnalytics.logEvent("resp_time",params)

            AppUtils.firebaseEmailSend(context,params.toString(),"resp_time")
            val map = HashMap<String, Any>()
            map["name"] = time

            WebEngage.get().analytics().track("resp_time", map)
        } catch (ex: Exception) {
            Log.e("rcl_events", ex.message)
        }
    }

    /**
     * Same shape as sportClick: the tournament name goes under "name", but the event is reported
     * as tournament_click.
     */
    fun tournamentClick(context: Context, tournamentName:String) {
        try {
            val params = Bundle()
            params.putString("name",tournamentName)

            var mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
            mFirebaseAnalytics.logEvent("tournament_click",params)
            AppUtils.firebaseEmailSend(context,params.toString(),"tournament_click")

            val map = HashMap<String, Any>()
            map["name"] = tournamentName
            WebEngage.get().analytics().track("tournament_click", map)
        } catch (ex: Exception) {
            Log.e("rcl_events", ex.message)
        }
    }

    fun topBannerClick(context: Context) {
        try {
            val params = Bundle()

            var mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
            mFirebaseAnalytics.logEvent("top_banner_click",params)

            // Only Firebase and firebaseEmailSend receive this event; unlike most functions here,
            // nothing is tracked in WebEngage.
            AppUtils.firebaseEmailSend(context,params.toString(),"top_banner_click")
        } catch (ex: Exception) {
            Log.e("rcl_events", ex.message)
        }
    }

    /**
     * The four values keep their types in the Bundle: teamId is a Long under "selected_id" and
     * matchId is an Int under "match_id". For example, teamId 12 and matchId 305 report
     * selected_id=12 and match_id=305 to both Firebase and WebEngage.
     */
    fun predictionClick(context: Context, teamId: Long, match: String, teamName:String, matchId: Int) {
        try {
            val params = Bundle()
            params.putLong("selected_id",teamId)
            params.putString("match",match)
            params.putString("team_name",teamName)
            params.putInt("match_id",matchId)

            var mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
            mFirebaseAnalytics.logEvent("prediction_click",params)
            AppUtils.firebaseEmailSend(context,params.toString(),"prediction_click")

            val map = HashMap<String, Any>()
            map["selected_id"] = teamId
            map["match"] = match
            map["team_name"] = teamName
            map["match_id"] = matchId

            WebEngage.get().analytics().track("prediction_click", map)
        } catch (ex: Exception) {
            Log.e("rcl_events", ex.message)
        }
    }

    /**
     * The type string is the only attribute and appears under "type" in both the Bundle and the
     * map.
     */
    fun dealCardClick(context: Context, type: String) {
        try {
            val params = Bundle()
            params.putString("type",type)

            var mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
            mFirebaseAnalytics.logEvent("deal_card_click",params)
            AppUtils.firebaseEmailSend(context,params.toString(),"deal_card_click")

            val map = HashMap<String, Any>()
            map["type"] = type

            WebEngage.get().analytics().track("deal_card_click", map)
        } catch (ex: Exception) {
            Log.e("rcl_events", ex.message)
        }
    }

    /**
     * Identical to dealCardClick except for the event name r_deal_card_click, so the two events
     * share the "type" attribute and can still be told apart.
     */
    fun rDealCardClick(context: Context, type: String) {
        try {
            val params = Bundle()
            params.putString("type",type)

            var mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
            mFirebaseAnalytics.logEvent("r_deal_card_click",params)
            AppUtils.firebaseEmailSend(context,params.toString(),"r_deal_card_click")

            val map = HashMap<String, Any>()
            map["type"] = type

            WebEngage.get().analytics().track("r_deal_card_click", map)
        } catch (ex: Exception) {
            Log.e("rcl_events", ex.message)
        }
    }

    /**
     * Like rclBannerHome, this sends an attribute-free event, here named "leaderboard_click", to
     * all three sinks.
     */
    fun rclLeaderbord(context: Context) {
        try {
            val params = Bundle()

            var mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
            mFirebaseAnalytics.logEvent("leaderboard_click",params)
            AppUtils.firebaseEmailSend(context,params.toString(),"leaderboard_click")
            val map = HashMap<String, Any>()

            WebEngage.get().analytics().track("leaderboard_click", map)
        } catch (ex: Exception) {
            Log.e("rcl_events", ex.message)
        }
    }

    /**
     * An attribute-free event reported as predict_home_click, which is a different string from the
     * function name.
     */
    fun rclPredict(context: Context) {
        try {
            val params = Bundle()

            var mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
            mFirebaseAnalytics.logEvent("predict_home_click",params)
            AppUtils.firebaseEmailSend(context,params.toString(),"predict_home_click")

            val map = HashMap<String, Any>()

            WebEngage.get().analytics().track("predict_home_click", map)
        } catch (ex: Exception) {
            Log.e("rcl_events", ex.message)
        }
    }

    /**
     * An attribute-free event reported as earning_click to all three sinks.
     */
    fun rclEarnings(context: Context) {
        try {
            val params = Bundle()

            var mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
            mFirebaseAnalytics.logEvent("earning_click",params)
            AppUtils.firebaseEmailSend(context,params.toString(),"earning_click")

            val map = HashMap<String, Any>()

            WebEngage.get().analytics().track("earning_click", map)
        } catch (ex: Exception) {
            Log.e("rcl_events", ex.message)
        }
    }

    /**
     * An attribute-free event reported as result_click; the empty map is tracked right after it is
     * created.
     */
    fun rclResults(context: Context) {
        try {
            val params = Bundle()

            var mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
            mFirebaseAnalytics.logEvent("result_click",params)
            AppUtils.firebaseEmailSend(context,params.toString(),"result_click")

            val map = HashMap<String, Any>()
            WebEngage.get().analytics().track("result_click", map)
        } catch (ex: Exception) {
            Log.e("rcl_events", ex.message)
        }
    }

    /**
     * Same payload and keys as predictionClick, so both events carry the same four attributes and
     * differ only in name.
     */
    fun predictionUpdate(context: Context, teamId: Long, match: String, teamName:String, matchId: Int) {
        try {
            val params = Bundle()
            params.putLong("selected_id",teamId)
            params.putString("match",match)
            params.putString("team_name",teamName)
            params.putInt("match_id",matchId)

            var mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
            mFirebaseAnalytics.logEvent("prediction_updated",params)

            AppUtils.firebaseEmailSend(context,params.toString(),"prediction_updated")
            val map = HashMap<String, Any>()
            map["selected_id"] = teamId
            map["match"] = match
            map["team_name"] = teamName
            map["match_id"] = matchId

            WebEngage.get().analytics().track("prediction_updated", map)
        } catch (ex: Exception) {
            Log.e("rcl_events", ex.message)
        }
    }

    fun matchCardClick(context: Context, matchDetails:String) {
        try {
            val params = Bundle()
            // The whole matchDetails string is sent as one attribute; nothing here splits it,
            // trims it or checks its length.
            params.putString("match_details",matchDetails)

            var mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
            mFirebaseAnalytics.logEvent("match_card_click",params)
            AppUtils.firebaseEmailSend(context,params.toString(),"match_card_click")

            val map = HashMap<String, Any>()
            map["match_details"] = matchDetails

            WebEngage.get().analytics().track("match_card_click", map)
        } catch (ex: Exception) {
            Log.e("rcl_events", ex.message)
        }
    }

    fun scratchCardScrached(context: Context, typeName:String, mPreferencesManager: PreferencesManager) {
        try {
            val params = Bundle()
            params.putString("type_name",typeName)
            // The time stamp is the String form of AppUtil.getLocalTimeInGmt(context). It is
            // computed again for the WebEngage map, so the two sinks get values from two separate
            // calls.
            params.putString("time_stamp",AppUtil.getLocalTimeInGmt(context).toString())

            var mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
            mFirebaseAnalytics.logEvent("scratch_card_scratched",params)

            AppUtils.firebaseEmailSend(context,params.toString(),"scratch_card_scratched")
            val map = HashMap<String, Any>()
            map["type_name"] = typeName
            map["time_stamp"] = AppUtil.getLocalTimeInGmt(context).toString()

            WebEngage.get().analytics().track("scratch_card_scratched", map)
        } catch (ex: Exception) {
            Log.e("rcl_events", ex.message)
        }
    }

    /**
     * Mirrors scratchCardScrached, with the same type_name and time_stamp attributes, under the
     * event name r_scratch_card_scratched.
     */
    fun rScratchCardScrached(context: Context, typeName:String, mPreferencesManager: PreferencesManager) {
        try {
            val params = Bundle()
            params.putString("type_name",typeName)
            params.putString("time_stamp",AppUtil.getLocalTimeInGmt(context).toString())

            var mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
            mFirebaseAnalytics.logEvent("r_scratch_card_scratched",params)
            AppUtils.firebaseEmailSend(context,params.toString(),"r_scratch_card_scratched")

            val map = HashMap<String, Any>()
            map["type_name"] = typeName
            map["time_stamp"] = AppUtil.getLocalTimeInGmt(context).toString()

            WebEngage.get().analytics().track("r_scratch_card_scratched", map)
        } catch (ex: Exception) {
            Log.e("rcl_events", ex.message)
        }
    }

    fun scratchCardShared(context: Context, typeName: String, channel:String) {
        try {
            val params = Bundle()
            params.putString("type_name",typeName)
            // The key "Channel" is capitalised in both sinks, unlike the lower-case keys
            // elsewhere; editing it in only one place would make the attribute name differ between
            // Firebase and WebEngage.
            params.putString("Channel",channel)

            var mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
            mFirebaseAnalytics.logEvent("scratch_card_shared",params)
            AppUtils.firebaseEmailSend(context,params.toString(),"scratch_card_shared")

            val map = HashMap<String, Any>()
            map["type_name"] = typeName
            map["Channel"] = channel

            WebEngage.get().analytics().track("scratch_card_shared", map)
        } catch (ex: Exception) {
            Log.e("rcl_events", ex.message)
        }
    }

    /**
     * Mirrors scratchCardShared with the same two attributes, under the event name
     * r_scratch_card_shared.
     */
    fun rScratchCardShared(context: Context, typeName: String, channel:String) {
        try {
            val params = Bundle()
            params.putString("type_name",typeName)
            params.putString("Channel",channel)

            var mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
            mFirebaseAnalytics.logEvent("r_scratch_card_shared",params)
            AppUtils.firebaseEmailSend(context,params.toString(),"r_scratch_card_shared")

            val map = HashMap<String, Any>()
            map["type_name"] = typeName
            map["Channel"] = channel

            WebEngage.get().analytics().track("r_scratch_card_shared", map)
        } catch (ex: Exception) {
            Log.e("rcl_events", ex.message)
        }
    }

    /**
     * Like topBannerClick, this is reported only to Firebase and firebaseEmailSend, with no
     * attributes and no WebEngage call.
     */
    fun lbTopBannerClick(context: Context) {
        try {
            val params = Bundle()

            var mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
            mFirebaseAnalytics.logEvent("lb_top_banner_click",params)
            AppUtils.firebaseEmailSend(context,params.toString(),"lb_top_banner_click")
        } catch (ex: Exception) {
            Log.e("rcl_events", ex.message)
        }
    }

    /**
     * An attribute-free event reported as alltime_click to all three sinks.
     */
    fun allTimeClick(context: Context) {
        try {
            val params = Bundle()

            var mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
            mFirebaseAnalytics.logEvent("alltime_click",params)

            AppUtils.firebaseEmailSend(context,params.toString(),"alltime_click")

            val map = HashMap<String, Any>()

            WebEngage.get().analytics().track("alltime_click", map)
        } catch (ex: Exception) {
            Log.e("rcl_events", ex.message)
        }
    }

    /**
     * This also skips WebEngage; Firebase and firebaseEmailSend receive an empty Bundle named
     * view_more.
     */
    fun viewMore(context: Context) {
        try {
            val params = Bundle()
            var mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
            mFirebaseAnalytics.logEvent("view_more",params)

            AppUtils.firebaseEmailSend(context,params.toString(),"view_more")

        } catch (ex: Exception) {
            Log.e("rcl_events", ex.message)
        }
    }

    /**
     * The parameter names differ from the keys: wins goes under "total_won" and lost under
     * "total_lost". For example, myResults(ctx, 10, 6, 4) reports total_played=10, total_won=6 and
     * total_lost=4, and nothing checks that the counts add up.
     */
    fun myResults(context: Context, totalPlayed:Int, wins:Int, lost:Int) {
        try {
            val params = Bundle()
            params.putInt("total_played",totalPlayed)
            params.putInt("total_won",wins)
            params.putInt("total_lost",lost)

            var mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
            mFirebaseAnalytics.logEvent("my_results",params)
            AppUtils.firebaseEmailSend(context,params.toString(),"my_results")

            val map = HashMap<String, Any>()
            map["total_played"] = totalPlayed
            map["total_won"] = wins
            map["total_lost"] = lost

            WebEngage.get().analytics().track("my_results", map)
        } catch (ex: Exception) {
            Log.e("rcl_events", ex.message)
        }
    }

    /**
     * Four card counts are sent under keys whose exact spelling and case, such as
     * "Total_Cards_Alloted", match in both sinks. For example, 5, 2, 2, 1 reports
     * Total_Cards_Alloted=5, scratched=2, unscratched=2 and expired=1.
     */
    fun rScratchCards(context: Context, totalCardsAlloted:Int, scratched:Int, unScratched:Int, expired :Int) {
        try {
            val params = Bundle()
            params.putInt("Total_Cards_Alloted",totalCardsAlloted)
            params.putInt("scratched",scratched)
            params.putInt("unscratched",unScratched)
            params.putInt("expired",expired)

            var mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
            mFirebaseAnalytics.logEvent("r_scratch_cards",params)
            AppUtils.firebaseEmailSend(context,params.toString(),"r_scratch_cards")

            val map = HashMap<String, Any>()
            map["Total_Cards_Alloted"] = totalCardsAlloted
            map["scratched"] = scratched
            map["unscratched"] = unScratched
            map["expired"] = expired

            WebEngage.get().analytics().track("r_scratch_cards", map)
        } catch (ex: Exception) {
            Log.e("rcl_events", ex.message)
        }
    }

    fun rehlatMoney(context: Context, rehlatMoney: Double, currency: String) {
        try {
            val params = Bundle()
            // The amount is a Double under the key "vlaue", spelled the same way in both sinks,
            // and currency travels alongside as a String; for example, 2.5 and "KWD" report
            // vlaue=2.5 and currency=KWD.
            params.putDouble("vlaue",rehlatMoney)
            params.putString("currency",currency)

            var mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
            mFirebaseAnalytics.logEvent("rehlat_money",params)
            AppUtils.firebaseEmailSend(context,params.toString(),"rehlat_money")

            val map = HashMap<String, Any>()
            map["vlaue"] = rehlatMoney
            map["currency"] = currency

            WebEngage.get().analytics().track("rehlat_money", map)
        } catch (ex: Exception) {
            Log.e("rcl_events", ex.message)
        }
    }

    /**
     * This reuses the key "vlaue" for an Int count, so that key carries a Double in rehlat_money
     * events and an Int in vouchers events.
     */
    fun vouchers(context: Context, vouchers: Int) {
        try {
            val params = Bundle()
            params.putInt("vlaue",vouchers)

            var mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
            mFirebaseAnalytics.logEvent("vouchers",params)
            AppUtils.firebaseEmailSend(context,params.toString(),"vouchers")

            val map = HashMap<String, Any>()
            map["vlaue"] = vouchers
            WebEngage.get().analytics().track("vouchers", map)
        } catch (ex: Exception) {
            Log.e("rcl_events", ex.message)
        }
    }

    /**
     * The event name view_total_rewards_click differs from the function name; no attributes are
     * sent.
     */
    fun rclViewAllRewards(context: Context) {
        try {
            val params = Bundle()

            var mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
            mFirebaseAnalytics.logEvent("view_total_rewards_click",params)
            AppUtils.firebaseEmailSend(context,params.toString(),"view_total_rewards_click")
            val map = HashMap<String, Any>()
            WebEngage.get().analytics().track("view_total_rewards_click", map)
        } catch (ex: Exception) {
            Log.e("rcl_events", ex.message)
        }
    }

    /**
     * An attribute-free event reported as rcl_login to all three sinks, in the same order as the
     * other plain click events.
     */
    fun rclLogin(context: Context) {
        try {
            val params = Bundle()
            var mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
            mFirebaseAnalytics.logEvent("rcl_login",params)
            AppUtils.firebaseEmailSend(context,params.toString(),"rcl_login")
            val map = HashMap<String, Any>()
            WebEngage.get().analytics().track("rcl_login", map)
        } catch (ex: Exception) {
            Log.e("rcl_events", ex.message)
        }
    }

}
