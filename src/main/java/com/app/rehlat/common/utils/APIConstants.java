/*
 * Defines string keys, fixed text values and small integer request codes as public static final
 * compile-time constants, with no methods and no mutable state. The outer class holds general keys
 * and a few query symbols. Each nested class groups more keys under its own name, read for example
 * as APIConstants.LoginFlowKeys.APISTATUS. Nothing has to be called in any order. Because the
 * values are compile-time constants, the compiler copies them into every class that reads them, so
 * a changed value takes effect only in classes that are recompiled. Simple names such as ID repeat
 * across groups with different spellings ("id" in one, "Id" in another), so the group you choose
 * decides the exact text.
 */
package com.app.rehlat.common.utils;

/**
 * Has only the implicit public constructor. Every field is static, so callers read values through
 * the class name and need no instance. The nested classes are inner classes, but their constants
 * are also reached without an enclosing object, as in APIConstants.RCL.MATCH_ID.
 */
public class APIConstants {

    /**
     * The capitalised "Status" is a different string from the lowercase "status" used by several
     * nested groups. String.equals and string-keyed hash maps compare case-sensitively, so the two
     * spellings never match each other.
     */
    public static final String STATUS = "Status";
    public static final String ERROR = "Error";
    /**
     * Has the same text as LoginFlowKeys.APISTATUS and the other "apiStatus" keys below. String
     * constants are interned, so all of these fields point to one String object and compare equal
     * with both equals and ==.
     */
    public static final String APISTATUS = "apiStatus";
    public static final String DEVICE = "Device";
    public static final String PLATFORM = "Platform";
    public static final String PLATFORMVERSION = "PlatformVersion";
    public static final String VERSION = "Version";
    /**
     * A field named UUID hides the type java.util.UUID inside this class body, because Java
     * prefers a variable when a simple name could mean either. Written here, UUID.randomUUID()
     * would resolve to this String and fail to compile. Only the fully qualified type name reaches
     * the type.
     */
    public static final String UUID = "UUID";
    /**
     * Spelled "DeviceID" with a capital ID, the same text as UtmSourceKeys.DEVICEID. A key spelled
     * "DeviceId" matches neither under a case-sensitive comparison.
     */
    public static final String DEVICE_ID = "DeviceID";
    public static final String ERRORMESSAGE = "ErrorMessage";
    public static final String EMAIL = "Email";
    public static final String INVALID_SESSION = "InvalidSession";
    public static final String REQUIRES_REAUTH = "RequiresReauth";
    /**
     * The only outer key written in upper case with an underscore. Its text must be used exactly
     * as "TOT_PAX", since a camelCase spelling would be a different key.
     */
    public static final String TOT_PAX = "TOT_PAX";
    public static final String AIRPORT = "Airport";

    /**
     * Integer request codes run 10, 11 and 12. Unlike the string keys, they are compile-time int
     * constants, so they can serve directly as case labels in a switch.
     */
    public static final int SESSION_GET_REQEST_ID = 10;
    public static final int SESSION_POST_REQEST_ID = 11;
    /**
     * Holds 12, the same number as GetBookingsKeys.GETBOOKINGS_ID. A single switch that lists both
     * as case labels is rejected by the compiler as a duplicate label, so they cannot share one
     * switch.
     */
    public static final int SESSION_LOGOUT_REQEST_ID = 12;


    public static final String APPLICATION = "Application";
    /**
     * The lowercase "supplierId" differs from the "SupplierId" spelling in RehlatPGKeys,
     * TcketingKeys and FareQuoteFlightSpecificKeys. Only the first letter differs, but that is
     * enough for equals to fail.
     */
    public static final String SUPPLIERID = "supplierId";
    public static final String ANDROID = "Android";
    public static final String DEVICE_TYPE = "DeviceType";
    /**
     * Three spellings of the session key exist: "sessionid" here, "SessionID" in SESSION_ID_POST
     * and "SessionId" in FareQuoteFlightSpecificKeys.SESSIONID. They are three different strings,
     * so the constant has to match the spelling the receiving side expects.
     */
    public static final String PARAMS_SESSION_ID = "sessionid";
    public static final String SESSION_ID_POST = "SessionID";


    /**
     * These lowercase singular keys differ from the flight groups' "Adults", "Children" and
     * "Infant" in both case and plural. For example, "adult".equals("Adults") is false, so the two
     * sets cannot be swapped.
     */
    public static final String ADULT_SMALL = "adult";
    public static final String CHILD_SMALL = "child";
    public static final String INFANT_SMALL = "infant";
    /**
     * "email" is the lowercase twin of EMAIL "Email" above. Keeping both lets code pick the
     * spelling a given payload uses without calling toLowerCase at run time.
     */
    public static final String EMAIL_SMALL = "email";

    public static final String PNR = "pnr";
    public static final String DISTANCE = "distance";
    /**
     * An int of 5 with no unit given anywhere here. The code that reads it decides what one step
     * of 5 means, so changing the number changes that interval by the same ratio.
     */
    public static final int NEWS_TIMESTAMP_REFRESHING_INTERVAL = 5;
    public static final String MIN_NIGHTS = "minNights";
    public static final String CODE = "code";
    public static final String LANGUAGE = "language";
    /**
     * "PGName" differs from NonSDKPaymentGatewayEncryption.PGNAME "pgname" only by letter case.
     * The constant that fits the payload being built has to be chosen, because equals treats them
     * as unrelated.
     */
    public static final String PG_NAME = "PGName";
    public static final String LIMIT = "limit";
    public static final String SKIP = "skip";
    /**
     * Lowercase "id". Several groups, including AddTravellerKeys, JoinKeys, PassportDetailsKeys,
     * EProfileKeys and WalletPointsKeys, define their own ID as "Id". Inside a nested group, a
     * bare ID resolves to that group's field, not to this one.
     */
    public static final String ID = "id";
    public static final String REFUNDABLE = "refundable";
    public static final String IMAGES = "images";
    /**
     * "currency" also appears in KaramPointsKeys, AddOnsKeys, FlightDealsKeys and others. Because
     * equal constants are interned, all of them are the same String object.
     */
    public static final String CURRENCY = "currency";
    /**
     * "finalAmount" equals PnrEncryptionKeys.FINALAMOUNT, while
     * NonSDKPaymentGatewayEncryption.FINALAMOUNT is the capitalised "FinalAmount". The two
     * spellings are not interchangeable.
     */
    public static final String FINAL_AMOUNT = "finalAmount";
    public static final String MESSAGE = "message";
    // ----------------------------------------Chalet ----------------------------------
    public static final String CHALET_DETAILS = "chaletDetails";
    public static final String PROPERTY_TYPE_EN = "propertTypeEn";
    /**
     * "Chalet_ID" and "Chalet_Name" keep underscores and capitals, while CHALET_NAME_EN is the
     * camelCase "chaletNameEn". This group mixes two naming styles, so each value has to be copied
     * exactly rather than derived from another.
     */
    public static final String CHALET_ID = "Chalet_ID";
    public static final String CHALET_NAME = "Chalet_Name";
    public static final String CHALET_NAME_EN = "chaletNameEn";
    /**
     * "SearchId" is PascalCase with a lowercase d. It differs from any "SearchID" or "searchId"
     * spelling under case-sensitive matching.
     */
    public static final String SEARCH_ID = "SearchId";
    public static final String ARRIVAL_DATE = "Arrival_Date";
    public static final String CITY_EN = "cityEn";
    /**
     * A snake_case lowercase value, unlike the camelCase keys around it. "search_results_cache"
     * must be kept letter for letter wherever it is written and read back.
     */
    public static final String SEARCH_RESULTS_CACHE = "search_results_cache";
    public static final String SEARCH_REQUEST = "searchRequest";
    /**
     * "Client" equals PaymentGateWayKeys.CLIENT but differs from
     * FareQuoteFlightSpecificKeys.CLIENT, which is all capitals "CLIENT".
     */
    public static final String CLIENT = "Client";
    /**
     * "ClientCode" is repeated in LoginFlowKeys, HomeScreenAPI1, CheckEPPAvailableKeys,
     * FlightSearchResultsKeys and RewardsApiKeys. Being equal constants, they all resolve to one
     * interned String.
     */
    public static final String CLIENT_CODE = "ClientCode";
    public static final String GUEST = "guest";
    // end Chalet

    public static final String DOMAIN = "domain";
    /**
     * Joined with the keys above, these single characters build a query string. For example,
     * "search" + QUESTIONMARK + PARAMS_SESSION_ID + EQUALTO + "x" + AMPRESAND + LIMIT + EQUALTO +
     * "10" gives "search?sessionid=x&limit=10". Plain concatenation escapes nothing, so a value
     * that itself contains & or = must be encoded before it is joined.
     */
    public static final String EQUALTO = "=";

    /**
     * "user_id" and USERID "userId" are the snake_case and camelCase forms of the same idea. So
     * are "email_id" and "emailId" below. Each pair is two distinct keys, and no code here
     * converts one form into the other.
     */
    public static final String USER_ID = "user_id";
    public static final String USERID = "userId";
    public static final String EMAIL_ID = "email_id";
    public static final String EMAILID = "emailId";
    /**
     * "MOBAPP" here is the same text as CLIENT_CODE_VALUE, LoginFlowKeys.LOGIN_CLIENTCODE_VALUE
     * and FlightSearchResultsKeys.CLIENT_CODE_VALUE. RewardsApiKeys.REWARDS_CLIENTCODE_VALUE is
     * "MobApp", which equals rejects and equalsIgnoreCase accepts.
     */
    public static final String ANDROID_CLIENT_CODE = "MOBAPP";

    /**
     * "bookingId" and "pnrId" are camelCase. RehlatPGKeys.BOOKINGID is "BookingId" and
     * NonSDKPaymentGatewayEncryption.BOOKINGID is the all-lowercase "bookingid", so three
     * spellings exist for the same word.
     */
    public static final String BOOKINGID = "bookingId";
    public static final String PNRID = "pnrId";
    public static final String CLIENT_CODE_VALUE = "MOBAPP";

    // Query Operator Symbols
    public static final String QUESTIONMARK = "?";

    public static final String AMPRESAND = "&";
    /**
     * Joins path pieces. For example, "trips" + SLASH + PNR gives "trips/pnr". Repeated joins do
     * not collapse doubled slashes, so a piece that already ends in "/" yields "//".
     */
    public static final String SLASH = "/";


    /**
     * These nested classes are inner, not static, classes. Under the inner-class rules of older
     * Java releases, only constant variables such as these string and int literals may be static
     * inside them. A static field set from a non-constant expression would be rejected there
     * unless the class is made static.
     */
    public class RCL {
        public static final String IS_WEEKLY = "isWeekly";
        /**
         * "matchid" is all lowercase, while PREDICTION_ID below is the camelCase "predictId" and
         * REWARD_ID is the PascalCase "RewardId". One group holds three casing styles.
         */
        public static final String MATCH_ID = "matchid";
        public static final String PREDICTION = "prediction";
        public static final String PREDICTION_ID = "predictId";
        public static final String REWARD_ID = "RewardId";
        /**
         * TOURNAMENTID and TOURNAMENT_ID both hold "tournamentid". Either name yields the same
         * interned string, so equals and == both hold between them.
         */
        public static final String TOURNAMENTID = "tournamentid";
        public static final String TOURNAMENT_ID = "tournamentid";
    }

    public class ChaletApiConstants {
        public static final String CHALET = "chalet";
        /**
         * "LocationId" and "LocationType" are PascalCase, while PROPERTY_ID and PROPERTY_TYPE
         * below are camelCase. The first letter decides whether a case-sensitive lookup succeeds.
         */
        public static final String LOCATION_ID = "LocationId";
        public static final String LOCATION_TYPE = "LocationType";
        public static final String PROPERTY_ID = "propertyId";
        public static final String PROPERTY_TYPE = "propertyType";
    }

    /**
     * Inside this group, ID hides the outer APIConstants.ID. Both hold "id", so the text is the
     * same whichever field a reference resolves to.
     */
    public class CovidCountryKeys {
        public static final String COUNTRY = "country";
        /**
         * The Arabic keys here add "_ar" to the English key: "country" + "_ar" gives "country_ar",
         * and "name" + "_ar" gives "name_ar". Other groups use "_Ar" or "_Arb", so one suffix
         * cannot serve all groups.
         */
        public static final String COUNTRY_AR = "country_ar";
        public static final String ID = "id";
        public static final String NAME = "name";
        public static final String NAME_AR = "name_ar";
    }

    /**
     * Mixes PascalCase request-style keys (AUTH_, LOGIN_) with camelCase RESP_CHECKMAIL_ keys. For
     * example, AUTH_ISEXISTINGUSER "IsExistingUser" and RESP_CHECKMAIL_ISEXISTINGUSER
     * "isExistingUser" differ only in the first letter, so they are separate keys.
     */
    public class LoginFlowKeys {
        public static final String APIMESSAGE = "apiMessage";
        /**
         * Same text as the outer APISTATUS. Inside this group the simple name resolves to this
         * field, but both refer to one interned "apiStatus".
         */
        public static final String APISTATUS = "apiStatus";
        public static final String APPPOINT = "appPoint";
        public static final String AUTH_ISEXISTINGUSER = "IsExistingUser";
        /**
         * "OTP" in capitals differs from ForgotPasswordKeys.OTP "otp" and equals JoinKeys.OTP.
         * Case-sensitive matching keeps the lowercase form apart.
         */
        public static final String AUTH_OTP = "OTP";
        public static final String AUTH_PASSWORD = "Password";
        /**
         * "ProfileId" here; RESP_CHECKMAIL_PROFILEID is "profileId" and UtmSourceKeys.PROFILEID is
         * "ProfileID". That makes three distinct strings for one field name.
         */
        public static final String AUTH_PROFILEID = "ProfileId";
        public static final String AUTH_REFERRALCODE = "ReferralCode";
        public static final String B2CPOINT = "b2cPoint";
        public static final String IS_B2B_AGENT = "isB2BAgent";
        public static final String LOGIN_CLIENTCODE = "ClientCode";
        /**
         * The value "MOBAPP" matches the outer ANDROID_CLIENT_CODE, so either constant produces
         * identical text.
         */
        public static final String LOGIN_CLIENTCODE_VALUE = "MOBAPP";
        public static final String LOGIN_DOMAIN = "Domain";
        public static final String LOGIN_EMAIL = "Email";
        /**
         * "Lang" and LOGIN_LANGUAGE "Language" are two separate keys in one group. Which one a
         * payload carries depends on the caller, not on anything here.
         */
        public static final String LOGIN_LANG = "Lang";
        public static final String LOGIN_LANGUAGE = "Language";
        public static final String LOGIN_SIGNEDUPPRODUCT = "SignedUpProduct";
        /**
         * "TokenId" is PascalCase; RESP_CHECKMAIL_TOKENID is camelCase "tokenId". The same two
         * spellings recur across most groups that define both a request and a response token key.
         */
        public static final String LOGIN_TOKENID = "TokenId";
        public static final String NP_APPPOINT = "npappPoint";
        /**
         * The RESP_CHECKMAIL_B2BAGENT keys keep "b2b" lowercase at the start and a capital letter
         * after "Agent". For example, "b2bAgentProfileId" has to match exactly, digit and all.
         */
        public static final String RESP_CHECKMAIL_B2BAGENTCURRENTROLE = "b2bAgentCurrentRole";
        public static final String RESP_CHECKMAIL_B2BAGENTEMAILID = "b2bAgentEmailId";
        public static final String RESP_CHECKMAIL_B2BAGENTLOGO = "b2bAgentLogo";
        public static final String RESP_CHECKMAIL_B2BAGENTPROFILEID = "b2bAgentProfileId";
        public static final String RESP_CHECKMAIL_COUNTRYCODE = "countryCode";
        public static final String RESP_CHECKMAIL_DOMAIN = "domain";
        public static final String RESP_CHECKMAIL_EMAIL = "email";
        public static final String RESP_CHECKMAIL_EMAILPREFERENCES = "emailPreferences";
        public static final String RESP_CHECKMAIL_FIRSTNAME = "firstName";
        public static final String RESP_CHECKMAIL_GENDER = "gender";
        public static final String RESP_CHECKMAIL_ISBLACKLIST = "isBlackList";
        public static final String RESP_CHECKMAIL_ISEXISTINGUSER = "isExistingUser";
        public static final String RESP_CHECKMAIL_ISPROMOCODE = "isPromoCode";
        public static final String RESP_CHECKMAIL_LASTLOGIN = "lastLogin";
        public static final String RESP_CHECKMAIL_LASTNAME = "lastName";
        public static final String RESP_CHECKMAIL_MIDDLENAME = "middleName";
        public static final String RESP_CHECKMAIL_NATIONALITY = "nationality";
        public static final String RESP_CHECKMAIL_PASSWORD = "password";
        public static final String RESP_CHECKMAIL_PHONENUMBER = "phoneNumber";
        public static final String RESP_CHECKMAIL_PROFILEID = "profileId";
        public static final String RESP_CHECKMAIL_PROFILEIMAGE = "profileImage";
        public static final String RESP_CHECKMAIL_PROMOCODE = "promoCode";
        /**
         * "RegisteredUser" is PascalCase among camelCase RESP_CHECKMAIL_ neighbours. Deriving it
         * by lowering the first letter, as the other response keys allow, would give the wrong
         * text.
         */
        public static final String RESP_CHECKMAIL_REGISTEREDUSER = "RegisteredUser";
        public static final String RESP_CHECKMAIL_ROLES = "roles";
        public static final String RESP_CHECKMAIL_ROLESLIST = "rolesList";
        public static final String RESP_CHECKMAIL_STATUS = "status";
        public static final String RESP_CHECKMAIL_TOKENID = "tokenId";
        public static final String RESP_CHECKMAIL_USERID = "userId";
        public static final String RESP_CHECKMAIL_WEBENGID = "webEngId";
        /**
         * "id" here equals the outer ID and CovidCountryKeys.ID. This group holds no capitalised
         * "Id" variant.
         */
        public static final String SIGNUPPOINTS_ID = "id";
        public static final String SIGNUPPOINTS_validFrom = "validFrom";
        /**
         * Lowercase field names such as daysToExpire are still static final constants. They are
         * read as LoginFlowKeys.daysToExpire, and each field name matches its own text exactly.
         */
        public static final String daysToExpire = "daysToExpire";
        public static final String isPointExpire = "isPointExpire";
        /**
         * status holds "status", the same text as RESP_CHECKMAIL_STATUS two dozen lines up. Both
         * names reach one interned string.
         */
        public static final String status = "status";
        public static final String validTo = "validTo";
    }

    /**
     * Every key here is PascalCase except HOME_TYPE, which is the lowercase "type". Capitalising
     * the first letter of all of them would break that one key.
     */
    public class HomeScreenAPI1 {
        public static final String HOME_EMAIL = "Email";
        public static final String HOME_DOMAIN = "Domain";
        public static final String HOME_UUID = "UUID";
        public static final String HOME_TYPE = "type";
        public static final String HOME_LANGUAGE = "Language";
        public static final String HOME_CLIENT_CODE = "ClientCode";
        public static final String HOME_TOKENID = "TokenId";
    }

    /**
     * Request keys are PascalCase, and most RESPONSE_ twins are the same word with the first
     * letter lowered. For example, FIRSTNAME "FirstName" gives RESPONSE_FIRSTNAME "firstName", and
     * PASSPORTDETAILS "PassPortDetails" gives "passPortDetails" with the inner capital P kept.
     */
    public class AddTravellerKeys {


        public static final String EMAIL = "Email";
        public static final String EMAILPREFERENCES = "EmailPreferences";

        public static final String TOKENID = "TokenId";
        public static final String CREATEDON = "CreatedOn";
        public static final String FREQUENTFLYERS = "FrequentFlyers";
        public static final String GLOBALPROFILESMASTERID = "GlobalProfilesMasterId";
        /**
         * "Id" with a capital I. RESPONSE_ID below is "id", and PASSPORT_ID is also "id", so the
         * passport ID and the response ID share one string.
         */
        public static final String ID = "Id";
        public static final String ISNEW = "IsNew";
        public static final String NATIONALITY = "Nationality";
        public static final String PASSPORTDETAILS = "PassPortDetails";
        public static final String PROFILEID = "ProfileId";
        public static final String CREATEDBY = "CreatedBy";
        public static final String UPDATEDON = "UpdatedOn";
        public static final String PAXTYPE = "PaxType";
        public static final String FIRSTNAME = "FirstName";
        public static final String LASTNAME = "LastName";
        public static final String MIDDLENAME = "MiddleName";
        public static final String TITLE = "Title";
        public static final String DATEOFBIRTH = "DateOfBirth";
        public static final String COUNTRYCODE = "CountryCode";
        public static final String PHONENUMBER = "PhoneNumber";
        public static final String GENDER = "Gender";
        public static final String TRAVELLERSDATA = "TravellersData";
        /**
         * "id" is the same string as PASSPORT_ID. Code reading either key sees identical text, so
         * the two cannot be told apart by key alone.
         */
        public static final String RESPONSE_ID = "id";
        public static final String RESPONSE_PROFILEID = "profileId";
        public static final String RESPONSE_TITLE = "title";
        public static final String RESPONSE_FIRSTNAME = "firstName";
        public static final String RESPONSE_MIDDLENAME = "middleName";
        public static final String RESPONSE_LASTNAME = "lastName";
        public static final String RESPONSE_DATEOFBIRTH = "dateOfBirth";
        public static final String RESPONSE_COUNTRYCODE = "countryCode";
        public static final String RESPONSE_PHONENUMBER = "phoneNumber";
        public static final String RESPONSE_EMAIL = "email";
        public static final String RESPONSE_NATIONALITY = "nationality";
        public static final String RESPONSE_FREQUENTFLYERS = "frequentFlyers";
        public static final String RESPONSE_PASSPORTDETAILS = "passPortDetails";
        public static final String RESPONSE_ISNEW = "isNew";
        public static final String RESPONSE_PAXTYPE = "paxType";
        /**
         * "apiStatus" in camelCase, while APISTATUS further down in this group is "ApiStatus".
         * Both live in one class under different names.
         */
        public static final String RESPONSE_APISTATUS = "apiStatus";
        public static final String RESPONSE_APIMESSAGE = "apiMessage";
        public static final String RESPONSE_GENDER = "gender";
        public static final String RESPONSE_TOKENID = "tokenId";
        public static final String RESPONSE_CREATEDON = "createdOn";
        public static final String RESPONSE_CREATEDBY = "createdBy";
        public static final String RESPONSE_UPDATEDON = "updatedOn";
        public static final String RESPONSE_UPDATEDBY = "updatedBy";
        public static final String RESPONSE_EMAILPREFERENCES = "emailPreferences";
        public static final String RESPONSE_RELATIONTYPE = "relationType";


        // Passport Details
        public static final String PASSPORTISSUINGCOUNTRYID = "passportIssuingCountryID";
        /**
         * Lowercase "id" while the other passport keys (DateOfIssue, ExpiryDate, Number) are
         * PascalCase. A PascalCase rule applied to this group would get this key wrong.
         */
        public static final String PASSPORT_ID = "id";
        public static final String PASSPORT_DATEOFISSUE = "DateOfIssue";
        public static final String PASSPORT_EXPIRYDATE = "ExpiryDate";
        public static final String PASSPORT_FAMILYID = "FamilyId";
        public static final String PASSPORT_NUMBER = "Number";
        public static final String PASSPORT_PLACEOFISSUE = "PlaceOfIssue";
        /**
         * java.lang.String names the same type as plain String. These fields behave exactly like
         * their String neighbours, and the qualified form changes nothing at run time.
         */
        public static final java.lang.String APIMESSAGE = "ApiMessage";
        public static final java.lang.String APISTATUS = "ApiStatus";
        /**
         * "nationalityID" starts lowercase and ends in a capital ID, unlike NATIONALITY
         * "Nationality" and RESPONSE_NATIONALITY "nationality". It is a third distinct string.
         */
        public static final String NATIONALITYID = "nationalityID";
        public static final String NATIONALITYNAME = "NationalityName";
        /**
         * The Arabic variant adds "_Arb": "NationalityName" + "_Arb" gives "NationalityName_Arb".
         * The suffix differs from the "_Ar" and "_ar" forms used elsewhere.
         */
        public static final String NATIONALITYNAME_ARB = "NationalityName_Arb";
        public static final String UPDATEDBY = "UpdatedBy";
        /**
         * "GlobalFamilyMasterId" is repeated in PassportDetailsKeys, where both the request and
         * the RESPONSE_ names hold this same PascalCase text.
         */
        public static final java.lang.String GLOBALFAMILYMASTERID = "GlobalFamilyMasterId";
        public static final java.lang.String RELATIONTYPE = "RelationType";
    }

    /**
     * Every key is camelCase. Many match the RESPONSE_ keys of AddTravellerKeys letter for letter,
     * for example FIRSTNAME "firstName" and RELATIONTYPE "relationType", so either group yields
     * the same strings.
     */
    public class FamilyMemberKeys {
        public static final String APIMESSAGE = "apiMessage";
        public static final String APISTATUS = "apiStatus";
        public static final String COUNTRYCODE = "countryCode";
        public static final String CREATEDBY = "createdBy";
        public static final String CREATEDON = "createdOn";
        public static final String DATEOFBIRTH = "dateOfBirth";
        public static final String EMAIL = "email";
        public static final String EMAILPREFERENCES = "emailPreferences";
        public static final String FIRSTNAME = "firstName";
        public static final String FREQUENTFLYERS = "frequentFlyers";
        public static final String GENDER = "gender";
        public static final String ID = "id";
        public static final String ISNEW = "isNew";
        public static final String LASTNAME = "lastName";
        public static final String MIDDLENAME = "middleName";
        public static final String NATIONALITY = "nationality";
        /**
         * "passPortDetails" keeps a capital P in the middle. A spelling that lowers it
         * ("passportDetails") is a different key.
         */
        public static final String PASSPORTDETAILS = "passPortDetails";
        public static final String PAXTYPE = "paxType";
        public static final String PHONENUMBER = "phoneNumber";
        public static final String PROFILEID = "profileId";
        public static final String RELATIONTYPE = "relationType";
        public static final String TITLE = "title";
        public static final String TOKENID = "tokenId";
        public static final String UPDATEDBY = "updatedBy";
        public static final String UPDATEDON = "updatedOn";
    }

    public class ShareReferCodeKeys {
        /**
         * The field is named LANGUAGE but its text is "Lang". Whatever is sent or read is "Lang",
         * whatever the name suggests.
         */
        public static final String LANGUAGE = "Lang";
        /**
         * "PromoCode" with a capital C. It differs from EditPromoCodeKeys.PROMOCODE "Promocode"
         * and equals JoinKeys.PROMOCODE.
         */
        public static final String PROMOCODE = "PromoCode";
        public static final String FRIENDSEMAIL = "FriendsEmail";
        public static final String USEREMAIL = "UserEmail";

        /**
         * The only camelCase key in this group. It follows the pattern where PascalCase keys are
         * request fields and lowercase-first keys come back in replies.
         */
        public static final java.lang.String RESPONSE_ISSHARED = "isShared";


    }

    public class SideMunuBgImageKeys {
        public static final String ID = "id";
        /**
         * "langType" is repeated in DealsKeys and CoupnImagesKeys. All three resolve to one
         * interned string.
         */
        public static final String LANGTYPE = "langType";
        public static final String IMAGE = "image";
        /**
         * "callToAction" is camelCase, with capitals T and A. Matching must respect each capital.
         */
        public static final String CALLTOACTION = "callToAction";

    }

    public class DeleteTravellerKeys {

        /**
         * "TravellerId" and RESPONSE_TRAVELLER_ID "travellerId" differ only in the first letter.
         * equals treats them as different, so the request key and the reply key are not
         * interchangeable.
         */
        public static final String TRAVELLER_ID = "TravellerId";
        public static final String RESPONSE_IS_DELETED = "isDeleted";
        public static final String RESPONSE_TRAVELLER_ID = "travellerId";


    }

    public class EditPromoCodeKeys {


        public static final String EMAIL = "Email";
        public static final String DOMAIN = "Domain";
        /**
         * "Promocode" with a lowercase c differs from the "PromoCode" spelling in
         * ShareReferCodeKeys and JoinKeys. The constant must be taken from this group when this
         * spelling is needed.
         */
        public static final String PROMOCODE = "Promocode";
        public static final String FIRSTNAME = "FirstName";

        /**
         * RESPONSE_PROMOCODEID "promoCodeId" equals EProfileKeys.RESPONSE_PROMOCODEID, and
         * RESPONSE_PROMOCODE equals GETPromoCodeKeys.RESPONSE_PROMOCODE.
         */
        public static final String RESPONSE_PROMOCODEID = "promoCodeId";
        public static final String RESPONSE_PROMOCODE = "promoCode";
        public static final String RESPONSE_EMAIL = "email";
        public static final String RESPONSE_DOMAIN = "domain";
        public static final String RESPONSE_ISCODEUPDATED = "isCodeUpdated";


    }

    /**
     * Three naming styles coexist here: PascalCase ("AppVersion"), words joined by underscores
     * ("Transactions_Lifetime_Flights") and camelCase ("utmSource"). No single case rule
     * reproduces all of them.
     */
    public class UtmSourceKeys {
        public static final String APPVERSION = "AppVersion";
        public static final String DATEOFFIRSTTRANSACTION = "DateOfFirstTransaction";
        public static final String DATEOFINSTALLATION = "DateOfInstallation";
        /**
         * The numbered pair follows a prefix-plus-digit pattern: "DateOfReinstallation" + 1 gives
         * "DateOfReinstallation1". There is no entry with no number or with 3.
         */
        public static final String DATEOFREINSTALLATION1 = "DateOfReinstallation1";
        public static final String DATEOFREINSTALLATION2 = "DateOfReinstallation2";
        public static final String DEVICEID = "DeviceID";
        public static final String FCM = "FCM";
        public static final String FIRSTNAME = "FirstName";
        public static final String KARAMCASH = "KaramCash";
        public static final String KARAMCURRENCY = "KaramCurrency";
        public static final String LANGUAGEONDEVICE = "LanguageOnDevice";
        public static final String LASTACTIVITYDATE = "LastActivityDate";
        public static final String LASTNAME = "LastName";
        public static final String LATESTBOOKINGEMAIL = "LatestBookingEmail";
        public static final String LATESTFROMCITY = "LatestFromCity";
        public static final String LATESTTOCITY = "LatestToCity";
        public static final String MEDIUM = "Medium";
        public static final String PHONENUMBER = "PhoneNumber";
        public static final String PREREGISTEREDDOMAIN = "PreRegisteredDomain";
        /**
         * "ProfileID" with a capital D differs from the "ProfileId" used by LoginFlowKeys,
         * AddTravellerKeys and others. Exact text must be kept.
         */
        public static final String PROFILEID = "ProfileID";
        /**
         * "Recent_City_visited" capitalises the first two words but not the third. Only this exact
         * form matches.
         */
        public static final String RECENT_CITY_VISITED = "Recent_City_visited";
        public static final String REFERRALCODE = "ReferralCode";
        public static final String REGISTEREDDOMAIN = "RegisteredDomain";
        public static final String SELECTEDLANGUAGEAPP = "SelectedLanguageApp";
        public static final String SIGNUPEMAIL = "SignUpEmail";
        public static final String SIGNUPPLATFORM = "SignUpPlatform";
        /**
         * "Transactions_Lifetime_" + a product word (Cabs, Flights, Hotels) builds these three
         * keys. For example, "Transactions_Lifetime_" + "Hotels" gives
         * TRANSACTIONS_LIFETIME_HOTELS.
         */
        public static final String TRANSACTIONS_LIFETIME_CABS = "Transactions_Lifetime_Cabs";
        public static final String TRANSACTIONS_LIFETIME_FLIGHTS = "Transactions_Lifetime_Flights";
        public static final String TRANSACTIONS_LIFETIME_HOTELS = "Transactions_Lifetime_Hotels";
        public static final String UTMCAMPAIGN = "utmCampaign";
        public static final String UTMMEDIUM = "utmMedium";
        public static final String UTMSOURCE = "utmSource";
        /**
         * "utmSourceReinstall" has no digit, while the next key adds "2". There is no
         * "utmSourceReinstall1", unlike the DateOfReinstallation1 and DateOfReinstallation2 pair
         * above.
         */
        public static final String UTMSOURCEREINSTALL = "utmSourceReinstall";
        public static final String UTMSOURCEREINSTALL2 = "utmSourceReinstall2";
        /**
         * Same "UUID" text as the outer UUID, the DealsKeys UUID and the FlightSearchResultsKeys
         * UUID.
         */
        public static final String UUID = "UUID";
    }

    public class GETPromoCodeKeys {


        /**
         * "Email" and "Domain" are PascalCase request keys. RESPONSE_EMAIL and RESPONSE_DOMAIN
         * below are their lowercase-first twins.
         */
        public static final String EMAIL = "Email";
        public static final String DOMAIN = "Domain";
        public static final String RESPONSE_PROMOCODE = "promoCode";
        public static final String RESPONSE_EMAIL = "email";
        public static final String RESPONSE_DOMAIN = "domain";
        /**
         * An int of 123 in a group that otherwise holds string keys. Like the other integer codes
         * here, it is a compile-time constant and can be a switch case label.
         */
        public static final int GETLATEST_EARNRULE_ID = 123;

    }

    public class KaramPointsKeys {


        /**
         * "domain" in lowercase, matching the outer RESP_CHECKMAIL_DOMAIN text rather than the
         * PascalCase "Domain" in the neighbouring promo code groups.
         */
        public static final String DOMAIN = "domain";

        /**
         * "totalPoint" is singular; WalletPointsKeys.RESPONSE_TOTALPOINTS is the plural
         * "totalPoints". They are two separate strings.
         */
        public static final String TOTALPOINT = "totalPoint";
        public static final String CURRENCY = "currency";

    }

    public class AddOnsKeys {

        /**
         * "amount" and "discountAmount" are camelCase. TripDetailPaymentDetailsKeys.AMOUNT also
         * holds "amount" and is the same interned string.
         */
        public static final String AMOUNT = "amount";
        public static final String DISCOUNT_AMOUNT = "discountAmount";
        public static final String ID = "id";
        public static final String CURRENCY = "currency";
        public static final String SERVICE = "service";
        /**
         * "isActive" is repeated in PaymentGateWayResultKeys, CallUsResultKeys (as ISACTIVIE) and
         * DealsKeys, all with one text.
         */
        public static final String ISACTIVE = "isActive";


    }

    public class FareRulesKeys {

        /**
         * Each charge comes as an amount key and a currency key with the same prefix. For example,
         * "CancellationAmount" pairs with "CancellationCurrency", so adding a new charge means
         * adding both.
         */
        public static final String ITENARYCHANGE_AMOUNT = "ItenaryChangeAmount";
        public static final String ITENARYCHANGE_CURRENCY = "ItenaryChangeCurrency";
        public static final String CANCELLATION_AMOUNT = "CancellationAmount";
        public static final String CANCELLATION_CURRENCY = "CancellationCurrency";

    }

    public class GetAllCitiesKeys {
        /**
         * A lowercase snake_case value, unlike the camelCase keys that follow. It must be used
         * exactly as "cities_jsonobject".
         */
        public static final String CITIES_JSONOBJECT = "cities_jsonobject";
        public static final String AIRPORTCODE = "airportCode";
        public static final String AIRPORTNAME_AR = "airPortName_Ar";
        /**
         * The alternate names follow base + "_Alt" + n. For example, "airPortName_Ar" + "_Alt" + 3
         * gives "airPortName_Ar_Alt3". The airport Arabic and English names each run to Alt4.
         */
        public static final String AIRPORTNAME_AR_ALT1 = "airPortName_Ar_Alt1";
        public static final String AIRPORTNAME_AR_ALT2 = "airPortName_Ar_Alt2";
        public static final String AIRPORTNAME_AR_ALT3 = "airPortName_Ar_Alt3";
        public static final String AIRPORTNAME_AR_ALT4 = "airPortName_Ar_Alt4";
        /**
         * The display priority keys pair an English and an Arabic variant through the "_En" and
         * "_Ar" suffixes. The Country variants add "_Country" before the suffix.
         */
        public static final String AIRPORTDISPLAYPRIORITY_EN = "airportDisplayPriority_En";
        public static final String AIRPORTNAME_EN = "airPortName_En";
        public static final String AIRPORTNAME_EN_ALT1 = "airPortName_En_Alt1";
        public static final String AIRPORTNAME_EN_ALT2 = "airPortName_En_Alt2";
        public static final String AIRPORTNAME_EN_ALT3 = "airPortName_En_Alt3";
        public static final String AIRPORTNAME_EN_ALT4 = "airPortName_En_Alt4";
        public static final String CATEGORY_EN = "category_En";
        public static final String CATEGORY_AR = "category_Ar";
        public static final String CITYDISPLAYPRIORITY_AR = "cityDisplayPriority_Ar";
        public static final String AIRPORTDISPLAYPRIORITY_AR = "airportDisplayPriority_Ar";
        public static final String CITYDISPLAYPRIORITY_EN = "cityDisplayPriority_En";
        public static final String AIRPORTDISPLAYPRIORITY_COUNTRY_EN = "airportDisplayPriority_Country_En";
        public static final String AIRPORTDISPLAYPRIORITY_COUNTRY_AR = "airportDisplayPriority_Country_Ar";
        public static final String COUNTRYNAME_EN = "countryName_En";
        /**
         * Country English alternates stop at Alt2, while country Arabic alternates (further down)
         * run to Alt4. A loop over n from 1 to 4 would produce English keys that are not declared
         * here.
         */
        public static final String COUNTRYNAME_EN_ALT1 = "countryName_En_Alt1";
        public static final String COUNTRYNAME_AR = "countryName_Ar";
        public static final String COUNTRYNAME_EN_ALT2 = "countryName_En_Alt2";
        public static final String COUNTRYNAME_AR_ALT1 = "countryName_Ar_Alt1";
        public static final String COUNTRYNAME_AR_ALT2 = "countryName_Ar_Alt2";
        /**
         * ALT4 is declared before ALT3. Declaration order has no effect on constant values, so
         * reordering these lines changes nothing.
         */
        public static final String COUNTRYNAME_AR_ALT4 = "countryName_Ar_Alt4";
        public static final String COUNTRYNAME_AR_ALT3 = "countryName_Ar_Alt3";
        public static final String CITYNAME_EN = "cityName_En";
        /**
         * City English alternates stop at Alt2. City Arabic alternates below run from Alt1 to
         * Alt9, the longest series in this group.
         */
        public static final String CITYNAME_EN_ALT1 = "cityName_En_Alt1";
        public static final String CITYNAME_EN_ALT2 = "cityName_En_Alt2";
        public static final String CITYNAME_AR = "cityName_Ar";
        public static final String CITYNAME_AR_ALT1 = "cityName_Ar_Alt1";
        public static final String CITYNAME_AR_ALT2 = "cityName_Ar_Alt2";
        public static final String CITYNAME_AR_ALT3 = "cityName_Ar_Alt3";
        public static final String CITYNAME_AR_ALT4 = "cityName_Ar_Alt4";
        public static final String CITYNAME_AR_ALT5 = "cityName_Ar_Alt5";
        public static final String CITYNAME_AR_ALT6 = "cityName_Ar_Alt6";
        public static final String CITYNAME_AR_ALT7 = "cityName_Ar_Alt7";
        public static final String CITYNAME_AR_ALT8 = "cityName_Ar_Alt8";
        /**
         * The last Arabic city alternate. "cityName_Ar_Alt" + n for n from 1 to 9 reproduces the
         * whole declared series exactly.
         */
        public static final String CITYNAME_AR_ALT9 = "cityName_Ar_Alt9";
        /**
         * "text_Ar" and "text_En" share the same suffix convention as the other pairs here, with
         * capitalised "Ar" and "En".
         */
        public static final String TEXT_AR = "text_Ar";
        public static final String TEXT_EN = "text_En";
    }

    public class VisaCheckoutKeys {

        /**
         * The field name lacks the "IS" prefix, but its text begins with "is". Code that builds a
         * payload from this constant sends the text, not the field name.
         */
        public static final String VISACHECKOUTOFFERUSED = "isVisaCheckoutOfferUsed";
        public static final String VISACHECKOUTMESSAGE = "visaCheckoutMessage";
        /**
         * The Arabic variant adds "Arb" directly with no underscore, unlike the "_Arb" form used
         * in AddTravellerKeys.
         */
        public static final String VISACHECKOUTMESSAGE_ARB = "visaCheckoutMessageArb";
        public static final String VISACHECKOUTDISCOUNTPER = "visaCheckoutDiscountPer";
        public static final String VISACHECKOUTMAXCAPPING = "visaCheckoutMaxCapping";
        public static final String VISACHECKOUTMAXCAPPINGCURRENCY = "visaCheckoutMaxCappingCurrency";
        public static final String ISVISACHECKOUTCAMPAIGNFLIGHT = "isVisaCheckoutCampaignFlight";

    }

    /**
     * Keys are PascalCase except ISUSEWALLET, whose text is the camelCase "isUseMyWallet" and
     * contains "My", which the field name omits.
     */
    public class RehlatPGKeys {

        public static final String TOKENEX = "TokenEx";
        public static final String TOKENSCHEME = "TokenScheme";
        public static final String APIKEY = "APIKey";
        public static final String TOKENEXID = "TokenExID";
        /**
         * "Refundable" with a capital R, also in FlightSearchResultsKeys and
         * FareQuoteFlightSpecificKeys. The outer REFUNDABLE is lowercase "refundable".
         */
        public static final String REFUNDABLE = "Refundable";
        public static final String BOOKINGID = "BookingId";
        public static final String IPADDRESS = "IpAddress";
        public static final String COUNTRYCODE = "CountryCode";
        public static final String AIRLINECODE = "AirlineCode";
        /**
         * "SupplierId" is PascalCase, unlike the outer SUPPLIERID "supplierId". The two differ
         * only in the first letter.
         */
        public static final String SUPPLIERID = "SupplierId";
        public static final String DATA = "Data";
        public static final String MONTH = "Month";
        public static final String YEAR = "Year";
        /**
         * "Bin" differs from CheckEPPAvailableKeys.BIN, which is all capitals "BIN", and equals
         * NonSDKPaymentGatewayEncryption.BIN.
         */
        public static final String BIN = "Bin";
        public static final String ECRYPTEDDATA = "EcryptedData";
        public static final String ISBANKOFFER = "IsBankOffer";
        public static final String ISUSEWALLET = "isUseMyWallet";

    }

    public class CheckEPPAvailableKeys {

        /**
         * "ClientCode" and "UserCurrency" here equal the same-named keys in other groups, so this
         * group's request uses the common spellings.
         */
        public static final String CLIENTCODE = "ClientCode";
        public static final String USERCURRENCY = "UserCurrency";
        /**
         * All capitals "BIN". Case-sensitive matching keeps it apart from the "Bin" spelling used
         * elsewhere.
         */
        public static final String BIN = "BIN";

    }

    public class RehlatSendEMailKeys {

        /**
         * Capitalised one-word keys. "Cc" and "Bcc" capitalise only the first letter, so "CC" or
         * "BCC" would be different keys.
         */
        public static final String TO = "To";
        public static final String SUBJECT = "Subject";
        public static final String BODY = "Body";
        public static final String CC = "Cc";
        public static final String BCC = "Bcc";

    }

    /**
     * PascalCase keys with "_Arb" and "_En" suffixes. They differ from GetAllCitiesKeys, where
     * "airPortName_Ar" is camelCase with "_Ar"; for example "AirPortName_Arb" and "airPortName_Ar"
     * never match.
     */
    public class SearchAirportKeys {

        public static final String AIRPORTCODE = "AirportCode";
        public static final String AIRPORTNAME_AR = "AirPortName_Arb";
        public static final String AIRPORTNAME_EN = "AirPortName_En";
        public static final String CATEGORY = "Category";
        public static final String CITYCODE = "CityCode";
        public static final String CITYNAME_AR = "CityName_Arb";
        public static final String CITYNAME_EN = "CityName_En";
        public static final String COUNTRYCODE = "CountryCode";
        public static final String COUNTRYNAME_EN = "CountryName_En";
        public static final String COUNTRYNAME_AR = "CountryName_Arb";

    }

    public class SiftScienceKeys {

        public static final String SiftLive_api_key = "SIFT_LIVE_API_KEY_PLACEHOLDER";
        public static final String test_api_key = "SIFT_TEST_API_KEY_PLACEHOLDER";
        //Default Fields
        public static final String API_KEY = "$api_key";
        /**
         * Many texts in this group begin with "$". That character has no special meaning in a Java
         * string literal and needs no escaping, but it is part of the key, so "$type" and "type"
         * are different strings.
         */
        public static final String TYPE = "$type";
        public static final String USER_ID = "$user_id";
        public static final String SESSION_ID = "$session_id";
        /**
         * "$app" is a separate key from APP_NAME "$app_name" and APP_VERSION "$app_version"
         * further down. A prefix match on "$app" would match all three.
         */
        public static final String APP = "$app";
        //Cabs Intend Fields
        public static final String FLIGHTTYPE = "Flighttype";
        /**
         * These capitalise only the first letter ("Cabtype", "Pickuptype", "Depdate"). A form such
         * as "CabType" would not match under case-sensitive comparison.
         */
        public static final String CABTYPE = "Cabtype";
        public static final String CLASS = "Class";
        public static final String PICKUPTYPE = "Pickuptype";
        public static final String PICKUP = "Pickup";
        public static final String FROM = "From";
        public static final String DROP = "Drop";
        public static final String TO = "To";
        public static final String DEPDATE = "Depdate";
        public static final String ARRDATE = "Arrdate";
        public static final String PAX = "Pax";
        /**
         * "guests" is lowercase and plural among capitalised neighbours. It has no "$" prefix.
         */
        public static final String GUESTS = "guests";
        //Cabs Purchase Info
        public static final String USER_EMAIL = "$user_email";
        /**
         * "$transaction_id" sits with the purchase fields. TYPE_TRANSACTION below is
         * "$transaction", which is a shorter string and not a prefix-free match for it.
         */
        public static final String TRANSACTION_ID = "$transaction_id";
        /**
         * A lowercase field name is still a static final constant, read as
         * SiftScienceKeys.billing_address. Its text keeps the "$" prefix.
         */
        public static final String billing_address = "$billing_address";
        public static final String TRANSACTION_TYPE = "$transaction_type";
        public static final String TRANSACTION_STATUS = "$transaction_status";
        // Transaction Constants
        public static final String TYPE_TRANSACTION = "$transaction";
        /**
         * SUCCESS, PENDING and FAILURE hold the same texts as HOTEL_PAYMENT_CONFIRMSTATUS,
         * HOTEL_PAYMENT_PENDING_STATUS and HOTEL_PAYMENT_FAILURE_STATUS. Either set yields the
         * same interned strings.
         */
        public static final String SUCCESS = "$success";
        public static final String PENDING = "$pending";
        public static final String FAILURE = "$failure";
        public static final String PRICE = "$price";
        public static final String QUANTITY = "$quantity";
        public static final String DISCOUNT = "$discount";
        public static final String ITEM = "$item";
        public static final String ITEM_ID = "$item_id";
        public static final String SALE = "$sale";
        /**
         * "$amount" equals ORDER_AMOUNT, while CREDIT_POINT_AMOUNT is the bare "amount" without
         * the prefix.
         */
        public static final String AMOUNT = "$amount";
        public static final String APP_VERSION = "$app_version";
        public static final String APP_NAME = "$app_name";
        public static final String PROMOTION_ID = "$promotion_id";
        public static final String REFERRER_USER_ID = "$referrer_user_id";
        public static final String DESCRIPTION = "$description";
        /**
         * "$currency_code" equals ORDER_CURRENCY_CODE. CREDIT_POINT_CURRENCY_CODE is
         * "currency_code" without "$", so the two families must not be mixed.
         */
        public static final String CURRENCY_CODE = "$currency_code";
        //Type Constants
        public static final String TYPE_CREATE_ACCOUNT = "$create_account";
        /**
         * TYPE_CAB_SEARCH and CAB_SEARCH both hold "cab_search", with no "$". The same holds for
         * TYPE_HOTEL_SEARCH and HOTEL_SEARCH_TYPE with "hotel_search".
         */
        public static final String TYPE_CAB_SEARCH = "cab_search";
        public static final String CAB_SEARCH = "cab_search";
        public static final String TYPE_FLIGHT_SEARCH = "flight_search";
        public static final String TYPE_HOTEL_SEARCH = "hotel_search";
        public static final String HOTEL_SEARCH_TYPE = "hotel_search";
        /**
         * TYPE_CREATE_ORDER and TYPE_HOTEL_CREATE_ORDER both hold "$create_order". A check that
         * compares against either sees one string.
         */
        public static final String TYPE_CREATE_ORDER = "$create_order";
        public static final String TYPE_HOTEL_CREATE_ORDER = "$create_order";
        public static final String TYPE_LOGOUT = "$logout";
        public static final String TYPE_LOGIN = "$login";
        public static final String TYPE_UPDATE_ACCOUNT = "$update_account";
        /**
         * "$add_promotion" carries the prefix, while ADD_PROMOTION next to it is the bare
         * "add_promotion". They differ by one leading character.
         */
        public static final String TYPE_ADD_PROMOTION = "$add_promotion";
        public static final String ADD_PROMOTION = "add_promotion";
        /**
         * "credit_point" has no "$". CREDIT_POINT_TYPE "credit_point_type" starts with the same
         * text, so a startsWith check on "credit_point" matches both.
         */
        public static final String TYPE_CREDIT_POINT = "credit_point";
        public static final String TYPE_ADD_ITEM_TO_CART = "$add_item_to_cart";
        public static final String TYPE_REMOVE_ITEM_FROM_CART = "$remove_item_from_cart";
        public static final String CREDIT_POINT_TYPE = "credit_point_type";
        public static final String CREDIT_POINT_AMOUNT = "amount";
        public static final String CREDIT_POINT_CURRENCY_CODE = "currency_code";
        // Login Status
        public static final String LOGIN_STATUS = "$login_status";
        /**
         * The field is named LOGIN_IP but its text is "$ip", with no login wording. The text is
         * what gets sent.
         */
        public static final String LOGIN_IP = "$ip";
        public static final String SOCIAL_SIGN_ON_TYPE = "$social_sign_on_type";
        //<<------- User Update Info -------->>
        public static final String CHANGED_PASSWORD = "$changed_password";
        //Cabs Success Info
        public static final String DEVICE_MANUFACTURER = "$device_manufacturer";
        /**
         * The device keys all use the "$device_" or "$os" prefixes. "$os" is a prefix of
         * "$os_version", which matters to startsWith checks.
         */
        public static final String DEVICE_UNIQUE_ID = "$device_unique_id";
        public static final String DEVICE_MODEL = "$device_model";
        public static final String OS = "$os";
        public static final String OS_VERSION = "$os_version";
        //Default Fields
        public static final String NAME = "$name";
        public static final String PHONE = "$phone";
        public static final String CREDIT_CARD = "$credit_card";
        /**
         * CABPAYMENT_TYPE holds "$credit_card", the same string as CREDIT_CARD. It does not hold
         * PAYMENT_TYPE "$payment_type".
         */
        public static final String CABPAYMENT_TYPE = "$credit_card";
        public static final String PAYMENT_TYPE = "$payment_type";
        /**
         * "paymentGateway" is camelCase with no "$", unlike the payment keys on either side.
         */
        public static final String PAYMENT_GATEWAY = "paymentGateway";
        public static final String PAYMENT_METHOD = "$payment_method";
        /**
         * "$card_bin" and "$card_last4" both begin with "$card_". The field names say
         * PAYMENT_CARD, but the text has no "payment".
         */
        public static final String PAYMENT_CARD_BIN = "$card_bin";
        public static final String PAYMENT_CARD_LAST4 = "$card_last4";
        // <<--  Hotel Search Key -->>
        public static final String HOTEL_CHECKIN = "Checkin";
        /**
         * The field name is HOTEL_CHEKOUT, but the text is "Checkout". "Checkin" and "Checkout"
         * capitalise only the first letter.
         */
        public static final String HOTEL_CHEKOUT = "Checkout";
        //Hotel Payment Status
        public static final String HOTEL_PAYMENT_FAILURE_STATUS = "$failure";
        public static final String HOTEL_PAYMENT_PENDING_STATUS = "$pending";
        public static final String HOTEL_PAYMENT_CONFIRMSTATUS = "$success";
        // <<--- Create Order ---->>
        public static final String ORDER_ID = "$order_id";
        /**
         * The ORDER_ keys repeat texts declared above: ORDER_USER_EMAIL equals USER_EMAIL,
         * ORDER_AMOUNT equals AMOUNT, and ORDER_CURRENCY_CODE equals CURRENCY_CODE. Equal
         * constants are interned, so either name produces the same key.
         */
        public static final String ORDER_PAYMENT_METHODS = "$payment_methods";
        public static final String ORDER_USER_EMAIL = "$user_email";
        public static final String ORDER_AMOUNT = "$amount";
        public static final String ORDER_BRAND = "$brand";
        public static final String ORDER_CATEGORY = "$category";
        public static final String ORDER_CURRENCY_CODE = "$currency_code";
        public static final String ORDER_ITEMS = "$items";
        public static final String ORDER_PROMOTIONS = "$promotions";
        /**
         * "$product_title" equals PRODUCT_TITLE, and ORDER_PROMOTIONS equals PROMOTIONS further
         * down.
         */
        public static final String ORDER_PRODUCT_TITLE = "$product_title";
        //Order CABS Fields
        public static final String ORDER_CABS_RENTAL_DURATION = "rental_duration";
        /**
         * The cab order keys are snake_case with no "$", for example "age_group". They must not
         * gain the prefix.
         */
        public static final String ORDER_CABS_AGE_GROUP = "age_group";
        public static final String ORDER_CABS_PURCHASED_INSURANCE = "purchased_insurance";
        public static final String ORDER_CABS_RENTAL_PICKUP_TIME = "rental_pickup_time";
        public static final String ORDER_CABS_DAYS_TO_RENTAL = "days_to_rental";
        public static final String ORDER_CABS_RENTAL_PICKUP_AIRPORT = "rental_pickup_airport";
        /**
         * "site_language" is also held by ORDER_FLIGHT_SITELANGUAGE. Both names resolve to one
         * string.
         */
        public static final String ORDER_CABS_SITELANGUAGE = "site_language";
        //Order Flight
        public static final String ORDER_FLIGHT_DEPARTURE_DAY = "flight_departure_day";
        /**
         * The flight order keys all start with "flight_". For example, "flight_" +
         * "departure_airport" gives ORDER_FLIGHT_DEPARTURE_AIRPORT.
         */
        public static final String ORDER_FLIGHT_DEPARTURE_AIRPORT = "flight_departure_airport";
        public static final String ORDER_FLIGHT_ARRIVAL_AIRPORT = "flight_arrival_airport";
        public static final String ORDER_FLIGHT_DAYS_TO_DEPARTURE = "flight_days_to_departure";
        public static final String ORDER_FLIGHT_HOURS_TO_DEPARTURE = "flight_hours_to_departure";
        public static final String ORDER_FLIGHT_COUNTRY_PAIR = "flight_country_pair";
        public static final String ORDER_FLIGHT_DEPARTURE_COUNTRY = "flight_departure_country";
        public static final String ORDER_FLIGHT_DEPARTURE_HOUR = "flight_departure_hour";
        public static final String ORDER_FLIGHT_DEPARTURE_TIME = "flight_departure_time";
        public static final String ORDER_FLIGHT_DESTINATION_COUNTRY = "flight_destination_country";
        public static final String ORDER_FLIGHT_DURATION = "flight_duration";
        public static final String ORDER_FLIGHT_DEPARTURE_WEEK = "flight_departure_week";
        public static final String ORDER_FLIGHT_NUM_SEGMENTS = "flight_num_segments";
        public static final String ORDER_FLIGHT_ROUTE = "flight_route";
        public static final String ORDER_FLIGHT_SITELANGUAGE = "site_language";
        //Order Hotels
        public static final String ORDER_HOTELS_DAYS_TO_CHECKIN = "days_to_checkin";
        /**
         * The hotel order keys mix prefixes: "days_to_checkin" has no "hotel_" prefix, while the
         * next three do.
         */
        public static final String ORDER_HOTELS_HOTEL_ADDRESS_CITY = "hotel_address_city";
        public static final String ORDER_HOTELS_HOTEL_DURATION = "hotel_duration";
        public static final String ORDER_HOTELS_HOTEL_RATING = "hotel_rating";
        // Product Information
        public static final String PRODUCT_TITLE = "$product_title";
        public static final String PROMOTIONS = "$promotions";
        /**
         * "$referrer_user_id" equals REFERRER_USER_ID declared earlier under the transaction
         * fields.
         */
        public static final String PROMO_REFERRER_USER_ID = "$referrer_user_id";
        /**
         * "$status" inside this group hides the outer STATUS "Status". A bare STATUS written here
         * gives "$status", not "Status".
         */
        public static final String STATUS = "$status";


        //  Search Field keys
        public static final String SEARCH_TYPE = "Search_Type";
        /**
         * "Search_Type" and "Search_Selected" capitalise the second word, but "Search_field" does
         * not. Each must be matched exactly.
         */
        public static final String SEARCH_SELECTED = "Search_Selected";
        public static final String SEARCH_FIELD = "Search_field";


    }

    public class PaymentGateWayKeys {
        /**
         * "PnrId" equals TripDetailsResultsKeys.PNRID_REQUEST and PnrPriceLockKeys.PNRID. It
         * differs from the outer PNRID "pnrId" by the first letter.
         */
        public static final String PNRID = "PnrId";
        public static final String CLIENT = "Client";
        public static final String CATEGORY = "Category";
        /**
         * Holds 1, the same number as ForgotPasswordKeys.PAYMENT_GATEWAY_ID. Both are int
         * compile-time constants.
         */
        public static final int PAYMENT_GATEWAY_ID = 1;
        /**
         * "Mobile - Flight" has spaces around the hyphen, while the cab value next to it has none.
         * Exact matching must keep each value's spacing.
         */
        public static final String MOBILE_FLIGHT = "Mobile - Flight";
        public static final String MOBILE_SPLYT_CABS = "Mobile-SPLYTCAB";
    }

    public class TripDetailsResultsKeys {

        public static final String ID = "id";
        /**
         * Holds the text "1", not the number 1. "1".equals(1) is false because the int is boxed to
         * an Integer, so this constant matches only string values.
         */
        public static final String GETBOOKINGS_DETAILS_ID = "1";
        public static final String TOKENID = "tokenId";
        public static final String LANGUAGE = "Language";
        public static final String APIMESSAGE = "apiMessage";
        public static final String APISTATUS = "apiStatus";
        public static final String CREATEDON = "createdOn";
        public static final String CREATEDBY = "createdBy";
        public static final String UPDATEDON = "updatedOn";
        public static final String UPDATEDBY = "updatedBy";
        public static final String BOOKINGSTATUS = "bookingStatus";
        public static final String BOOKINGSTATUS_ARB = "bookingStatus_Arb";
        public static final String SUPPLIERID = "supplierId";
        public static final String EMAIL = "email";
        public static final String AIRLINENAME = "airlineName";
        public static final String AIRLINEINFO = "airlineInfo";
        public static final String AIRLINEREF = "airLineRef";
        public static final String TICKETINGDATE = "ticketingDate";
        /**
         * "encPnrId" here and ENCPNRID "EncPnrId" on the next line differ only in the first
         * letter. They are two keys in one group.
         */
        public static final String PNRENCRYPTION = "encPnrId";
        public static final String ENCPNRID = "EncPnrId";
        public static final String PNR = "pnr";
        public static final String TRANSACTIONCHARGE = "transactionCharge";
        public static final String AIRV = "airV";
        public static final String DISPLAYTOTALAMOUNT = "disPlayTotalAmount";
        public static final String BASEFARE = "baseFare";
        public static final String TOTALTAX = "totalTax";
        public static final String FUELSURCHARGE = "fuelSurcharge";
        public static final String DISCOUNTVALUE = "discountValue";
        public static final String COUPONVALUE = "couponValue";
        public static final String DISCOUNTCODE = "discountCode";
        public static final String MARKUPVALUE = "markUpValue";
        public static final String MARKUPCODE = "markUpCode";
        public static final String SEGMENTINFO = "segmentInfo";
        public static final String CABINCLASS = "cabinClass";
        public static final String CABINCLASSFULLNAME = "cabinClassFullName";
        public static final String EQUIVAMT = "equivAmt";
        public static final String STARTCITYNAMEARB = "startCityNameArb";
        public static final String ENDCITYNAMEARB = "endCityNameArb";
        public static final String STARTCITYNAME = "startCityName";
        public static final String ENDCITYNAME = "endCityName";
        public static final String STARTAIRP = "startAirp";
        public static final String DEPARTUREAIRPORTNAMEARB = "departureAirportNameArb";
        public static final String DEPARTUREAIRPORTNAME = "departureAirportName";
        public static final String DEPARTUREAIRPORTNAMEENG = "departureAirportNameEng";
        public static final String ENDAIRP = "endAirp";
        public static final String ARRIVALAIRPORTNAMEENG = "arrivalAirportNameEng";
        public static final String CLASS = "class";
        public static final String FARETYPE = "fareType";
        public static final String FARESOURCETYPE = "fareSourceType";
        public static final String AVAILJRNYNUM = "availJrnyNum";
        public static final String CONVERSIONFACTOR = "conversionFactor";
        public static final String FLTNUM = "fltNum";
        /**
         * "PnrId" is the PascalCase form; PNRID near the end of this group is the camelCase
         * "pnrId". A lookup must pick the spelling of its payload.
         */
        public static final String PNRID_REQUEST = "PnrId";
        public static final String ARRIVALAIRPORTNAMEARB = "arrivalAirportNameArb";
        public static final String ARRIVALAIRPORTNAME = "arrivalAirportName";
        public static final String EFFECTIVEDOCPOS = "effectiveDocPos";
        public static final String BASEDECPOS = "baseDecPos";
        public static final String BASECURR = "baseCurr";
        public static final String DISPLAYTOTALAMOUNTWITHMARKUP = "disPlayTotalAmountwithMarkUp";
        public static final String PAXINFO = "paxInfo";
        public static final String PAXTYPE = "paxType";
        public static final String TITLE = "title";
        public static final String FIRSTNAME = "firstName";
        public static final String LASTNAME = "lastName";
        public static final String EFFECTIVECURRENCY = "effectiveCurrency";
        public static final String EFFECTIVEFARE = "effectiveFare";
        public static final String EFFECTIVETAX = "effectiveTax";
        public static final String TOTALAMOUNTWITHMARKUP = "totalAmountwithMarkUp";
        public static final String TOTALPRICEWITHMARKUP = "totalPriceWithMarkup";
        public static final String TOTALAMOUNT = "totalAmount";
        public static final String PAXNO = "paxNo";
        public static final String STARTDATE = "startDate";
        public static final String RETURNDATE = "returnDate";
        public static final String JOURNEYTIME = "journeyTime";
        public static final String STARTTERMINAL = "startTerminal";
        public static final String STARTTIME = "startTime";
        public static final String ENDTIME = "endTime";
        public static final String TICKETNO = "ticketNo";
        public static final String FULLTICKETNO = "fullTicketNo";
        public static final String PASSPORTNO = "passportNo";
        public static final String PASSPORTEXPIRYDATE = "passportExpiryDate";
        public static final String MOBILECODE = "mobileCode";
        public static final String PHONENUMBER = "phoneNumber";
        public static final String DOB = "dob";
        public static final String STATUS = "status";
        /**
         * The two country code keys share the "countryCode_" base with different suffixes:
         * "countryCode_" + "Issuing" and "countryCode_" + "Nationality".
         */
        public static final String COUNTRYCODE_ISSUING = "countryCode_Issuing";
        public static final String COUNTRYCODE_NATIONALITY = "countryCode_Nationality";
        public static final String BAGGAGE = "baggage";
        public static final String GENDER = "gender";
        public static final String DAYCHANGE = "dayChange";
        public static final String CURRENTSTATUS = "currentStatus";
        public static final String FLIGHTTIME = "flightTime";
        public static final String DAYCHG = "dayChg";
        public static final String PAYMENTDETAILS = "paymentDetails";
        public static final String PNRID = "pnrId";
        /**
         * "RecLoc" equals FinalTicketInfo.RECLOC and SendPriceLockticketKeys.RECLOC. All three are
         * one interned string.
         */
        public static final String RECLOC = "RecLoc";
    }

    public class SearchAirportsResultsKeys {

        /**
         * Every key here is camelCase. SearchAirportKeys holds PascalCase forms of several of the
         * same words, for example "CityCode" against "cityCode".
         */
        public static final String CATEGORY = "category";
        public static final String DISPLAYPRIORITY = "displayPriority";
        public static final String AIRPORTNAME = "airPortName";
        /**
         * "airPortName_En" equals GetAllCitiesKeys.AIRPORTNAME_EN. COUNTRYNAME_EN and CITYNAME_EN
         * below likewise equal their GetAllCitiesKeys twins.
         */
        public static final String AIRPORTNAME_EN = "airPortName_En";
        public static final String CATEGORYCOUNT = "categoryCount";
        public static final String CITYCODE = "cityCode";
        public static final String CITYID = "cityId";
        public static final String CITYNAME = "cityName";
        public static final String CITYNAME_EN = "cityName_En";
        public static final String COUNTRYCODE = "countryCode";
        public static final String COUNTRYID = "countryId";
        public static final String COUNTRYNAME = "countryName";
        public static final String COUNTRYNAME_EN = "countryName_En";
        public static final String CREATEDBY = "createdBy";
        public static final String CREATEDON = "createdOn";
        public static final String ID = "id";
        public static final String TEXT = "text";
        public static final String UPDATEDBY = "updatedBy";
        public static final String UPDATEDON = "updatedOn";
        public static final String AIRPORTCODE = "airportCode";
        public static final String AIRPORTID = "airportId";

    }

    public class FlightSearchResultsKeys {

        /**
         * Request keys here are PascalCase. Several, such as "Adults", "Children" and "Infant",
         * equal the FareQuoteFlightSpecificKeys keys of the same name.
         */
        public static final String KEY = "Key";
        public static final String REFUNDABLE = "Refundable";
        public static final String UUID = "UUID";
        public static final String ISTOKENPROCESS = "IsTokenProcess";
        public static final String SECTOR = "Sector";
        public static final String TRIPTYPE = "TripType";
        public static final String ADULTS = "Adults";
        public static final String CHILDREN = "Children";
        public static final String INFANT = "Infant";
        public static final String TOTALPAX = "TotalPax";
        public static final String TOTALSEATS = "TotalSeats";
        public static final String CLASS = "Class";
        /**
         * The field is spelled PREFEREDAIRLINE, but its text is "PreferredAirline" with a double
         * r, the same as FareQuoteFlightSpecificKeys.PREFEREDAIRLINE.
         */
        public static final String PREFEREDAIRLINE = "PreferredAirline";
        public static final String NONSTOP = "NonStop";
        public static final String FROM = "From";
        public static final String TO = "To";
        public static final String DEPARTUREDATE = "DepartureDate";
        public static final String RETURNDATE = "ReturnDate";
        public static final String URL = "Url";
        public static final String SEGMENTS = "Segments";
        public static final String CLIENT_CODE = "ClientCode";
        /**
         * "MOBAPP" again. It is identical to the outer CLIENT_CODE_VALUE and interned with it.
         */
        public static final String CLIENT_CODE_VALUE = "MOBAPP";
        public static final String FROMCITYNAME = "FromCityname";
        public static final String TOCITYNAME = "ToCityName";
        /**
         * The field name ends in a lowercase s, but the text is "DeviceDetail", singular. The text
         * is what matters.
         */
        public static final String DEVICE_DETAILs = "DeviceDetail";
        public static final String DEVICE_CATEGORY = "DeviceCategory";
        public static final String DEVICE_OS = "DeviceOS";
        //Recent Search Fields
        public static final String LOGIN_EMAIL = "LoginUserEmail";
        /**
         * "recentsearchjsonobject" is all lowercase with no separators, unlike the snake_case
         * "cities_jsonobject" in GetAllCitiesKeys.
         */
        public static final String RECENTSEARCHJSONOBJECT = "recentsearchjsonobject";
        /**
         * Holds 23, and FLIGHT_SEARCH_RESULTS_ID below holds 22. Both are int compile-time
         * constants usable as switch labels.
         */
        public static final int SEARCH_AIRPORT_RESULTS_ID = 23;
        public static final String TO_COUNTRY = "ToCountry";
        public static final String FROM_COUNTRY = "FromCountry";
        //Search Flight
        public static final String LANGUAGE = "Language";
        /**
         * The field is named SESSION_TOKEN, but its text is "SearchTokenKey". SESSIONKEY on the
         * next line holds the separate "SessionKey".
         */
        public static final String SESSION_TOKEN = "SearchTokenKey";
        public static final String SESSIONKEY = "SessionKey";
        public static final String CURRENCY = "Currency";
        public static final int FLIGHT_SEARCH_RESULTS_ID = 22;
    }


    /**
     * Every key is camelCase. "paymentGateWayId" keeps a capital W and equals
     * TranscationChargesKeys.PAYMENTGATEWAYID.
     */
    public class PaymentGateWayResultKeys {
        public static final String ID = "id";
        public static final String GROUPNAME = "groupName";
        public static final String PAYMENTGATEWAYID = "paymentGateWayId";
        public static final String CURRENCY = "currency";
        public static final String ENABLED = "enabled";
        public static final String DISPLAYORDER = "displayOrder";
        public static final String ISACTIVE = "isActive";
        public static final String COUNTRY = "country";
        public static final String CARDTYPE = "cardType";
        public static final String CARDTYPE_AR = "cardType_Ar";
        public static final String IS_FOR_CARD_DETAILS = "isForCardDetails";
        public static final String IS_FOR_PARTIAL_AMOUNT = "isForPartialAmount";
        public static final String PAYMENTGATEWAYCREDENTIALS = "paymentGatewayCredentials";
        public static final String TRANSACTIONCHARGES = "transactionCharges";
        /**
         * The field name says EXCLUDED, but the text is "excludeCurrencyCountry" without the d.
         * Only the text takes part in matching.
         */
        public static final String EXCLUDEDCURRENCYCOUNTRY = "excludeCurrencyCountry";
        /**
         * The three flags "isFlight", "isHotel" and "isBus" share the "is" + product pattern.
         */
        public static final String ISFLIGHT = "isFlight";
        public static final String ISHOTEL = "isHotel";
        public static final String ISBUS = "isBus";


    }

    /**
     * "countryName_Arb" uses the "_Arb" suffix. CurrencyReslutKeys and CountriesReslutKeys use the
     * same suffix for their Arabic country names.
     */
    public class CallUsResultKeys {
        public static final String ID = "id";
        public static final String COUNTRYNAME = "countryName";
        public static final String COUNTRYNAME_ARB = "countryName_Arb";
        public static final String COUNTRYIMAGEURL = "countryImageUrl";
        public static final String DISPLAYORDER = "displayOrder";
        /**
         * The field is spelled ISACTIVIE, but the text is "isActive", equal to the other isActive
         * keys.
         */
        public static final String ISACTIVIE = "isActive";
        public static final String SUPPORTCONTACTDETAILS = "supportContactDetails";
        public static final String CONTACTTIME_ARB = "contactTime_Arb";
        public static final String CONTACTTIME = "contactTime";
        public static final String CONTACTNUMBER = "contactNumber";
        public static final String CONTACTNUMBER_ARB = "contactNumber_Arb";

    }

    public class NavHeadeBgImgKeys {
        /**
         * Holds 21, the same number as CurrencyReslutKeys.GETCURRENCY_RESULTS_ID and
         * CountriesReslutKeys.GETCOUNTIRES_RESULTS_ID. A switch may list at most one of these
         * three as a case label.
         */
        public static final int GETNAV_HEADER_BG_ID = 21;
    }

    public class CurrencyReslutKeys {
        public static final int GETCURRENCY_RESULTS_ID = 21;
        /**
         * "currency" and "currency_Arb" follow the base + "_Arb" pattern, as do "currencyName" and
         * "currencyName_Arb".
         */
        public static final java.lang.String CURRENCY = "currency";
        public static final java.lang.String CURRENCY_ARB = "currency_Arb";
        public static final java.lang.String CURRENCY_NAME = "currencyName";
        public static final java.lang.String CURRENCY_NAME_ARB = "currencyName_Arb";
        public static final java.lang.String COUNTRY_NAME = "countryName";
        public static final java.lang.String COUNTRY_NAME_AR = "countryName_Arb";
        public static final java.lang.String COUNTRY_CODE = "countryCode";
        public static final java.lang.String DOMAIN = "domain";

    }

    public class CountriesReslutKeys {

        /**
         * Holds 21, equal to the two integer codes just above. The comparison rules noted there
         * apply here too.
         */
        public static final int GETCOUNTIRES_RESULTS_ID = 21;
        public static final java.lang.String COUNTRY_NAME = "countryName";
        public static final java.lang.String COUNTRY_NAME_ARB = "countryName_Arb";
        public static final java.lang.String COUNTRY_CODE = "countryCode";
        /**
         * "mobileCode" equals TripDetailsResultsKeys.MOBILECODE.
         */
        public static final java.lang.String MOBILE_CODE = "mobileCode";
    }

    public class FinalTicketInfo {

        /**
         * Holds 20. The ticketing-related codes count down from here: 19, 18, 17 and 16 in the
         * next groups.
         */
        public static final int FINALTICKETINFO_ID = 20;
        /**
         * "PNRID" is all capitals, while SendPriceLockticketKeys.PNRID is "PNRId" and others are
         * "PnrId". That gives three case variants of one word.
         */
        public static final java.lang.String PNRID = "PNRID";
        public static final java.lang.String RECLOC = "RecLoc";
        public static final java.lang.String ISREFRESH = "IsRefresh";
        public static final String LANGUAGE = "Language";
    }

    public class TcketingKeys {
        /**
         * Holds 19. The string keys in this group mostly match GetPnrInfoByPNRIdKeys.
         */
        public static final int TICKETING_ID = 19;
        public static final java.lang.String PNR = "PNR";
        public static final java.lang.String ISPASSPORT = "isPassport";
        public static final java.lang.String FARESOURCETYPE = "FareSourceType";
        public static final java.lang.String SUPPLIERID = "SupplierId";
        public static final java.lang.String MYSTIFLYTICKETSTATUS = "mystiflyTicketStatus";
        public static final java.lang.String GALILEOTICKETSTATUS = "galileoTicketStatus";
        /**
         * The field name drops a T from STATUS, but the text "galileoAirSegStatus" equals the
         * correctly spelled field in GetPnrInfoByPNRIdKeys. Both yield one string.
         */
        public static final java.lang.String GALILEOAIRSEGSTAUS = "galileoAirSegStatus";


    }

    public class GetPnrInfoByPNRIdKeys {
        /**
         * Holds 18. This group adds "ticketingStatus" to the keys it shares with TcketingKeys.
         */
        public static final int GETPNRINFOBYPNR_ID = 18;
        public static final java.lang.String PNR = "PNR";
        public static final java.lang.String ISPASSPORT = "isPassport";
        public static final java.lang.String FARESOURCETYPE = "FareSourceType";
        public static final java.lang.String SUPPLIERID = "SupplierId";

        public static final java.lang.String MYSTIFLYTICKETSTATUS = "mystiflyTicketStatus";
        public static final java.lang.String GALILEOTICKETSTATUS = "galileoTicketStatus";
        public static final java.lang.String GALILEOAIRSEGSTATUS = "galileoAirSegStatus";
        public static final String TICKETING_STATUS = "ticketingStatus";


    }

    public class SendPriceLockticketKeys {
        /**
         * "PNRId" mixes capitals differently from "PnrId" and "PNRID". Exact text is required.
         */
        public static final java.lang.String PNRID = "PNRId";
        public static final java.lang.String EMAIL = "Email";
        public static final java.lang.String ISREFRESH = "IsRefresh";
        /**
         * Holds 17, the same as PnrEncryptionKeys.PNR_ENCRYPTION_ID. Both names give one int
         * value.
         */
        public static final int PNR_ENCRYPTION_ID = 17;
        public static final java.lang.String ENCPNRID = "EncPnrId";
        public static final java.lang.String RECLOC = "RecLoc";
        public static final java.lang.String URLTYPE = "UrlType";
        /**
         * "ShareTicket" and "UrlType" are PascalCase request keys in this group.
         */
        public static final String SHARETICKET = "ShareTicket";
        public static final String LANGUAGE = "Language";


    }

    public class FlightDealsKeys {
        /**
         * Holds 16. The rest of this group is camelCase string keys.
         */
        public static final int FLIGHT_DEALS_ID = 16;

        public static final java.lang.String FROMCITY = "fromCity";
        public static final java.lang.String TOCITY = "toCity";
        public static final java.lang.String IMAGEALT = "imageAlt";
        public static final java.lang.String PRICE = "price";
        /**
         * "priceStr" sits beside "price". They are separate keys; the Str suffix distinguishes the
         * text form.
         */
        public static final java.lang.String PRICESTR = "priceStr";
        public static final java.lang.String CURRENCY = "currency";
        public static final java.lang.String ISGREATDEAL = "isGreatDeal";
        public static final java.lang.String ISPOPULARDESTINATION = "isPopularDestination";
        public static final java.lang.String ISPOPULARROUTE = "isPopularRoute";
        public static final java.lang.String IMAGEURL = "imageUrl";
        public static final java.lang.String TOCITYCOUNTRYCODE = "toCityCountryCode";
        public static final java.lang.String GREATDEALDISPLAYNAME = "greatDealDisplayName";
        /**
         * The Arabic display name keys add "Arabic" in full: "greatDealDisplayName" + "Arabic"
         * gives GREATDEALDISPLAYNAMEARABIC. This differs from the "_Ar" and "_Arb" suffixes used
         * elsewhere.
         */
        public static final java.lang.String GREATDEALDISPLAYNAMEARABIC = "greatDealDisplayNameArabic";
        public static final java.lang.String POPULARDESTINATIONDISPLAYNAME = "popularDestinationDisplayName";
        public static final java.lang.String POPULARDESTINATIONDISPLAYNAMEARABIC = "popularDestinationDisplayNameArabic";
        public static final java.lang.String POPULARROUTEDISPLAYNAME = "popularRouteDisplayName";
        public static final java.lang.String POPULARROUTEDISPLAYNAMEARABIC = "popularRouteDisplayNameArabic";
        public static final java.lang.String CITYNAME = "cityName";
        public static final java.lang.String CITYNAME_ARB = "cityName_Arb";

    }

    public class PnrEncryptionKeys {
        /**
         * Holds 17, equal to SendPriceLockticketKeys.PNR_ENCRYPTION_ID.
         */
        public static final int PNR_ENCRYPTION_ID = 17;

        public static final java.lang.String PREVPNRID = "prevPnrId";
        public static final java.lang.String PNRID = "pnrId";
        public static final java.lang.String PREVPNR = "prevPnr";
        public static final java.lang.String PNR = "pnr";
        public static final java.lang.String ENCPNR = "encPnr";
        public static final java.lang.String TOTALAMOUNT = "totalAmount";
        public static final java.lang.String FINALAMOUNT = "finalAmount";
        public static final java.lang.String ISFAREJUMP = "isFareJump";
        public static final java.lang.String ISPASSPORT = "isPassport";
        /**
         * "islcc" is entirely lowercase, unlike its camelCase neighbours such as "isFareJump".
         * Case-sensitive matching requires exactly "islcc".
         */
        public static final java.lang.String ISLCC = "islcc";
        public static final java.lang.String PNRSTATUS = "pnrStatus";

    }

    public class PnrCreateLccKeys {
        /**
         * Holds 24, the highest request code declared here.
         */
        public static final int PNRCREATELCC_ID = 24;
    }

    public class FareQuoteFlightSpecificKeys {

        /**
         * Holds 15. The string keys below are mostly PascalCase, with some camelCase extras.
         */
        public static final int FATEQUOTE_ID = 15;
        //Flights
        public static final java.lang.String ADULTS = "Adults";
        /**
         * "Children" and the neighbouring "Adults" and "Infant" equal the FlightSearchResultsKeys
         * keys of the same names.
         */
        public static final java.lang.String CHILDREN = "Children";
        public static final java.lang.String INFANT = "Infant";
        public static final java.lang.String PAX = "Pax";
        public static final java.lang.String SEGMENTS = "Segments";
        public static final java.lang.String AIRV = "AirV";
        public static final java.lang.String CLASS = "Class";
        public static final java.lang.String AIRLINE = "Airline";
        public static final java.lang.String PRICINGSOURCETYPE = "PricingSourceType";
        /**
         * TRIP_TYPE and TRIPTYPE further down both hold "TripType". FROM_CITY and FROMCITY both
         * hold "FromCity", as do TO_CITY and TOCITY.
         */
        public static final java.lang.String TRIP_TYPE = "TripType";
        public static final java.lang.String CITY = "City";
        public static final java.lang.String TOTALPAXINFO = "TotalPaxInfo";
        public static final java.lang.String TOTALPRICEINFO = "TotalPriceInfo";
        public static final java.lang.String PNRHISTORY = "PnrHistory";
        public static final java.lang.String ERRTEXT = "ErrText";
        public static final java.lang.String ISPASSPORT = "IsPassport";
        public static final java.lang.String IS_PDG = "IsPDG";
        public static final java.lang.String FLIGHTDETAILS = "FlightDetails";
        public static final java.lang.String SUPPLIERID = "SupplierId";
        public static final java.lang.String PNRCREATERS = "PNRCreateRs";
        public static final java.lang.String PDGAMOUNT = "PDGAmount";
        public static final String CATEGORY = "Category";
        public static final String FT_AMOUNT = "ftAmount";
        public static final String PDG_TRACK = "PDGTrack";
        public static final String NOSHOWREFUNDPRESELECT = "noShowRefundPreSelect";
        public static final String BAGGAGEINFO = "baggageInfo";
        /**
         * "CLIENT" is all capitals, unlike the "Client" in the outer class and in
         * PaymentGateWayKeys.
         */
        public static final String CLIENT = "CLIENT";
        public static final String NONSTOP = "NonStop";
        public static final String PREFEREDAIRLINE = "PreferredAirline";

        // Coupon
        public static final java.lang.String COUPONCODE = "CouponCode";
        /**
         * "CouponStatus" pairs with COUPONCODE "CouponCode". Both are PascalCase.
         */
        public static final java.lang.String COUPONSTATUS = "CouponStatus";

        public static final String DISPLAYFSAMOUNT = "displayFSAmount";
        public static final String FSAMOUNT = "fsAmount";
        public static final String PASSPORTISSUEDATE = "PassportIssueDate";
        public static final String ISWHATSAPP = "isWhatsApp";
        public static final String AAID = "aaid";
        /**
         * "android_id" is snake_case and AAID is "aaid", both lowercase among mostly PascalCase
         * keys here.
         */
        public static final String ANDROID_ID = "android_id";
        public static final String TOTALAMOUNTWITHOUTADDONS = "TotalAmtWithoutAddons";


        //KaramPoints
        public static final String KP_AMOUNT = "kpAmount";
        /**
         * "kpCashBack" capitalises B, and KP_AMOUNT is "kpAmount". Both start with lowercase "kp".
         */
        public static final String KP_CASHBACK = "kpCashBack";


        //Passport Details
        public static final String PASSDETAILSDISPLAYSTATUS = "passportDetailsDisplayStatus";

        /**
         * The field name keeps its mixed case, PassPortIssueString, and its text is the same word.
         */
        public static final java.lang.String PassPortIssueString = "PassPortIssueString";

        public static final java.lang.String DEDATE = "DeDate";
        public static final java.lang.String FROM_CITY = "FromCity";
        public static final java.lang.String REDATE = "ReDate";
        public static final java.lang.String TO_CITY = "ToCity";
        public static final java.lang.String SESSIONID = "SessionId";
        /**
         * "lang" is lowercase. TOKENID and SESSIONID nearby are PascalCase.
         */
        public static final java.lang.String LANG = "lang";
        public static final java.lang.String TOKENID = "TokenId";

        public static final String PAX_COUNT = "PaxCount";

        public static final String REFUNDABLE = "Refundable";
        public static final String URL = "Url";
        public static final String FROMCITY = "FromCity";
        public static final String TOCITY = "ToCity";

        public static final String FARETYPE = "FareType";
        public static final String TRIPTYPE = "TripType";
        public static final String FROM = "From";
        public static final String FARESOURCECODE = "FareSourceCode";
        public static final String TO = "To";
        public static final String CURRENCY = "Currency";
        public static final String CFARREFUNDPER = "cfarRefundPer";
        /**
         * The field is named ISCFARAMOUNT, but its text is "cfarAmount" with no "is". ISCFAR holds
         * "iscfar" and ISCFARAPPLICABLE holds "iscfarApplicable".
         */
        public static final String ISCFARAMOUNT = "cfarAmount";
        public static final String ISCFAR = "iscfar";
        public static final String ISCFARAPPLICABLE = "iscfarApplicable";
        /**
         * The field name ISCFARDISPLAYAPPLICABLE does not match its text "cfarDisplayAmount". Only
         * the text is compared.
         */
        public static final String ISCFARDISPLAYAPPLICABLE = "cfarDisplayAmount";
        public static final String ISWUPOPTED = "iswupOpted";
        public static final String ISWUPON = "iswupOn";
        /**
         * The no-show keys are named ISNOSHOW, ISNOSHOWPRICE and ISNOSHOWPRICEPAX, but their texts
         * are "isNoShowRefund", "noShowAmount" and "noShowRefundPerPaxAmount".
         */
        public static final String ISNOSHOW = "isNoShowRefund";
        public static final String ISNOSHOWPRICE = "noShowAmount";
        public static final String ISNOSHOWPRICEPAX = "noShowRefundPerPaxAmount";
        public static final String PROFILEID = "ProfileId";


    }

    public class DealsKeys {
        /**
         * The banner keys follow prefix patterns: "mobile" + "HomeBanner", and "home" +
         * "BannerAlt"/"BannerTitle". The same pattern repeats for Promo and Deal.
         */
        public static final java.lang.String MOBILEHOMEBANNER = "mobileHomeBanner";
        /**
         * The field says LILNK, but the text is "homeDealLinkURL", ending in capital URL like
         * "dealsHubURL".
         */
        public static final java.lang.String HOMEDEALLILNKURL = "homeDealLinkURL";
        public static final java.lang.String HOMEBANNERALT = "homeBannerAlt";
        public static final java.lang.String HOMEBANNERTITLE = "homeBannerTitle";
        public static final java.lang.String HOMEBANNER = "homeBanner";
        public static final java.lang.String MOBILEPROMOBANNER = "mobilePromoBanner";
        public static final java.lang.String PROMOBANNERALT = "promoBannerAlt";
        public static final java.lang.String PROMOBANNERTITLE = "promoBannerTitle";
        public static final java.lang.String PROMOBANNER = "promoBanner";
        public static final java.lang.String MOBILEDEALBANNER = "mobileDealBanner";
        public static final java.lang.String DEALBANNERALT = "dealBannerAlt";
        public static final java.lang.String DEALBANNERTITLE = "dealBannerTitle";
        public static final java.lang.String DEALBANNER = "dealBanner";
        public static final java.lang.String DEALSHUBURL = "dealsHubURL";
        public static final java.lang.String DEALSHUBVALIDITY = "dealsHubValidity";
        public static final java.lang.String DEALSHUBDESCRIPTION = "dealsHubDescription";
        public static final java.lang.String DEALSHUBNAME = "dealsHubName";
        public static final java.lang.String DEALSHUBIMAGE = "dealsHubImage";
        public static final java.lang.String TOKENID = "TokenId";
        public static final java.lang.String UUID = "UUID";
        public static final java.lang.String UPDATEDBY = "updatedBy";
        public static final java.lang.String UPDATEDON = "updatedOn";
        public static final java.lang.String CREATEDON = "createdOn";
        public static final java.lang.String CREATEDBY = "createdBy";
        public static final java.lang.String ISACTIVE = "isActive";
        public static final java.lang.String LANGTYPE = "langType";
        public static final java.lang.String ID = "id";
        /**
         * The field is DEALSPROMOS, but its text "lstDealsPromos" begins with "lst".
         */
        public static final java.lang.String DEALSPROMOS = "lstDealsPromos";
        public static final java.lang.String DEALS_TYPE = "type";
        public static final java.lang.String LANG = "lang";
        public static final java.lang.String IMAGE = "image";
        public static final java.lang.String EMAIL = "Email";
        public static final java.lang.String TEXT = "Text";
        public static final java.lang.String NAME = "Name";
        public static final java.lang.String DEAL_SOURCE = "dealSource";

        /**
         * Holds 14. No other integer code declared here uses this number.
         */
        public static final int DEALS_ID = 14;


    }

    public class ExternalLoginsKeys {
        /**
         * The request keys here are PascalCase. "ExternalUserId" and "ExternalUserType" share the
         * "ExternalUser" prefix.
         */
        public static final java.lang.String EXTERNALUSERTYPE = "ExternalUserType";
        public static final java.lang.String TOKENID = "TokenId";
        public static final java.lang.String REFERRALCODE = "ReferralCode";
        public static final java.lang.String PHONE = "Phone";
        public static final java.lang.String LASTNAME = "LastName";
        public static final java.lang.String FIRSTNAME = "FirstName";
        public static final java.lang.String EMAIL = "Email";
        public static final java.lang.String EXTERNALUSERID = "ExternalUserId";
        public static final java.lang.String DISPLAYNAME = "DisplayName";
        /**
         * Holds 13.
         */
        public static final int EXTERNALlOGINS_ID = 13;
    }

    public class GetBookingsKeys {
        public static final java.lang.String AIRLINENUMBER = "airlineNumber";
        /**
         * "ReferenceNumber" is PascalCase. BUS_VIEW_BOOKINGS_REFERENCENO and BUS_REFERENCENUMBER
         * both hold the camelCase "referenceNumber".
         */
        public static final java.lang.String REFERENCENUMBER = "ReferenceNumber";
        public static final java.lang.String CATEGORY = "Category";
        public static final java.lang.String TRIPTYPE = "tripType";
        public static final java.lang.String APIMESSAGE = "apiMessage";
        public static final java.lang.String APISTATUS = "apiStatus";
        public static final java.lang.String LANG = "Lang";
        public static final java.lang.String CREATEDBY = "createdBy";
        public static final java.lang.String CREATEDON = "createdOn";
        /**
         * "EmailOrPhone" is a single combined key, and USERID is "UserId" in PascalCase.
         */
        public static final java.lang.String EMAILORPHONE = "EmailOrPhone";
        public static final java.lang.String USERID = "UserId";
        public static final java.lang.String UPDATEDBY = "updatedBy";
        public static final java.lang.String UPDATEDON = "updatedOn";

        public static final java.lang.String DEPARTDATE = "departDate";
        public static final java.lang.String DESTINATIONCODE = "destinationCode";
        public static final java.lang.String TRIPARRIVALDATE = "tripArrivalDate";
        public static final java.lang.String RETURNDATE = "returnDate";
        public static final java.lang.String JOURNEYTIME = "journeyTime";
        public static final java.lang.String ID = "id";
        public static final java.lang.String PNR = "pnr";
        public static final java.lang.String ONLINECHECKINMSG = "onlineCheckInMsg";
        public static final java.lang.String MARKEDTOTALAMT = "markedTotalAmt";
        public static final java.lang.String STATUS = "status";
        public static final java.lang.String TYPE = "type";
        public static final java.lang.String BUS_VIEW_BOOKINGS_REFERENCENO = "referenceNumber";
        public static final java.lang.String BUS_VIEW_BOOKINGS_EMAILID = "emailId";
        public static final java.lang.String BOARDINGPASSFILEPATH = "boardingPassFilePath";
        /**
         * The field is named EMAIL, but its text is "EmailId". BUS_VIEW_BOOKINGS_EMAILID above is
         * the camelCase "emailId".
         */
        public static final String EMAIL = "EmailId";
        public static final String FROMCITY = "fromCity";
        public static final String TOCITY = "toCity";
        public static final java.lang.String BUS_REFERENCENUMBER = "referenceNumber";
        public static final java.lang.String BUS_PASS_LIST = "busPasslist";
        public static final String AIRLINENAME = "airlineName";
        public static final String FLIGHTORHOTEL = "FlightOrHotel";
        /**
         * The three list keys follow product + "_MyBookings": "hotel_MyBookings",
         * "flight_MyBookings" and "chalet_MyBookings".
         */
        public static final String BOOKINGSLISTOFHOTELS = "hotel_MyBookings";
        public static final String BOOKINGSLIST = "flight_MyBookings";
        public static final String BOOKINGSLISTOFCHALETS = "chalet_MyBookings";
        /**
         * "Transaction Hold" contains a space, unlike every key-like text around it. It can only
         * match text with that exact space.
         */
        public static final String TRANSACTIONHOLD = "Transaction Hold";
        /**
         * Holds 12, equal to the outer SESSION_LOGOUT_REQEST_ID.
         */
        public static final int GETBOOKINGS_ID = 12;
        public static final java.lang.String TOKENID = "tokenId";
        /**
         * "arrivaltime" and DEPARTURETIME "departuretime" are all lowercase, while "arrivalCity"
         * and "departureAirport" are camelCase.
         */
        public static final java.lang.String ARRIVALTIME = "arrivaltime";
        public static final java.lang.String ARRIVALCITY = "arrivalCity";
        public static final java.lang.String ARRIVALAIRPORT = "arrivalAirport";
        public static final java.lang.String DEPARTURETIME = "departuretime";
        public static final java.lang.String DEPARTURECITY = "departureCity";
        public static final java.lang.String DEPARTUREAIRPORT = "departureAirport";
        public static final java.lang.String NAME = "name";
    }

    public class CoupnImagesKeys {
        /**
         * The image and order keys follow base + n for n from 1 to 4: "image" + 2 gives IMAGE2,
         * and "displayOrder" + 4 gives DISPLAYORDER4.
         */
        public static final java.lang.String IMAGE1 = "image1";
        public static final java.lang.String DISPLAYORDER1 = "displayOrder1";
        public static final java.lang.String DISPLAYORDER2 = "displayOrder2";
        public static final java.lang.String DISPLAYORDER3 = "displayOrder3";
        public static final java.lang.String DISPLAYORDER4 = "displayOrder4";
        public static final java.lang.String LANG = "lang";
        public static final java.lang.String LANGTYPE = "langType";
        public static final java.lang.String ID = "id";
        /**
         * "images" equals the outer IMAGES. The plural key is separate from the numbered ones.
         */
        public static final java.lang.String IMAGES = "images";
        public static final java.lang.String IMAGE4 = "image4";
        public static final java.lang.String IMAGE3 = "image3";
        public static final java.lang.String IMAGE2 = "image2";
        /**
         * Holds 11, the same as IPAdressKeys.IPADDRESS_ID and the outer SESSION_POST_REQEST_ID.
         */
        public static final int COUPON_IMAGES_ID = 11;
        public static final java.lang.String TOKENID = "TokenId";
    }

    public class FlightBaggage {
        /**
         * "AirLine" has a capital L, unlike FareQuoteFlightSpecificKeys.AIRLINE "Airline" and
         * TranscationChargesKeys.AIRLINE "airline".
         */
        public static final String AIRLINE = "AirLine";
        public static final String AIRLINENAME = "airlineName";
        public static final String BUSINESSCLASS = "businessClass";
        /**
         * The Arabic baggage keys follow base + "_Ar". For example, "businessClass" + "_Ar" gives
         * "businessClass_Ar".
         */
        public static final String BUSINESSCLASS_AR = "businessClass_Ar";
        public static final String ECONOMYHANDLUGGAGE = "economyHandLuggage";
        public static final String ECONOMYHANDLUGGAGE_AR = "economyHandLuggage_Ar";
        public static final String FIRSTCLASS = "firstClass";
        public static final String FIRSTCLASS_AR = "firstClass_Ar";
        /**
         * "urLtocheckinRealtime" has a capital L in the second position. Case-sensitive matching
         * requires that exact text.
         */
        public static final String URLTOCHECKINREALTIME = "urLtocheckinRealtime";
    }

    public class IPAdressKeys {
        /**
         * "IpAddress" equals RehlatPGKeys.IPADDRESS.
         */
        public static final java.lang.String IPADDRESS = "IpAddress";
        public static final java.lang.String TOKENID = "TokenId";
        /**
         * Holds 11, equal to CoupnImagesKeys.COUPON_IMAGES_ID.
         */
        public static final int IPADDRESS_ID = 11;
    }

    public class JoinKeys {
        public static final java.lang.String DOMAIN = "Domain";
        public static final java.lang.String FIRSTNAME = "FirstName";
        public static final java.lang.String LASTNAME = "LastName";

        /**
         * "CountryCode" is PascalCase, but USER_PHONE_NUMBER on the next line is camelCase
         * "phoneNumber". This request group mixes the two styles.
         */
        public static final java.lang.String USER_COUNTRY_CODE = "CountryCode";
        public static final java.lang.String USER_PHONE_NUMBER = "phoneNumber";
        public static final java.lang.String EMAIL = "Email";
        public static final java.lang.String PASSWORD = "Password";
        public static final java.lang.String RESPONSE_PHONE_NUMBER = "phoneNumber";
        public static final java.lang.String RESPONSE_APISTATUS = "apiStatus";
        public static final java.lang.String RESPONSE_APIMESSAGE = "apiMessage";
        public static final java.lang.String RESPONSE_PROFILEIMAGE = "profileImage";
        public static final java.lang.String RESPONSE_ISEXISTINGUSER = "isExistingUser";
        public static final java.lang.String RESPONSE_PROFILEID = "profileId";
        public static final java.lang.String RESPONSE_USERID = "userId";
        public static final java.lang.String RESPONSE_EMAIL = "email";
        public static final java.lang.String RESPONSE_ROLELIST = "rolesList";
        public static final java.lang.String RESPONSE_PASSWORD = "password";
        public static final java.lang.String RESPONSE_LASTNAME = "lastName";
        public static final java.lang.String RESPONSE_FIRSTNAME = "firstName";
        public static final java.lang.String RESPONSE_DOMAIN = "domain";
        /**
         * "userDomain" is camelCase. DomainSaveCodeKeys.USERDOMAIN is PascalCase "UserDomain".
         */
        public static final java.lang.String RESPONSE_USERDOMAIN = "userDomain";
        public static final java.lang.String RESPONSE_TOKENID = "tokenId";

        public static final java.lang.String GLOBALPROFILESMASTERID = "GlobalProfilesMasterId";
        public static final java.lang.String ISMOBVERIFIED = "IsMobVerified";
        public static final java.lang.String ID = "Id";
        public static final java.lang.String ISAPPUSER = "IsAppUser";
        public static final java.lang.String REFERALCODE = "ReferralCode";
        public static final java.lang.String PROFILEPIC = "ProfilePic";
        public static final java.lang.String PROMOCODE = "PromoCode";
        public static final java.lang.String SIGNEDUPPRODUCT = "SignedUpProduct";
        public static final java.lang.String CLIENTNAME = "ClientName";
        public static final java.lang.String CONFIRMPASSWORD = "ConfirmPassword";
        /**
         * "OTP" in capitals, the same text as LoginFlowKeys.AUTH_OTP.
         */
        public static final java.lang.String OTP = "OTP";

        public static final java.lang.String CLIENTCODE = "ClientName";
        public static final java.lang.String REMEMBERME = "RememberMe";
        public static final java.lang.String LANG = "Lang";
        public static final java.lang.String TOKENID = "TokenId";


        /**
         * The leading zero makes 01, 02 and 03 octal literals. For the digits 1 to 7, octal and
         * decimal agree, so these equal 1, 2 and 3. A literal like 08 would not compile.
         */
        public static final int LOGIN_POST_REQEST_ID = 01;
        public static final int REGISTER_POST_REQUEST_ID = 02;
        public static final int FORGOT_PASSWORD_REQUEST_ID = 03;

    }

    public class TripDetailPaymentDetailsKeys {
        /**
         * Every key here is camelCase. "merchantRef" and "transactionDate" follow the same
         * lowercase-first rule.
         */
        public static final java.lang.String ID = "id";
        public static final java.lang.String TOKENID = "tokenId";
        public static final java.lang.String APIMESSAGE = "apiMessage";
        public static final java.lang.String APISTATUS = "apiStatus";
        public static final java.lang.String CREATEDBY = "createdBy";
        public static final java.lang.String CREATEDON = "createdOn";
        public static final java.lang.String UPDATEDBY = "updatedBy";
        public static final java.lang.String UPDATEDON = "updatedOn";
        public static final java.lang.String STATUS = "status";
        public static final java.lang.String TRANSACTIONID = "transactionId";
        public static final java.lang.String PAYMENTID = "paymentId";
        public static final java.lang.String ORDERID = "orderId";
        public static final java.lang.String AMOUNT = "amount";
        public static final java.lang.String CURRENCY = "currency";
        public static final java.lang.String BRAND = "brand";
        public static final java.lang.String TRANSACTIONDATE = "transactionDate";
        /**
         * "userCurrency" and "userAmount" are camelCase. NonSDKPaymentGatewayEncryption uses
         * PascalCase "UserCurrency" and "UserAmount".
         */
        public static final java.lang.String USERCURRENCY = "userCurrency";
        public static final java.lang.String USERAMOUNT = "userAmount";
        public static final java.lang.String MERCHANTREF = "merchantRef";

    }

    public class ForgotPasswordKeys {
        public static final java.lang.String STATUS = "status";
        public static final java.lang.String APISTATUS = "apiStatus";
        public static final java.lang.String API_MESSAGE = "apiMessage";
        /**
         * "otp" is lowercase, distinct from "OTP" in LoginFlowKeys and JoinKeys.
         */
        public static final java.lang.String OTP = "otp";
        /**
         * Holds 1, equal to PaymentGateWayKeys.PAYMENT_GATEWAY_ID.
         */
        public static final int PAYMENT_GATEWAY_ID = 1;
        public static final java.lang.String ID = "id";
    }

    public class TranscationChargesKeys {
        public static final java.lang.String TOKENID = "tokenId";
        public static final java.lang.String CLIENTID = "clientId";
        public static final java.lang.String CREATEDBY = "createdBy";
        public static final java.lang.String CREATEDON = "createdOn";
        public static final java.lang.String APISTATUS = "apiStatus";
        public static final java.lang.String APIMESSAGE = "apiMessage";
        /**
         * The three pgMarkup keys share the "pgMarkup" prefix with suffixes ValueType, Value and
         * MaxCapping. "pgMarkupValue" is a prefix of "pgMarkupValueType".
         */
        public static final java.lang.String PGMARKUPVALUETYPE = "pgMarkupValueType";
        public static final java.lang.String PGMARKUPVALUE = "pgMarkupValue";
        public static final java.lang.String PGMARKUPMAXCAPPING = "pgMarkupMaxCapping";
        /**
         * "transctionChargeInUserCurrency" keeps its own spelling of transaction. Only that exact
         * text matches.
         */
        public static final java.lang.String TRANSCTIONCHARGEINUSERCURRENCY = "transctionChargeInUserCurrency";
        public static final java.lang.String USERCURRENCY = "userCurrency";
        public static final java.lang.String PAYMENTGATEWAYID = "paymentGateWayId";
        public static final java.lang.String PGGAME = "pgGame";
        public static final java.lang.String CURRENCYCODE = "currencyCode";
        public static final java.lang.String CHARGETYPE = "chargeType";
        public static final java.lang.String CHARGEVALUE = "chargeValue";
        public static final java.lang.String CARDDETAILS = "cardDetails";
        public static final java.lang.String CARDTYPE = "cardType";
        public static final java.lang.String CARDCHARGES = "cardCharges";
        /**
         * "cardChargesMaxCapping" extends "cardCharges". A startsWith check on the shorter key
         * matches both.
         */
        public static final java.lang.String CARDCHARGESMAXCAPPING = "cardChargesMaxCapping";
        public static final java.lang.String AIRLINE = "airline";
        public static final java.lang.String ID = "id";
        public static final java.lang.String STATUS = "status";
        public static final java.lang.String PROCESSINGFEE = "processingFee";
        public static final java.lang.String TRANSACTIONCHARGE = "transactionCharge";
        public static final java.lang.String UPDATEDON = "updatedOn";
        public static final java.lang.String UPDATEDBY = "updatedBy";

    }

    public class PaymentGateWayCredentialKeys {
        public static final java.lang.String ID = "id";
        /**
         * The URL keys come in plain and "3D" variants: "acceptUrl" + "3D" gives "acceptUrl3D",
         * and "apiRequestUrl" + "3D" gives "apiRequestUrl3D".
         */
        public static final java.lang.String ACCEPTURL3D = "acceptUrl3D";
        public static final java.lang.String ACCEPTURL = "acceptUrl";
        public static final java.lang.String DESCRIPTION = "description";
        public static final java.lang.String MERCHANTIDENTIFIER = "merchantIdentifier";
        public static final java.lang.String APIREQUESTURL3D = "apiRequestUrl3D";
        public static final java.lang.String APIREQUESTURL = "apiRequestUrl";
        public static final java.lang.String MOBILEURLHOTEL = "mobileUrlHotel";
        public static final java.lang.String MOBILEURL = "mobileUrl";
        /**
         * "exceptional3DUrl" puts "3D" before "Url", unlike "acceptUrl3D". Appending "3D" to
         * "exceptionalUrl" would not produce it.
         */
        public static final java.lang.String EXCEPTIONAL3DURL = "exceptional3DUrl";
        public static final java.lang.String EXCEPTIONALURL = "exceptionalUrl";
        public static final java.lang.String ACCESSCODE = "accessCode";
        public static final java.lang.String SERVICECOMMAND = "serviceCommand";
        public static final java.lang.String PHRASE = "phrase";
        public static final java.lang.String CATEGORY = "category";
        public static final java.lang.String CURRENCY = "currency";
    }

    public class CurrencyConversionKeys {
        /**
         * Request keys here are PascalCase ("InputAmount"), while the response keys below are
         * camelCase ("convertedAmt").
         */
        public static final java.lang.String INPUTAMOUNT = "InputAmount";
        public static final java.lang.String INPUTCURRENCY = "InputCurrency";
        /**
         * "OutPutCurrency" has a capital P in the middle, unlike "InputCurrency". Exact text is
         * required.
         */
        public static final java.lang.String OUTPUTCURRENCY = "OutPutCurrency";
        public static final java.lang.String CONVERTEDAMT = "convertedAmt";
        public static final java.lang.String CURRENCY = "currency";
        public static final java.lang.String CONVERSIONFACTOR = "conversionFactor";
        public static final java.lang.String DECIMALPLACE = "decimalPlace";

    }

    public class NonSDKPaymentGatewayEncryption {

        /**
         * Most keys here are single lowercase words ("cardtoken", "expirymonth"), while
         * COUNTRY_CODE through PHONE_NUM and several later keys are PascalCase. The group has no
         * single case rule.
         */
        public static final java.lang.String CARDTOKEN = "cardtoken";
        public static final java.lang.String CVV = "cvv";
        public static final java.lang.String CARDTYPE = "cardtype";
        public static final java.lang.String EXPIRYMONTH = "expirymonth";
        public static final java.lang.String EXPIRYYEAR = "expiryyear";
        public static final java.lang.String ENCYPTEDPNR = "encyptedpnr";
        public static final java.lang.String ISPRICELOCK = "ispricelock";
        public static final java.lang.String PRICELOCKAMOUNT = "pricelockamount";
        public static final java.lang.String EPP = "epp";
        public static final java.lang.String BANKOFFER = "bankoffer";
        public static final java.lang.String LANG = "lang";
        public static final java.lang.String BOOKINGID = "bookingid";
        public static final java.lang.String PGNAME = "pgname";
        public static final java.lang.String WALLET = "wallet";
        public static final java.lang.String TYPE = "type";
        public static final java.lang.String LOGINEMAIL = "loginemail";
        /**
         * "CountryCode" is PascalCase among the lowercase keys of this group. It equals
         * JoinKeys.USER_COUNTRY_CODE.
         */
        public static final java.lang.String COUNTRY_CODE = "CountryCode";
        public static final java.lang.String USERCURRENCY = "UserCurrency";
        public static final java.lang.String FIRST_NAME = "FirstName";
        public static final java.lang.String LAST_NAME = "LastName";
        public static final java.lang.String PHONE_NUM = "PhoneNum";
        public static final java.lang.String MAXTRANSACTIONCHARGE = "maxtransactioncharge";
        public static final java.lang.String LAST4 = "Last4";
        public static final java.lang.String BIN = "Bin";
        public static final java.lang.String USER_AMOUNT = "UserAmount";
        public static final java.lang.String ISVISACHECKOUTOFFER = "IsVisaCheckoutOffer";
        public static final java.lang.String DISCOUNTAMOUNT = "DiscountAmount";
        public static final java.lang.String FINALAMOUNT = "FinalAmount";
        public static final java.lang.String ACTUALAMOUNT = "ActualAmount";
        public static final java.lang.String TOKENEX = "tokenex";
        /**
         * "isSavedCardPayment" is camelCase, but ISSAVECARDOPTED on the next line is all lowercase
         * "issavecardopted".
         */
        public static final java.lang.String IS_SAVED_CARD_PAYMENT = "isSavedCardPayment";
        public static final java.lang.String ISSAVECARDOPTED = "issavecardopted";
    }

    public class NonSDKSavedCardsPaymentGatewayEncryption {

        /**
         * The keys mostly repeat NonSDKPaymentGatewayEncryption with identical lowercase texts, so
         * equal names in the two groups yield the same strings.
         */
        public static final java.lang.String CVV = "cvv";
        public static final java.lang.String ENCYPTEDPNR = "encyptedpnr";
        public static final java.lang.String ISPRICELOCK = "ispricelock";
        public static final java.lang.String PRICELOCKAMOUNT = "pricelockamount";
        public static final java.lang.String EPP = "epp";
        public static final java.lang.String BANKOFFER = "bankoffer";
        public static final java.lang.String LANG = "lang";
        /**
         * The field uses mixed case, BookingId, but its text is the lowercase "bookingid", equal
         * to NonSDKPaymentGatewayEncryption.BOOKINGID.
         */
        public static final java.lang.String BookingId = "bookingid";
        public static final java.lang.String PGNAME = "pgname";
        public static final java.lang.String WALLET = "wallet";
        public static final java.lang.String TYPE = "type";
        public static final java.lang.String LOGINEMAIL = "loginemail";
        public static final java.lang.String MAXTRANSACTIONCHARGE = "maxtransactioncharge";
        /**
         * "savedcardid" and ISREHLATPG "isrehlatpg" are all lowercase like most of this group.
         */
        public static final java.lang.String SAVEDCARDID = "savedcardid";
        public static final java.lang.String ISREHLATPG = "isrehlatpg";

    }

    public class GetAllPayInstallmentsDetailsKeys {
        /**
         * "UserCurrency" equals CheckEPPAvailableKeys.USERCURRENCY.
         */
        public static final java.lang.String USERCURRENCY = "UserCurrency";

    }

    public class HomeRecentSearchKeys {
        /**
         * Every key here is camelCase. "searchReqJson" holds the only key in the group that ends
         * in a type word.
         */
        public static final java.lang.String FROMCITY = "fromCity";
        public static final java.lang.String TOCITY = "toCity";
        public static final java.lang.String DEPDATE = "depDate";
        public static final java.lang.String RETDATE = "retDate";
        public static final java.lang.String TRIPTYPE = "tripType";
        public static final java.lang.String ADULTCOUNT = "adultCount";
        public static final java.lang.String CHILDCOUNT = "childCount";
        public static final java.lang.String INFANTCOUNT = "infantCount";
        public static final java.lang.String SEARCHREQJSON = "searchReqJson";

    }

    public class PnrPriceLockKeys {
        /**
         * "PnrId" with PascalCase. STATUS at the end of this group is the lowercase "status".
         */
        public static final java.lang.String PNRID = "PnrId";
        public static final java.lang.String ISPRICELOCK = "IsPriceLock";
        public static final java.lang.String PRICELOCKAMOUNT = "PriceLockAmount";
        public static final java.lang.String STATUS = "status";
    }

    public class TAPKeys {
        public static final java.lang.String CARD = "card";
        /**
         * "crypted_data" is snake_case, while CARD is the single word "card".
         */
        public static final java.lang.String CRYPTED_DATA = "crypted_data";
    }

    public class TripPlannerResponseApiKeys {
        /**
         * The field is named RESULT, but its text is "destinationResults". DESTINATION_NAME holds
         * just "name".
         */
        public static final String RESULT = "destinationResults";
        public static final String SHORT_DISCRIPTION = "short_description";
        public static final String THINGS_TO_DO = "things_to_do";
        public static final String DESTINATION_NAME = "name";
        public static final String DISCRIPTION = "description";
        /**
         * The field is named POPULAR_SEARCH, but its text is "famous_places". THEMS holds "theme".
         */
        public static final String POPULAR_SEARCH = "famous_places";
        public static final String THEMS = "theme";

    }

    /*Rewards Api keys*/
    public class RewardsApiKeys {
        //Common
        public static final String ID = "id";
        /**
         * "message" equals the outer MESSAGE. MESSAGE_AR below is "message_ar", with a lowercase
         * suffix.
         */
        public static final String MESSAGE = "message";

        //keys for Response
        public static final String WALLETKARAMPOINTS = "walletKaramPoints";
        /**
         * "karamPlusPoints" is camelCase, while KARAM_POINTS is the PascalCase "KaramPoint",
         * singular.
         */
        public static final String KARAMPLUSPOINTS = "karamPlusPoints";
        public static final String REWADWS_EARN_DEALS_ID = "RewardEarnDealId";
        public static final String KARAM_POINTS = "KaramPoint";


        //keys request params
        public static final String REWARDS_ID = "RewardsId";
        public static final String REWARDS_CLIENTCODE = "ClientCode";
        public static final String REWARDS_DOMAIN = "Domain";
        /**
         * "MobApp" in mixed case differs from the "MOBAPP" used by other groups. Only
         * equalsIgnoreCase treats them as equal.
         */
        public static final String REWARDS_CLIENTCODE_VALUE = "MobApp";
        public static final String REWARDS_MODULE_LANGUAGE = "Language";
        public static final String REWARDS_BURNDEALS_EMAILID = "EmailId";
        /**
         * "RewardBurnDealId" pairs with REWADWS_EARN_DEALS_ID "RewardEarnDealId". Both are
         * PascalCase request keys.
         */
        public static final String REWARD_BURN_DEALID = "RewardBurnDealId";

        public static final String STATUS = "status";
        public static final String DEALIMAGE = "dealImage";
        public static final String DEALIMAGEBIG = "dealImageBig";

        // deal Details
        public static final String REWARDDESCRIPTION = "rewardDescription";
        /**
         * The Arabic deal keys follow base + "_Ar": "rewardDescription" + "_Ar" gives
         * REWARDDESCRIPTION_AR. MESSAGE_AR uses "_ar" instead.
         */
        public static final String REWARDDESCRIPTION_AR = "rewardDescription_Ar";
        public static final String REWARDDEALACTION = "rewardDealAction";
        public static final String REWARDDEALACTION_AR = "rewardDealAction_Ar";
        public static final String REWARD_ACTION = "rewardAction";
        public static final String PRICE = "price";
        public static final String AVAILSTEPS = "availSteps";
        public static final String TERMSANDCONDITIONS = "termsAndConditions";
        public static final String TERMSANDCONDITIONS_AR = "termsAndConditions_Ar";
        public static final String MESSAGE_AR = "message_ar";
        public static final String VOUCHERCODE = "voucherCode";
        public static final String REWARD_DEAL_DISCRIPTION = "rewardDealDescription";
        public static final String REWARD_DEAL_DISCRIPTION_Ar = "rewardDealDescription_Ar";
        public static final String REWARD_TITLE = "rewardTitle";
        public static final String REWARD_TITLE_AR = "rewardTitle_Ar";
        public static final String REWARD_DEAL_TITLE = "rewardDealTitle";
        public static final String REWARD_DEAL_TITLE_AR = "rewardDealTitle_Ar";
        /**
         * REWARD_DEAL_IMAGE holds "dealImage", the same as DEALIMAGE. DEALIMAGE_AR adds "_Ar" to
         * that base.
         */
        public static final String REWARD_DEAL_IMAGE = "dealImage";
        public static final String DEALIMAGE_AR = "dealImage_Ar";

    }

    public class PassportDetailsKeys {

        /**
         * Request keys are PascalCase, and RESPONSE_ keys are mostly lowercase-first. For example,
         * "FamilyId" and RESPONSE_FAMILYID "familyId" differ only in the first letter.
         */
        public static final java.lang.String ID = "Id";
        public static final java.lang.String FAMILYID = "FamilyId";
        public static final java.lang.String NUMBER = "Number";
        public static final java.lang.String DATEOFISSUE = "DateOfIssue";
        public static final java.lang.String EXPIRYDATE = "ExpiryDate";
        public static final java.lang.String PLACEOFISSUE = "PlaceOfIssue";
        public static final java.lang.String GLOBALPROFILESMASTERID = "GlobalProfilesMasterId";
        public static final java.lang.String CREATEDBY = "CreatedBy";
        public static final java.lang.String UPDATEDBY = "UpdatedBy";
        public static final java.lang.String TOKENID = "TokenId";
        public static final java.lang.String PROFILEID = "ProfileId";
        public static final java.lang.String ISNEW = "IsNew";
        public static final java.lang.String CREATEDON = "CreatedOn";
        public static final java.lang.String UPDATEDON = "UpdatedOn";
        public static final java.lang.String GLOBALFAMILYMASTERID = "GlobalFamilyMasterId";
        public static final java.lang.String APIMESSAGE = "ApiMessage";
        public static final java.lang.String APISTATUS = "ApiStatus";

        public static final java.lang.String RESPONSE_ID = "id";
        /**
         * RESPONSE_GLOBALFAMILYMASTERID and RESPONSE_GLOBALPROFILESMASTERID keep the PascalCase
         * texts of their request twins, unlike the other RESPONSE_ keys here.
         */
        public static final java.lang.String RESPONSE_GLOBALFAMILYMASTERID = "GlobalFamilyMasterId";
        public static final java.lang.String RESPONSE_GLOBALPROFILESMASTERID = "GlobalProfilesMasterId";
        public static final java.lang.String RESPONSE_FAMILYID = "familyId";
        public static final java.lang.String RESPONSE_NUMBER = "number";
        public static final java.lang.String RESPONSE_DATEOFISSUE = "dateOfIssue";
        public static final java.lang.String RESPONSE_EXPIRYDATE = "expiryDate";
        public static final java.lang.String RESPONSE_PLACEOFISSUE = "placeOfIssue";
        public static final java.lang.String RESPONSE_CREATEDBY = "createdBy";
        public static final java.lang.String RESPONSE_CREATEDON = "createdOn";
        public static final java.lang.String RESPONSE_UPDATEDBY = "updatedBy";
        public static final java.lang.String RESPONSE_UPDATEDON = "updatedOn";
        public static final java.lang.String RESPONSE_TOKENID = "tokenId";
        public static final java.lang.String RESPONSE_APISTATUS = "apiStatus";
        public static final java.lang.String RESPONSE_APIMESSAGE = "apiMessage";
        public static final java.lang.String RESPONSE_ISNEW = "isNew";
        public static final java.lang.String RESPONSE_PROFILEID = "profileId";

    }

    public class UserKeys {
        /**
         * Every key is camelCase. "emailAddress" and "email" are separate keys in one group.
         */
        public static final String APIMESSAGE = "apiMessage";
        public static final String APISTATUS = "apiStatus";
        public static final String CREATEDBY = "createdBy";
        public static final String CREATEDON = "createdOn";
        public static final String EMAIL = "email";
        public static final String EMAILADDRESS = "emailAddress";
        /**
         * "globalUserMasterId" is camelCase. The Global...MasterId keys in PassportDetailsKeys are
         * PascalCase.
         */
        public static final String GLOBALUSERMASTERID = "globalUserMasterId";
        public static final String ID = "id";
        public static final String ISNEW = "isNew";
        public static final String LASTLOGIN = "lastLogin";
        public static final String PASSWORD = "password";
        public static final String ROLES = "roles";
        public static final String STATUS = "status";
        public static final String TOKENID = "tokenId";
        public static final String UPDATEDBY = "updatedBy";
        public static final String UPDATEDON = "updatedOn";
    }

    public class EWalletKeys {
        /**
         * Only RESPONSE_ names appear here, and all texts are camelCase. "refereePoints" and
         * "refererPoints" differ by one letter.
         */
        public static final java.lang.String RESPONSE_APISTATUS = "apiStatus";
        public static final java.lang.String RESPONSE_APIMESSAGE = "apiMessage";
        public static final java.lang.String RESPONSE_ID = "id";
        public static final java.lang.String RESPONSE_TOKENID = "tokenId";
        public static final java.lang.String RESPONSE_CREATEDON = "createdOn";
        public static final java.lang.String RESPONSE_CREATEDBY = "createdBy";
        public static final java.lang.String RESPONSE_UPDATEDON = "updatedOn";
        public static final java.lang.String RESPONSE_UPDATEDBY = "updatedBy";
        public static final java.lang.String RESPONSE_DOMAIN = "domain";
        public static final java.lang.String RESPONSE_STARTTIME = "startTime";
        public static final java.lang.String RESPONSE_ENDTIME = "endTime";
        public static final java.lang.String RESPONSE_CURRENCY = "currency";
        public static final java.lang.String RESPONSE_WALLETPOINTVALUE = "walletPointValue";
        public static final java.lang.String RESPONSE_REFEREEPOINTS = "refereePoints";
        public static final java.lang.String RESPONSE_REFERERPOINTS = "refererPoints";
        public static final java.lang.String RESPONSE_VALIDFROM = "validFrom";
        public static final java.lang.String RESPONSE_VALIDTO = "validTo";
        /**
         * "isPointExpire" equals LoginFlowKeys.isPointExpire. WalletPointsKeys uses
         * "isPointExpires", with a trailing s.
         */
        public static final java.lang.String RESPONSE_ISPOINTEXPIRE = "isPointExpire";
        public static final java.lang.String RESPONSE_DAYSTOEXPIRE = "daysToExpire";
        public static final java.lang.String RESPONSE_STATUS = "status";



    }

    public class WalletPointsKeys {

        /**
         * Response keys are camelCase and request keys below are PascalCase. For example,
         * "currentBalance" and "CurrentBalance" differ only in the first letter.
         */
        public static final java.lang.String RESPONSE_ID = "id";
        public static final java.lang.String RESPONSE_DOMAIN = "domain";
        public static final java.lang.String RESPONSE_BOOKINGID = "bookingId";
        public static final java.lang.String RESPONSE_EMAILID = "emailId";
        public static final java.lang.String RESPONSE_TRANSACTIONTYPE = "transactionType";
        public static final java.lang.String RESPONSE_CREDITEDDATE = "creditedDate";
        public static final java.lang.String RESPONSE_CREDITEDTIME = "creditedTime";
        public static final java.lang.String RESPONSE_CREDITEDON = "creditedOn";
        public static final java.lang.String RESPONSE_POINTTYPE = "pointType";
        public static final java.lang.String RESPONSE_CREDITEDORDEBITEDPOINT = "creditedOrDebitedPoint";
        public static final java.lang.String RESPONSE_TOTALPOINTS = "totalPoints";
        public static final java.lang.String RESPONSE_DEBITEDON = "debitedOn";
        public static final java.lang.String RESPONSE_DEBITEDDATE = "debitedDate";
        public static final java.lang.String RESPONSE_DEBITEDTIME = "debitedTime";
        public static final java.lang.String RESPONSE_CURRENTBALANCE = "currentBalance";
        public static final java.lang.String RESPONSE_DESSCRIPTIONOFPOINT = "desscriptionOfPoint";
        public static final java.lang.String RESPONSE_POINTEXPIREDAYS = "pointExpireDays";
        public static final java.lang.String RESPONSE_EXPIREDON = "expiredOn";
        public static final java.lang.String RESPONSE_ISPOINTEXPIRES = "isPointExpires";
        public static final java.lang.String RESPONSE_PROMOTIONALFULLPOINT = "promotionalFullPoint";
        public static final java.lang.String RESPONSE_TOTALPROMOTIONALPOINTS = "totalPromotionalPoints";
        public static final java.lang.String RESPONSE_TOTALNONPROMOTIONALPOINTS = "totalNonPromotionalPoints";


        /**
         * The request-side keys start here. Each has a RESPONSE_ twin above whose text has the
         * first letter lowered, for example "PointType" and "pointType".
         */
        public static final java.lang.String ID = "Id";
        public static final java.lang.String DOMAIN = "Domain";
        public static final java.lang.String BOOKINGID = "BookingId";
        public static final java.lang.String EMAILID = "EmailId";
        public static final java.lang.String TRANSACTIONTYPE = "TransactionType";
        public static final java.lang.String CREDITEDDATE = "CreditedDate";
        public static final java.lang.String CREDITEDTIME = "CreditedTime";
        public static final java.lang.String CREDITEDON = "CreditedOn";
        public static final java.lang.String POINTTYPE = "PointType";
        public static final java.lang.String CREDITEDORDEBITEDPOINT = "CreditedOrDebitedPoint";
        public static final java.lang.String TOTALPOINTS = "TotalPoints";
        public static final java.lang.String DEBITEDON = "DebitedOn";
        public static final java.lang.String DEBITEDDATE = "DebitedDate";
        public static final java.lang.String DEBITEDTIME = "DebitedTime";
        public static final java.lang.String CURRENTBALANCE = "CurrentBalance";
        public static final java.lang.String DESSCRIPTIONOFPOINT = "DesscriptionOfPoint";
        public static final java.lang.String POINTEXPIREDAYS = "PointExpireDays";
        public static final java.lang.String EXPIREDON = "ExpiredOn";
        public static final java.lang.String ISPOINTEXPIRES = "IsPointExpires";
        public static final java.lang.String PROMOTIONALFULLPOINT = "PromotionalFullPoint";
        public static final java.lang.String TOTALPROMOTIONALPOINTS = "TotalPromotionalPoints";
        public static final java.lang.String TOTALNONPROMOTIONALPOINTS = "TotalNonPromotionalPoints";
        /**
         * The Arabic key is "description_Ar". It is not the English key with a suffix:
         * "desscriptionOfPoint" + "_Ar" gives "desscriptionOfPoint_Ar", which is not this value.
         */
        public static final java.lang.String RESPONSE_DESSCRIPTIONOFPOINT_AR = "description_Ar";


    }

    public class DomainWalletPointsKeys {
        public static final java.lang.String RESPONSE_ID = "id";
        public static final java.lang.String RESPONSE_DOMAIN = "domain";
        /**
         * "onePointValue" is camelCase. ONEPOINTVALUE further down is its PascalCase request twin,
         * "OnePointValue".
         */
        public static final java.lang.String RESPONSE_ONEPOINTVALUE = "onePointValue";
        public static final java.lang.String RESPONSE_CURRENCY = "currency";
        public static final java.lang.String RESPONSE_VALIDFROM = "validFrom";
        public static final java.lang.String RESPONSE_VALIDTO = "validTo";


        /**
         * The request keys repeat the response keys with the first letter capitalised. For
         * example, "validFrom" becomes "ValidFrom".
         */
        public static final java.lang.String ID = "Id";
        public static final java.lang.String DOMAIN = "Domain";
        public static final java.lang.String ONEPOINTVALUE = "OnePointValue";
        public static final java.lang.String CURRENCY = "Currency";
        public static final java.lang.String VALIDFROM = "ValidFrom";
        public static final java.lang.String VALIDTO = "ValidTo";

    }

    public class EProfileKeys {
        /**
         * The RESPONSE_ keys are camelCase. Several equal AddTravellerKeys response texts, for
         * example "passPortDetails" and "emailPreferences".
         */
        public static final java.lang.String RESPONSE_USERID = "userId";
        public static final java.lang.String RESPONSE_APISTATUS = "apiStatus";
        public static final java.lang.String RESPONSE_APIMESSAGE = "apiMessage";
        public static final java.lang.String RESPONSE_ID = "id";
        public static final java.lang.String RESPONSE_TOKENID = "tokenId";
        public static final java.lang.String RESPONSE_CREATEDON = "createdOn";
        public static final java.lang.String RESPONSE_CREATEDBY = "createdBy";
        public static final java.lang.String RESPONSE_UPDATEDON = "updatedOn";
        public static final java.lang.String RESPONSE_UPDATEDBY = "updatedBy";
        public static final java.lang.String RESPONSE_TITLE = "title";
        public static final java.lang.String RESPONSE_FIRSTNAME = "firstName";
        public static final java.lang.String RESPONSE_MIDDLENAME = "middleName";
        public static final java.lang.String RESPONSE_LASTNAME = "lastName";
        public static final java.lang.String RESPONSE_DATEOFBIRTH = "dateOfBirth";
        public static final java.lang.String RESPONSE_COUNTRYCODE = "countryCode";
        public static final java.lang.String RESPONSE_PHONENUMBER = "phoneNumber";
        public static final java.lang.String RESPONSE_GENDER = "gender";
        public static final java.lang.String RESPONSE_NATIONALITY = "nationality";
        public static final java.lang.String RESPONSE_FREQUENTFLYERS = "frequentFlyers";
        public static final java.lang.String RESPONSE_PASSPORTDETAILS = "passPortDetails";
        public static final java.lang.String RESPONSE_HOTELINFO = "hotelInfo";
        public static final java.lang.String RESPONSE_PROMOCODEID = "promoCodeId";
        public static final java.lang.String RESPONSE_PROMOCODE = "promoCode";
        public static final java.lang.String RESPONSE_WALLETPOINTSDETAILS = "walletPointsDetails";
        public static final java.lang.String RESPONSE_WALLETEARNRULE = "walletEarnRule";
        public static final java.lang.String RESPONSE_WALLETPOINT = "walletPoint";
        public static final java.lang.String RESPONSE_EMAILPREFERENCES = "emailPreferences";
        public static final java.lang.String RESPONSE_USER = "user";
        public static final java.lang.String RESPONSE_PROFILEIMAGE = "profileImage";
        public static final java.lang.String RESPONSE_FAMILYMEMBERS = "familyMembers";
        public static final java.lang.String RESPONSE_ISNEW = "isNew";


        public static final java.lang.String USERID = "UserId";
        /**
         * The field is named PROFILEID, but its text is "profileID": lowercase first letter and
         * capital ID. The other request keys in this group are PascalCase.
         */
        public static final java.lang.String PROFILEID = "profileID";
        public static final java.lang.String APIMESSAGE = "ApiMessage";
        public static final java.lang.String APISTATUS = "ApiStatus";
        public static final java.lang.String TITLE = "Title";
        public static final java.lang.String FIRSTNAME = "FirstName";
        public static final java.lang.String LASTNAME = "LastName";
        public static final java.lang.String MIDDLENAME = "MiddleName";
        public static final java.lang.String DATEOFBIRTH = "DateOfBirth";
        public static final java.lang.String COUNTRYCODE = "CountryCode";
        public static final java.lang.String PHONENUMBER = "PhoneNumber";
        public static final java.lang.String GENDER = "Gender";
        public static final java.lang.String NATIONALITY = "Nationality";
        public static final java.lang.String FREQUENTFLYERS = "FrequentFlyers";
        public static final java.lang.String PASSPORTDETAILS = "PassPortDetails";
        public static final java.lang.String HOTELINFO = "HotelInfo";
        public static final java.lang.String FAMILYMEMBERS = "FamilyMembers";
        public static final java.lang.String PROFILEPIC = "ProfilePic";
        public static final java.lang.String TOKENID = "TokenId";
        public static final java.lang.String EMAILPREFERENCES = "EmailPreferences";
        public static final java.lang.String PROMOCODE = "PromoCode";
        public static final java.lang.String USER = "User";
        public static final java.lang.String WALLETEARNRULE = "WalletEarnRule";
        public static final java.lang.String WALLETPOINT = "WalletPoint";
        public static final java.lang.String PROMOCODEID = "PromoCodeId";
        public static final java.lang.String ID = "Id";
        public static final java.lang.String CREATEDON = "CreatedOn";
        public static final java.lang.String CREATEDBY = "CreatedBy";
        public static final java.lang.String UPDATEDON = "UpdatedOn";
        public static final java.lang.String UPDATEDBY = "UpdatedBy";
        public static final java.lang.String ISNEW = "IsNew";
        public static final java.lang.String WALLETPOINTSDETAILS = "WalletPointsDetails";


    }

    public class DomainSaveCodeKeys {
        /**
         * "UserDomain" and "ProfileId" are both PascalCase. JoinKeys.RESPONSE_USERDOMAIN is the
         * camelCase "userDomain".
         */
        public static final java.lang.String USERDOMAIN = "UserDomain";
        public static final java.lang.String PROFILE_ID = "ProfileId";

    }


}
