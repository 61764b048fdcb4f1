/*
 * Stores the Spring context in a static field once Spring calls setApplicationContext on an
 * instance declared as a bean, so static code can then look beans up by name.
 */
package cn.com.prirenix.framework.util;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * 从Spring上下文中获取Bean
 * <p>需在Spring配置中声明为Bean，由Spring注入上下文</p>
 */
public class BeanHelper implements ApplicationContextAware {

	/**
	 * Spring上下文
	 */
	private static ApplicationContext context;

	@Override
	public void setApplicationContext(ApplicationContext applicationContext)
			throws BeansException {
		// The field is static, so every caller uses the context of the most recently initialised
		// instance.
		context = applicationContext;
	}

	/**
	 * 获取指定名称的Bean
	 * @param name Bean名称
	 * @return Bean实例；上下文中没有此Bean时返回null
	 */
	public static Object get(String name) {
		// Checking containsBean first makes an unknown name return null instead of letting getBean
		// throw; null also comes back before any context has been set.
		if (context == null || !context.containsBean(name)) {
			return null;
		}
		return context.getBean(name);
	}
}
