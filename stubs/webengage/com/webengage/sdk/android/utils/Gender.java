// Stand-in for WebEngage's utils.Gender.
package com.webengage.sdk.android.utils;

public enum Gender {
    MALE, FEMALE
}
