/*
 * Declares an empty class with no fields and no methods.
 */
package com.gardavex.lannet.gardavex.pojoclass;

public class Constaint {
}
