/*
 * Declares no members; it serves only as a common type for implementers.
 */
package com.hihonor.honorcloud.presenter.base;

public interface BaseView {
}
