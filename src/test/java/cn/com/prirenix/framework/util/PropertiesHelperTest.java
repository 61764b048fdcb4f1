/*
 * Checks that PropertiesHelper.getProperty looks properties up through the Spring context that
 * BeanHelper holds.
 */
package cn.com.prirenix.framework.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Properties;

import org.junit.Test;
import org.springframework.context.support.GenericApplicationContext;

public class PropertiesHelperTest {

	@Test
	public void getPropertyReadsSystemPropertiesBean() {
		final Properties properties = new Properties();
		properties.setProperty("app.name", "demo");
		GenericApplicationContext context = new GenericApplicationContext();
		// Registered so that refresh hands the context to BeanHelper's static field.
		context.registerBean(BeanHelper.class);
		context.registerBean("systemProperties", Properties.class, () -> properties);
		context.refresh();
		assertEquals("demo", PropertiesHelper.getProperty("app.name"));
		// The JVM always sets java.version, so null here shows that the lookup goes through the
		// systemProperties bean rather than the JVM's own properties.
		assertNull(PropertiesHelper.getProperty("java.version"));
		context.close();
	}
}
