/*
 * Builds the root binding mapper by adding the app's own generated mapper, so the app's layouts
 * resolve through this class.
 */
package androidx.databinding;

/**
 * Entry mapper that DataBindingUtil instantiates by this exact name; it chains the app's own
 * mapper, which in turn adds the mappers of the libraries it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.ralvalor.linguistica.member.DataBinderMapperImpl());
  }
}
