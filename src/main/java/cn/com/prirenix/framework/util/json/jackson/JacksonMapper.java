package cn.com.prirenix.framework.util.json.jackson;

import cn.com.prirenix.framework.util.json.jackson.filter.JacksonBeanSerializerBaseFilter;
import cn.com.prirenix.framework.util.json.jackson.module.hibernateModule.HibernateModule;

import java.io.Closeable;
import java.io.IOException;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;

/**
 * ObjectMapper preset for lenient JSON: single quotes and unquoted field names are accepted when
 * reading, and field names are written without quotes.
 */
public class JacksonMapper extends ObjectMapper {
    private String[] baseExcludeProperties;
    private String[] baseIncludeProperties;

    public JacksonMapper() {
	super();
	this.configure(SerializationConfig.Feature.REQUIRE_SETTERS_FOR_GETTERS, true);
	this.configure(JsonParser.Feature.ALLOW_SINGLE_QUOTES, true);
	this.configure(JsonGenerator.Feature.QUOTE_FIELD_NAMES, false);
	this.configure(JsonParser.Feature.ALLOW_UNQUOTED_FIELD_NAMES, true);
	this.configure(SerializationConfig.Feature.WRITE_DATES_AS_TIMESTAMPS, true);
	// Unknown properties are ignored on read instead of failing.
	this.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
	// Empty arrays, null map values and null properties are left out of the output.
	this.configure(SerializationConfig.Feature.WRITE_EMPTY_JSON_ARRAYS, false);
	this.configure(SerializationConfig.Feature.WRITE_NULL_MAP_VALUES, false);
	this.configure(SerializationConfig.Feature.WRITE_NULL_PROPERTIES, false);
    }

    /**
     * Call before the first serialization so the module is in place; lazyLoading decides whether
     * lazy associations are forced to load.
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
     * Overridden so that every write attaches a fresh property filter built from the base
     * include/exclude lists.
     */
    @Override
    protected void _configAndWriteValue(JsonGenerator jgen, Object value)
	    throws IOException, JsonGenerationException, JsonMappingException {
	// 配置过滤器
	JacksonBeanSerializerBaseFilter baseFilter = new JacksonBeanSerializerBaseFilter();
	baseFilter.setExcludeProperties(baseExcludeProperties);
	baseFilter.setIncludeProperties(baseIncludeProperties);
	// Set before serializing; the filter's own setters turn null or empty arrays into "no filter".
	jgen.setJacksonBeanSerializerBaseFilter(baseFilter);

	// allow enabling pretty printing for ObjectMapper directly
	SerializationConfig cfg = copySerializationConfig();
	if (cfg.isEnabled(SerializationConfig.Feature.INDENT_OUTPUT)) {
	    jgen.useDefaultPrettyPrinter();
	}
	// consider Closeable
	if (cfg.isEnabled(SerializationConfig.Feature.CLOSE_CLOSEABLE) && (value instanceof Closeable)) {
	    _configAndWriteCloseable(jgen, value, cfg);
	    return;
	}
	// closed is set before the normal close so that, if serialization throws, the finally block
	// still closes the generator and drops any close error, leaving the first exception to
	// propagate.
	boolean closed = false;
	try {
	    _serializerProvider.serializeValue(cfg, jgen, value, _serializerFactory);
	    closed = true;
	    jgen.close();
	} finally {
	    if (!closed) {
		try {
		    jgen.close();
		} catch (IOException ioe) {
		}
	    }
	}
    }

    public void setBaseExcludeProperties(String[] baseExcludeProperties) {
	this.baseExcludeProperties = baseExcludeProperties;
    }

    public void setBaseIncludeProperties(String[] baseIncludeProperties) {
	this.baseIncludeProperties = baseIncludeProperties;
    }

}
