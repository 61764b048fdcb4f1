/*
 * Bundles a whole query request: paging offset and size, the array of conditions, sort orders, a
 * lazy-loading flag and property names to keep in or drop from results. Every value is stored and
 * returned as given, without checks.
 */
package cn.com.prirenix.framework.util.query;

public class QueryParameters {
	/**
	 * start and limit both default to 0, and nothing here validates them.
	 */
	private int start = 0;
	private int limit = 0;
	private QueryParameter[]	parameters;
	private QuerySort[] sorts;
	/**
	 * 是否使用懒加载
	 */
	private boolean lazyLoading = false;
	/** 只返回包含属性集的结果 */
	private String[] resultIncludeProperties;
	/** 过滤掉不需要返回的属性集 */
	private String[] resultExcludeProperties;
	
	public int getLimit() {
		return limit;
	}
	
	public void setLimit(int limit) {
		this.limit = limit;
	}

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public QueryParameter[] getParameters() {
		return parameters;
	}

	public void setParameters(QueryParameter[] parameters) {
		this.parameters = parameters;
	}

	public QuerySort[] getSorts() {
		return sorts;
	}

	public void setSorts(QuerySort[] sorts) {
		this.sorts = sorts;
	}

	/**
	 * 是否使用懒加载
	 */
	public boolean isLazyLoading() {
		return lazyLoading;
	}

	/**
	 * 是否使用懒加载
	 */
	public void setLazyLoading(boolean lazyLoading) {
		this.lazyLoading = lazyLoading;
	}

	public String[] getResultIncludeProperties() {
		return resultIncludeProperties;
	}

	/**
	 * Calling with no arguments stores an empty array rather than null, since Java builds a
	 * zero-length array for an empty varargs call.
	 */
	public void setResultIncludeProperties(String... resultIncludeProperties) {
		this.resultIncludeProperties = resultIncludeProperties;
	}

	public String[] getResultExcludeProperties() {
		return resultExcludeProperties;
	}

	/**
	 * Follows the same varargs rule as setResultIncludeProperties.
	 */
	public void setResultExcludeProperties(String... resultExcludeProperties) {
		this.resultExcludeProperties = resultExcludeProperties;
	}
}
