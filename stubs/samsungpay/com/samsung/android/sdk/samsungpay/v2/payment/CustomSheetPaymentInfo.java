// Stand-in for the Samsung Pay SDK's payment.CustomSheetPaymentInfo: what the app asks Samsung Pay
// to pay (merchant, order number, allowed brands and the sheet). Parcelable, as the app puts it in
// a Bundle.
package com.samsung.android.sdk.samsungpay.v2.payment;

import android.os.Parcel;
import android.os.Parcelable;

import com.samsung.android.sdk.samsungpay.v2.SpaySdk;
import com.samsung.android.sdk.samsungpay.v2.payment.sheet.CustomSheet;

import java.util.ArrayList;
import java.util.List;

public class CustomSheetPaymentInfo implements Parcelable {
    public enum PaymentProtocol { PROTOCOL_3DS }

    public enum AddressInPaymentSheet { DO_NOT_SHOW }

    private String merchantId;
    private String merchantName;
    private String orderNumber;
    private List<SpaySdk.Brand> allowedCardBrands = new ArrayList<>();
    private CustomSheet customSheet;

    public String getOrderNumber() {
        return orderNumber;
    }

    public List<SpaySdk.Brand> getAllowedCardBrands() {
        return allowedCardBrands;
    }

    public CustomSheet getCustomSheet() {
        return customSheet;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only merchant id, merchant name and order number go through a Parcel, so after a round
        // trip the allowed brands list is empty and the custom sheet is null; the Samsung Pay SDK
        // carries its whole payment info, sheet included, across a Parcel.
        dest.writeString(merchantId);
        dest.writeString(merchantName);
        dest.writeString(orderNumber);
    }

    public static final Creator<CustomSheetPaymentInfo> CREATOR = new Creator<CustomSheetPaymentInfo>() {
        @Override
        public CustomSheetPaymentInfo createFromParcel(Parcel in) {
            CustomSheetPaymentInfo info = new CustomSheetPaymentInfo();
            info.merchantId = in.readString();
            info.merchantName = in.readString();
            info.orderNumber = in.readString();
            return info;
        }

        @Override
        public CustomSheetPaymentInfo[] newArray(int size) {
            return new CustomSheetPaymentInfo[size];
        }
    };

    public static class Builder {
        private final CustomSheetPaymentInfo info = new CustomSheetPaymentInfo();

        public Builder setMerchantId(String merchantId) {
            info.merchantId = merchantId;
            return this;
        }

        public Builder setMerchantName(String merchantName) {
            info.merchantName = merchantName;
            return this;
        }

        public Builder setOrderNumber(String orderNumber) {
            info.orderNumber = orderNumber;
            return this;
        }

        /** 3-D Secure is the only protocol this stand-in pays with. */
        public Builder setPaymentProtocol(PaymentProtocol paymentProtocol) {
            return this;
        }

        /** The sheet shows no address. */
        public Builder setAddressInPaymentSheet(AddressInPaymentSheet addressInPaymentSheet) {
            return this;
        }

        public Builder setAllowedCardBrands(List<SpaySdk.Brand> brands) {
            info.allowedCardBrands = brands;
            return this;
        }

        /** The sheet has no card holder name or recurring payment to show. */
        public Builder setCardHolderNameEnabled(boolean enabled) {
            return this;
        }

        public Builder setRecurringEnabled(boolean enabled) {
            return this;
        }

        public Builder setCustomSheet(CustomSheet customSheet) {
            info.customSheet = customSheet;
            return this;
        }

        public CustomSheetPaymentInfo build() {
            if (info.merchantName == null || info.orderNumber == null || info.customSheet == null) {
                throw new NullPointerException("All mandatory fields cannot be null.");
            }
            return info;
        }
    }
}
