/*
 * One value a client asks to write, read by ReadValueHelper.getValues from the writeValues request
 * parameter.
 */
package cn.com.prirenix.framework.util.vo;

import java.io.Serializable;

/**
 * 需要写入的值：字段、值及值类型
 */
public class WriteValueVO implements Serializable {
	private static final long serialVersionUID = -1937408251664720388L;

	/**
	 * 字段
	 */
	private String field;

	/**
	 * 值
	 */
	private Object value;

	/**
	 * 值类型
	 */
	private String type;

	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

	public Object getValue() {
		return value;
	}

	/**
	 * Holds what the JSON carried, so a JSON number 3 arrives as Integer 3; type is only a name
	 * such as "int" or "String".
	 */
	public void setValue(Object value) {
		this.value = value;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
