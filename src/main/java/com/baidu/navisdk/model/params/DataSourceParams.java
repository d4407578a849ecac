/*
 * Holds string constants in nested inner classes: four request keys, one base URL, and the empty
 * PlaceholderParams with nothing in it.
 */
package com.baidu.navisdk.model.params;

public class DataSourceParams {

    public class ResourceKeys {

        public static final String TN = "tn";
        public static final String RESOURCE_NAME = "resource_name";
        public static final String QUERY = "query";
        public static final String RESOURCE_ID = "resource_id";

    }
    
    public class OpenDataConfig {
        public static final String BASE_URL = "http://opendata.example";
    }
    
    public class PlaceholderParams {
        
    }
}
