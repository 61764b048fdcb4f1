/*
 * Wraps a java.util.logging Logger named after a class; getLogger is the only way to create one,
 * and each level method turns the message into text before logging it.
 */
package cn.com.prirenix.framework.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * 日志类，交由java.util.logging输出
 * <p>debug对应FINE，warn对应WARNING，error对应SEVERE</p>
 */
public class WideLogger {

	/**
	 * java.util.logging日志实例
	 */
	private final Logger logger;

	private WideLogger(Logger logger) {
		this.logger = logger;
	}

	/**
	 * 获取指定类的日志实例
	 * @param clazz 使用日志的类
	 * @return 日志实例
	 */
	public static WideLogger getLogger(Class<?> clazz) {
		// Each call builds a new wrapper, but Logger.getLogger returns the same named logger for
		// the same class, so level settings are shared.
		return new WideLogger(Logger.getLogger(clazz.getName()));
	}

	public void debug(Object message) {
		// String.valueOf turns a null message into the text "null" instead of failing; FINE
		// records are dropped under the default configuration, which logs from INFO up.
		logger.log(Level.FINE, String.valueOf(message));
	}

	public void warn(Object message) {
		logger.log(Level.WARNING, String.valueOf(message));
	}

	public void error(Object message) {
		logger.log(Level.SEVERE, String.valueOf(message));
	}

	public void error(Object message, Throwable t) {
		logger.log(Level.SEVERE, String.valueOf(message), t);
	}
}
