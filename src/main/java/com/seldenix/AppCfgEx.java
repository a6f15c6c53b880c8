/*
 * Adds the string constants productCode and productKey to what AppCfg provides.
 */
package com.seldenix;

import com.seldenix.base.AppCfg;

public class AppCfgEx extends AppCfg {
    public static final String productCode = "productCode";
    public static final String productKey = "productKey";
}
