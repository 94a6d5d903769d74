/*
 * Declares, as nested interfaces of one holder class, the callback contracts through which one
 * part of the app hands a selection, a list, a widget or a server response back to whoever
 * registered the listener. Many carry a Dialog, a ViewHolder or a position next to the payload, so
 * the receiver gets the context of the event as well as its data. A large group comes as
 * success/error pairs: the success method receives the parsed body as a JSONObject or JSONArray,
 * or as a String in two cases, and the error method receives a JSONObject or a String. A few of
 * these pairs also pass an int source tag or the response headers. The file holds no state and no
 * logic, so when, how often and on which thread each method fires is decided entirely by callers
 * and implementers elsewhere.
 */
package com.app.rehlat.common.callbacks;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.app.rehlat.common.dto.CountryDomain;
import com.app.rehlat.common.ui.ListViewExpand.AddBaggageExpListItem;
import com.app.rehlat.common.utils.ChildNumberPicker;
import com.app.rehlat.common.utils.InfantNumberPicker;
import com.app.rehlat.common.utils.NumberPicker;
import com.app.rehlat.eprofile.dto.FamilyMember;
import com.app.rehlat.eprofile.dto.WalletProfile;
import com.app.rehlat.flights.adapters.RecyclerPaymentGatewayAdapter;
import com.app.rehlat.flights.dto.AddonsBean;
import com.app.rehlat.flights.dto.AdultBean;
import com.app.rehlat.flights.dto.ChildBean;
import com.app.rehlat.flights.dto.CouponsBean;
import com.app.rehlat.flights.dto.FareQuoteExtraServiceMystiflyBean;
import com.app.rehlat.flights.dto.InfantBean;
import com.app.rehlat.flights.dto.PaymentGateWayBean;
import com.app.rehlat.flights.dto.QuotaFareFlightSpecificTotalPriceInfoVMBean;
import com.app.rehlat.flights.dto.RecentSearchBean;
import com.app.rehlat.flights.dto.SearchAirportsBean;
import com.app.rehlat.flights.utils.phone.Country;
import com.app.rehlat.flights2.dto.OutBoundFlightDetailBean;
import com.app.rehlat.flights2.dto.Result;
import com.app.rehlat.home.dto.GetAllCitiesBean;
import com.app.rehlat.hotels.home.dto.Room;
import com.app.rehlat.mytrips.dto.CacheTrip;
import com.app.rehlat.payment.dto.CRD;
import com.app.rehlat.payment.dto.GetAllPayInstallmentsDetailsDTO;
import com.app.rehlat.payment.dto.Installment;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Works only as a namespace: it declares no fields, constructors or methods of its own, so code
 * refers to each contract as CallBackUtils.Name. None of the interfaces declares a default method,
 * so a concrete implementer must supply a body for every method of the interface it picks, even
 * ones it has no use for.
 */
public class CallBackUtils {

	/**
	 * Departure and arrival share one signature, so the method that is invoked, rather than the
	 * argument type, tells the receiver which end was chosen. The Dialog travels with the choice,
	 * so the implementer gets a reference to it without having held one beforehand.
	 */
	public interface SearchSelectedFlightCallBack {
		void selectedDepartureAirport(SearchAirportsBean fromAirport, Dialog dialog);
		void selectedArrivalAirport(SearchAirportsBean fromAirport, Dialog dialog);
	}

	/**
	 * Same two-method shape as the contract above, but typed to GetAllCitiesBean. The two
	 * interfaces are separate types, so an implementation of one cannot be passed where the other
	 * is expected.
	 */
	public interface SearchSelectedFlightCallBack1 {
		void selectedDepartureAirport(GetAllCitiesBean fromAirport, Dialog dialog);
		void selectedArrivalAirport(GetAllCitiesBean fromAirport, Dialog dialog);
	}

	public interface ConfirmBookingValidation {
		void isValidationDone(Dialog dialog);
	}

	/**
	 * Same departure/arrival split as the airport contracts, but with no Dialog argument, so any
	 * dialog handling has to happen outside this callback.
	 */
	public interface SearchOnboardFlightCallback {
		void selectedDepartureAirport(GetAllCitiesBean bean);
		void selectedArrivalAirport(GetAllCitiesBean bean);
	}

	public interface CalendarSelectedDate {
		void onWardDate(java.util.Date from, String className);
		void returnDate(java.util.Date to, String toDate);
		void calendarDismiss();
		void updateRoom(@NotNull ArrayList<Room> list);
	}

	/**
	 * The final modifier on an interface parameter does not bind implementations, which may
	 * declare the parameter without it and reassign it.
	 */
	public interface CalendarDialogCellClickedCallBack {
		void clickedDate(final List<Calendar> selectedCells);
	}

	public interface AddTravellerDoneCallBack {
		void isTravellerDoneClicked(boolean isTravellerDoneClicked);
	}

	public interface FlightSearchFilterCallback {
		void onFilterApplied();
	}

	/**
	 * Adults, children and infants arrive as three separate lists rather than one mixed list. The
	 * two flags are independent, so a receiver has to test isValid and isComplete on their own;
	 * any combination of the two can be passed.
	 */
	public interface GetBeansListCallBackListener {
		void getBeansList(List<AdultBean> adults, List<ChildBean> children, List<InfantBean> infants, boolean isValid, boolean isComplete);
	}

	/**
	 * Hotel counterpart that carries only the room list and a single validity flag, with no
	 * completeness flag.
	 */
	public interface GetHotelsBeansListCallBackListener {
		void getBeansList(List<Room> hotelRooms, boolean isValid);
	}

	public interface GetTravellerBeansListDataCallBackListener {
		void getTravellerBeansListBeansList(List<AdultBean> beansList);
	}

	public interface TravellersDialogOpenCallBackListener {
		void openDailog();
	}

	public interface HotelTravellersDialogOpenCallBackListener {
		void openDailog(int position);
	}

	public interface NearByAirportCallbackListener {
		void showingNearByAirportsView();
	}

	public interface CursorResultsCallbackListener {
		void getCursorResults(List<RecentSearchBean> recentBeansList);
	}
	/**
	 * This contract and the child and infant ones below all name their method getAdultsResults.
	 * List<AdultBean>, List<ChildBean> and List<InfantBean> erase to the same List type, so one
	 * class cannot implement more than one of the three, and each passenger type needs its own
	 * listener object.
	 */
	public interface CursorAdultsCallbackListener {
		void getAdultsResults(List<AdultBean> adultsList);
	}
	/**
	 * Child variant; the erasure clash described on the adults contract applies here too.
	 */
	public interface CursorChildsCallbackListener {
		void getAdultsResults(List<ChildBean> cursorBeansList);
	}
	public interface CursorInfantsCallbackListener {
		void getAdultsResults(List<InfantBean> cursorBeansList);
	}

	public interface CursorGetAllCitiesCallbackListener {
		void getAllCitiesBeans(List<GetAllCitiesBean> allCitiesBeansList);
	}

	public interface UpdateToSearchViewsCallbackListenr {
		void updateToSearchViews(GetAllCitiesBean getAllCitiesBean);
	}
	public interface AddTravellersViewCallbackListener {
		void addTravellersViewsChange();
	}
	/**
	 * Receives a CharSequence, so the implementer gets text rather than a number and must parse
	 * any amount itself.
	 */
	public interface FinalAmountCallbackListener {
		void settingFinalAmountLayouts(CharSequence s);
	}
	/**
	 * Despite its name, the second parameter is a ViewHolder of the flights
	 * RecyclerPaymentGatewayAdapter, which hands the implementer that row's views directly. The
	 * installment DTO travels with the bank position.
	 */
	public interface CheckoutCallBackListener {
		void callCheckoutPayment(int bankPosition, RecyclerPaymentGatewayAdapter.ViewHolder datepicker,GetAllPayInstallmentsDetailsDTO getAllPayInstallmentsDetailsDTO);
	}
	/**
	 * The fully qualified name is needed because the simple name RecyclerPaymentGatewayAdapter is
	 * already imported from the flights package. This ViewHolder belongs to the hotel adapter and
	 * is a different type, so flight and hotel holders are not interchangeable.
	 */
	public interface HotelCheckoutCallBackListener {
		void callCheckoutPayment(int bankPosition, com.app.rehlat.hotels.hotelBookingSummary.adapter.RecyclerPaymentGatewayAdapter.ViewHolder datepicker);
	}
	public interface PaymentGatewayCallBackListener {
		void getPaymentGatewayClick(int position);
	}
	/**
	 * Unlike the plain gateway-click contract above, the hotel version also passes the hotel
	 * adapter's ViewHolder, again fully qualified to avoid the import clash.
	 */
	public interface HotelPaymentGatewayCallBackListener {
		void getPaymentGatewayClick(int position, com.app.rehlat.hotels.hotelBookingSummary.adapter.RecyclerPaymentGatewayAdapter.ViewHolder datepicker);
	}
	public interface CCAvenueCallBackListener {
		void callCCAvenuePayment(CRD crd, PaymentGateWayBean pgBean);
	}
	/**
	 * Uses the flights adapter's ViewHolder, the same type the flight checkout contract receives.
	 */
	public interface VisaCheckoutCallBackListener {
		void callVisaCheckoutPayment(int position,RecyclerPaymentGatewayAdapter.ViewHolder holder);
	}
	public interface NavigatToAddTravellersCallback {
		void navigatoToAddtravellers();
	}
	public interface GotoTripsCallbackListener {
		void navigateToMytrips();
	}
	/**
	 * Takes a boxed Boolean, so null is a legal argument, and unboxing it in a condition would
	 * throw NullPointerException.
	 */
	public interface ContinueCallbackListener {
		void gotoNextScreen(Boolean aBoolean);
	}
	/**
	 * Both directions use OutBoundFlightDetailBean as the element type, and each result is a list
	 * of lists, so the outer list groups inner lists of flight details.
	 */
	public interface FiltersCallBack {
		void outBoundResults(List<List<OutBoundFlightDetailBean>> outBoundFiltersList);
		void inBoundResults(List<List<OutBoundFlightDetailBean>> inBoundFiltersList);
	}
	/**
	 * Bundles a no-argument failure signal with a charge check that takes the selected
	 * PaymentGateWayBean. They are separate entry points, and nothing here makes one call the
	 * other.
	 */
	public interface TokenGenerationFailedCallbackListener {
		void tokenGenerationFailed();
		void checkTransactionChargesAvailable(PaymentGateWayBean pgBean);
	}

	/**
	 * Passes the booking-failure flag alongside the payment progress Dialog, handing that instance
	 * to the receiver.
	 */
	public interface GetCheckOutFailedStatusListener {
		void getCheckOutFailedStatus(boolean bookingFailedStatus, Dialog paymentProgressDialog);
	}
	public interface GetPaymentDialogCancelListener {
		void paymentDialogCancelStatus(boolean dialogBox);
	}
	public interface GetDomainListener  {
		void getDomain(CountryDomain domain);
	}
	public interface ClearRecentSearchItems {
		void clearRecentSearches(boolean clearFlightSearches);
	}
	public interface GetCountryListener {
		void getCountry(Country mSelectedCountry);
	}
	/**
	 * Hands over the three picker widgets and the RadioButton themselves rather than their values,
	 * so the implementer reads the counts and the checked state from the live views at call time.
	 */
	public interface CloseSearchDetailsCallback {
		void closeSearchDetailsDialog(NumberPicker adultsNumberPicker, ChildNumberPicker childNumberPicker,
				InfantNumberPicker infantNumberPicker, RadioButton radioButton);
	}
	public interface SortCallBack {
		void sortingType(String aBoolean);
	}
	public interface InfoCallBack {
		void onFareClick(QuotaFareFlightSpecificTotalPriceInfoVMBean finalFare);
		void onProceedClick(@NotNull Result item);
		void onProceedTwowayClick(@NotNull Result item, List<Result> result);
		void moreInfoCallBackHandler(View view, int position, Result result, int from);
		void infoCallBackHandler(View view, int position, Result result, int from);
		void onRouteClick(View view, int position, Result result, int from);
		void expandList(View view, int position);
		void onRouteTwowayClick(@NotNull Result item, int i, List<Result> result);
	}

	/**
	 * Besides the row view and position, it passes the arrow ImageView, so the implementer can
	 * change that indicator directly.
	 */
	public interface BaggageInfoCallBack {
		void expandList(View view, int position, ImageView arrowImageView);
	}

	public interface UpdateSearchResultsCallBack {
		void updateSearchResults();
	}
	/**
	 * Takes eighteen positional parameters, fourteen of them booleans, so swapping two flags still
	 * compiles and callers must match the order exactly. The outbound time flags run from early
	 * morning through night, while the inbound set has only early morning, morning, afternoon and
	 * any-stop.
	 */
	public interface FilterApplyCallBack {
		void filteredList(List<List<OutBoundFlightDetailBean>> mOutBoundResultList,
						  List<List<OutBoundFlightDetailBean>> mInBoundResultList,
						  boolean aBoolean, boolean isNonStop, boolean isOneStop, boolean isTwoMoreStop,
						  boolean isEarlyMorning, boolean isMorning, boolean isAfterNoon, boolean isEvening, boolean isNight,
						  boolean isAnyStop, boolean isEarlyMorningInBound, boolean isMorningInBound, boolean isAfterNoonInBound, boolean isAnyStopInBound,
						  String outBoundBarValue, String inBoundBarValue);
	}
	/**
	 * Carries the one-way filter state: the result list, seven booleans, the airport selection
	 * map, the grouped airport map and an all-selected flag. airportsExpMap is typed
	 * LinkedHashMap, so callers must pass that class, which keeps keys in insertion order.
	 */
	public interface FilterOneWayApplyCallBack {
		void filteredList(List<Result> filteredList, boolean aBoolean,  boolean isEarlyMorning, boolean isMorning, boolean isAfterNoon, boolean isEvening, boolean isNight, boolean isAnyStop,
						  Map<String, Boolean> airportsMap, LinkedHashMap<String, List<String>> airportsExpMap, boolean isAllClicked);
	}
	/**
	 * Takes twenty parameters, fifteen of them booleans. The inbound evening and night flags sit
	 * after the maps rather than beside the other inbound flags, so argument order needs care both
	 * when calling and when implementing.
	 */
	public interface FilterTwoWayInternationalApplyCallBack {
		void filteredList(List<Result> filteredList, boolean aBoolean,
						  boolean isEarlyMorning, boolean isMorning, boolean isAfterNoon, boolean isEvening, boolean isNight, boolean isAnyStop,
						  boolean isEarlyMorningInBound, boolean isMorningInBound, boolean isAfterNoonInBound, boolean isAnyStopInBound,
						  String barValue,
						  Map<String, Boolean> airportsMap, String inBoundBarValue,
						  LinkedHashMap<String, List<String>> airportsExpMap, boolean isEveningInBound, boolean isNightInBound,boolean isTransitNight, boolean isReturnTransitNight);
	}
	/**
	 * Its single method has the same signature as infoCallBackHandler in InfoCallBack, so a class
	 * implementing both supplies one body that serves both.
	 */
	public interface InfoCallBackForGroup {
		void infoCallBackHandler(View view, int position, Result result, int from);
	}
	public interface GetNavHeaderBGimgCallBack {
		void setErrorJson(JSONObject mJsonObject);
		void setSuccessResponse(JSONObject mJsonObject);
	}
	public interface GetCouponImagesCallBack {
		void setErrorJson(JSONObject mJsonObject);
		void setSuccessResponse(JSONObject mJsonObject);
	}
	/**
	 * Unlike the header-image and coupon contracts above, success here delivers a JSONArray, while
	 * errors still arrive as a JSONObject.
	 */
	public interface GetCurrencyCallBack {
		void setErrorJson(JSONObject mJsonObject);
		void setSuccessResponse(JSONArray mJsonArray);
	}
	public interface GetCountriesCallBack {
		void setErrorJson(JSONObject mJsonObject);
		void setSuccessResponse(JSONArray mJsonArray);
	}
	public interface GetBookingsCallBack {
		void setErrorJson(JSONObject mJsonObject);
		void setSuccessResponse(JSONObject mJsonObject);
	}
	public interface TripRowCallBack {
		void getRowItem(int position);
	}
	public interface PriceDropAddCallBack {
		void priceDropAdded();
	}
	/**
	 * Increment and decrement share the (pos, index) shape, so only the method invoked tells the
	 * receiver the direction of the change.
	 */
	public interface GetBusPassAddCallback {
		void getIncrementPositionCallBack(int pos, int index);

		void getDecrementPositionCallBack(int pos, int index);
	}


	public interface GetSelectedCountryCallback {
		void getCountry(Country mSelectedCountry, int passengerCount);
	}
	/**
	 * Carries the installment-details DTO, the chosen Installment, its position and the flights
	 * adapter ViewHolder, giving the implementer the selection and its row in one call.
	 */
	public interface GetSelectedEPP {
		void selectedEpp(GetAllPayInstallmentsDetailsDTO getAllPayInstallmentsDetailsDTO, Installment installment, int position, RecyclerPaymentGatewayAdapter.ViewHolder holder);

    }
	/**
	 * Requires an ArrayList rather than any List, so a caller holding another List type must copy
	 * into an ArrayList first.
	 */
	public interface SettingRecentTripsCallback {
		void settingRecentTripsCallback(ArrayList<CacheTrip> mArrayList, boolean isAnimated);
    }

	/**
	 * The outcome is a boxed Boolean, so null is possible and must be checked before unboxing. The
	 * Date is a mutable java.util.Date, so a receiver that stores it shares the caller's instance
	 * unless it makes a copy.
	 */
	public interface FireBasePaySecureEventCallBack {
		void fireBasePaySecureEventFiring(String eventName, Boolean isSuccess, Date eventDate);
	}

	public interface GetFilteredTwoWayResultsCallback {
		void results(List<String> result);
	}
	public interface ClearStringListMap {
		void clearListMap();
	}
	/**
	 * Takes seven list sizes, a start price as a String and the airport facilities map. All the
	 * sizes are positional ints, so a swapped count compiles silently.
	 */
	public interface ViewsHiddenStateCallBack {
		void hiddenViews(int typesListSize, int facilitiesListSize, int amenitiesListSize, int accessblitiesListSize,
						 int roomServicesListSize, int cuisineTypeSize, int dealsOfferSize, String startPrice,
						 LinkedHashMap<String, List<String>> airportFacilitiesMap);
	}

	/**
	 * The two-way version inserts four more counts before startPrice, eleven ints in all, so it
	 * cannot stand in for the contract above.
	 */
	public interface TwoWayViewsHiddenStateCallBack {
		void hiddenViews(int typesListSize, int facilitiesListSize, int amenitiesListSize, int accessblitiesListSize,
						 int roomServicesListSize, int cuisineTypeSize, int dealsOfferSize, int tansitNightTypeSize,
						 int returnTansitNightTypeSize, int multipicityTypeSize, int cabinClassTypeSize, String startPrice,
						 LinkedHashMap<String, List<String>> airportFacilitiesMap);
	}
	/**
	 * Totals are doubles, so summed prices carry binary floating-point rounding. setInBoundPrice
	 * drops the outbound total and the baggage list that setPrice carries.
	 */
	public interface AddonBaggageCompletedCallBack {
		void setPrice(double totalOutBoundPrice, List<AddBaggageExpListItem> trackingList, double totalInboundPrice,
					  List<FareQuoteExtraServiceMystiflyBean> baggageList);
		void setInBoundPrice(double totalInboundPrice,
							 List<AddBaggageExpListItem> trackingList);
	}

	/**
	 * Per-item version: each call carries one running total, the single list item and its service
	 * bean, rather than whole lists.
	 */
	public interface BaggagePriceCallBack {
		void setPrice(double totalOutBoundPrice, AddBaggageExpListItem addBaggageExpListItem, FareQuoteExtraServiceMystiflyBean fareQuoteExtraServiceMystiflyBean);
		void setInBoundPrice(double totalInboundPrice, AddBaggageExpListItem addBaggageExpListItem, FareQuoteExtraServiceMystiflyBean fareQuoteExtraServiceMystiflyBean);
	}

	/**
	 * Takes three lists of String-keyed maps: outbound baggage, outbound meals and inbound
	 * baggage. This signature has no inbound meal list.
	 */
	public interface AddOnBaggageDoneCallBack {
		void redirectValues(
				List<HashMap<String, FareQuoteExtraServiceMystiflyBean>> outBoundMystiflyFareQuoteBaggageBeanList,
				List<HashMap<String, FareQuoteExtraServiceMystiflyBean>> outBoundMystiflyFareQuoteMealBeanList,
				List<HashMap<String, FareQuoteExtraServiceMystiflyBean>> inBoundMystiflyFareQuoteBaggageBeanList);
	}

	/**
	 * Receives an int flag and a String flag, the Dialog, and one slot for each passenger type;
	 * which of the beans are non-null is left to the caller.
	 */
	public interface TravellerListSelectedItem {
		void redirectValues(int flag, String mTravellerFlag, Dialog addTravelletDialog, AdultBean adultBean,
				ChildBean childBean, InfantBean infantBean);
	}

	/**
	 * The price here is an int, unlike the double totals in the baggage contracts, so any fraction
	 * is lost before the call.
	 */
	public interface AddonsCallBackPriceCallBack {
		void redirectValues(AddonsBean addonsBean, int mPrice);
	}

	/**
	 * Takes the inbound price followed by three booleans, whose order matters because a swap still
	 * compiles.
	 */
	public interface AddonInBoundBaggageItemSelectedCallBack {
		void redirectValues(double inBoundPrice, boolean isMeal, boolean isChecked, boolean inboundMealsType);
    }

	/**
	 * Outbound mirror of the inbound contract above, with the same order: price first, then three
	 * flags.
	 */
	public interface AddonBaggageItemSelectedCallBack {
		void redirectValues(double outBoundPrice, boolean isMeal, boolean isChecked, boolean isOutboundMeal);
    }

	public interface AddonGroupPaxBaggageItemSelectedCallBack {
		void redirectValues(double totalOutboundPrice);
    }

	public interface RecentSearchCallBack {
		void navType(String namesStr);
    }

	public interface HttpSearchSolutionsCallback {
		void setSuccessResponse(JSONArray mJsonObject);
		void setErrorJson(JSONObject mJsonObject);
    }

	public interface BookingsRefreshCallback {
		void refreshingBookings();
    }

	public interface LocationPermissionCallback {
		void locacionPermissionChecking();
    }

	/**
	 * dismissDialog takes no argument, so the dialog it acts on has to reach the implementer some
	 * other way, such as an earlier setDialog call.
	 */
	public interface DismissDailogCallback {
		void dismissDialog();
		void setDialog(Dialog dialog);
	}

	/**
	 * This and the other success/error pairs declare two abstract methods, so none of them can be
	 * written as a lambda; an anonymous class or a named implementer is needed. Many share this
	 * exact JSONObject/JSONObject shape but stay distinct types that cannot be assigned to one
	 * another. A class implementing several of these same-shaped pairs gets one setSuccessResponse
	 * body for all of them and cannot tell from the arguments which request answered.
	 */
	public interface HttpConnectionCallBack {

		void setSuccessResponse(JSONObject mJsonObject);

		void setErrorJson(JSONObject mJsonObject);
	}

	public interface HttpJoinConnectionCallBack {

		void setSuccessResponse(JSONObject mJsonObject);

		void setErrorJson(JSONObject mJsonObject);
	}

	public interface HttpFlightConnectionCallBack {

		void setSuccessResponse(JSONObject mJsonObject);

		void setErrorJson(JSONObject mJsonObject);
	}

	/**
	 * Success carries a JSONArray while errors stay a JSONObject, so the implementer handles both
	 * JSON types.
	 */
	public interface HttpSearchAiportConnectionCallBack {

		void setSuccessResponse(JSONArray mJsonArray);

		void setErrorJson(JSONObject mJsonObject);
	}

	public interface HttpAutoSearchAiportConnectionCallBack {

		void setSuccessResponse(JSONArray mJsonArray);

		void setErrorJson(JSONObject mJsonObject);
	}

	public interface HttpGetIpAddressConnectionCallBack {

		void setSuccessResponse(JSONObject mJsonObject);

		void setErrorJson(JSONObject mJsonObject);
	}

	public interface HttpIpAddressCallBack {

		void setSuccessResponse(JSONObject mJsonObject);

		void setErrorJson(JSONObject mJsonObject);
	}

	/**
	 * The extra Header[] is the response header array from the cz.msebera httpclient library,
	 * handed over together with the parsed body.
	 */
	public interface HttpDealsCallBack {

		void setSuccessResponse(JSONObject mJsonObject, Header[] headers);

		void setErrorJson(JSONObject mJsonObject);
	}

	public interface HttpCallUsTimingsCallBack {

		void setSuccessResponse(JSONObject mJsonObject);

		void setErrorJson(JSONObject mJsonObject);
	}

	public interface HttpPaymentGateWaysCallBack {

		void setSuccessResponse(JSONArray mJsonArray);

		void setErrorJson(JSONObject mJsonObject);
	}

	/**
	 * Array-bodied counterpart of the deals contract, which also passes the response headers.
	 */
	public interface HttpFlightDealsCallBack {

		void setSuccessResponse(JSONArray mJsonArray, Header[] headers);

		void setErrorJson(JSONObject mJsonObject);
	}

	public interface HttpFlightDealsDetailsCallBack {

		void setSuccessResponse(JSONObject mJsonObject);

		void setErrorJson(JSONObject mJsonObject);
	}

	public interface HttpFareQuoteFlightSpecificCallBack {

		void setSuccessResponse(JSONObject mJsonObject);

		void setErrorJson(JSONObject mJsonObject);
	}

	public interface HttpCouponRequestCallBack {

		void setSuccessResponse(JSONObject mJsonObject);

		void setErrorJson(JSONObject mJsonObject);
	}

	public interface HttpLocationRequestCallBack {

		void setSuccessResponse(JSONObject mJsonObject);

		void setErrorJson(JSONObject mJsonObject);
	}

	public interface HttpEwalletTransactionRequestCallBack {

		void setSuccessResponse(JSONObject mJsonObject);

		void setErrorJson(JSONObject mJsonObject);
	}

	public interface HttpKaramPointsRequestCallBack {

		void setSuccessResponse(JSONArray mJsonArray);

		void setErrorJson(JSONObject mJsonObject);
	}

	public interface HttpGetMySPErrorInsertCallBack {

		void setSuccessResponse(JSONArray mJsonArray);

		void setErrorJson(JSONObject mJsonObject);
	}

	public interface HttpGetMyCabbookingCallBack {

		void setSuccessResponse(JSONObject mJsonObject);

		void setErrorJson(JSONObject mJsonObject);
	}

	/**
	 * Both methods take a raw String, so no JSON parsing happens before either one is invoked; any
	 * parsing is up to the implementer.
	 */
	public interface HttpUuidExistedCallback {
		void setSuccessResponse(String mString);
		void setErrorJson(String mString);
	}

	public interface HttpUtmSourcesSaveCallback {
		void setSuccessResponse(String mString);
		void setErrorJson(String mString);
	}

	public interface HttpMadaBinSeriesCallback {
		void setSuccessResponse(JSONArray mJsonArray);
		void setErrorJson(JSONObject mJsonObject);
	}

	public interface HttpFortCallBack {

		void setSuccessResponse(JSONObject mJsonObject);

		void setErrorJson(JSONObject mJsonObject);
	}

	public interface HttpAddTravellersInfoListCallBack {

		void setSuccessResponse(JSONObject mJsonObject);

		void setErrorJson(JSONObject mJsonObject);
	}

	public interface HttpAddPaymentTransactionCallBack {

		void setSuccessResponse(JSONObject mJsonObject);

		void setErrorJson(JSONObject mJsonObject);
	}

	public interface HttpGetAddonsCallBack {

		void setSuccessResponse(JSONArray mJsonArray);

		void setErrorJson(JSONObject mJsonObject);
	}

	public interface HttpPnrCreationCallBack {

		void setSuccessResponse(JSONObject mJsonObject);

		void setErrorJson(JSONObject mJsonObject);
	}

	/**
	 * Both methods carry an int from tag, which lets one implementer serve several requests and
	 * branch on the tag. The ticketing, final ticketing and PnrLcc contracts below repeat this
	 * pattern.
	 */
	public interface HttpPnrInfoCallBack {

		void setSuccessResponse(JSONObject mJsonObject, int from);

		void setErrorJson(JSONObject mJsonObject, int from);
	}

	public interface HttpTicketingCallBack {

		void setSuccessResponse(JSONObject mJsonObject, int from);

		void setErrorJson(JSONObject mJsonObject, int from);
	}

	public interface HttpFinalTicketingCallBack {

		void setSuccessResponse(JSONObject mJsonObject, int from);

		void setErrorJson(JSONObject mJsonObject, int from);
	}

	public interface HttpCurrencyConversionCallBack {

		void setSuccessResponse(JSONObject mJsonObject);

		void setErrorJson(JSONObject mJsonObject);
	}

	public interface HttpSaveTransactionCallBack {

		void setSuccessResponse(JSONObject mJsonObject);

		void setErrorJson(JSONObject mJsonObject);
	}

	public interface HttpGetPnrInfoByPnridCallBack {

		void setSuccessResponse(JSONObject mJsonObject);

		void setErrorJson(JSONObject mJsonObject);
	}

	public interface HttpPnrLccCallBack {

		void setSuccessResponse(JSONObject mJsonObject, int from);

		void setErrorJson(JSONObject mJsonObject, int from);
	}

	public interface HttpGetProfileCallBack {

		void setSuccessResponse(JSONObject mJsonObject);

		void setErrorJson(JSONObject mJsonObject);
	}

	public interface HttpUpdateProfileCallBack {

		void setSuccessResponse(JSONObject mJsonObject);

		void setErrorJson(JSONObject mJsonObject);
	}

	public interface HttpAddPassportCallBack {

		void setSuccessResponse(JSONObject mJsonObject);

		void setErrorJson(JSONObject mJsonObject);
	}

	public interface HttpUpdatePassportCallBack {

		void setSuccessResponse(JSONObject mJsonObject);

		void setErrorJson(JSONObject mJsonObject);
	}

	public interface HttpAddTravellerCallBack {

		void setSuccessResponse(JSONObject mJsonObject);

		void setErrorJson(JSONObject mJsonObject);
	}

	public interface HttpUpdateTravellerCallBack {

		void setSuccessResponse(JSONObject mJsonObject);

		void setErrorJson(JSONObject mJsonObject);
	}

	public interface HttpDeleteTravellerCallBack {

		void setSuccessResponse(JSONObject mJsonObject);

		void setErrorJson(JSONObject mJsonObject);
	}

	public interface HttpGetDomainWisePointsCallBack {

		void setSuccessResponse(JSONArray mJsonArray);

		void setErrorJson(JSONObject mJsonObject);
	}

	public interface HttpGetWalletPointsCallBack {

		void setSuccessResponse(JSONArray mJsonArray);

		void setErrorJson(JSONObject mJsonObject);
	}

	/**
	 * Only the success method carries from, so an implementer shared by several requests cannot
	 * tell from the arguments which one failed.
	 */
	public interface HttpGetPromoCodeCallBack {

		void setSuccessResponse(JSONObject mJsonObject, int from);

		void setErrorJson(JSONObject mJsonObject);
	}

	public interface HttpEditPromoCodeCallBack {

		void setSuccessResponse(JSONObject mJsonObject);

		void setErrorJson(JSONObject mJsonObject);
	}

	public interface HttpShareReferralCodeCallBack {

		void setSuccessResponse(JSONObject mJsonObject);

		void setErrorJson(JSONObject mJsonObject);
	}

	public interface HttpGetWalletPointByEmailCallBack {

		void setSuccessResponse(JSONObject mJsonObject);

		void setErrorJson(JSONObject mJsonObject);
	}

	public interface HttpDomainNameSaveCallBack {

		void setSuccessResponse(JSONObject mJsonObject);

		void setErrorJson(JSONObject mJsonObject);
	}

	/**
	 * Passes a boxed Boolean again, so null can arrive together with the Dialog.
	 */
	public interface HttpProfileAPIPlacingCallBack {
		void placeProfileApiCall(Boolean isPlaced, Dialog dialog);
	}

	public interface EwalletProfilebeanCallBack {
		void setEwalletProfileBean(WalletProfile walletProfile);
	}

	/**
	 * Reports one FamilyMember with its position, whereas the next contract reports the whole list
	 * at once.
	 */
	public interface EwalletTravellerDoneCallBack {
		void setEwalletTravellerDoneClicked(FamilyMember familyMember, int position);
	}

	public interface EwalletAddTravellerDoneCallBack {
		void setEwalletTravellerDoneClicked(List<FamilyMember> familyMemberList);
	}

	public interface SavedTravellerSelectCallback {
		void onTravellerSelect(FamilyMember familyMember);
	}


	public interface HttpExternalLoginsCallBack {

		void setSuccessResponse(JSONObject mJsonObject);

		void setErrorJson(JSONObject mJsonObject);
	}

	public interface HttpGetAllCitiesCallBackListener {

		void setSuccessResponse(JSONArray mJsonArray);

		void setErrorJson(JSONObject mJsonObject);
	}

	/**
	 * Success delivers a JSONObject, the same type as the error path.
	 */
	public interface HttpGetAllCitiesKeyCallBackListener {

		void setSuccessResponse(JSONObject mJsonArray);

		void setErrorJson(JSONObject mJsonObject);
	}

	public interface HttpGetBaggageCallBackListener {

		void setSuccessResponse(JSONObject mJsonArray);

		void setErrorJson(JSONObject mJsonObject);
	}

	public interface HttpTokenXCallback {

		void setSuccessResponse(JSONObject mJsonArray);

		void setErrorJson(JSONObject mJsonObject);
	}

	public interface HttpSendEmail {

		void setSuccessResponse(JSONObject mJsonArray);

		void setErrorJson(JSONObject mJsonObject);
	}

	public interface HttpGetInstalmentDetailsByBankNameConnectionCallBack {

		void setSuccessResponse(JSONObject mJsonArray);

		void setErrorJson(JSONObject mJsonObject);
	}

	public interface HttpRehlatPGCallback {

		void setSuccessResponse(JSONObject mJsonArray);

		void setErrorJson(JSONObject mJsonObject);
	}

	public interface HttpCheckRehlatPGAvailableCallback {

		void setSuccessResponse(JSONObject mJsonArray);

		void setErrorJson(JSONObject mJsonObject);
	}

	/**
	 * A single-method contract, unlike the response pairs. It hands over the Context and Activity,
	 * the amount, currency and order id as Strings, a failure listener and the payment method
	 * type. Because amounts are Strings, parsing and formatting are left to the implementer, and
	 * the nested GetCheckOutFailedStatusListener gives it a way to report failure back.
	 */
	public interface HttpGetRehlatPGCheckoutPaymentCallBack {
		void passedData(Context context,
                        Activity activity, String payableMerchantAmount,
                        String merchantCurrency, String merchantOrderId, GetCheckOutFailedStatusListener bookingFailedListener, String paymentMethodType);
	}

	/**
	 * Has the same signature as the contract above, so a class implementing both has one
	 * passedData body serving both callers.
	 */
	public interface HttpHotelCheckoutPaymentCallBack {
		void passedData(Context context,
				Activity activity, String payableMerchantAmount,
				String merchantCurrency, String merchantOrderId, GetCheckOutFailedStatusListener bookingFailedListener, String paymentMethodType);
	}

	public interface HttpHotelEWalletPaymentCallback {

		void setSuccessResponse(JSONObject mJsonArray);

		void setErrorJson(JSONObject mJsonObject);
	}

	public interface HttpVisaCheckoutOfferCallback {

		void setSuccessResponse(JSONObject mJsonArray);

		void setErrorJson(JSONObject mJsonObject);
	}

	public interface HttpSearchDestinationDocCallBack {

		void setSuccessResponse(JSONObject mJsonArray);

		void setErrorJson(JSONObject mJsonObject);
	}

	public interface HttpSearchDestiantionWithCountryNameCallBack {

		void setSuccessResponse(JSONObject mJsonArray);

		void setErrorJson(JSONObject mJsonObject);
	}

	public interface HttpFlightPaymetnStausCallBack {

		void setSuccessResponse(JSONObject mJsonArray);

		void setErrorJson(JSONObject mJsonObject);
	}

	public interface HttpHotelConfirmBookingCallback {

		void setSuccessResponse(JSONObject jsonArray);

		void setErrorJson(JSONObject mJsonObject);
	}

	public interface HttpHotelGetBookingCallback {

		void setSuccessResponse(JSONObject jsonArray);

		void setErrorJson(JSONObject mJsonObject);
	}

	public interface HttpCheckoutErrorCallback {
		void setSuccessResponse(JSONObject jsonArray);

		void setErrorJson(JSONObject mJsonObject);
	}

	public interface HttpHotelSearchCallback {

		void setSuccessResponse(JSONArray mJsonArray);

		void setErrorJson(JSONObject mJsonObject);
	}

	public interface HttpRecentTicketsCallback {

		void setSuccessResponse(JSONArray mJsonArray);

		void setErrorJson(JSONObject mJsonObject);
	}

	public interface HttpHotelSearchPythonCallback {

		void setSuccessResponse(JSONObject mJsonObject);

		void setErrorJson(JSONObject mJsonObject);
	}

	public interface CCAvenuePaymentFailedListener {
		void ccAvenuePaymentFailed(boolean paymentSuccess);
    }

	/**
	 * Passes the continue status as a String together with the expandable group position.
	 */
	public interface PaymentInfoExpandCollapseCallBack {
		void getSelectedContinueBtn(String continueStatus, int groupPosition);
	}

	/**
	 * Five entry points for charge handling. Two take the payable amount and currency as Strings
	 * plus a position, and the first of these also adds the installment DTO. Two take only the
	 * gateway bean and a position, and removedCardNumber takes nothing.
	 */
	public interface PmtGatewayTransationChargeCallback {
		void setCheckOutMadaPgTransactionCharge(PaymentGateWayBean pgBeanClass, String payableAmount, String currency, int position, GetAllPayInstallmentsDetailsDTO getAllPayInstallmentsDetailsDTO);

		void setSaptcoCheckOutMadaPgTransactionCharge(PaymentGateWayBean pgBeanClass, String payableAmount, String currency, int position);

		void setTransactionCharge(PaymentGateWayBean pgBeanClass, int position);

		void setTotalPayablewithoutTransactioncharges(PaymentGateWayBean pgBeanClass, int position);

		void removedCardNumber();
	}

	/**
	 * Receives the CouponsBean and a separate code String, so the implementer is handed the code
	 * directly rather than having to read it from the bean.
	 */
	public interface CouponCallbackListener {
		void couponCode(CouponsBean couponsBean, String couponCode);
	}

	public interface SelectedSeatsTravellersCallback {
		void getSelectedTravellers(List<AdultBean> adultBeanList);
	}

	public interface SortingCallback {
		void setSortByClickId(int id, String mortby);
	}

	public interface PrepopListDoneCallback {
		void setDoneButtonCallback(List<AdultBean> adultBeanList);
	}

	/**
	 * Has a single abstract method, so it is a functional interface and can be implemented with a
	 * lambda where the language level allows; the response arrives as a raw String.
	 */
	public interface GetIpAddressCallBack {
		void setString(String PublicIpResponse);
	}
}
