/*
 * Holds a parsed predictions response: an email id, a total count, a language and the list of
 * prediction items. Gson binds each field to the snake_case key named in its annotation.
 */
package com.app.rehlat.rcl.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetAllPredictionsResponse{

	@SerializedName("email_id")
	private String emailId;

	/**
	 * Read as given from the JSON, and nothing checks it against the size of predictions.
	 */
	@SerializedName("total_predictions")
	private int totalPredictions;

	@SerializedName("language")
	private String language;

	/**
	 * Null when the JSON lacks the key, since no default list is assigned.
	 */
	@SerializedName("predictions")
	private List<PredictionsItem> predictions;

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

	@Override
 	public String toString(){
		return 
			"GetAllPredictionsResponse{" + 
			"email_id = '" + emailId + '\'' + 
			",total_predictions = '" + totalPredictions + '\'' + 
			",language = '" + language + '\'' + 
			",predictions = '" + predictions + '\'' + 
			"}";
		}
}
