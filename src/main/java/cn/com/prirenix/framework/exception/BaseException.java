/*
 * Checked exception for framework errors, holding a message and optionally the cause; JsonHelper
 * and ReadValueHelper use it to report malformed JSON.
 */
package cn.com.prirenix.framework.exception;

/**
 * 框架基础异常类
 */
public class BaseException extends Exception {
	private static final long serialVersionUID = 2571428371947235016L;

	public BaseException(String message) {
		super(message);
	}

	public BaseException(String message, Throwable cause) {
		super(message, cause);
	}
}
