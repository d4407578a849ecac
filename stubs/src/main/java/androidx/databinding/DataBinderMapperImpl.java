// Stand-in for the app-level mapper the data-binding compiler generates; DataBindingUtil loads it. It hands over to the app module's mapper.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.baidu.maps.caring.DataBinderMapperImpl());
    }
}
