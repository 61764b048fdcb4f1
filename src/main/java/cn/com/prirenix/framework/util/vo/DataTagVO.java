/*
 * Carries a query statement string together with settings that shape its results: an HQL flag,
 * included and excluded property names, default attributes and a date format pattern. It
 * implements Serializable so instances can be written to and read from byte streams.
 */
package cn.com.prirenix.framework.util.vo;

import java.io.Serializable;

public class DataTagVO implements Serializable{
	/**
	 * A fixed serialVersionUID keeps serialized instances readable after compatible edits to the
	 * class.
	 */
	private static final long serialVersionUID = -3278416349585147180L;
	/**
	 * DML语句
	 */
	private String dml;
	
	/**
	 * Read through isHQL and written through setHQL; false until set.
	 */
	private boolean isHQL;
	
	/**
	 * include properties
	 */
	private String[] includeProperties;
	
	/**
	 * exclude properties
	 */
	private String[] excludeProperties;

	/**
	 * The capitalised name makes bean introspection report the property as DML rather than dml.
	 */
	public String getDML() {
		return dml;
	}

	public void setDML(String dml) {
		this.dml = dml;
	}
	
	public boolean isHQL(){
		return isHQL;
	}

	public String[] getIncludeProperties() {
		return includeProperties;
	}

	/**
	 * The array is kept by reference, so later changes by the caller show through.
	 */
	public void setIncludeProperties(String[] includeProperties) {
		this.includeProperties = includeProperties;
	}

	public String[] getExcludeProperties() {
		return excludeProperties;
	}

	public void setExcludeProperties(String[] excludeProperties) {
		this.excludeProperties = excludeProperties;
	}
	
	public void setHQL(boolean isHQL){
		this.isHQL=isHQL;	
	}

	private String defaultAttributes;
	public String getDefaultAttributes() {
		return defaultAttributes;
	}

	public void setDefaultAttributes(String defaultAttributes) {
		this.defaultAttributes = defaultAttributes;
	}

	/**
	 * 日期格式化类型
	 */
	private String dateFormat;

	public String getDateFormat() {
    	return dateFormat;
    }

	public void setDateFormat(String dateFormat) {
    	this.dateFormat = dateFormat;
    }
}
