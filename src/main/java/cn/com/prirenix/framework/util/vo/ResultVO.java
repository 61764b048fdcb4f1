/*
 * Serializable result holder that JsonHelper.formatResult writes out; null fields are left out of
 * the JSON, so a failed result with no text yields just {success:false}.
 */
package cn.com.prirenix.framework.util.vo;

import java.io.Serializable;

/**
 * 返回结果对象，格式为{success, message, results}
 */
public class ResultVO implements Serializable {
	private static final long serialVersionUID = 6502136480213957391L;

	/**
	 * 是否成功
	 */
	private boolean success;

	/**
	 * 返回结果
	 */
	private Serializable results;

	/**
	 * 成功信息
	 */
	private String message;

	/**
	 * 错误信息
	 */
	private String errorMessage;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public Serializable getResults() {
		return results;
	}

	/**
	 * Typed as Serializable, so a concrete list such as ArrayList is passed rather than the List
	 * interface.
	 */
	public void setResults(Serializable results) {
		this.results = results;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * formatResult puts the text of a failed result here rather than in message.
	 */
	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
