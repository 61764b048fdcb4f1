/*
 * Names the three write operations, each returning its lowercase keyword, insert, update or
 * delete, from getValue.
 */
package cn.com.prirenix.framework.util.feature;

public enum LogOperateFeature {

	INSERT {
		@Override
		public String getValue() {
			return "insert";
		}
	},

	UPDATE {
		@Override
		public String getValue() {
			return "update";
		}
	},

	DELETE {
		@Override
		public String getValue() {
			return "delete";
		}
	};

	public abstract String getValue();

}
