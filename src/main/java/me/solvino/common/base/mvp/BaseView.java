package me.solvino.common.base.mvp;

/**
 * Base View of MVP View Layer.
 */

public interface BaseView {
}
