/*
 * Empty marker interface for MVP model classes; it declares no methods.
 */
package com.rennorex.base.mvp;

public interface IBaseModel {
}
