/*
 * Walks through the library as a controller would. It sets up a Spring context for BeanHelper,
 * reads query and write parameters from a mock request, formats results as JSON, and writes, reads
 * and deletes a temporary file. PropertiesHelper reads through BeanHelper's static context, so the
 * context is refreshed before that call.
 */
package cn.com.prirenix.framework.util.example;

import cn.com.prirenix.framework.util.BeanHelper;
import cn.com.prirenix.framework.util.FileHelper;
import cn.com.prirenix.framework.util.JsonHelper;
import cn.com.prirenix.framework.util.PropertiesHelper;
import cn.com.prirenix.framework.util.QueryHelper;
import cn.com.prirenix.framework.util.ReadValueHelper;
import cn.com.prirenix.framework.util.query.QueryParameters;
import cn.com.prirenix.framework.util.query.ResolveParameter;
import cn.com.prirenix.framework.util.vo.ResultVO;
import cn.com.prirenix.framework.util.vo.WriteValueVO;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.springframework.context.support.GenericApplicationContext;
import org.springframework.mock.web.MockHttpServletRequest;

/**
 * 示例：如控制器一样调用本库，MockHttpServletRequest代替Servlet容器的请求
 */
public class Example {

	/**
	 * age is an int, so it is 0 rather than absent when unset.
	 */
	public static class User {
		private String name;
		private int age;

		public User() {
		}

		User(String name, int age) {
			this.name = name;
			this.age = age;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getAge() {
			return age;
		}

		public void setAge(int age) {
			this.age = age;
		}
	}

	public static void main(String[] args) throws Exception {
		// 1. 声明BeanHelper的Spring上下文
		GenericApplicationContext context = new GenericApplicationContext();
		context.registerBean(BeanHelper.class);
		// refresh calls BeanHelper.setApplicationContext, which fills its static context.
		context.refresh();
		System.out.println("java.version: " + PropertiesHelper.getProperty("java.version"));

		// 2. 从请求中读取查询参数，拆分为where语句及参数值
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.setParameter("queryParameters", URLEncoder.encode(
				"[{field:'name',comp:'like',value:'an'},{field:'age',comp:'>=',value:18,type:'int'}]", "UTF-8"));
		request.setParameter("sort", "[{property:'age',direction:'desc'}]");
		request.setParameter("start", "0");
		request.setParameter("limit", "20");
		QueryParameters query = QueryHelper.getQueryParameters(request);
		ResolveParameter resolved = QueryHelper.decomposeParameters(query.getParameters(), query.getSorts());
		// By the rules QueryHelperTest checks, the where text reads " where name like ? and age >=
		// ? order by age desc" and the values are [%an%, 18].
		System.out.println("from User" + resolved.getWhere() + " values: " + Arrays.toString(resolved.getValues()));

		// 3. 返回结果
		ArrayList<User> users = new ArrayList<User>(Arrays.asList(new User("ann", 30), new User("dan", 18)));
		// Wraps the list with success true and puts the text under message.
		System.out.println(JsonHelper.formatResult(users, true, "查询成功"));
		ResultVO vo = new ResultVO();
		vo.setSuccess(true);
		vo.setResults(users);
		// Reuses the query object, so only name is kept in each result element.
		query.setResultIncludeProperties("name");
		System.out.println(JsonHelper.formatResult(vo, query));

		// 4. 从请求中读取需要写入的值
		request.setParameter("writeValues", URLEncoder.encode("[{field:'name',value:'bob',type:'String'}]", "UTF-8"));
		for (WriteValueVO value : ReadValueHelper.getValues(request)) {
			System.out.println(value.getField() + " = " + value.getValue() + " (" + value.getType() + ")");
		}

		// 5. 写入并读取文件
		File dir = Files.createTempDirectory("example").toFile();
		FileHelper.write(dir.getPath(), "hello.txt", "你好");
		// Uses print rather than println because write already ended the file with a newline.
		System.out.print(FileHelper.getContent(dir.getPath() + "/hello.txt", "UTF-8"));
		// Removes the directory together with hello.txt.
		FileHelper.delete(dir.getPath());
		// Closed last so that the context stays available for every step above.
		context.close();
	}
}
