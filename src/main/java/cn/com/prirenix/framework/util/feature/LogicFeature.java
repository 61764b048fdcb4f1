/*
 * Gives the two logical connectives that join conditions, each returning its lowercase keyword,
 * "and" or "or".
 */
package cn.com.prirenix.framework.util.feature;

/**
 * 逻辑标识枚举类
 * 
 */
public enum LogicFeature{
    
    AND {
        @Override
        public String getValue() {
            return "and";
        }
    }, OR {
        @Override
        public String getValue() {
            return "or";
        }
    };
    
    public abstract String getValue();

}
