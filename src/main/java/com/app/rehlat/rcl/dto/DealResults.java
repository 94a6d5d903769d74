/*
 * Pairs a boolean flag with two nullable references, a prediction item and a deal promo, reachable
 * both as public fields and through accessors.
 */
package com.app.rehlat.rcl.dto;

import com.app.rehlat.deals.dto.LstDealsPromo;

import java.io.Serializable;

public class DealResults implements Serializable {

    /**
     * isDeal starts false and both references start null, and nothing here ties the flag to which
     * reference is filled, so callers must keep them consistent.
     */
    public boolean isDeal=false;
    public PredictionsItem predictionResults=null;
    public LstDealsPromo dealsPromo=null;

    public DealResults() {
    }

    public boolean isDeal() {
        return isDeal;
    }

    public void setDeal(boolean deal) {
        isDeal = deal;
    }

    public PredictionsItem getPredictionResults() {
        return predictionResults;
    }

    public void setPredictionResults(PredictionsItem predictionResults) {
        this.predictionResults = predictionResults;
    }

    public LstDealsPromo getDealsPromo() {
        return dealsPromo;
    }

    public void setDealsPromo(LstDealsPromo dealsPromo) {
        this.dealsPromo = dealsPromo;
    }
}
