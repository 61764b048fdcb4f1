/*
 * Produces runs of opening or closing parentheses: getValue gives a single one, and
 * getValue(amount) repeats it.
 */
package cn.com.prirenix.framework.util.feature;

/**
 * 括号标识枚举类
 * 
 */
public enum ParenthesFeature{

 	LEFT{

	 	public String getValue() {
	 		return getValue(1);
		}
		
		// Appends the bracket amount times, so 3 gives "(((". Zero or a negative amount gives an
		// empty string.
		public String getValue(int amount) {
			if(amount==0){
				return "";
			}else{
				String str="";
				for(int i=0;i<amount;++i){
		 			str+="(";
		 		}
		 		return str;
			}
		}
		
 	},RIGHT{
	 	public String getValue() {
	 		return getValue(1);
		}
		
		public String getValue(int amount) {
			if(amount==0){
				return "";
			}else{
				String str="";
				for(int i=0;i<amount;++i){
		 			str+=")";
		 		}
		 		return str;
			}
		}
 	};

	public abstract String getValue();
	
	public abstract String getValue(int amount);

}
