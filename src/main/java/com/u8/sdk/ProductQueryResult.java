package com.u8.sdk;

/**
 * One product of a product query (no channel of this app answers product queries).
 */
public class ProductQueryResult {
}
