/*
 * Groups a hotel booking's tracking details in private fields, each with a plain getter and setter
 * and no checks: the hotel id, the device and entry route, deal data, booking country,
 * cancellation charges, transaction id and campaign tags. Fields typed Object accept any value, so
 * a caller reading them must test or cast the type itself.
 */
package com.app.rehlat.hotels.hotelBookingSummary.model;

public class HotelHistory {
    /**
     * An Integer rather than an int, so it is null until set, and unboxing it into an int while
     * null throws NullPointerException.
     */
    private Integer hotelId;
    /**
     * The device fields hold free text; nothing here checks the OS name, the IP format or the
     * details string.
     */
    private String device;
    private String deviceOS;
    private String deviceIP;
    private String deviceDetails;
    private String channelOfEntry;
    private String urlReferrer;
    /**
     * The three deal fields are typed Object, so strings, numbers or null may all be stored, and
     * the getters return them exactly as set.
     */
    private Object dealType;
    private Object dealCode;
    private Object dealName;
    private String bookingCountryCode;
    /**
     * Both cancellation amounts are typed Object as well, so no numeric type is guaranteed;
     * convert them before doing any arithmetic.
     */
    private Object cancellationChargesOnCust;
    private Object hotelCancellationFee;
    /**
     * Campaign data is split by type: utmCampaign, transactionId and campaign are Object, while
     * utmSource, utmMedium and channel are String.
     */
    private Object utmCampaign;
    private Object transactionId;
    private String utmSource;
    private String utmMedium;
    private String channel;
    private Object campaign;

    public Integer getHotelId() {
        return hotelId;
    }

    public void setHotelId(Integer hotelId) {
        this.hotelId = hotelId;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getDeviceOS() {
        return deviceOS;
    }

    public void setDeviceOS(String deviceOS) {
        this.deviceOS = deviceOS;
    }

    public String getDeviceIP() {
        return deviceIP;
    }

    public void setDeviceIP(String deviceIP) {
        this.deviceIP = deviceIP;
    }

    public String getDeviceDetails() {
        return deviceDetails;
    }

    public void setDeviceDetails(String deviceDetails) {
        this.deviceDetails = deviceDetails;
    }

    public String getChannelOfEntry() {
        return channelOfEntry;
    }

    public void setChannelOfEntry(String channelOfEntry) {
        this.channelOfEntry = channelOfEntry;
    }

    public String getUrlReferrer() {
        return urlReferrer;
    }

    public void setUrlReferrer(String urlReferrer) {
        this.urlReferrer = urlReferrer;
    }

    /**
     * Returns the value as set; callers decide how to interpret its type.
     */
    public Object getDealType() {
        return dealType;
    }

    public void setDealType(Object dealType) {
        this.dealType = dealType;
    }

    public Object getDealCode() {
        return dealCode;
    }

    public void setDealCode(Object dealCode) {
        this.dealCode = dealCode;
    }

    public Object getDealName() {
        return dealName;
    }

    public void setDealName(Object dealName) {
        this.dealName = dealName;
    }

    public String getBookingCountryCode() {
        return bookingCountryCode;
    }

    public void setBookingCountryCode(String bookingCountryCode) {
        this.bookingCountryCode = bookingCountryCode;
    }

    public Object getCancellationChargesOnCust() {
        return cancellationChargesOnCust;
    }

    public void setCancellationChargesOnCust(Object cancellationChargesOnCust) {
        this.cancellationChargesOnCust = cancellationChargesOnCust;
    }

    public Object getHotelCancellationFee() {
        return hotelCancellationFee;
    }

    public void setHotelCancellationFee(Object hotelCancellationFee) {
        this.hotelCancellationFee = hotelCancellationFee;
    }

    public Object getUtmCampaign() {
        return utmCampaign;
    }

    public void setUtmCampaign(Object utmCampaign) {
        this.utmCampaign = utmCampaign;
    }

    public Object getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(Object transactionId) {
        this.transactionId = transactionId;
    }

    public String getUtmSource() {
        return utmSource;
    }

    public void setUtmSource(String utmSource) {
        this.utmSource = utmSource;
    }

    public String getUtmMedium() {
        return utmMedium;
    }

    public void setUtmMedium(String utmMedium) {
        this.utmMedium = utmMedium;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public Object getCampaign() {
        return campaign;
    }

    public void setCampaign(Object campaign) {
        this.campaign = campaign;
    }
}
