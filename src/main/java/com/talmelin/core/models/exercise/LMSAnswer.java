/*
 * Holds one exercise answer: the assignment and learning object it belongs to, the answer data as
 * a string, whether it was sent, and a last-update time. It can be filled field by field through
 * setters or all at once through the full constructor.
 */
package com.talmelin.core.models.exercise;

public class LMSAnswer {

	private String assignmentId;
	private String loId;

	private String data;
	/**
	 * False until setSended(true) or the full constructor sets it.
	 */
	private boolean sended;
	private long lastUpdateDate;

	public LMSAnswer() {
	}

	public String getAssignmentId() {
		return assignmentId;
	}

	public String getData() {
		return data;
	}

	public long getLastUpdateDate() {
		return lastUpdateDate;
	}

	public String getLoId() {
		return loId;
	}

	public boolean getSended() {
		return sended;
	}

	public void setAssignmentId(String assignmentId) {
		this.assignmentId = assignmentId;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setLastUpdateDate(long lastUpdateDate) {
		this.lastUpdateDate = lastUpdateDate;
	}

	public void setLoId(String loId) {
		this.loId = loId;
	}

	public void setSended(boolean sended) {
		this.sended = sended;
	}

	public LMSAnswer(String assignementId, String loId, String data, boolean sended, long lastUpdateDate) {
		this.assignmentId = assignementId;
		this.loId = loId;
		this.data = data;
		this.sended = sended;
		this.lastUpdateDate = lastUpdateDate;
	}

}
