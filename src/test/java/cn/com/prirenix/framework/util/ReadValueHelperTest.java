/*
 * Checks that ReadValueHelper.getValues decodes the URL-encoded writeValues parameter into
 * WriteValueVO objects and reports malformed JSON as BaseException.
 */
package cn.com.prirenix.framework.util;

import static org.junit.Assert.assertEquals;

import cn.com.prirenix.framework.exception.BaseException;
import cn.com.prirenix.framework.util.vo.WriteValueVO;

import java.net.URLEncoder;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

public class ReadValueHelperTest {

	@Test
	public void getValuesReadsWriteValues() throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest();
		// Encoded so the Chinese value survives, matching how queryParameters is sent.
		request.setParameter("writeValues", URLEncoder.encode("[{field:'name',value:'李',type:'String'},{field:'age',value:3,type:'int'}]", "UTF-8"));
		WriteValueVO[] values = ReadValueHelper.getValues(request);
		assertEquals("name", values[0].getField());
		assertEquals("李", values[0].getValue());
		assertEquals("String", values[0].getType());
		// The value keeps its JSON form, an Integer equal to 3.
		assertEquals(3, values[1].getValue());
	}

	@Test(expected = BaseException.class)
	public void getValuesRejectsMalformedJson() throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest();
		// Truncated JSON, which must raise BaseException.
		request.setParameter("writeValues", "[{field:");
		ReadValueHelper.getValues(request);
	}
}
