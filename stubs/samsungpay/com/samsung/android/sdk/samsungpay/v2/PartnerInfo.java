// Stand-in for the Samsung Pay SDK's PartnerInfo (samsungpay.jar is a vendor download, served by
// no registry here): the partner's service id and extra data, which this device's stand-in does not check.
package com.samsung.android.sdk.samsungpay.v2;

import android.os.Bundle;

public class PartnerInfo {
    public PartnerInfo(String serviceId, Bundle data) {
    }
}
