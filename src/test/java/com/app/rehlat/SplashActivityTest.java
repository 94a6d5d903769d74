/*
 * Drives the launcher splash and the app's link entry through Robolectric against a local stub
 * server that each test starts and stops. Each test builds the splash with an intent, then steps
 * the main looper in 100 ms slices with a short real sleep between slices so the app's background
 * server calls can finish. After each step it takes the next activity the splash started. The
 * assertions then check the started screen's class, its extras, and what the splash saved in
 * PreferencesManager or the Application.
 */
package com.app.rehlat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import com.app.rehlat.deals.ui.DealsActivity;
import com.app.rehlat.deals.ui.DealsDashBoardActivity;
import com.app.rehlat.flights2.ui.FlightSrpActivity;
import com.app.rehlat.hotels.hotelDetails.HotelDetailsActivity;
import com.app.rehlat.mytrips.ui.MyTripsDashBoardActivity;
import com.app.rehlat.pricealerts.dto.SearchObject;
import com.google.gson.Gson;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import org.json.JSONObject;

import com.app.rehlat.common.dto.CallUsBean;
import com.app.rehlat.common.dto.CurrencyBean;
import com.app.rehlat.common.ui.Application;
import com.app.rehlat.common.utils.PreferencesManager;
import com.app.rehlat.home.ui.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.AppServer;

/** The launcher splash asks the server for its keys, currencies and call-us timings, then opens home. A link the app handles opens the screen it names. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        // Every test gets a new server on port 8088, filled from the stub data directory, and
        // tearDown stops it. The counts and keys the assertions compare against come from its
        // `data`.
        server = AppServer.start(8088, new File("stubs/server/data"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void splashLoadsTheServersListsAndOpensHome() throws Exception {
        Application app = (Application) RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The manifest's launcher entry must be SplashActivity, so the intent built here is the
        // one the system would use to start the app.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Intent next = null;
        // The loop allows at most 10000 ms of app time, in 100 ms slices (100 passes).
        // getNextStartedActivity pops started intents one at a time, so the first one it returns
        // is the splash's own next screen.
        for (long waited = 0; waited < 10000 && next == null; waited += 100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull("splash moves on", next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // Besides opening home, the splash must close itself, so Back from home does not return to
        // it.
        assertTrue(splash.isFinishing());

        // the currency list and the call-us timings the server served, kept by the application
        List<String> codes = new ArrayList<>();
        for (CurrencyBean c : app.getCurrencyBeanList()) codes.add(c.getCurrency());
        // Comparing with the server's own list size ties the check to the stub data rather than a
        // fixed number; KWD and SAR must be among the codes served.
        assertEquals(server.data.currencies.size(), codes.size());
        assertTrue(codes.contains("KWD") && codes.contains("SAR"));
        List<CallUsBean> callUs = app.getCallUsBeen();
        assertNotNull("call-us timings parsed", callUs);
        assertEquals(server.data.domains.size(), callUs.size());

        // the server's cache keys are kept for the next start
        PreferencesManager prefs = PreferencesManager.instance(app);
        // The city key is stored as the server's dataKey unchanged. The other two keys append the
        // size of the list they cover. For example, a dataKey of "v1" with 3 domains gives "v1-3",
        // so a change in either part marks the cached list as stale.
        assertEquals(server.data.dataKey, prefs.getAllCitiesKey());
        assertEquals(server.data.dataKey + "-" + server.data.domains.size(), prefs.getCallUsTimingsKey());
        assertEquals(server.data.dataKey + "-" + server.data.currencies.size(), prefs.getCurrencyDisplayKey());
    }

    @Test
    public void uuidIsCheckedOnceItIsKnown() throws Exception {
        Application app = (Application) RuntimeEnvironment.getApplication();
        PreferencesManager prefs = PreferencesManager.instance(app);
        // no push id yet: nothing to check
        Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        Thread.sleep(300);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertFalse(prefs.getSendUUId());
        // once the push id is known the next start checks it with the server and remembers that
        prefs.setOneSignalUUID("install-uuid-1");
        Robolectric.buildActivity(SplashActivity.class).setup();
        for (long waited = 0; waited < 5000 && !prefs.getSendUUId(); waited += 100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(prefs.getSendUUId());
    }

    /** Opens the link as the system does (the activity its intent filters pick) and returns the screen the splash starts. */
    private static Intent open(String link) throws Exception {
        // The BROWSABLE category matches how a browser hands a tapped link to an app, so only
        // intent filters that accept browser links can match.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        // resolveActivity picks the handler from the manifest's intent filters, as the system
        // would; a null here means no filter accepts the link.
        ResolveInfo handler = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        assertNotNull("the app handles " + link, handler);
        assertEquals(SplashActivity.class.getName(), handler.activityInfo.name);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, view).setup().get();
        Intent next = null;
        // This allows up to 60 slices of 100 ms, 6 s of app time, with 10 ms of real sleep each.
        // The intent returned is the first one the splash starts.
        for (int i = 0; i < 60 && next == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull("a screen opens for " + link, next);
        return next;
    }

    @Test
    public void linksLandOnTheScreenTheyNameWithTheirParameters() throws Exception {
        PreferencesManager prefs = PreferencesManager.instance(RuntimeEnvironment.getApplication());
        // The domain is set first because the flight search is stored with the user's selected
        // domain.
        prefs.setUserSelectedDomainName("COM");
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 30);
        // The departure date is 30 days ahead. The return date is 3 days after it, and then the
        // calendar is moved back, so `day` again holds the departure date when the hotel part
        // below reuses it as check-in.
        String dep = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(day.getTime());

        day.add(Calendar.DATE, 3);
        String ret = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(day.getTime());
        day.add(Calendar.DATE, -3);
        Intent flights = open("https://links.travelapp.example/app/Search?TripType=RoundTrip&From=KWI&To=DXB&DepartureDate=" + dep + "&ReturnDate=" + ret + "&Adults=2&Infant=1");
        assertEquals(FlightSrpActivity.class.getName(), flights.getComponent().getClassName());
        SearchObject search = new Gson().fromJson(prefs.getSearchObject(), SearchObject.class);
        assertEquals("KWI", search.getFrom());
        assertEquals("DXB", search.getTo());
        assertEquals(dep, search.getDepDate());
        assertEquals(ret, search.getReturnDate());
        // the trip type as the app's own search keeps it
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.return_date), search.getTripType());
        assertEquals(2, search.getAdults());
        assertEquals(1, search.getInfant());
        // the results list the round trips
        Activity srp = Robolectric.buildActivity(FlightSrpActivity.class, flights).setup().get();
        androidx.recyclerview.widget.RecyclerView rows = srp.findViewById(R.id.rv_flights_srp);
        assertTrue("round trips listed", Screens.waitFor(() -> rows.getChildCount() > 0, 15000));

        // Check-in is the departure date and check-out is 2 days later, both in the link's
        // dd-MM-yyyy format. The request extra must carry check-out re-formatted as yyyy-MM-dd, so
        // the line below formats the same calendar day in that pattern.
        String checkIn = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(day.getTime());
        day.add(Calendar.DATE, 2);
        String checkOut = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(day.getTime());
        Intent hotel = open("https://travel-app.example/?pNav=H_Profile&HotelCode=H100&supplierCode=S100&supplier_id=1&checkin="
                + checkIn + "&checkout=" + checkOut + "&numAdults=2&numChildren=1");
        assertEquals(HotelDetailsActivity.class.getName(), hotel.getComponent().getClassName());
        JSONObject request = new JSONObject(hotel.getStringExtra("hotelprofilereq"));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(day.getTime()), request.getString("CheckOutDate"));
        assertEquals(2, request.getJSONArray("Rooms").getJSONObject(0).getInt("Adults"));

        Intent deals = open("https://links.travelapp.example/app/MyDeals");
        assertEquals(DealsActivity.class.getName(), deals.getComponent().getClassName());

        Intent trips = open("https://travel-app.example/?pNav=MyTrips&Name=hotels");
        assertEquals(MyTripsDashBoardActivity.class.getName(), trips.getComponent().getClassName());
        // The MyTrips link's Name parameter is passed on as the comingfrom extra.
        assertEquals("hotels", trips.getStringExtra("comingfrom"));

        // A path that matches no known screen falls back to home instead of leaving the splash
        // without a next screen.
        assertEquals(HomeActivity.class.getName(), open("https://links.travelapp.example/app/NoSuchPage").getComponent().getClassName());
        // a deal link in the form the app builds (Text, title, description) opens the deal
        Intent deal = open("https://links.travelapp.example/app/DealsDetails?Text=Summer&title=Summer%20sale&description=Flights%20for%20less");
        assertEquals(DealsDashBoardActivity.class.getName(), deal.getComponent().getClassName());
        assertEquals("Summer", deal.getStringExtra("deal_hub_name"));
    }

    /** A flight results link stores its search with the destination's city, not the departure's, as the Arabic destination. */
    @Test
    public void flightResultsLinkKeepsItsDestinationCity() throws Exception {
        PreferencesManager prefs = PreferencesManager.instance(RuntimeEnvironment.getApplication());
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 30);
        // This link form uses a dd/MM/yyyy date and pNav=F_SRP, unlike the Search link above. No
        // domain is set first.
        String dep = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(day.getTime());
        Intent results = open("https://travel-app.example/?pNav=F_SRP&fromcitycode=KWI&tocitycode=DXB&date=" + dep
                + "&triptype=oneway&numAdults=1&numChildren=0&numInfants=0&flightClass=Y&Url=kw"
                + "&fromcity_name=Kuwait&tocity_name=Dubai&fromcity_country=Kuwait&tocity_country=UAE");
        assertEquals(FlightSrpActivity.class.getName(), results.getComponent().getClassName());
        SearchObject search = new Gson().fromJson(prefs.getSearchObject(), SearchObject.class);
        // The stored search must keep the departure city in the from field and the destination
        // city in the to field. A swap or copy between the two would make these assertions fail.
        assertEquals("Kuwait", search.getFromCityAr());
        assertEquals("Dubai", search.getToCityAr());
    }

    /** An explore-search link lands on home through its own target, not through the fallback of a link that failed. */
    @Test
    public void exploreSearchLinkOpensHomeAsItsTarget() throws Exception {
        Intent home = open("https://links.travelapp.example/app/Explore_Search?filters=beach");
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The failed-link fallback adds the comingfromsplash extra, so its absence shows home was
        // reached as the link's own target.
        assertFalse("not the failed link's fallback", home.hasExtra("comingfromsplash"));
    }
}
