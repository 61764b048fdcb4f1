/*
 * Checks that JsonHelper.exclude leaves an unloaded many-to-one association unloaded unless asked
 * to load it. The first session stores an Emp linked to a Dept. The second session reads the Emp
 * back, so its dept is an uninitialized proxy. The Emp is then serialised first without loading
 * the proxy and then with loading.
 */
package cn.com.prirenix.framework.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.Hibernate;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;
import org.junit.Test;

/**
 * 延迟加载属性的转换：Hibernate 3.6会话，H2内存数据库
 */
public class JsonHelperLazyLoadingTest {

	@Entity
	@Table(name = "dept")
	public static class Dept {
		private Integer id;
		private String name;

		@Id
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
	}

	@Entity
	@Table(name = "emp")
	public static class Emp {
		private Integer id;
		private Dept dept;

		@Id
		public Integer getId() {
			return id;
		}

		public void setId(Integer id) {
			this.id = id;
		}

		@ManyToOne(fetch = FetchType.LAZY)
		public Dept getDept() {
			return dept;
		}

		public void setDept(Dept dept) {
			this.dept = dept;
		}
	}

	@Test
	public void lazyAssociationIsLoadedOnlyWhenAsked() {
		// DB_CLOSE_DELAY=-1 keeps the in-memory database alive between sessions, and hbm2ddl
		// create builds both tables from the annotated classes.
		SessionFactory factory = new Configuration()
				.setProperty("hibernate.connection.url", "jdbc:h2:mem:lazy;DB_CLOSE_DELAY=-1")
				.setProperty("hibernate.dialect", "org.hibernate.dialect.H2Dialect")
				.setProperty("hibernate.hbm2ddl.auto", "create")
				.addAnnotatedClass(Dept.class).addAnnotatedClass(Emp.class)
				.buildSessionFactory();
		Session session = factory.openSession();
		session.beginTransaction();
		Dept dept = new Dept();
		dept.setId(2);
		dept.setName("it");
		Emp emp = new Emp();
		emp.setId(1);
		emp.setDept(dept);
		// No cascade is declared on the association, so dept is saved on its own before the Emp
		// that refers to it.
		session.save(dept);
		session.save(emp);
		session.getTransaction().commit();
		// Closing the session here means the second session cannot reuse the already loaded Dept
		// and must hand back a proxy.
		session.close();

		session = factory.openSession();
		emp = (Emp) session.get(Emp.class, 1);
		// With false, the proxy is written as null and is not loaded, which the next assertion
		// confirms.
		assertEquals("{id:1,dept:null}", JsonHelper.exclude(emp, false));
		assertFalse(Hibernate.isInitialized(emp.getDept()));
		assertEquals("{id:1,dept:{id:2,name:\"it\"}}", JsonHelper.exclude(emp, true));
		// The session is closed only after the loading call, because a lazy proxy can only be
		// loaded while its session is open.
		session.close();
		factory.close();
	}
}
