/*
 * Describes one condition of a query: a field, a comparison, a value, a value type, a joining
 * logic word and optional bracket strings. Comparison, type and logic are stored as the string
 * values of their feature enums. The bracket setters strip spaces and also record each bracket
 * string's byte count, which callers read through getLeftNum and getRightNum.
 */
package cn.com.prirenix.framework.util.query;

import cn.com.prirenix.framework.util.StrHelper;
import cn.com.prirenix.framework.util.feature.CompareFeature;
import cn.com.prirenix.framework.util.feature.LogicFeature;
import cn.com.prirenix.framework.util.feature.TypeFeature;

import java.util.ArrayList;
import java.util.List;

public class QueryParameter {
	/**
	 * 查询字段
	 */
	private String field;
	
	/**
	 * 比较符
	 */
	private String comp = CompareFeature.EQUALS.getValue(); //默认EQUALS
	
	/**
	 * 值
	 */
	private Object value;
	
	/**
	 * 字段类型(如何处理比较值)
	 */
	private String type = TypeFeature.STRING.getValue(); //默认String类型
	
	/**
	 * 逻辑
	 */
	private String logic;
	
	/**
	 * 左括号
	 */
	private String left;
	
	/**
	 * 右括号
	 */
	private String right;
	
	/**
	 * left字节数
	 */
	private int leftNum = 0;
	
	/**
	 * right字节数
	 */
	private int rightNum = 0;
	
	

	public QueryParameter() {
		super();
	}

	
    /**
     * Only this constructor takes bracket strings, and it passes them through setLeft and setRight
     * so spaces are stripped and leftNum and rightNum are filled. Every enum argument must be
     * non-null because getValue is called on each.
     */
    public QueryParameter(String left, String field, CompareFeature comp,  Object value, TypeFeature type,
			LogicFeature logic, String right) {
		super();
		this.field = field;
		this.comp = comp.getValue();
		this.value = value;
		this.type = type.getValue();
		this.logic = logic.getValue();
		
		this.setLeft(left);
		this.setRight(right);
	}

	/**
	 * Leaves left and right null, so both bracket counts stay 0.
	 */
	public QueryParameter(String field, CompareFeature comp, Object value,
			TypeFeature type, LogicFeature logic) {
		super();
		this.field = field;
		this.comp = comp.getValue();
		this.value = value;
		this.type = type.getValue();
		this.logic = logic.getValue();
	}
	
	
	/**
	 * Leaves logic null, so this condition carries no joining word.
	 */
	public QueryParameter(String field, CompareFeature comp, Object value,
			TypeFeature type) {
		super();
		this.field = field;
		this.comp = comp.getValue();
		this.value = value;
		this.type = type.getValue();
	}



	public String getField() {
		return field;
	}
	
	public void setField(String field) {
		this.field = field;
	}

	public String getComp() {
		return comp;
	}

	public void setComp(String comp) {
		this.comp = comp;
	}

	public Object getValue() {
		return value;
	}

	/**
	 * Only an ArrayList becomes an Object[]; other List types, and values given to the
	 * constructors, are stored unchanged, so a LinkedList stays a List.
	 */
	public void setValue(Object value) {
		// ArrayList值转换为数组
		if (value != null) {
			if (value instanceof ArrayList) {
				List<?> v = (List<?>)value;
				value = v.toArray();
			}
		}
		
		this.value = value;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getLogic() {
		return logic;
	}

	public void setLogic(String logic) {
		this.logic = logic;
	}

	public String getLeft() {
		return left;
	}

	public void setLeft(String left) {
		// An empty input resets leftNum to 0 but does not change left.
		if (StrHelper.isEmpty(left)) {
			this.leftNum = 0;
		} else {
			// Spaces are removed before counting, so "( (" is stored as "((" and leftNum is its
			// byte length in the platform charset, 2 here.
			this.left = left.replaceAll(" ", "");
			this.leftNum = this.left.getBytes().length;
		}
	}

	public String getRight() {
		return right;
	}

	public void setRight(String right) {
		if (StrHelper.isEmpty(right)) {
			this.rightNum = 0;
		} else {
			this.right = right.replaceAll(" ", "");
			// Same rule as setLeft: ") )" becomes "))" and rightNum is 2.
			this.rightNum = this.right.getBytes().length;
		}
	}

	public int getLeftNum() {
		return leftNum;
	}

	public int getRightNum() {
		return rightNum;
	}
	
	
	
}
