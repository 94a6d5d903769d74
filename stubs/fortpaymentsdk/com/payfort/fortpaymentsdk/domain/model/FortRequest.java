// Stand-in for the fort payment SDK's domain.model.FortRequest: the payment request parameters,
// and whether the SDK shows its own result page.
package com.payfort.fortpaymentsdk.domain.model;

import java.util.HashMap;
import java.util.Map;

public class FortRequest {
    private Map<String, Object> requestMap = new HashMap<>();
    private boolean showResponsePage;

    public Map<String, Object> getRequestMap() {
        return requestMap;
    }

    public void setRequestMap(Map<String, Object> requestMap) {
        this.requestMap = requestMap;
    }

    public boolean isShowResponsePage() {
        return showResponsePage;
    }

    public void setShowResponsePage(boolean showResponsePage) {
        this.showResponsePage = showResponsePage;
    }
}
