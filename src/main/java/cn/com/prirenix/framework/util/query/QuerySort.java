/*
 * One order-by entry. QueryHelper writes an omitted direction as asc and rejects a direction such
 * as "up" with IllegalArgumentException, as QueryHelperTest checks.
 */
package cn.com.prirenix.framework.util.query;

/**
 * 排序：属性及方向(asc/desc)
 */
public class QuerySort {
	/**
	 * 排序属性
	 */
	private String property;

	/**
	 * 排序方向
	 */
	private String direction;

	public String getProperty() {
		return property;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	public String getDirection() {
		return direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}
}
