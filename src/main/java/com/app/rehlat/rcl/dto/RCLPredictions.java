/*
 * Holds a user's predictions: an email id, a total count, a language, the list of prediction items
 * and a separate list of reward results under predictionRewards. The first four keys match those
 * of GetAllPredictionsResponse.
 */
package com.app.rehlat.rcl.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RCLPredictions{

	@SerializedName("email_id")
	private String emailId;

	@SerializedName("total_predictions")
	private int totalPredictions;

	@SerializedName("language")
	private String language;

	@SerializedName("predictions")
	private List<PredictionsItem> predictions;

	/**
	 * The rewards arrive as their own list rather than nested in each item, and a PredictionsItem
	 * can hold one through setPredictionResults.
	 */
	@SerializedName("predictionRewards")
	private List<PredictionResults> predictionRewards;


	public List<PredictionResults> getPredictionRewards() {
		return predictionRewards;
	}

	public void setPredictionRewards(List<PredictionResults> predictionRewards) {
		this.predictionRewards = predictionRewards;
	}

	public void setEmailId(String emailId){
		this.emailId = emailId;
	}

	public String getEmailId(){
		return emailId;
	}

	public void setTotalPredictions(int totalPredictions){
		this.totalPredictions = totalPredictions;
	}

	public int getTotalPredictions(){
		return totalPredictions;
	}

	public void setLanguage(String language){
		this.language = language;
	}

	public String getLanguage(){
		return language;
	}

	public void setPredictions(List<PredictionsItem> predictions){
		this.predictions = predictions;
	}

	public List<PredictionsItem> getPredictions(){
		return predictions;
	}


}
