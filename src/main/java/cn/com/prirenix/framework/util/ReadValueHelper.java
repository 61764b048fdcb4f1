/*
 * Reads the writeValues request parameter, URL-decodes it as UTF-8 and parses the JSON into a
 * WriteValueVO array.
 */
package cn.com.prirenix.framework.util;

import cn.com.prirenix.framework.exception.BaseException;
import cn.com.prirenix.framework.logging.WideLogger;
import cn.com.prirenix.framework.util.vo.WriteValueVO;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import javax.servlet.http.HttpServletRequest;

import org.codehaus.jackson.type.TypeReference;

public class ReadValueHelper {
	protected static final WideLogger logger = WideLogger.getLogger(ReadValueHelper.class);

	/***
	 * 从请求中读取writeValues参数并反序列化为WriteValueVO数组
	 * 
	 * @param request
	 * @return
	 */
	public static WriteValueVO[] getValues(HttpServletRequest request)
			throws BaseException {

		String jsonStr = request.getParameter("writeValues");
		// Unlike QueryHelper.getQueryParameters, a missing or empty parameter is an error here
		// rather than an empty result.
		if (StrHelper.isEmpty(jsonStr)) {
			throw new BaseException("请求中没有参数writeValues");
		}
		 try {
			jsonStr = URLDecoder.decode(jsonStr, "UTF-8");
			WriteValueVO[] values = JsonHelper.readValue(jsonStr,
					new TypeReference<WriteValueVO[]>() {
					});
			// The decoded JSON is logged only after it has parsed; the encoding error below
			// becomes a BaseException.
			logger.debug(jsonStr);
			return values;
		} catch (UnsupportedEncodingException e) {
			throw new BaseException("反序列化参数writeValues解码错误");
			}
		
		
	}
}
