/*
 * Decides, property by property, whether Jackson writes a bean field, using either an exclude list
 * or an include list. The mapper builds a fresh filter on each lookup and fills both lists from
 * the calling thread. serializeAsField asks filter and writes the field only when filter returns
 * false.
 */
package cn.com.prirenix.framework.util.json.jackson.filter;

import cn.com.prirenix.framework.util.vo.ResultVO;

import java.util.Arrays;
import java.util.List;

import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.map.SerializerProvider;
import org.codehaus.jackson.map.ser.BeanPropertyFilter;
import org.codehaus.jackson.map.ser.BeanPropertyWriter;

/**
 * 实体对象序列化过滤器
 * 
 */
public class JacksonBeanSerializerBaseFilter implements BeanPropertyFilter {
    private List<String> excludeProperties; // 排除的属性名称，优先级高
    private List<String> includeProperties; // 包含的属性名称

    /**
     * A null or empty array leaves the list null, which filter reads as not set.
     */
    public void setExcludeProperties(String[] excludeProperties) {
	if (excludeProperties != null && excludeProperties.length > 0) {
	    this.excludeProperties = Arrays.asList(excludeProperties);
	} else {
	    this.excludeProperties = null;
	}
    }

    public void setIncludeProperties(String[] includeProperties) {
	if (includeProperties != null && includeProperties.length > 0) {
	    this.includeProperties = Arrays.asList(includeProperties);
	} else {
	    this.includeProperties = null;
	}
    }

    /**
     * 只输出不被过滤的属性
     */
    @Override
    public void serializeAsField(Object bean, JsonGenerator jgen, SerializerProvider prov,
	    BeanPropertyWriter writer) throws Exception {
	if (!filter(bean, writer.getName())) {
	    writer.serializeAsField(bean, jgen, prov);
	}
    }

    /**
     * 序列化过滤器
     * 
     * @param source
     *            源对象
     * @param property
     *            字段名称
     * @return true = 过滤（跳过），false = 不过滤（不跳过）
     */
    public boolean filter(Object source, String property) {
	// 只排除指定字段
	if (excludeProperties != null) {
	    return propertyIsExclude(property);
	}
	// 排除所有，只取指定字段
	if (includeProperties != null) {
	    // With only an include list, every property not on it is skipped.
	    return !propertyIsInclude(source, property);
	}
	return false;
    }

    private boolean propertyIsExclude(String property) {
	// true = 过滤（跳过），false = 不过滤（不跳过）
	return excludeProperties.contains(property);
    }

    private boolean propertyIsInclude(Object source, String property) {
	Class<?> clazz = source.getClass();
	// Every property of a ResultVO bean passes, whatever the include list holds.
	if (clazz.equals(ResultVO.class)) {
	    // ResultVO 的属性一律放行
	    return true;
	} else if (includeProperties.get(0).indexOf(".") > 0) {
	    // 这种情况只针对includeProperties中的字段以类名作为前缀的情况
	    return includeProperties.contains(clazz.getSimpleName() + "." + property);
	} else {
	    return includeProperties.contains(property);
	}
    }

}
