/*
 * Names the value types a variable may hold, from scalar wrappers, int and Date to their array
 * forms, each with the type name that getValue returns. getFeature turns a type name into its
 * constant by matching those names without regard to case. isArray tells the array forms apart
 * from the scalar ones.
 */
package cn.com.prirenix.framework.util.feature;

/**
 * 变量类型
 * 
 */
public enum TypeFeature {

    STRING {

    	@Override
    	public String getValue() {
    		return "String";
    	}

    }, INTEGER {

    	@Override
    	public String getValue() {
    		return "Integer";
    	}

    }, INT {

    	@Override
    	public String getValue() {
    		return "int";
    	}

    }, SHORT {

    	@Override
    	public String getValue() {
    		return "Short";
    	}

    }, LONG {

    	@Override
    	public String getValue() {
    		return "Long";
    	}

    }, DOUBLE {

    	@Override
    	public String getValue() {
    		return "Double";
    	}

    }, FLOAT {

    	@Override
    	public String getValue() {
    		return "Float";
    	}

    }, DATE {

    	@Override
    	public String getValue() {
    		return "Date";
    	}

    }, STRING_ARRAY {

    	// Array constants override isArray as well as getValue, and their names carry a trailing
    	// "[]" that the caller's text must include to match.
    	@Override
    	public boolean isArray() {
    		return true;
    	}

    	@Override
    	public String getValue() {
    		return "String[]";
    	}

    }, INTEGER_ARRAY {

    	@Override
    	public boolean isArray() {
    		return true;
    	}

    	@Override
    	public String getValue() {
    		return "Integer[]";
    	}

    }, LONG_ARRAY {

    	@Override
    	public boolean isArray() {
    		return true;
    	}

    	@Override
    	public String getValue() {
    		return "Long[]";
    	}

    }, DOUBLE_ARRAY {

    	@Override
    	public boolean isArray() {
    		return true;
    	}

    	@Override
    	public String getValue() {
    		return "Double[]";
    	}

    }, FLOAT_ARRAY {

    	@Override
    	public boolean isArray() {
    		return true;
    	}

    	@Override
    	public String getValue() {
    		return "Float[]";
    	}

    }, DATE_ARRAY {

    	@Override
    	public boolean isArray() {
    		return true;
    	}

    	@Override
    	public String getValue() {
    		return "Date[]";
    	}

    };

    public abstract String getValue();

    /**
     * Only the six array constants override this to return true; every scalar constant inherits
     * false.
     */
    public boolean isArray() {
    	return false;
    }

    /**
     * Compares against the whole type name, so "string[]" matches STRING_ARRAY but "String" does
     * not. Null never matches.
     */
    public final boolean equalsIgnoreCase(String anotherString) {
    	return this.getValue().equalsIgnoreCase(anotherString);
    }

    /**
     * Tries each constant's name in turn, ignoring case, and stops at the first that matches in
     * full. So "integer" gives INTEGER and "INT" gives INT.
     */
    public static TypeFeature getFeature(String clazzName) {
    	TypeFeature f = null;
    	if (STRING.equalsIgnoreCase(clazzName)) {
    		f = STRING;
    	} else if (INTEGER.equalsIgnoreCase(clazzName)) {
    		f = INTEGER;
        } else if (INT.equalsIgnoreCase(clazzName)) {
            f = INT;
    	} else if (SHORT.equalsIgnoreCase(clazzName)) {
    		f = SHORT;
    	} else if (LONG.equalsIgnoreCase(clazzName)) {
    		f = LONG;
    	} else if (DOUBLE.equalsIgnoreCase(clazzName)) {
    		f = DOUBLE;
    	} else if (FLOAT.equalsIgnoreCase(clazzName)) {
    		f = FLOAT;
    	} else if (DATE.equalsIgnoreCase(clazzName)) {
    		f = DATE;
    	} else if (STRING_ARRAY.equalsIgnoreCase(clazzName)) {
    		f = STRING_ARRAY;
    	} else if (INTEGER_ARRAY.equalsIgnoreCase(clazzName)) {
    		f = INTEGER_ARRAY;
    	} else if (LONG_ARRAY.equalsIgnoreCase(clazzName)) {
    		f = LONG_ARRAY;
    	} else if (DOUBLE_ARRAY.equalsIgnoreCase(clazzName)) {
    		f = DOUBLE_ARRAY;
    	} else if (FLOAT_ARRAY.equalsIgnoreCase(clazzName)) {
    		f = FLOAT_ARRAY;
    	} else if (DATE_ARRAY.equalsIgnoreCase(clazzName)) {
    		f = DATE_ARRAY;
    	} else {
    		f = STRING;
    	}
    	return f;
    }

}
