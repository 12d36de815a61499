package codec.core;

import java.util.List;

import y5.c_2;

/**
 *  Creates a value for the given type reference and argument list.
 */
public interface ValueFactory {
    /**
     * Called with the type reference first and its argument list second.
     */
    public Object invoke(c_2 self, List aDeclaration);
}
