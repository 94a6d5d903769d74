package com.app.rehlat.payment.view;

import android.content.Context;

import com.app.rehlat.payment.dto.GetAllEppExpandGroup;
import com.app.rehlat.payment.dto.GetCustomerSaveCard;
import com.google.gson.JsonObject;

import java.util.List;

import retrofit2.Response;

/**
 * Screen side of the flight payment presenter: saved cards, installment plans and the price-lock
 * answer.
 */
public interface PaymentInfoView {

    void getCustomerSavedCardsAPISuccess(Context context, List<GetCustomerSaveCard> getCustomerSaveCardList);

    void getAllPayInstallmentsDetailsAPISuccess(List<GetAllEppExpandGroup> getAllEppExpandGroupList);

    void getAllPayInstallmentsDetailsAPIFailure(String errorMessage);

    void priceLockSuccessResponse(Response<JsonObject> response);

    void priceLockFailureResponse(String error);
}
