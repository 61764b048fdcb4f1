package cn.com.prirenix.framework.util;

import cn.com.prirenix.framework.exception.BaseException;
import cn.com.prirenix.framework.logging.WideLogger;
import cn.com.prirenix.framework.util.json.jackson.JacksonMapper;
import cn.com.prirenix.framework.util.query.QueryParameter;
import cn.com.prirenix.framework.util.query.QueryParameters;
import cn.com.prirenix.framework.util.query.ResolveParameter;
import cn.com.prirenix.framework.util.vo.ResultVO;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Type;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.type.TypeReference;

/**
 * Json转换辅助类
 * <p>
 * File：JsonHelper.java
 * </p>
 * <p>
 * Title: Json转换辅助类/将JSON字符串反序列化为java对象,reader和writer
 * </p>
 * @see cn.com.prirenix.framework.util.json.jackson.JacksonMapper
 * @see cn.com.prirenix.framework.util.vo.ResultVO
 * @see cn.com.prirenix.framework.util.query.QueryParameter
 * @see cn.com.prirenix.framework.util.query.QueryParameters
 */
public class JsonHelper {

	/**
	 * 日志实例
	 */
	protected static final WideLogger logger = WideLogger.getLogger(JsonHelper.class);

	/**
	 * 加载懒加载模块的JacksonMAPPER
	 */
	private static JacksonMapper jacksonLazyMapper = null;

	/**
	 * 加载非懒加载模块的JacksonMAPPER,即添加转换时只需返回基本属性，忽略懒加载的子属性
	 */
	private static JacksonMapper jacksonWithoutLazyMapper = null;

	/**
	 * 将对象转为JSONString. 转换时排除不需要的属性，可作用域单一对象或List对象
	 * 请避免属性循环依赖的情况，否则无限递归将造成死锁 当obj为基本类型时，返回null； 可能丢失精度；
	 * 
	 * @param obj 需要转换为json的对象
	 * @param properties 排除属性列表
	 * @return	json 字符串
	 */
	public static String exclude(Object obj, String... properties) {
		return exclude(obj, false, properties);
	}

	/**
	 * 将对象转为JSONString. 转换时排除不需要的属性，可作用域单一对象或List对象
	 * 请避免属性循环依赖的情况，否则无限递归将造成死锁 当obj为基本类型时，返回null； 可能丢失精度；
	 * 
	 * @param obj 需要转换为json的对象
	 * @param lazyLoading 是否包含延迟加载属性
	 * @param properties 排除属性列表
	 * @return	json 字符串
	 */
	public static String exclude(Object obj, boolean lazyLoading,
			String... properties) {
		return convert(obj, lazyLoading, properties, null);
	}
	
	/** 
	 * 将对象转为JSONString. 转换时
	 * 只保留包含的属性
	 * 请避免属性循环依赖的情况，否则无限递归将造成死锁
	 * 当obj为基本类型时，返回null
	 * 可能丢失精度
	 * 
	 * @param obj  需要转换为json的对象
	 * @param properties 需要转换的属性列表
	 * @return	json 字符串
	 */
	public static String include(Object obj, String... properties){
		return include(obj, false, properties);
	}	

	/** 
	 * 将对象转为JSONString. 转换时
	 * 只保留包含的属性
	 * 请避免属性循环依赖的情况，否则无限递归将造成死锁
	 * 当obj为基本类型时，返回null
	 * 可能丢失精度
	 * 
	 * @param obj  需要转换为json的对象
	 * @param properties 需要转换的属性列表
	 * @return	json 字符串
	 */
	public static String include(Object obj, boolean lazyLoading, String... properties){
		return convert(obj, lazyLoading, null, properties);
	}	
	
	/** 
	 * 将对象转为JSONString. 转换时
	 * 只保留包含的属性
	 * 请避免属性循环依赖的情况，否则无限递归将造成死锁
	 * 当obj为基本类型时，返回null
	 * 可能丢失精度
	 * 
	 * @param obj  需要转换为json的对象
	 * @param excludeProperties	排除属性列表
	 * @param includeProperties	包含属性列表
	 * @return	json 字符串
	 */	
	public static String convert(Object obj, boolean lazyLoading, String[] excludeProperties, String[] includeProperties) {
		
		if(obj==null){
			logger.warn("转换JSON STRING失败，因为需要转换的Object为NULL！");
			return null;
		}
		else if (excludeProperties == null && includeProperties != null && includeProperties.length==0){
			logger.warn(obj.getClass()+"转换为JSON STRING时，没有指定需要的属性！");
			return null;
		}
		// The mapper comes from a shared cached instance; the exclude and include lists set next
		// are kept per thread, so concurrent calls do not see each other's property lists.
		JacksonMapper mapper = getJacksonInstance(lazyLoading);
		mapper.setBaseExcludeProperties(excludeProperties);
		mapper.setBaseIncludeProperties(includeProperties);
		String jsonString = null;
		try {
			jsonString = mapper.writeValueAsString(obj);
			// Only drops the local reference; the cached instance keeps this thread's property
			// lists from this call.
			mapper = null;
		} catch (JsonGenerationException e) {
			logger.error(obj.getClass().getName() + "转换为JSON STRING失败！", e);
		} catch (JsonMappingException e) {
			logger.error(obj.getClass().getName() + "转换为JSON STRING失败！", e);
		} catch (IOException e) {
			logger.error(obj.getClass().getName() + "转换为JSON STRING失败！", e);
		}
		// Null means either null input, an empty include list, or a serialization error that was
		// logged.
		return jsonString;
	}	
	/**
	 * 将JSON字符串反序列化为java对象
	 * @param json 待转换的JSON字符串
	 * @param clazz	转换后的java类型
	 * @return	转换后的对象
	 * @throws BaseException
	 */
	public static <T> T readValue(String json, Class<T> clazz) throws BaseException{
		try {
			// Reading always uses the non-lazy shared mapper, so any property lists left by an
			// earlier convert call may still be set on it.
			JacksonMapper mapper = getJacksonInstance(false);
			return mapper.readValue(json, clazz);
		} catch (JsonParseException e) {
			throw new BaseException("Json字符串反序列化错误，类型："+clazz.getName(), e);
		} catch (JsonMappingException e) {
			throw new BaseException("Json字符串反序列化错误，类型："+clazz.getName(), e);
		} catch (IOException e) {
			throw new BaseException("Json字符串反序列化错误，类型："+clazz.getName(), e);
		}
	}	
		
	/**
	 * 将JSON字符串反序列化为java对象
	 * @param json 待转换的JSON字符串
	 * @param valueTypeRef 转换后的java类型，可改造为泛型方法
	 * @return	转换后的对象
	 * @throws BaseException
	 */
	public static <T> T readValue(String json, TypeReference<T> valueTypeRef) throws BaseException{
		try {
			JacksonMapper mapper = getJacksonInstance(false);
			return mapper.readValue(json, valueTypeRef);
		} catch (JsonParseException e) {
			throw new BaseException("Json字符串反序列化错误，类型："+valueTypeRef.getType(), e);
		} catch (JsonMappingException e) {
			throw new BaseException("Json字符串反序列化错误，类型："+valueTypeRef.getType(), e);
		} catch (IOException e) {
			throw new BaseException("Json字符串反序列化错误，类型："+valueTypeRef.getType(), e);
		}
	}
	
	/**
	 * 将JSON字符串反序列化为java对象
	 * @param json 待转换的JSON字符串
	 * @param type 转换后的java类型，可改造为泛型方法
	 * @return	转换后的对象
	 * @throws BaseException
	 */
	public static <T> T readValue(String json, final Type type) throws BaseException{
		try {
			JacksonMapper mapper = getJacksonInstance(false);
	
			// The anonymous TypeReference overrides getType so a runtime Type can be passed where
			// Jackson expects a TypeReference.
			return mapper.readValue(json, new TypeReference<T>() {
				@Override
				public Type getType() {
					return type;
				}
			});
		} catch (JsonParseException e) {
			throw new BaseException("Json字符串反序列化错误，类型："+type, e);
		} catch (JsonMappingException e) {
			throw new BaseException("Json字符串反序列化错误，类型："+type, e);
		} catch (IOException e) {
			throw new BaseException("Json字符串反序列化错误，类型："+type, e);
		}			
	}	
	
	/**
	 * 获取JacksonMapper 该方式获取的mapper不能对mapper的模块进行修改，否则可能影响他人
	 * @param lazyLoading 是否包含延迟加载属性
	 * @return JacksonMapper
	 */
	public static JacksonMapper getJacksonInstance(boolean lazyLoading) {
		return getJacksonInstance(false, lazyLoading);
	}

	/**
	 * 获取例化JacksonMapper
	 * @param newInstance 是否重新例化JacksonMapper
	 * @param lazyLoading 是否包含延迟加载属性
	 * @return JacksonMapper
	 */
	public static synchronized JacksonMapper getJacksonInstance(boolean newInstance,
			boolean lazyLoading) {
		// A new instance is private to the caller and may be configured freely; the cached ones
		// are shared.
		if (newInstance) {
			JacksonMapper jacksonMapper = new JacksonMapper();
			jacksonMapper.hibernateModuleInitialize(lazyLoading);
			logger.debug("创建新的JacksonMapper");
			return jacksonMapper;
		} else {
			if (lazyLoading) {
				// Created once under the class lock, so no thread sees a mapper before its module
				// is registered.
				if (jacksonLazyMapper == null) {
					jacksonLazyMapper = new JacksonMapper();
					jacksonLazyMapper.hibernateModuleInitialize(true);
					logger.debug("初始化JacksonLazyMapper");
				} else {
					logger.debug("重用JacksonLazyMapper");
				}
				return jacksonLazyMapper;
			} else {
				if (jacksonWithoutLazyMapper == null) {
					jacksonWithoutLazyMapper = new JacksonMapper();
					jacksonWithoutLazyMapper.hibernateModuleInitialize(false);
					logger.debug("初始化JacksonWithoutLazyMapper");
				} else {
					logger.debug("重用JacksonWithoutLazyMapper");
				}
				return jacksonWithoutLazyMapper;
			}
		}
	}

	/**
	 * 将JAVA对象格式化JSON字符串返回
	 * 若JAVA对象不为null，则为success:true，否则为success:false
	 * @param result JAVA对象
	 * @return	格式化的JSON字符串，
	 * 示例：{"success":true,"results":[{"id":1,"type":"A"}]}
	 */
	public static String formatResult(Serializable result) {
		// A null result alone makes this a failure response.
		return formatResult(result, result != null);
	}

	/**
	 * 将执行结果格式化JSON字符串返回
	 * @param isSuccess	是否成功
	 * @return	格式化的JSON字符串，
	 * 示例：{"success":true}
	 */	
	public static String formatResult(boolean isSuccess) {
		return formatResult(null, isSuccess);
	}		
	
	/**
	 * 将JAVA对象格式化JSON字符串返回
	 * @param result JAVA对象
	 * @param isSuccess	是否成功
	 * @return	格式化的JSON字符串，
	 * 示例：{"success":true,"results":[{"id":1,"type":"A"}]}
	 */	
	public static String formatResult(Serializable result, boolean isSuccess) {
		return formatResult(result, isSuccess,null);
	}
	
	/**
	 * 将JAVA对象格式化JSON字符串返回
	 * @param result JAVA对象
	 * @param isSuccess	是否成功
	 * @return	格式化的JSON字符串，
	 * 示例：{"success":true,"message":"查询成功","results":[{"id":1,"type":"A"}]}
	 */	
	public static String formatResult(Serializable result, boolean isSuccess, String msg) {
		ResultVO vo = new ResultVO();
		vo.setSuccess(isSuccess);
		vo.setResults(result);
		// The same msg goes to message on success and to errorMessage on failure.
		if (isSuccess){
			vo.setMessage(msg);
		}else{
			vo.setErrorMessage(msg);
		}
		// Serialized with an empty exclude list and the non-lazy mapper.
		return JsonHelper.exclude(vo);
	}
	
	/**
	 * 将对象转换为json返回值<br>
	 * 在ajax的回调函数中，返回json转换后的对象格式和表格列定义一致
	 * 
	 * @param result 查询结果<br>
	 * @param query 查询参数
	 * @return 返回json
	 */
	public static String formatResult(ResultVO result, QueryParameters query){
		// The lazy loading setting and the property filters all come from the query, so the JSON
		// fields line up with that query's column definitions.
		return JsonHelper.convert(result, query.isLazyLoading(), 
				query.getResultExcludeProperties(), query.getResultIncludeProperties());
	}
	
	public static void main(String args[]) throws Exception{
		String str="[{\"field\":\"funPid\",\"comp\":\"in\",\"value\":\"RPT\",\"type\":\"String\"},{\"field\":\"funPid\",\"comp\":\"=\",\"value\":\"RPT\",\"type\":\"String\"},{\"field\":\"funPid\",\"comp\":\"=\",\"value\":\"RPT\",\"type\":\"String\"}]";
		QueryParameter[] parameters = JsonHelper.readValue(str, new TypeReference<QueryParameter[]>() {});
		ResolveParameter resolved = QueryHelper.decomposeParameters(parameters);
		System.out.println(resolved.getWhere());
	}
}
