/*
 * Output of QueryHelper.decomposeParameters; the where text begins with " where" and may end with
 * an order by clause.
 */
package cn.com.prirenix.framework.util.query;

import java.util.Map;

/**
 * 查询参数拆分结果：where语句、按顺序的参数值及按字段的参数值
 */
public class ResolveParameter {
	/**
	 * where语句
	 */
	private String where;

	/**
	 * 与where语句中占位符（"?"或(:valueN)）顺序一致的参数值
	 */
	private Object[] values;

	/**
	 * 按字段存放的参数值
	 */
	private Map<String, Object> parameterMap;

	public String getWhere() {
		return where;
	}

	public void setWhere(String where) {
		this.where = where;
	}

	/**
	 * For in and not in, the slot named (:valueN) holds an array at index N; for example,
	 * (:value2) is values[2].
	 */
	public Object[] getValues() {
		return values;
	}

	public void setValues(Object[] values) {
		this.values = values;
	}

	/**
	 * A field given twice maps to an array of its values, so a maps to {"x","y"}.
	 */
	public Map<String, Object> getParameterMap() {
		return parameterMap;
	}

	public void setParameterMap(Map<String, Object> parameterMap) {
		this.parameterMap = parameterMap;
	}
}
