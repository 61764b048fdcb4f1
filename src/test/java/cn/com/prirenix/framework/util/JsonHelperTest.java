/*
 * Checks JsonHelper's property filters, the isolation of those filters between threads, lenient
 * parsing, and the result wrapper. The expected strings show the output style: unquoted keys,
 * quoted string values, and null properties left out.
 */
package cn.com.prirenix.framework.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import cn.com.prirenix.framework.exception.BaseException;
import cn.com.prirenix.framework.util.query.QueryParameters;
import cn.com.prirenix.framework.util.vo.ResultVO;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.type.TypeReference;
import org.junit.Test;

public class JsonHelperTest {

	/**
	 * Fixes the key order so that whole JSON strings can be compared.
	 */
	@JsonPropertyOrder({ "id", "name", "age", "dept" })
	public static class User {
		private Integer id;
		private String name;
		private Integer age;
		private User dept;

		public User() {
		}

		User(Integer id, String name, Integer age, User dept) {
			this.id = id;
			this.name = name;
			this.age = age;
			this.dept = dept;
		}

		public Integer getId() {
			return id;
		}

		public void setId(Integer id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public Integer getAge() {
			return age;
		}

		public void setAge(Integer age) {
			this.age = age;
		}

		public User getDept() {
			return dept;
		}

		public void setDept(User dept) {
			this.dept = dept;
		}
	}

	/**
	 * The nested dept has a null age, which never appears in the output.
	 */
	private final User user = new User(1, "ann", 30, new User(2, "it", null, null));

	@Test
	public void excludeAndIncludeFilterProperties() {
		assertEquals("{id:1,name:\"ann\",dept:{id:2,name:\"it\"}}", JsonHelper.exclude(user, "age"));
		// The filter applies at every level: excluding id drops it from both the user and the
		// nested dept.
		assertEquals("{name:\"ann\",age:30,dept:{name:\"it\"}}", JsonHelper.exclude(user, "id"));
		assertEquals("{name:\"ann\"}", JsonHelper.include(user, "name"));
		assertEquals("{name:\"ann\",dept:{name:\"it\"}}", JsonHelper.include(user, "name", "dept"));
		// A name prefixed with the simple class name also matches; dept is left out because it is
		// not named.
		assertEquals("{age:30}", JsonHelper.include(user, "User.age"));
		// A null object and an include call with no names both give null.
		assertNull(JsonHelper.exclude(null));
		assertNull(JsonHelper.include(user));
	}

	@Test
	public void concurrentCallsKeepTheirOwnProperties() throws Exception {
		// Mismatches are collected rather than asserted, because a failed assertion in another
		// thread would not fail the test; reading the list after join sees every addition.
		final List<String> wrong = new ArrayList<String>();
		Thread other = new Thread() {
			@Override
			public void run() {
				for (int i = 0; i < 5000; i++) {
					String json = JsonHelper.exclude(user, "age");
					if (!"{id:1,name:\"ann\",dept:{id:2,name:\"it\"}}".equals(json)) {
						wrong.add(json);
					}
				}
			}
		};
		other.start();
		for (int i = 0; i < 5000; i++) {
			// Runs while the other thread excludes age, so any filter state shared between calls
			// would show up as wrong output on either side.
			assertEquals("{name:\"ann\"}", JsonHelper.include(user, "name"));
		}
		other.join();
		assertEquals(new ArrayList<String>(), wrong);
	}

	@Test
	public void readValueAcceptsLenientJsonAndRejectsMalformed() throws Exception {
		// Single quotes, unquoted names and the unknown property are all accepted.
		User read = JsonHelper.readValue("{name:'ann',unknown:1,dept:{id:2}}", User.class);
		assertEquals("ann", read.getName());
		assertEquals(Integer.valueOf(2), read.getDept().getId());
		// Both the TypeReference overload and the reflect Type overload keep the element type, so
		// the elements are User objects.
		List<User> list = JsonHelper.readValue("[{age:3}]", new TypeReference<List<User>>() {});
		assertEquals(Integer.valueOf(3), list.get(0).getAge());
		list = JsonHelper.readValue("[{id:4}]", new TypeReference<List<User>>() {}.getType());
		assertEquals(Integer.valueOf(4), list.get(0).getId());
		try {
			JsonHelper.readValue("{name:", User.class);
			fail();
		} catch (BaseException e) {
			// The message names the target class.
			assertEquals("Json字符串反序列化错误，类型：" + User.class.getName(), e.getMessage());
		}
	}

	@Test
	public void formatResultWrapsResults() {
		ArrayList<User> list = new ArrayList<User>();
		list.add(new User(1, "ann", null, null));
		// Keys come in the order success, results, message, and the null age is left out of the
		// element.
		assertEquals("{success:true,results:[{id:1,name:\"ann\"}],message:\"ok\"}",
				JsonHelper.formatResult(list, true, "ok"));
		assertEquals("{success:false}", JsonHelper.formatResult(false));
		// With success false, the text goes to errorMessage instead of message, and the null
		// results are omitted.
		assertEquals("{success:false,errorMessage:\"bad\"}", JsonHelper.formatResult(null, false, "bad"));

		ResultVO vo = new ResultVO();
		vo.setSuccess(true);
		vo.setResults(list);
		QueryParameters query = new QueryParameters();
		query.setResultIncludeProperties("name");
		// The include filter reaches only the elements of results; success stays in the output.
		assertEquals("{success:true,results:[{name:\"ann\"}]}", JsonHelper.formatResult(vo, query));
	}
}
