/*
 * Turns client query conditions into a where text with placeholders, a value array in the same
 * order and a field-to-value map, and offers helpers that add conditions to an array.
 * getQueryParameters reads the request into a QueryParameters object. decomposeParameters hands
 * conditions and sorts to decompose, which checks each field, comparison and logic word against
 * fixed rules before writing it. The add and insert methods copy the array into a list, place the
 * new conditions and return a fresh array.
 */
package cn.com.prirenix.framework.util;

import cn.com.prirenix.framework.exception.BaseException;
import cn.com.prirenix.framework.logging.WideLogger;
import cn.com.prirenix.framework.util.feature.CompareFeature;
import cn.com.prirenix.framework.util.feature.LogicFeature;
import cn.com.prirenix.framework.util.feature.ParenthesFeature;
import cn.com.prirenix.framework.util.query.QueryParameter;
import cn.com.prirenix.framework.util.query.QueryParameters;
import cn.com.prirenix.framework.util.query.QuerySort;
import cn.com.prirenix.framework.util.query.ResolveParameter;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import org.codehaus.jackson.type.TypeReference;

/**
 * <b>功能描述</b></br> 查询助手类
 * 
 */
public class QueryHelper {
	protected static final WideLogger logger = WideLogger
			.getLogger(QueryHelper.class);

	/**
	 * Accepts dotted Java-style identifiers such as sysOrgTb.orgId; anything else, including
	 * spaces or quotes, makes checkField throw, so it never reaches the where text.
	 */
	private static final Pattern FIELD_PATTERN = Pattern
			.compile("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*");

	private static String checkField(String field) {
		if (field == null || !FIELD_PATTERN.matcher(field).matches()) {
			throw new IllegalArgumentException("Invalid field: " + field);
		}
		return field;
	}

	/**
	 * Matches the input against each CompareFeature without regard to case and returns that
	 * feature's own value, so the written text comes from the enum, not the request.
	 */
	private static String checkComp(String comp) {
		for (CompareFeature f : CompareFeature.values()) {
			if (f.equalsIgnoreCase(comp)) {
				return f.getValue();
			}
		}
		throw new IllegalArgumentException("Invalid comparison: " + comp);
	}

	/**
	 * Same idea as checkComp for LogicFeature: a case-insensitive match returns the enum's own
	 * spelling.
	 */
	private static String checkLogic(String logic) {
		for (LogicFeature f : LogicFeature.values()) {
			if (f.getValue().equalsIgnoreCase(logic)) {
				return f.getValue();
			}
		}
		throw new IllegalArgumentException("Invalid logic: " + logic);
	}

	/***
	 * 得到查询参数
	 * 
	 * @param request
	 * @return
	 */
	public static QueryParameters getQueryParameters(HttpServletRequest request)
			throws BaseException {
		// Only queryParameters is URL-decoded before JSON parsing; sort is parsed as received.
		// start and limit pass 0 as the fallback to TypeHelper.toInt.
		String queryParamsJsonStr = request.getParameter("queryParameters");
		String sort = request.getParameter("sort");
		int start = TypeHelper.toInt(request.getParameter("start"), 0);
		int limit = TypeHelper.toInt(request.getParameter("limit"), 0);

		// An absent or empty queryParameters leaves this empty array, so decompose writes no
		// where.
		QueryParameter[] parameters = new QueryParameter[0];
		if (!StrHelper.isEmpty(queryParamsJsonStr)) {
			try {
				queryParamsJsonStr = URLDecoder.decode(queryParamsJsonStr,
						"UTF-8");
				parameters = JsonHelper.readValue(queryParamsJsonStr,
						new TypeReference<QueryParameter[]>() {
						});
			} catch (UnsupportedEncodingException e) {
				throw new BaseException("查询参数解码错误");
			}
		}

		QueryParameters queryParameters = new QueryParameters();
		queryParameters.setStart(start);
		queryParameters.setLimit(limit);
		queryParameters.setParameters(parameters);

		if (!StrHelper.isEmpty(sort)) {
			QuerySort[] sorts = JsonHelper.readValue(sort,
					new TypeReference<QuerySort[]>() {
					});
			queryParameters.setSorts(sorts);
		}
		return queryParameters;
	}

	/**
	 * 添加查询参数
	 * 
	 * @param queryParameters
	 *            查询参数数组
	 * @param param
	 *            QueryParameter查询参数对象
	 * @return 填充了查询数据的QueryParameters查询参数数组
	 */
	public static QueryParameter[] addParameter(
			QueryParameter[] queryParameters, QueryParameter param) {
		// A null param returns the same array instance unchanged; otherwise it is appended at the
		// end.
		if (param == null) {
			return queryParameters;
		}
		List<QueryParameter> params = new ArrayList<QueryParameter>();
		params.add(param);
		return addParameters(queryParameters, params);
	}

	/**
	 * 批量添加查询参数
	 * 
	 * @param queryParameters
	 *            查询参数数组
	 * @param params
	 *            需要添加的QueryParameter查询参数列表
	 * @return 填充了查询数据的QueryParameters查询参数数组
	 */
	public static QueryParameter[] addParameters(
			QueryParameter[] queryParameters, List<QueryParameter> params) {
		// 如果params为空或params的长度为0
		if (params == null || params.size() == 0) {
			return queryParameters;
		}
		return addParameters(queryParameters.length, queryParameters, params);
	}

	/**
	 * 向指定位置添加查询参数
	 * 
	 * @param queryParameters
	 *            查询参数数组
	 * @param param
	 *            QueryParameter查询参数对象
	 * @param index
	 *            需要添加的位置
	 * @return 填充了查询数据的QueryParameters查询参数数组
	 */
	public static QueryParameter[] insertParameter(
			QueryParameter[] queryParameters, QueryParameter param, int index) {
		// 如果param为空
		if (param == null) {
			return queryParameters;
		}
		List<QueryParameter> params = new ArrayList<QueryParameter>();
		params.add(param);
		// An index past the end is clamped to the end by the private addParameters.
		return insertParameters(queryParameters, params, index);
	}

	/**
	 * 向指定位置批量添加查询参数
	 * 
	 * @param queryParameters
	 *            查询参数数组
	 * @param params
	 *            需要添加的QueryParameter查询参数列表
	 * @param index
	 *            需要添加的位置
	 * @return 填充了查询数据的QueryParameters查询参数数组
	 */
	public static QueryParameter[] insertParameters(
			QueryParameter[] queryParameters, List<QueryParameter> params,
			int index) {
		// 如果params为空或params的长度为0
		if (params == null || params.size() == 0) {
			return queryParameters;
		}
		return addParameters(index, queryParameters, params);
	}

	/***
	 * 将参数拆分成WhereString
	 * 
	 * @param parameters
	 * @return ResolveParameter 拆分后的WhereString及值
	 */
	public static ResolveParameter decomposeParameters(
			QueryParameter[] parameters) {
		return decompose(parameters, null);
	}

	/***
	 * 将参数拆分成WhereString
	 * 
	 * @param parameters
	 * @param sorts
	 * 
	 * @return
	 */
	public static ResolveParameter decomposeParameters(
			QueryParameter[] parameters, QuerySort[] sorts) {
		return decompose(parameters, sorts);
	}

	/**
	 * Builds the where text and the values in the same order, so values[n] matches the n-th
	 * placeholder in the text, "?" or (:valuen); an is null test takes no placeholder and no value.
	 */
	private static ResolveParameter decompose(QueryParameter[] parameters,
			QuerySort[] querySorts) {
		ResolveParameter resolved = new ResolveParameter();
		String sorts = decomposeSorts(querySorts);

		// Both stay null when parameters is null or empty, and the result then carries null values
		// and a null map.
		Map<String, Object> parameterMap = null;
		Object[] values = null;
		StringBuffer where = new StringBuffer(0);
		// n counts only placeholders that carry a value; it lags i after is null tests and names
		// the :value marker of an in test.
		int n = 0;

		if (parameters != null) {
			if (parameters.length > 0) {
				where.append(" where ");
				parameterMap = new LinkedHashMap<String, Object>(
						parameters.length);
				values = new Object[parameters.length];
			}
			for (int i = 0; i < parameters.length; i++) {
				String field = parameters[i].getField();
				String comp = parameters[i].getComp();
				Object value = parameters[i].getValue();
				String type = parameters[i].getType();
				String logic = parameters[i].getLogic();
				String mark = "?";
				// 如果value为空,计算式为IS
				if (StrHelper.isEmpty(value)) {
					// An empty value becomes a null test: a comp matching NOT_EQUALS turns into
					// IS_NOT, anything else into IS, and the mark null replaces the placeholder.
					value = "null";
					mark = "null";
					if (CompareFeature.NOT_EQUALS.equalsIgnoreCase(comp)) {
						comp = CompareFeature.IS_NOT.getValue();
					} else {
						comp = CompareFeature.IS.getValue();
					}
				}
				// 对like比较做处理
				if (CompareFeature.LIKE.equalsIgnoreCase(comp)
						&& value.toString().indexOf("%") < 0) {
					// Wraps a like value with no percent sign in one at each end, e.g. abc becomes
					// %abc%; a value already holding one is left alone.
					value = new StringBuilder("%").append(value).append("%")
							.toString();
				}
				// 对in比较做处理
				if (CompareFeature.IN.equalsIgnoreCase(comp)
						|| CompareFeature.NOT_IN.equalsIgnoreCase(comp)) {
					// An in or not in test gets a named marker from the current n, e.g. n = 2
					// gives :value2 between the ParenthesFeature brackets, and the type becomes an
					// array type for conversion.
					mark = new StringBuilder(ParenthesFeature.LEFT.getValue())
							.append(":value").append(n)
							.append(ParenthesFeature.RIGHT.getValue())
							.toString();
					if (!type.endsWith("[]")) {
						type = new StringBuilder(type).append("[]").toString();
					}
				}

				// 如果value值为ArrayList,则转换为数组,否则执行类型转换
				if (value instanceof ArrayList) {
					@SuppressWarnings("rawtypes")
					List v = (List) value;
					// A JSON list arrives as ArrayList and passes on as Object[] unconverted;
					// other values go through TypeHelper.converter with the possibly array type.
					value = v.toArray();
				} else {
					// 执行类型转换
					value = TypeHelper.converter(value, type);
				}
				// Null tests skip this, so values holds one entry per ? or :value marker, in
				// order.
				if (!"null".equals(mark)) {
					values[n++] = value;
				}
				// 默认为And
				if (StrHelper.isEmpty(logic) && i < parameters.length - 1) {
					// Conditions without a logic word are joined with AND, except the last, which
					// gets no trailing connector.
					logic = LogicFeature.AND.getValue();
				}
				// A bad field, comparison or logic throws IllegalArgumentException and no
				// ResolveParameter is returned.
				field = checkField(field);
				comp = checkComp(comp);
				if (!StrHelper.isEmpty(logic)) {
					logic = checkLogic(logic);
				}
				// 将参数填入map
				decomposedParameterIntoMap(parameterMap, field, value);
				where.append(ParenthesFeature.LEFT.getValue(parameters[i]
						.getLeftNum()));
				where.append(field);
				where.append(" ");
				where.append(comp);
				where.append(" ");
				where.append(mark);
				where.append(ParenthesFeature.RIGHT.getValue(parameters[i]
						.getRightNum()));

				// Example: one condition status = 1 of type int with no logic gives " where status
				// = ?" with the converted 1 as values[0].
				if (!StrHelper.isEmpty(logic)) {
					where.append(" ");
					where.append(logic);
					where.append(" ");
				}
			}
		}
		// 将排序加上去
		if (!StrHelper.isEmpty(sorts)) {
			where.append(sorts);
		}
		// Trims values to the n entries filled, since null tests leave the tail unused.
		resolved.setValues(values == null ? null : Arrays.copyOf(values, n));
		resolved.setWhere(where.toString());
		resolved.setParameterMap(parameterMap);
		logger.debug(where);
		return resolved;
	}

	/**
	 * Returns null when there are no sorts; each entry with a property adds field and direction,
	 * asc by default, and any direction other than asc or desc in any case throws
	 * IllegalArgumentException.
	 */
	private static String decomposeSorts(QuerySort[] querySorts) {
		if (querySorts == null || querySorts.length == 0) {
			return null;
		}
		StringBuffer sorts = new StringBuffer(0);
		// 如果 querySorts的长度大于0 并且第一个querySort的Property不为空
		if (querySorts.length > 0
				&& !StrHelper.isEmpty(querySorts[0].getProperty())) {
			sorts.append(" order by ");
		}

		for (int i = 0; i < querySorts.length; i++) {
			String field = querySorts[i].getProperty();
			String dir = querySorts[i].getDirection();
			if (!StrHelper.isEmpty(field)) {
				// 默认为升序
				if (StrHelper.isEmpty(dir)) {
					dir = "asc";
				}
				if (!"asc".equalsIgnoreCase(dir) && !"desc".equalsIgnoreCase(dir)) {
					throw new IllegalArgumentException("Invalid direction: " + dir);
				}
				sorts.append(checkField(field));
				sorts.append(" ");
				sorts.append(dir);
				if (i < querySorts.length - 1) {
					sorts.append(",");
				}
			}
		}
		return sorts.toString();
	}

	/**
	 * Keeps one entry per field: the first value is stored as is, and a repeated field collects
	 * the old value, or its elements if an array, plus the new one into an Object[]; status 1 then
	 * status 2 stores [1, 2].
	 */
	private static void decomposedParameterIntoMap(
			Map<String, Object> parameterMap, String field, Object value) {
		if (parameterMap.get(field) == null) {
			parameterMap.put(field, value);
		} else {
			List<Object> values = new ArrayList<Object>();
			Object v = parameterMap.get(field);
			if (v.getClass().isArray()) {
				values.addAll(Arrays.asList((Object[]) v));
			} else {
				values.add(v);
			}
			values.add(value);
			// Removing before putting moves the field to the end of the LinkedHashMap order; a
			// plain put would keep its first position.
			parameterMap.remove(field);
			parameterMap.put(field, values.toArray());
		}
	}

	/**
	 * 逻辑描述：
	 * 批量添加查询参数
	 * @param index 插入位置
	 * @param queryParameters 源对象数组
	 * @param params 需要添加的对象列表
	 * @return 添加后的对象数组
	 *
	 */
	private static QueryParameter[] addParameters(int index, QueryParameter[] queryParameters,List<QueryParameter> params){
		//用于临时存储原有参数及将要插入的参数
		List<QueryParameter> parameters = new ArrayList<QueryParameter>();
		parameters.addAll(Arrays.asList(queryParameters));
		//防止增加的参数不在数组最后一个位置之后,强制调整
		if(index > parameters.size()){
			// A negative index is not adjusted and makes addAll throw IndexOutOfBoundsException.
			index = parameters.size();
		}
		parameters.addAll(index,params);
		// The list is always longer than queryParameters here, so toArray allocates a new array of
		// the same runtime type and leaves the caller's array unchanged.
		return parameters.toArray(queryParameters);
	}
	
	
	/**
	 * Parses a sample condition list and prints JsonHelper.exclude's result to standard error.
	 */
	public static void main(String[] arg) throws Exception{
		String str="[{\"left\":\"(\",\"field\":\"sysOrgTb.orgId\",\"comp\":\"=\",\"value\":\"0\",\"type\":\"String\",\"logic\":\"or\"},{\"left\":\"(\",\"field\":\"roleType\",\"comp\":\"=\",\"value\":\"PR\",\"type\":\"String\",\"logic\":\"and\"},{\"field\":\"sysOrgTb.orgPath\",\"comp\":\"like\",\"value\":\"/0\",\"type\":\"String\",\"right\":\"))\",\"logic\":\"and\"},{\"field\":\"status\",\"comp\":\"=\",\"value\":1,\"type\":\"int\"}]";
		QueryParameter[] parameters = JsonHelper.readValue(str,new TypeReference<QueryParameter[]>(){});
		System.err.println(JsonHelper.exclude(parameters));
	}
	
	}
