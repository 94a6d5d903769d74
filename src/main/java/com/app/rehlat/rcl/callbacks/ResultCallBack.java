/*
 * Tells a listener which prediction result was clicked and at what position.
 */
package com.app.rehlat.rcl.callbacks;

import com.app.rehlat.rcl.dto.PredictionResults;

public interface ResultCallBack {

    void onResultClick(int position, PredictionResults results);
}
