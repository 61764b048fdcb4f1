/*
 * Converts loose input values (strings, numbers, dates, arrays, collections) into the Java type
 * named by a TypeFeature, either as a single value or as an array. converter is the entry point: a
 * type ending in "[]" goes through toArray, which sizes the array with typeClass and converts each
 * element with convert; otherwise convert handles the single value. Any conversion failure is
 * logged at debug level and returned as null.
 */
package cn.com.prirenix.framework.util;

import cn.com.prirenix.framework.logging.WideLogger;
import cn.com.prirenix.framework.util.feature.TypeFeature;

import java.lang.reflect.Array;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;

/**
 * 类型转换辅助类
 */
public class TypeHelper {
	protected static final WideLogger logger = WideLogger.getLogger(TypeHelper.class);

	/**
	 * 将字符串转换为int
	 * @param value 字符串
	 * @param defaultValue 为空或不是数字时的默认值
	 * @return int值
	 */
	public static int toInt(String value, int defaultValue) {
		// A null value throws NullPointerException and unparsable text throws
		// NumberFormatException, both RuntimeExceptions, so either gives defaultValue; " 12 "
		// trims to 12.
		try {
			return Integer.parseInt(value.trim());
		} catch (RuntimeException e) {
			return defaultValue;
		}
	}

	/**
	 * 将值转换为指定类型
	 * @param value 值
	 * @param type 类型名称，见TypeFeature，以"[]"结尾时转换为该类型的数组
	 * @return 转换后的值；null或无法转换时返回null
	 */
	public static Object converter(Object value, String type) {
		if (value == null) {
			return null;
		}
		try {
			if (type != null && type.endsWith("[]")) {
				// For example, "int[]" drops its last two characters, so the element feature is
				// looked up as "int".
				return toArray(value, TypeFeature.getFeature(type.substring(0, type.length() - 2)));
			}
			return convert(value, TypeFeature.getFeature(type));
		} catch (RuntimeException | ParseException e) {
			// One bad element fails the whole array, so the caller gets null rather than a partly
			// filled array.
			logger.debug(value + "无法转换为" + type);
		}
		return null;
	}

	/**
	 * 将数组、集合或逗号分隔的字符串转换为指定元素类型的数组
	 */
	private static Object toArray(Object value, TypeFeature feature) throws ParseException {
		Collection<?> items;
		if (value instanceof Object[]) {
			items = Arrays.asList((Object[]) value);
		} else if (value instanceof Collection) {
			items = (Collection<?>) value;
		} else {
			// The separator absorbs spaces around each comma: "a , b,c" gives ["a","b","c"].
			items = Arrays.asList(value.toString().split("\\s*,\\s*"));
		}
		// typeClass always yields boxed or reference classes, so null items can be stored in the
		// array.
		Object array = Array.newInstance(typeClass(feature), items.size());
		int i = 0;
		for (Object item : items) {
			Array.set(array, i++, item == null ? null : convert(item, feature));
		}
		return array;
	}

	private static Object convert(Object value, TypeFeature feature) throws ParseException {
		String text = value.toString().trim();
		switch (feature) {
		case INTEGER:
		case INT:
			// Numbers are narrowed rather than parsed: 2.9 gives 2, while the text "2.9" throws
			// NumberFormatException and converter returns null.
			return value instanceof Number ? ((Number) value).intValue() : Integer.valueOf(text);
		case SHORT:
			return value instanceof Number ? ((Number) value).shortValue() : Short.valueOf(text);
		case LONG:
			return value instanceof Number ? ((Number) value).longValue() : Long.valueOf(text);
		case DOUBLE:
			return value instanceof Number ? ((Number) value).doubleValue() : Double.valueOf(text);
		case FLOAT:
			return value instanceof Number ? ((Number) value).floatValue() : Float.valueOf(text);
		case DATE:
			if (value instanceof Date) {
				return value;
			} else if (value instanceof Number) {
				return new Date(((Number) value).longValue());
			}
			// 日期格式：yyyy-MM-dd HH:mm:ss 或 yyyy-MM-dd
			String pattern = text.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd";
			return new SimpleDateFormat(pattern).parse(text);
		default:
			// String and unknown features return the untrimmed text.
			return value.toString();
		}
	}

	/**
	 * Must list the same cases as convert, so that each converted element fits the array's
	 * component class.
	 */
	private static Class<?> typeClass(TypeFeature feature) {
		switch (feature) {
		case INTEGER:
		case INT:
			return Integer.class;
		case SHORT:
			return Short.class;
		case LONG:
			return Long.class;
		case DOUBLE:
			return Double.class;
		case FLOAT:
			return Float.class;
		case DATE:
			return Date.class;
		default:
			return String.class;
		}
	}
}
