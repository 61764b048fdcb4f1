/*
 * Checks QueryHelper: reading query, sort and paging parameters from a request, building parameter
 * arrays, and turning parameters and sorts into a where clause with its values in order. The
 * resolve helper parses JSON fixtures into QueryParameter and QuerySort arrays before decomposing
 * them.
 */
package cn.com.prirenix.framework.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import cn.com.prirenix.framework.util.feature.CompareFeature;
import cn.com.prirenix.framework.util.feature.TypeFeature;
import cn.com.prirenix.framework.util.query.QueryParameter;
import cn.com.prirenix.framework.util.query.QueryParameters;
import cn.com.prirenix.framework.util.query.QuerySort;
import cn.com.prirenix.framework.util.query.ResolveParameter;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Arrays;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

public class QueryHelperTest {

	private static ResolveParameter resolve(String parameters, String sorts) throws Exception {
		return QueryHelper.decomposeParameters(JsonHelper.readValue(parameters, QueryParameter[].class),
				sorts == null ? null : JsonHelper.readValue(sorts, QuerySort[].class));
	}

	@Test
	public void getQueryParametersReadsRequest() throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest();
		// queryParameters is URL-encoded and is expected back decoded as "李"; sort is sent as
		// plain JSON.
		request.setParameter("queryParameters", URLEncoder.encode("[{field:'name',comp:'like',value:'李'}]", "UTF-8"));
		request.setParameter("sort", "[{\"property\":\"name\",\"direction\":\"DESC\"}]");
		request.setParameter("start", "10");
		request.setParameter("limit", "20");
		QueryParameters query = QueryHelper.getQueryParameters(request);
		assertEquals("李", query.getParameters()[0].getValue());
		assertEquals("like", query.getParameters()[0].getComp());
		assertEquals("DESC", query.getSorts()[0].getDirection());
		assertEquals(10, query.getStart());
		assertEquals(20, query.getLimit());

		// When nothing is sent, parameters is an empty array, sorts stays null, and start and
		// limit are 0.
		query = QueryHelper.getQueryParameters(new MockHttpServletRequest());
		assertEquals(0, query.getParameters().length);
		assertNull(query.getSorts());
		assertEquals(0, query.getStart());
		assertEquals(0, query.getLimit());
	}

	@Test
	public void addAndInsertParameters() {
		QueryParameter a = new QueryParameter("a", CompareFeature.EQUALS, 1, TypeFeature.INT);
		QueryParameter b = new QueryParameter("b", CompareFeature.EQUALS, 2, TypeFeature.INT);
		QueryParameter c = new QueryParameter("c", CompareFeature.EQUALS, 3, TypeFeature.INT);
		QueryParameter d = new QueryParameter("d", CompareFeature.EQUALS, 4, TypeFeature.INT);
		QueryParameter[] parameters = QueryHelper.addParameter(new QueryParameter[] { a }, b);
		// Index 1 puts c before b, giving {a, c, b}.
		parameters = QueryHelper.insertParameter(parameters, c, 1);
		// An index past the end, 9 here, appends to the end.
		parameters = QueryHelper.insertParameters(parameters, Arrays.asList(d), 9);
		assertArrayEquals(new QueryParameter[] { a, c, b, d }, parameters);
		// Adding null returns the same array instance.
		assertSame(parameters, QueryHelper.addParameter(parameters, null));
	}

	@Test
	public void decomposeAuthorsExample() throws Exception {
		// Trace: left "(" opens a group before its field, each item's logic joins it to the next
		// item, and right "))" closes both groups; like wraps the value as %/0%, and type int
		// turns 1 into Integer 1.
		ResolveParameter resolved = resolve("[{\"left\":\"(\",\"field\":\"sysOrgTb.orgId\",\"comp\":\"=\",\"value\":\"0\",\"type\":\"String\",\"logic\":\"or\"},{\"left\":\"(\",\"field\":\"roleType\",\"comp\":\"=\",\"value\":\"PR\",\"type\":\"String\",\"logic\":\"and\"},{\"field\":\"sysOrgTb.orgPath\",\"comp\":\"like\",\"value\":\"/0\",\"type\":\"String\",\"right\":\"))\",\"logic\":\"and\"},{\"field\":\"status\",\"comp\":\"=\",\"value\":1,\"type\":\"int\"}]", null);
		assertEquals(" where (sysOrgTb.orgId = ? or (roleType = ? and sysOrgTb.orgPath like ?)) and status = ?",
				resolved.getWhere());
		assertArrayEquals(new Object[] { "0", "PR", "%/0%", 1 }, resolved.getValues());
	}

	@Test
	public void decomposeRules() throws Exception {
		ResolveParameter resolved = resolve("[{field:'a',value:'x'},{field:'a',value:'y'}]",
				"[{property:'name',direction:'desc'},{property:'id'}]");
		// A missing comp means =, a missing logic means and, and a missing direction means asc;
		// sorts are joined by a comma with no space.
		assertEquals(" where a = ? and a = ? order by name desc,id asc", resolved.getWhere());
		assertArrayEquals(new Object[] { "x", "y" }, (Object[]) resolved.getParameterMap().get("a"));

		resolved = resolve("[{field:'a',comp:'in',value:'x,y'},{field:'b',comp:'not in',value:[1,2],type:'Integer'}]", null);
		// in and not in use named slots; "x,y" is split into a String array, and [1,2] with type
		// Integer becomes Integer[].
		assertEquals(" where a in (:value0) and b not in (:value1)", resolved.getWhere());
		assertArrayEquals(new String[] { "x", "y" }, (String[]) resolved.getValues()[0]);
		assertArrayEquals(new Integer[] { 1, 2 }, (Integer[]) resolved.getValues()[1]);

		resolved = resolve("[{field:'s',comp:'!=',value:1,type:'int'},{field:'a',value:''},{field:'b',comp:'<>',value:''},"
				+ "{field:'c',comp:'!=',type:'int'},{field:'d',comp:'>=',value:'2020-01-02',type:'Date'},{field:'e',comp:'in',value:'3',type:'int'}]", null);
		// != is written as <>. An empty or missing value turns = into is null, and turns <> or !=
		// into is not null, adding no value. The date is parsed as a date only. e's slot is value2
		// because only s and d added values before it, and a single "3" still becomes an Integer
		// array.
		assertEquals(" where s <> ? and a is null and b is not null and c is not null and d >= ? and e in (:value2)", resolved.getWhere());
		assertArrayEquals(new Object[] { 1, new SimpleDateFormat("yyyy-MM-dd").parse("2020-01-02"), new Integer[] { 3 } },
				resolved.getValues());

		// Each pair must be rejected: a field containing ";", the comparison "~", the logic "xor",
		// and the direction "up".
		String[][] invalid = { { "[{field:'name;drop',value:1}]", null }, { "[{field:'a',comp:'~',value:1}]", null },
				{ "[{field:'a',value:1,logic:'xor'}]", null }, { "[]", "[{property:'a',direction:'up'}]" } };
		for (String[] args : invalid) {
			try {
				resolve(args[0], args[1]);
				// fail throws AssertionError, which the catch below does not trap, so any accepted
				// input fails the test with its text as the message.
				fail(args[0]);
			} catch (IllegalArgumentException e) {
				// 非法的字段、比较符、逻辑或排序方向
			}
		}
	}
}
