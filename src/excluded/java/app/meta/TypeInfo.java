/*
 * Describes a type through its class name, kind, annotations, indexed type arguments, parameter
 * names and per-index nullability, plus inline and suspend flags; a nested helper supplies
 * fallback values that ignore the instance passed to it.
 */
package app.meta;

import app.collections.CollectionUtils;

import java.util.List;

public interface TypeInfo {
    public List getAnnotations();

    public int getArgumentCount();

    public String getClassName();

    public int getNameIndex(String name);

    public TypeKind getKind();

    public String getParameterName(int index);

    public TypeInfo getTypeArgument(int index);

    public List getTypeArguments(int index);

    public boolean isInline();

    public boolean isNullableAt(int index);

    public boolean isSuspend();

    /**
     * Fallbacks: an empty annotation list from CollectionUtils, and false for both the inline and
     * the suspend flag.
     */
    public static abstract class TypeInfoDefaults {
        public static List emptyAnnotations(TypeInfo typeInfo) {
            return CollectionUtils.emptyList();
        }

        public static boolean defaultIsInline(TypeInfo typeInfo) {
            return false;
        }

        public static boolean defaultIsSuspend(TypeInfo typeInfo) {
            return false;
        }
    }

}
