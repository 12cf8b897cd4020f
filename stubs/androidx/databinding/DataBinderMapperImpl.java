package androidx.databinding;

/**
 * Stand-in for the mapper the data binding compiler generates into the app (not run here): the
 * app module's mapper, which names those of the libraries it uses.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.lanrilin.realcashgames.pro.DataBinderMapperImpl());
    }
}
