/*
 * Lets any implementer expose a U5.b_2 module through one getter.
 */
package app.serial;

public interface ModuleHolder {

   public U5.b_2 getSerializersModule();
}
