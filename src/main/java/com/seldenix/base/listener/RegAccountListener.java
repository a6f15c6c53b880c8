/*
 * Empty interface; SdkCallback holds an anonymous instance that adds no methods.
 */
package com.seldenix.base.listener;

public interface RegAccountListener {
}
