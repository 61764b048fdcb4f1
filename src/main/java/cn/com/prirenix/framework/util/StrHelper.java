package cn.com.prirenix.framework.util;

/**
 * 字符串辅助类
 */
public class StrHelper {

	/**
	 * 判断值是否为空
	 * @param value 字符串或其他对象
	 * @return null或文本为""时返回true
	 */
	public static boolean isEmpty(Object value) {
		// Uses toString, so any object whose text is empty also counts as empty.
		return value == null || "".equals(value.toString());
	}
}
