/*
 * Maps each comparison operator to the operator token that getValue returns, and matches operator
 * text given by a caller back to a constant without regard to case.
 */
package cn.com.prirenix.framework.util.feature;

public enum CompareFeature {

	EQUALS {
		@Override
		public String getValue() {
			return "=";
		}
	},

	NOT_EQUALS {
		@Override
		public String getValue() {
			return "<>";
		}
	},

	GREATER_THAN {
		@Override
		public String getValue() {
			return ">";
		}
	},

	GREATER_THAN_EQUALS {
		@Override
		public String getValue() {
			return ">=";
		}
	},

	LESS_THAN {
		@Override
		public String getValue() {
			return "<";
		}
	},

	LESS_THAN_EQUALS {
		@Override
		public String getValue() {
			return "<=";
		}
	},

	LIKE {
		@Override
		public String getValue() {
			return "like";
		}
	},

	IN {
		@Override
		public String getValue() {
			return "in";
		}
	},

	NOT_IN {
		@Override
		public String getValue() {
			return "not in";
		}
	},
	
	IS {
		@Override
		public String getValue() {
			return "is";
		}
	},
    
	IS_NOT {
		@Override
		public String getValue() {
			return "is not";
		}
	};

	public abstract String getValue();
	
	/**
	 * The text "!=" is rewritten to "<>" first, so both spellings match NOT_EQUALS. The match
	 * ignores case, so "LIKE" and "Not In" also match, and null matches no constant.
	 */
	public final boolean equalsIgnoreCase(String anotherString) {
		if(anotherString!=null && anotherString.equals("!=")){
			anotherString = "<>";
		}
		return this.getValue().equalsIgnoreCase(anotherString);
	}

}
