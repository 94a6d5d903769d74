/*
 * Checks ProfileCompletenessCalculator on a profile with some fields filled and some set to empty
 * strings, expecting a percentage of 30.0.
 */
package com.app.rehlat.common.utils;

import static org.junit.Assert.assertEquals;

import com.app.rehlat.eprofile.dto.PassportDetails;
import com.app.rehlat.eprofile.dto.WalletProfile;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfileCompletenessCalculatorTest {

    @Test
    public void countsFilledFieldsAndTreatsEmptyAsMissing() {
        WalletProfile profile = new WalletProfile();
        profile.setFirstName("Sara");
        profile.setLastName("Ali");
        // The middle name and place of issue are empty strings rather than nulls: both must count
        // as missing for the total to come out at 30.0 within 0.001.
        profile.setMiddleName("");
        PassportDetails passport = new PassportDetails();
        passport.setNumber("K1234567");
        passport.setPlaceOfIssue("");
        profile.setPassPortDetails(passport);
        assertEquals(30.0, new ProfileCompletenessCalculator(profile).calculateProfileCompletenessPersentage(), 0.001);
    }
}
