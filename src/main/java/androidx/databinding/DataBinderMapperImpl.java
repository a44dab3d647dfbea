package androidx.databinding;

/**
 * The data-binding compiler generates this class in every app that uses data binding: DataBindingUtil
 * creates it to find the binding of an inflated layout. It merges the app's own mapper
 * (org.zenvarix.DataBinderMapperImpl, which names the library's base-adapters mapper as its dependency) and
 * the TV player screen's (databinding.OttDataBinderMapper).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    public DataBinderMapperImpl() {
        addMapper(new org.zenvarix.DataBinderMapperImpl());
        addMapper(new databinding.OttDataBinderMapper());
    }
}
