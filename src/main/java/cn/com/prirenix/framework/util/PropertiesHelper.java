package cn.com.prirenix.framework.util;

import cn.com.prirenix.framework.logging.WideLogger;

import java.util.Properties;

/**
 * 从上下文中获取配置文件的数据
 * <p>File：PropertiesHelper.java</p>
 * <p>Title: 获取配置文件数据工具类，慎用此方法</p>
 */
public class PropertiesHelper {

	/**
	 * 日志实例
	 */
	protected static final WideLogger logger = WideLogger.getLogger(PropertiesHelper.class);

	/**
	 * 获取指定配置属性的值。
	 * @param key  此属性的名称
	 * @return  返回指定键对应的值；如果没有此键，则返回 null
	 */
    public static String getProperty(String key){
    	// Reads the systemProperties bean on every call. A missing bean would throw a
    	// NullPointerException here rather than return null.
    	Properties properties = (Properties)BeanHelper.get("systemProperties");
    	return properties.getProperty(key);
    }
}
