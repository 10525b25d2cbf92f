/*
 * Records one repair request: when and how it was made, the fault, the repair time, person,
 * method, result and cost, the user's rating and remark, and a state value. Every field except the
 * state is a String, cost included, and nothing parses or checks them. There are three
 * constructors: an empty one, a full one and a short one that sets only the request fields. Any
 * constructor that does not set the state leaves it at 0, which equals APPLICATION.
 */
package com.garvomex.library_v1.entity;

public class PrepairReport {
	
	/**
	 * Values meant for prepairState; setPrepairState and the full constructor accept any int, not
	 * only these three.
	 */
	public static final int APPLICATION = 0;  //申请报修
	public static final int PREPAIRING = 1;   //正在维修
	public static final int PREPAIRED = 2;   //维修完成
	
	
	private String applicationTime;  //申请时间
	private String applicationPattern; //申请形式
	private String faultAppearance;  //故障现象
	private String prepairTime;  //维修时间
	private String prepairPerson;  //维修人员
	private String prepairPattern;  //维修方式
	private String prepairResult;  //维修结果
    /**
     * Cost is text, so a value such as "120.50" is never turned into a number or checked.
     */
    private String prepairCost;    //维修费用
    private String userValuation;    //用户评价
    private String userCommand;    //用户评语
    /**
     * Defaults to 0, the APPLICATION value, when no constructor sets it.
     */
    private int prepairState;    // 维修状态
    
    public PrepairReport() {
		super();
	}

	/**
	 * Arguments follow the field order, with the int state last; swapping any two of the String
	 * arguments still compiles, so the order must be kept by hand.
	 */
	public PrepairReport(String applicationTime, String applicationPattern,
			String faultAppearance, String prepairTime, String prepairPerson,
			String prepairPattern, String prepairResult, String prepairCost,
			String userValuation, String userCommand, int prepairState) {
		this.applicationTime = applicationTime;
		this.applicationPattern = applicationPattern;
		this.faultAppearance = faultAppearance;
		this.prepairTime = prepairTime;
		this.prepairPerson = prepairPerson;
		this.prepairPattern = prepairPattern;
		this.prepairResult = prepairResult;
		this.prepairCost = prepairCost;
		this.userValuation = userValuation;
		this.userCommand = userCommand;
		this.prepairState = prepairState;
	}

	public String getApplicationTime() {
		return applicationTime;
	}

	public void setApplicationTime(String applicationTime) {
		this.applicationTime = applicationTime;
	}

	public String getApplicationPattern() {
		return applicationPattern;
	}

	public void setApplicationPattern(String applicationPattern) {
		this.applicationPattern = applicationPattern;
	}

	public String getFaultAppearance() {
		return faultAppearance;
	}

	public void setFaultAppearance(String faultAppearance) {
		this.faultAppearance = faultAppearance;
	}

	public String getPrepairTime() {
		return prepairTime;
	}

	public void setPrepairTime(String prepairTime) {
		this.prepairTime = prepairTime;
	}

	public String getPrepairPerson() {
		return prepairPerson;
	}

	public void setPrepairPerson(String prepairPerson) {
		this.prepairPerson = prepairPerson;
	}

	public String getPrepairPattern() {
		return prepairPattern;
	}

	public void setPrepairPattern(String prepairPattern) {
		this.prepairPattern = prepairPattern;
	}

	public String getPrepairResult() {
		return prepairResult;
	}

	public void setPrepairResult(String prepairResult) {
		this.prepairResult = prepairResult;
	}

	public String getPrepairCost() {
		return prepairCost;
	}

	public void setPrepairCost(String prepairCost) {
		this.prepairCost = prepairCost;
	}

	public String getUserValuation() {
		return userValuation;
	}

	public void setUserValuation(String userValuation) {
		this.userValuation = userValuation;
	}

	public String getUserCommand() {
		return userCommand;
	}

	public void setUserCommand(String userCommand) {
		this.userCommand = userCommand;
	}

	/**
	 * Returns the raw int; callers compare it against APPLICATION, PREPAIRING and PREPAIRED.
	 */
	public int getPrepairState() {
		return prepairState;
	}

	public void setPrepairState(int prepairState) {
		this.prepairState = prepairState;
	}
	
	/**
	 * Sets only the three request fields; the repair fields, rating and remark stay null, and the
	 * state stays 0, which is APPLICATION.
	 */
	public PrepairReport(String applicationTime, String applicationPattern,
			String faultAppearance) {
		super();
		this.applicationTime = applicationTime;
		this.applicationPattern = applicationPattern;
		this.faultAppearance = faultAppearance;
	}
    
}
