/*
 * Single-method callback that passes the chosen Result, never null, plus a related results list
 * that may be null.
 */
package com.app.rehlat.flights2.callback;

import com.app.rehlat.flights2.dto.Result;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface InfoCallBack {
    void onProceedClick(@NotNull Result result, @Nullable List<? extends Result> results);
}
