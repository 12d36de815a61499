/*
 * Exposes to Java, as class m_2, an extension a() that returns f_2.l().
 */
@file:JvmName("m_2")

package h3

fun c_2.a(): f_2 {
    return f_2.l()
}
