/*
 * Drives the COVID travel screen end to end against a local stub server. Home's COVID entry is
 * clicked, and the intent it starts is used to build the search screen. A partial country name
 * narrows the list, and picking the single match fills the status and information views. setUp
 * starts the server on port 8088 from stubs/server/data before each test, and tearDown stops it.
 */
package com.app.rehlat.home.ui;

import static com.app.rehlat.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.rehlat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import server.AppServer;

/** COVID travel information, opened from home: a searched country's status and entry rules. */
@RunWith(RobolectricTestRunner.class)
public class CovidCountrySearchActivityTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start(8088, new File("stubs/server/data"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aSearchedCountryShowsItsStatusAndInformation() throws Exception {
        Activity home = HomeActivityTest.openHome();
        home.findViewById(R.id.tv_covid_info).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull("the COVID screen opens", next);
        Activity covid = Robolectric.buildActivity(CovidCountrySearchActivity.class, next).setup().get();

        ((EditText) covid.findViewById(R.id.et_covid_search)).setText("tur");
        ListView countries = covid.findViewById(R.id.lv_covid_countries);
        // Typing "tur" should leave exactly one country, so the wait covers both the adapter being
        // set and its count settling at one.
        waitFor(() -> countries.getAdapter() != null && countries.getAdapter().getCount() == 1);
        assertEquals("Turkey", countries.getAdapter().getItem(0));

        // A null view and zero id are enough to fire the list's item-click listener for position
        // 0.
        countries.performItemClick(null, 0, 0);
        TextView info = covid.findViewById(R.id.tv_covid_info);
        // The details show up after the click, so the test waits for non-empty info text before
        // checking the status line too.
        waitFor(() -> info.getText().length() > 0);
        assertEquals("Turkey: Open", ((TextView) covid.findViewById(R.id.tv_covid_status)).getText().toString());
        assertEquals("E-visa for some nationalities.", info.getText().toString());
    }
}
