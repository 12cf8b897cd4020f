package unnamed;

import org.bson.codecs.pojo.ClassModelBuilder;
import org.bson.codecs.pojo.Convention;
import org.bson.codecs.pojo.PropertyModelBuilder;

/**
 * Uses a discriminator key of `_t` in a class model's bson document if none is set. If the class
 * model's type is not null, uses a discriminator of the class name. Takes a property named
 * `_id` or `id` as the id property if none is set.
 */
public final class DiscriminatorIdConvention implements Convention {

  /**
   * @see Convention#apply(ClassModelBuilder)
   */
  @Override
  public void apply(final ClassModelBuilder<?> classModelBuilder) {
    if (classModelBuilder.getDiscriminatorKey() == null) {
      classModelBuilder.discriminatorKey("_t");
    }

    // The discriminator is left unset when the type is null, and an existing one is never overwritten.
    if (classModelBuilder.getDiscriminator() == null && classModelBuilder.getType() != null) {
      classModelBuilder.discriminator(classModelBuilder.getType().getName());

    }

    for (PropertyModelBuilder<?> propertyModelBuilder : classModelBuilder.getPropertyModelBuilders()) {
      // This is checked on every pass, so the first property named _id or id wins and later
      // matches are ignored.
      if (classModelBuilder.getIdPropertyName() == null) {
        final String name = propertyModelBuilder.getName();
        if (name.equals("_id") || name.equals("id")) {
          classModelBuilder.idPropertyName(name);
        }
      }
    }
  }
}
