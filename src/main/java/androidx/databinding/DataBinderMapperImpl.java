package androidx.databinding;

/**
 * The mapper DataBindingUtil creates (the data binding compiler writes it in a real build): it
 * joins the app's mapper, which in turn lists the mappers of the app's library modules.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.gardenor.food.DataBinderMapperImpl());
  }
}
