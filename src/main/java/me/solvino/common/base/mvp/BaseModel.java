package me.solvino.common.base.mvp;

/**
 * Base Model of MVP Model Layer.
 *
 * @see BaseView
 */

public interface BaseModel {
}
