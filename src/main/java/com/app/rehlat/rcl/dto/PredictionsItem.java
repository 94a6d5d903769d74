/*
 * Holds one prediction row: the predicted value and team, the match and tournament, both teams'
 * names, ids and images, the winner, and reward details such as coupon, amount, type, expiry and
 * scratch state. Two more fields, a color and an attached PredictionResults, have no annotated
 * keys and can be set through setters after parsing. Team ids arrive as strings while match and
 * tournament ids are ints, so comparing a team id with a numeric id needs a conversion.
 */
package com.app.rehlat.rcl.dto;

import com.google.gson.annotations.SerializedName;

public class PredictionsItem{

	/**
	 * Kept as a String, unlike the int predicted field in Match.
	 */
	@SerializedName("predicted")
	private String predicted;

	@SerializedName("email")
	private String email;

	@SerializedName("currency")
	private String currency;

	@SerializedName("team_B_name")
	private String teamBName;

	@SerializedName("team_B_image")
	private String teamBImage;

	@SerializedName("reward_expiry")
	private String rewardExpiry;

	/**
	 * An int here but a boxed Long in Match, so comparing the two needs a conversion.
	 */
	@SerializedName("tournament_id")
	private int tournamentId;

	/**
	 * Stored as a String, and its getter isWinner returns this String rather than a boolean, so
	 * callers compare it as text.
	 */
	@SerializedName("winner")
	private String winner;

	/**
	 * The field and accessor names keep the JSON's team_A_id and team_B_id spelling.
	 */
	@SerializedName("team_A_id")
	private String team_A_id;

	@SerializedName("team_B_id")
	private String team_B_id;

	@SerializedName("domain")
	private String domain;

	@SerializedName("team_A_image")
	private String teamAImage;

	@SerializedName("reward_name")
	private String rewardName;

	@SerializedName("predicted_modified_on")
	private String predictedModifiedOn;

	/**
	 * Exposed through isIsScratched and setIsScratched, so bean tools would see a property named
	 * isScratched.
	 */
	@SerializedName("isScratched")
	private boolean isScratched;

	/**
	 * An int, so a fractional JSON amount such as 12.5 fails to parse here, while
	 * PredictionResults keeps a double.
	 */
	@SerializedName("amount")
	private int amount;

	@SerializedName("allocated_on")
	private String allocatedOn;

	@SerializedName("reward_type")
	private String rewardType;

	@SerializedName("predicted_created_on")
	private String predictedCreatedOn;

	@SerializedName("match_id")
	private int matchId;

	@SerializedName("language")
	private String language;

	@SerializedName("team_A_name")
	private String teamAName;

	@SerializedName("coupon")
	private String coupon;

	/**
	 * Bound to the key predictId, the same key that PredictionResults and RclReward read.
	 */
	@SerializedName("predictId")
	private int predictionId;

	/**
	 * A String like team_A_id and team_B_id, so it can be compared with them through equals.
	 */
	@SerializedName("predictedTeamId")
	private String predictedTeamId;

	/**
	 * Has no annotation, so Gson fills it only from a "color" key, and otherwise it stays 0 until
	 * setColor runs.
	 */
	private int color;
	/**
	 * Starts null and is filled through setPredictionResults unless the JSON has a key with the
	 * same name.
	 */
	private PredictionResults predictionResults=null;

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public PredictionResults getPredictionResults() {
		return predictionResults;
	}

	public void setPredictionResults(PredictionResults predictionResults) {
		this.predictionResults = predictionResults;
	}

	public String getPredictedTeamId() {
		return predictedTeamId;
	}

	public void setPredictedTeamId(String predictedTeamId) {
		this.predictedTeamId = predictedTeamId;
	}

	public String getTeam_A_id() {
		return team_A_id;
	}

	public void setTeam_A_id(String team_A_id) {
		this.team_A_id = team_A_id;
	}

	public String getTeam_B_id() {
		return team_B_id;
	}

	public void setTeam_B_id(String team_B_id) {
		this.team_B_id = team_B_id;
	}

	public void setIsScratched(boolean isScratched){
		this.isScratched = isScratched;
	}

	public boolean isIsScratched(){
		return isScratched;
	}

	public void setAmount(int amount){
		this.amount = amount;
	}

	public int getAmount(){
		return amount;
	}

	public void setAllocatedOn(String allocatedOn){
		this.allocatedOn = allocatedOn;
	}

	public String getAllocatedOn(){
		return allocatedOn;
	}

	public void setCoupon(String coupon){
		this.coupon = coupon;
	}

	public String getCoupon(){
		return coupon;
	}

	public void setPredictionId(int predictionId){
		this.predictionId = predictionId;
	}

	public int getPredictionId(){
		return predictionId;
	}

	public void setRewardType(String rewardType){
		this.rewardType = rewardType;
	}

	public String getRewardType(){
		return rewardType;
	}

	public void setPredictedCreatedOn(String predictedCreatedOn){
		this.predictedCreatedOn = predictedCreatedOn;
	}

	public String getPredictedCreatedOn(){
		return predictedCreatedOn;
	}

	public void setMatchId(int matchId){
		this.matchId = matchId;
	}

	public int getMatchId(){
		return matchId;
	}

	public void setLanguage(String language){
		this.language = language;
	}

	public String getLanguage(){
		return language;
	}

	public void setTeamBName(String teamBName){
		this.teamBName = teamBName;
	}

	public String getTeamBName(){
		return teamBName;
	}

	public void setPredictedModifiedOn(String predictedModifiedOn){
		this.predictedModifiedOn = predictedModifiedOn;
	}

	public String getPredictedModifiedOn(){
		return predictedModifiedOn;
	}

	public void setTeamBImage(String teamBImage){
		this.teamBImage = teamBImage;
	}

	public String getTeamBImage(){
		return teamBImage;
	}

	public void setTournamentId(int tournamentId){
		this.tournamentId = tournamentId;
	}

	public int getTournamentId(){
		return tournamentId;
	}

	public void setWinner(String winner){
		this.winner = winner;
	}

	public String isWinner(){
		return winner;
	}

	public void setDomain(String domain){
		this.domain = domain;
	}

	public String getDomain(){
		return domain;
	}

	public void setTeamAImage(String teamAImage){
		this.teamAImage = teamAImage;
	}

	public String getTeamAImage(){
		return teamAImage;
	}

	public void setRewardName(String rewardName){
		this.rewardName = rewardName;
	}

	public String getRewardName(){
		return rewardName;
	}

	public void setRewardExpiry(String rewardExpiry){
		this.rewardExpiry = rewardExpiry;
	}

	public String getRewardExpiry(){
		return rewardExpiry;
	}

	public void setTeamAName(String teamAName){
		this.teamAName = teamAName;
	}

	public String getTeamAName(){
		return teamAName;
	}

	public void setCurrency(String currency){
		this.currency = currency;
	}

	public String getCurrency(){
		return currency;
	}

	public void setPredicted(String predicted){
		this.predicted = predicted;
	}

	public String getPredicted(){
		return predicted;
	}

	public void setEmail(String email){
		this.email = email;
	}

	public String getEmail(){
		return email;
	}


}
