// Stand-in for the Samsung Pay SDK's payment.sheet.AmountBoxControl: the amount shown on the
// payment sheet, which this device has not (nothing reads it back).
package com.samsung.android.sdk.samsungpay.v2.payment.sheet;

public class AmountBoxControl extends SheetControl {
    public AmountBoxControl(String controlId, String currencyCode) {
        super(controlId);
    }

    public void setAmountTotal(double amountTotal, String displayOption) {
    }
}
