/*
 * Sets up a Jackson 1 object mapper whose reads and writes use relaxed quoting and leave out empty
 * values, with an optional Hibernate module. Callers set base include or exclude property lists
 * for their own thread before writing. Every bean written afterwards on that thread then passes
 * through a JacksonBeanSerializerBaseFilter built from those lists.
 */
package cn.com.prirenix.framework.util.json.jackson;

import cn.com.prirenix.framework.util.json.jackson.filter.JacksonBeanSerializerBaseFilter;
import com.fasterxml.jackson.module.hibernate.HibernateModule;

import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;
import org.codehaus.jackson.map.introspect.AnnotatedClass;
import org.codehaus.jackson.map.introspect.JacksonAnnotationIntrospector;
import org.codehaus.jackson.map.ser.BeanPropertyFilter;
import org.codehaus.jackson.map.ser.FilterProvider;

public class JacksonMapper extends ObjectMapper {
    // Each thread keeps its own lists, so concurrent writes through a shared mapper don't see each
    // other's filters.
    private final ThreadLocal<String[]> baseExcludeProperties = new ThreadLocal<String[]>();
    private final ThreadLocal<String[]> baseIncludeProperties = new ThreadLocal<String[]>();

    public JacksonMapper() {
	super();
	// Properties that have a getter but no matching setter are left out of the output.
	this.configure(SerializationConfig.Feature.REQUIRE_SETTERS_FOR_GETTERS, true);
	this.configure(JsonParser.Feature.ALLOW_SINGLE_QUOTES, true);
	// Field names are written without quotes. The parser options on either side accept unquoted
	// names and single quotes, so this mapper can read such output back.
	this.configure(JsonGenerator.Feature.QUOTE_FIELD_NAMES, false);
	this.configure(JsonParser.Feature.ALLOW_UNQUOTED_FIELD_NAMES, true);
	this.configure(SerializationConfig.Feature.WRITE_DATES_AS_TIMESTAMPS, true);
	this.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
	// Empty arrays, null map values and null properties are dropped from the output, and dates are
	// written as numeric timestamps.
	this.configure(SerializationConfig.Feature.WRITE_EMPTY_JSON_ARRAYS, false);
	this.configure(SerializationConfig.Feature.WRITE_NULL_MAP_VALUES, false);
	this.configure(SerializationConfig.Feature.WRITE_NULL_PROPERTIES, false);
	// Every bean gets one filter id, and each write builds a fresh property filter from the calling
	// thread's base include/exclude lists.
	this.setAnnotationIntrospector(new JacksonAnnotationIntrospector() {
	    @Override
	    public Object findFilterId(AnnotatedClass ac) {
		return "baseFilter";
	    }
	});
	this.setFilters(new FilterProvider() {
	    @Override
	    public BeanPropertyFilter findFilter(Object filterId) {
		// 配置过滤器
		JacksonBeanSerializerBaseFilter baseFilter = new JacksonBeanSerializerBaseFilter();
		// Both lists are read from the calling thread at lookup time. A thread that never set them
		// yields null, which the filter treats as no filtering.
		baseFilter.setExcludeProperties(baseExcludeProperties.get());
		baseFilter.setIncludeProperties(baseIncludeProperties.get());
		return baseFilter;
	    }
	});
    }

    /**
     * Registers a Hibernate module. With lazyLoading true, lazy associations are forced to load
     * while a bean is written.
     */
    public void hibernateModuleInitialize(boolean lazyLoading) {
	HibernateModule hm = new HibernateModule();

	hm.configure(HibernateModule.Feature.FORCE_LAZY_LOADING, lazyLoading);

	this.registerModule(hm);
    }

    /** 设置是否进行 序列化 格式化 默认 false */
    public void setPrettyPrint(boolean prettyPrint) {
	this.configure(SerializationConfig.Feature.INDENT_OUTPUT, prettyPrint);
    }

    /**
     * The value stays set for this thread until it is set again, so later writes on the same
     * thread keep using these lists until reset.
     */
    public void setBaseExcludeProperties(String[] baseExcludeProperties) {
	this.baseExcludeProperties.set(baseExcludeProperties);
    }

    public void setBaseIncludeProperties(String[] baseIncludeProperties) {
	this.baseIncludeProperties.set(baseIncludeProperties);
    }

}
