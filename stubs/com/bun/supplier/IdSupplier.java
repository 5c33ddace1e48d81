package com.bun.supplier;

/**
 * Stand-in for the MSA OAID SDK's id supplier (not served here).
 */
public interface IdSupplier {
    String getOAID();
}
